/*
 * Hosts a seven-tab pager, with one FragmentRecipeMenus per weekday title, and collects each day's
 * checked dishes into requestList for saving a weekly recipe. The activity registers itself as the
 * fragments' static listener, so every check toggle on any page lands in updateSelectedMenus,
 * which stores that day's JSON in its slot. Tapping the toolbar's save item asks the presenter
 * whether any day has meals, then saves requestList with the receiver ids and week date taken from
 * the intent. On success, saveSuccess sends an event, sets RESULT_OK and closes.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.recipe.MyWeekDate;
import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.mvp.event.EventFactory;
import com.lorverio.core.ui.adapter.RecipeCreateAdapter;
import com.lorverio.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecipeCreateEditActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, Toolbar.OnMenuItemClickListener, FragmentRecipeMenus.InterfaceRecipeMenu, RecipeCreateContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<JSONObject> requestList;
    private List<FragmentRecipeMenus> fragments = new ArrayList<>();
    /**
     * Starts true and is replaced by the intent's Constant.KEY_TYPE value when extras exist; it is
     * passed to getToolbarTitle.
     */
    private boolean isEdite = true;
    private MyWeekDate mDate = null;
    /**
     * Receiver ids from the intent's "key" extra, sent unchanged with the save.
     */
    private String mReciverIds = null;
    private RecipeCreateContract.Presenter presenter;

    /**
     * One tab per entry, seven in all; the same count sizes requestList in initRequest.
     */
    public static final String[] mTitles = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recipe);
        ButterKnife.bind(this);
        presenter = new RecipeCreatePresenter(this);
        // initData runs first so the toolbar title is set up before initView attaches the menu
        // listener to the toolbar.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEdite = bundle.getBoolean(Constant.KEY_TYPE);
            mDate = (MyWeekDate) bundle.getSerializable("msg");
            mReciverIds = bundle.getString("key");
        }
        presenter.getToolbarTitle(isEdite);
    }

    private void initView() {

        for (int i = 0; i < mTitles.length; i++) {
            fragments.add(new FragmentRecipeMenus());
        }
        viewpager.setAdapter(new RecipeCreateAdapter(getSupportFragmentManager(), fragments, mTitles));
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setupWithViewPager(viewpager);
        tabs.setOnTabSelectedListener(this);
        // Keeps all seven pages alive, so no page is destroyed while the user swipes.
        viewpager.setOffscreenPageLimit(7);
        toolbar.setOnMenuItemClickListener(this);
        // Registers this activity as the static listener shared by all FragmentRecipeMenus
        // instances.
        FragmentRecipeMenus.getRecipeData(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // requestList stays null until the first check toggle. check treats null as nothing
        // selected, so the Snackbar is shown instead.
        if (presenter.check(requestList)) {
            presenter.saveRecipe(mReciverIds, requestList, mDate);

        } else {
            Snackbar.make(toolbar, "亲！先点个菜再保存啊！", Snackbar.LENGTH_SHORT).setAction("关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();

        }
        return true;
    }


    @Override
    public void modifyRecipeDishes(String mDishesIds) {
    }

    @Override
    public List<RecipeDish> getData() {
        return null;
    }

    @Override
    public void setData(List<RecipeDish> mDatas) {

    }

    @Override
    public int getCurrentPage() {
        return 0;
    }

    @Override
    public void updateSelectedMenus(JSONObject menu, int whichDay) {
        // Created on the first toggle with one empty JSONObject per title, so days can then be set
        // in any order.
        if (requestList == null || requestList.size() == 0) {
            requestList = presenter.initRequest(mTitles);
        }
        // whichDay is 1-based, so day 1 goes to index 0. Each toggle overwrites that day's entry
        // with freshly built JSON, so the latest state wins.
        requestList.set(whichDay - 1, menu);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step with taps on a tab.
        viewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void saveSuccess() {
        EventFactory.send(1);
        // Tells the calling screen the week was saved before this activity closes.
        setResult(Activity.RESULT_OK);
        finish();
        Snackbar.make(toolbar, "保存好了返回刷新下试试吧", Snackbar.LENGTH_SHORT).setAction("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    @Override
    public void showNewToolbar() {
        initToolBar(toolbar, getString(R.string.add_recipe));
    }

    @Override
    public void showEditToolbar() {
        initToolBar(toolbar, getString(R.string.edit_recipe));
    }

    @Override
    public void setPresenter(RecipeCreateContract.Presenter presenter) {

    }

    @Override
    public void showmsg(String msg) {
        ToastUtils.showShort(this, msg);
    }
}
