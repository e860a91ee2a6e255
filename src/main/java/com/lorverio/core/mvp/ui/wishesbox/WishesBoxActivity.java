/*
 * Screen that loads a list of departments over HTTP and then shows one tab and one page for each
 * department. onCreate binds the views and starts a GET request. When the request succeeds,
 * getData.onResponse parses the JSON into WishesBoxEntity, fills the parallel lists className and
 * dataBean, and sums the names for the total label. It then calls initData, which builds one
 * WishesBoxFragment per entry and wires the ViewPager and TabLayout together. Index i in
 * className, dataBean and fragments always refers to the same department, so the tab title, the
 * page and the fragment arguments stay matched.
 */
package com.lorverio.core.mvp.ui.wishesbox;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.mvp.model.WishesBoxEntity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WishesBoxActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{
    /**
     * Tab titles, one per department, in response order. Its size is the page count the adapter
     * reports, so it must stay the same length as fragments.
     */
    private List<String> className = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Parsed entries in response order; the entry at index i is passed to page i.
     */
    private List<WishesBoxEntity.DataBean> dataBean = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.tv_all_students)
    TextView tvAllStudents;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.llayout_root)
    LinearLayout llayoutRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishes_box);
        // Binding has to happen before initToolBar and initView touch toolbar, tvAllStudents and
        // the pager.
        ButterKnife.bind(this);
        initToolBar(toolbar,"意愿箱");
        initView();
    }

    /**
     * Runs only after data has arrived. It loops up to className.size() and reads dataBean with
     * the same i, so it relies on both lists being filled from the same response. For example,
     * three departments give three fragments with key 0, 1 and 2.
     */
    private void initData() {
        for (int i = 0; i < className.size(); i++) {
            WishesBoxFragment fragment = new WishesBoxFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key", i);
            bundle.putSerializable("msg", dataBean.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The adapter is set only after fragments is filled, because getItem reads fragments by
        // position.
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        // Keeps up to ten pages on each side of the current page alive, so with a few departments
        // their fragments are not torn down while the user swipes.
        viewpager.setOffscreenPageLimit(10);//至少为1
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tab titles come from the adapter's getPageTitle, which means they are the entries of
        // className.
        tabs.setupWithViewPager(viewpager);
        tabs.setOnTabSelectedListener(this);
    }

    private void initView() {
        String url =  URLS.url_head +URLS.growhopelist;
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new getData());
    }

    private class getData extends StringGsonCallback {

        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(WishesBoxActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // A response of six characters or fewer counts as having no data and hides the whole
            // content layout. Anything longer is parsed as JSON.
            if (response.length() > 6) {
                dataBean.clear();
                int sum = 0;
                WishesBoxEntity weekItems = new Gson().fromJson(response, WishesBoxEntity.class);
                List<WishesBoxEntity.DataBean> dataBeanList = weekItems.getData();
                dataBean.addAll(dataBeanList);
                for (WishesBoxEntity.DataBean dataBean:dataBeanList){
                     className.add(dataBean.getDept_name());
                    // The total counts every entry in each department's name list. For example,
                    // lists of 3 and 5 names give 8.
                    sum = sum+dataBean.getName().size();
                }
                tvAllStudents.setText("共" + sum + "人");
                // Pager setup waits until the parsed lists are ready.
                initData();
            }else {
                llayoutRoot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab moves the pager to the page with the same index.
        viewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Serves pages from the prebuilt fragments list and takes the count and titles from className.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return className.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return className.get(position);
        }
    }
}
