/*
 * Shows the content of one discovery classification, using the title, id and a boolean mode taken
 * from the intent extras. When the mode is true it requests the sub-classifications for the id and
 * adds one SecondClassifyFragment tab per entry to a TabLayoutAdapter over the tabs and view
 * pager. When it is false it hides the tabs and pager and puts a single SecondClassifyFragment for
 * the id into the frame container.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.discover.SecondClassify;
import com.lorverio.core.ui.adapter.TabLayoutAdapter;
import com.lorverio.core.ui.fragment.SecondClassifyFragment;

import java.util.List;

public class SecondClassifyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.feed_list_container)
    FrameLayout feedListContainer;
    private String mTitle;
    private String mId;
    private boolean mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_classify);
        ButterKnife.bind(this);
        getBundle();
        initToolBar(toolbar, mTitle);
        initTabLayout();
    }


    public void getBundle() {
        // Needs extras with "msg" and "key" as strings and KEY_TYPE as a boolean. Missing extras
        // throw, and a missing KEY_TYPE fails when it is unboxed.
        mTitle = (String) getIntent().getExtras().get("msg");
        mId = (String) getIntent().getExtras().get("key");
        mType = (boolean) getIntent().getExtras().get(Constant.KEY_TYPE);
    }

    private void initTabLayout() {
        // Built in both modes, though only the true branch adds fragments to it.
        final TabLayoutAdapter tabLayoutAdapter = new TabLayoutAdapter(getSupportFragmentManager(),
                tabs, viewpager);
        if (mType) {
            tabs.setVisibility(View.VISIBLE);
            // The id string must parse as an int for this request.
            LorverioApi.getInstance().postDisSecList(Integer.parseInt(mId), new
                    LorverioCallback<SecondClassify>() {
                        @Override
                        public void onSuccess(SecondClassify object, String message) {
                            List<SecondClassify.ListBean> list = object.getList();
                            // Each entry becomes one tab titled with its class name; its fragment
                            // gets that entry's classify id and the flag true. An empty list adds
                            // no tabs.
                            for (int i = 0; i < list.size(); i++) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key", list.get(i).getClassify_id());
                                bundle.putBoolean(Constant.KEY_TYPE, true);
                                tabLayoutAdapter.addFragment(list.get(i).getClassName(),
                                        SecondClassifyFragment.class, bundle);
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            // On error no tabs are added, and a fixed network-error string is
                            // shown instead of the server message.
                            showToast(getString(R.string.net_error));
                        }
                    });
        } else {
            tabs.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
            feedListContainer.setVisibility(View.VISIBLE);
            SecondClassifyFragment fragment = new SecondClassifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", mId);
            // mType is always false on this branch, so the fragment always gets false.
            bundle.putBoolean(Constant.KEY_TYPE, mType);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.feed_list_container,
                    fragment, TAG).show(fragment)
                    .commit();
            // Runs the commit at once, so the single fragment is attached before onCreate returns.
            getSupportFragmentManager().executePendingTransactions();

        }
    }
}
