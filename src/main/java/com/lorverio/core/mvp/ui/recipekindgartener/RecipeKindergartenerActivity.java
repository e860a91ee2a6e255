/*
 * Shows the kindergarten recipe screen. On creation it asks its presenter for the weekly recipes,
 * and when getRecipeWeeks delivers them it builds one fragment page per recipe under a scrollable
 * tab strip. The field recipe is updated whenever a tab or page is selected, and the create and
 * edit actions pass it on to other screens. The floating buttons are shown only to organisation
 * admins and lead to presenter actions or settings. Results from the edit and receiver screens
 * come back in onActivityResult and are passed to the static Update listener.
 */
package com.lorverio.core.mvp.ui.recipekindgartener;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.recipe.Recipe;
import com.lorverio.core.model.recipe.RecipeDayMenu;
import com.lorverio.core.model.recipe.RecipeWeeks;
import com.lorverio.core.model.recipe.RecipseReciver;
import com.lorverio.core.mvp.listener.OnMenuClickListener;
import com.lorverio.core.mvp.ui.abilitytraining.AbilityTrainingActivity;
import com.lorverio.core.mvp.ui.recipeedit.RecipeEditActivity;
import com.lorverio.core.mvp.ui.recipesetting.RecipeSettingActivity;
import com.lorverio.core.mvp.ui.recipesreceiver.RecipeReceiverActivity;
import com.lorverio.core.mvp.view.FloatMenu;
import com.lorverio.core.ui.adapter.PagerAdapter;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.MenuDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 这是幼儿园进来的菜谱界面
 */

public class RecipeKindergartenerActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, OnMenuClickListener, RecipeKindergartenerContract.View, RecipeKindergartenerFragment.InterfaceUpdateEdit {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.float_menu)
    FloatMenu floatMenu;
    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;
    @BindView(R.id.fab_edit)
    FloatingActionButton fabEdit;
    @BindView(R.id.fab_setting)
    FloatingActionButton fabSetting;
    @BindView(R.id.menu)
    FloatingActionMenu menu;
    /**
     * Holds the recipes shown as pages, one page per entry in order. getRecipeWeeks clears and
     * refills this same list object.
     */
    List<Recipe> recipelist = new ArrayList<>();
    private RecipeKindergartenerContract.Presenter presenter;
    List<Fragment> recipeKindergartenerFragmentList = new ArrayList<>();
    //侧边栏
    private MenuDialog menuDialog;
    /**
     * Holds the recipe of the current page. It stays null until a tab or page is selected or
     * getDefaultPage runs.
     */
    private Recipe recipe;
    private SparseArray<List<RecipeDayMenu>> mRecipeDayMenuList;// 所有日期菜谱
    /**
     * Request code for the receiver screen that showCreateRecipe opens, matched again in
     * onActivityResult.
     */
    protected static final int REQUEST_CREATE_RECIPE_SET =  253;

    //唤醒跳转
    public interface Update {
        /**
         * Receives the "key" string returned by the edit screen or the receiver screen.
         */
        void update(String msg);
    }

    /**
     * Because the field is static, one listener is shared by every instance and the last setUpdate
     * call wins. onActivityResult calls it without a null check, so it has to be set before a
     * result arrives.
     */
    public static Update update;

    public static void setUpdate(Update update) {
        RecipeKindergartenerActivity.update = update;
    }


    /**
     * Sent as the "key" extra to the receiver screen.
     */
    private ArrayList<RecipseReciver> mRecivers = new ArrayList<RecipseReciver>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_parents);
        // Sends message 1 to the handler inherited from BaseActivity. getRecipeWeeks and showmsg
        // later send message 2.
        handler.sendEmptyMessage(1);
        // Binding has to happen before the toolbar, floatMenu and menu are used below, because
        // they are null until then.
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.recipe));
        floatMenu.setOnMenuClickListener(this);
        presenter = new RecipeKindergetenerPresenter(this);
        // The answer arrives later through getRecipeWeeks, which builds the pages.
        presenter.loadRecipeWeeks();

        // Only the organisation admin role sees the floating action menu, and every other role has
        // it hidden.
        if (UserManager.getInstance()
                .getCurrentRole() != Constant.ROLE_ORG_ADMIN) {
            menu.setVisibility(View.GONE);
        } else {
            menu.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        menu.setClosedOnTouchOutside(true);
        mRecipeDayMenuList = new SparseArray<>();
        for (int i = 0; i < recipelist.size(); i++) {
            Bundle bundle = new Bundle();
            // Each fragment receives its recipe under "key" and its page index under "msg".
            bundle.putSerializable("key", recipelist.get(i));
            bundle.putInt("msg", i);
            RecipeKindergartenerFragment recipeKindergartenerFragment = new RecipeKindergartenerFragment();
            recipeKindergartenerFragment.setArguments(bundle);
            recipeKindergartenerFragmentList.add(i, recipeKindergartenerFragment);
        }
        toolbar.setOnMenuItemClickListener(this);

        // The adapter gets both lists, so each page index maps to the fragment and the recipe at
        // the same position.
        viewpager.setAdapter(new PagerAdapter(getSupportFragmentManager(), recipeKindergartenerFragmentList, recipelist));

        // 易错点 TabLayout的Fixed模式 标签过多会显示不全
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // This has to follow setAdapter so that the tabs are built from the adapter's pages.
        tabs.setupWithViewPager(viewpager);

        // This listener and the page listener below both set recipe, so it follows the current
        // page whether the user taps a tab or swipes.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                recipe = recipelist.get(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewpager.setCurrentItem(position);
                // posistion indexes recipelist directly, so pages and recipes have to stay in the
                // same order and count.
                recipe = recipelist.get(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to five pages on each side of the current one alive, so nearby fragments are
        // not destroyed while swiping.
        viewpager.setOffscreenPageLimit(5);
    }

    @Override
    public void setPresenter(RecipeKindergartenerContract.Presenter presenter) {

    }

    @Override
    public void showCreateRecipe() {
        Bundle bundle = new Bundle();
        // The extras are "key" for the receiver list, "msg" for the current recipe (which may
        // still be null) and "all" for the full recipe list. The cast works because recipelist is
        // an ArrayList, which is Serializable.
        bundle.putSerializable("key", mRecivers);
        bundle.putSerializable("msg", recipe);
        bundle.putSerializable("all", (Serializable) recipelist);
        openActivityForResault(RecipeReceiverActivity.class, REQUEST_CREATE_RECIPE_SET, bundle);

    }

    @Override
    public void update(boolean isRefresh, int starDay) {

    }

    @Override
    public void setClassType(String classtypeId) {

    }

    @Override
    public void setWeekData(int today, RecipeWeeks recipesWeeks) {

    }

    @OnClick({R.id.fab_add, R.id.fab_edit, R.id.fab_setting})
    public void onClick(View view) {
        // Each button closes the floating menu without animation after its action.
        switch (view.getId()) {
            case R.id.fab_add:
                presenter.createRecipe();
                menu.close(false);
                break;
            case R.id.fab_edit:
                presenter.editRecipe();
                menu.close(false);
                break;
            case R.id.fab_setting:
                openActivity(RecipeSettingActivity.class);
                menu.close(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果跳转获取到了数据则刷新当前页面菜谱
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String msg = bundle.getString("key");
            switch (requestCode) {
                // Request code 1 comes from the edit screen opened in showEditRecipe, and it ends
                // in the same forward to update as the receiver screen.
                case 1:
                    Log.e("RecipeKindergartener", msg);
                    update.update(msg);
                    break;
                case REQUEST_CREATE_RECIPE_SET:
                    Log.e("RecipeKindergartener", msg);
                    update.update(msg);
                    break;
            }
        }


    }

    @Override
    public void getRecipeWeeks(List<Recipe> recipes) {
        // Clearing and refilling keeps the same list object, and initView then builds one fragment
        // per entry.
        recipelist.clear();
        recipelist.addAll(recipes);
        initView();
        handler.sendEmptyMessage(2);
    }

    @Override
    public void getDefaultPage(int posistion) {
        viewpager.setCurrentItem(posistion);
        // posistion has to be a valid index into recipelist, otherwise get throws.
        recipe = recipelist.get(posistion);
    }

    @Override
    public void getToday(String media) {

    }

    @Override
    public void showEditRecipe() {
        try {
            // If recipe is null, getBegin throws a NullPointerException, which is caught and
            // printed, so no screen opens. A recipe whose begin is null also opens nothing.
            if (recipe.getBegin() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", recipe.getBegin());
                Log.e("RecipeKindergartener", recipe.getBegin());
                // Uses request code 1, which onActivityResult treats as the edit result.
                openActivityForResault(RecipeEditActivity.class, 1, bundle);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showmsg(String msg) {
        ToastUtils.showShort(this, msg);
        // Also sends message 2 to the handler, just as getRecipeWeeks does after a load.
        handler.sendEmptyMessage(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            // The dialog is created on first use and reused afterwards. Its edit_tv entry opens
            // AbilityTrainingActivity, dismisses the dialog and shows a snackbar whose action
            // button only dismisses the snackbar.
            if (menuDialog == null) {
                menuDialog = new MenuDialog(RecipeKindergartenerActivity.this);
                menuDialog.setmInterfaceMenuItemClick(new MenuDialog.InterfaceMenuItemClick() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.edit_tv:
                                openActivity(AbilityTrainingActivity.class);
                                menuDialog.dismiss();

                                Snackbar
                                        .make(toolbar, "哈哈", Snackbar.LENGTH_LONG)
                                        .setAction("关闭", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .setActionTextColor(getResources().getColor(R.color.main_color_blue))
                                        .show();

                                break;
                        }
                    }
                });
            }
            menuDialog.show();

        }
        // Returns false in every case, so the click is not reported as consumed.
        return false;
    }

    /**
     * The three FloatMenu callbacks are empty; the buttons do their work through onClick.
     */
    @Override
    public void onClickMenuAdd() {

    }

    @Override
    public void onClickMenuEdit() {

    }

    @Override
    public void onClickMenuSetting() {

    }

}
