/*
 * Hosts seven day tabs, each a RecipeEditFragment given the date from the "msg" extra and its day
 * index. It collects one request JSONObject per day and saves them all through the presenter.
 * Fragments report a day's selection through the static RecipeEditFragment.interfaceRecipeMenu,
 * which initView points at this activity and onDestroy clears. Selecting a tab fires the static
 * setOnclick callback to refresh a fragment. The save menu item checks the collected list and then
 * either saves or shows a Snackbar. After a successful save the date goes back to the caller with
 * RESULT_OK.
 */
package com.lorverio.core.mvp.ui.recipeedit;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.recipe.MyWeekDate;
import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.mvp.event.EventFactory;
import com.lorverio.core.utils.OnTabSelectListener;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.CommonTabLayout;
import com.lorverio.core.widget.CustomTabEntity;
import com.lorverio.core.widget.TabEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecipeEditActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, RecipeEditAcitvityContract.View, RecipeEditFragment.InterfaceRecipeMenu {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Seven tab labels, one per day. The length of this array also sizes the request list built by
     * initRequest.
     */
    private String[] mTitles = {"一", "二", "三", "四", "五", "六", "日"};
    private ArrayList<Fragment> arrayList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String date = "";
    private MyWeekDate mDate = null;
    /**
     * Sent unchanged as childIds with every save.
     */
    private String mReciverIds = "0";
    private RecipeEditAcitvityContract.Presenter presenter;
    /**
     * Null until the first dish is toggled. After that it has one slot per day, and slot i holds
     * the request for day i + 1.
     */
    private List<JSONObject> requestList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_edit);
        ButterKnife.bind(this);
        initToolBar(toolbar, "编辑食谱");
        initView();
    }

    private void initView() {
        // The same date string goes to every fragment, into the save call and into the result
        // intent.
        date = getStringFromBundle("msg");
        for (int i = 0; i < 7; i++) {

            Bundle bundle = new Bundle();
            bundle.putInt("key", i);
            bundle.putString("msg", date);
            arrayList.add(RecipeEditFragment.newInstance(bundle));

            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tablayout.setTabData(mTabEntities, this, R.id.frame, arrayList);
        toolbar.setOnMenuItemClickListener(this);

        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (setOnclick != null) {
                    setOnclick.setOnclick();
                }
            }

        });
        // The presenter has to exist before any fragment calls updateSelectedMenus, which uses it
        // to build the list.
        presenter = new RecipeEditActivityPresenter(this);
        // Registers this activity as the static receiver of day selections shared by all seven
        // fragments.
        RecipeEditFragment.getRecipeData(this);
    }

    /**
     * Static, so it holds the last fragment that called SetOnclick; cleared when the activity that registered last is destroyed.
     */
    public static SetOnclick setOnclick;

    public interface SetOnclick {
        void setOnclick();
    }

    public static void SetOnclick(SetOnclick setOnclick1) {
        setOnclick = setOnclick1;
    }

    /**
     * Creates the seven empty slots on first use, then stores the day's request at currentPage -
     * 1. Fragments pass their zero-based position + 1, so the third tab (position 2) sends page 3,
     * which fills index 2.
     */
    @Override
    public void updateSelectedMenus(JSONObject request, int currentPage) {
        //缓存每一页的用于提交的菜单
        if (requestList == null || requestList.size() == 0) {
            requestList = presenter.initRequest(mTitles);
        }
        requestList.set(currentPage - 1, request);
    }

    @Override
    public void modifyRecipeDishes(String dishesIds) {

    }

    @Override
    public List<RecipeDish> getData() {
        return null;
    }

    @Override
    public void setData(List<RecipeDish> meals) {

    }


    /**
     * Sends event 1, returns the date under "key" with RESULT_OK and closes the screen.
     */
    @Override
    public void saveSuccess() {
        EventFactory.send(1);
        Intent intent = new Intent();
        intent.putExtra("key", date);
        Log.e("RecipeEditActivity", date);
        ToastUtils.showShort(RecipeEditActivity.this, "保存好了返回刷新下试试吧");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showNewToolbar() {

    }

    @Override
    public void showEditToolbar() {

    }

    /**
     * The presenter field is assigned in initView, not through this method.
     */
    @Override
    public void setPresenter(RecipeEditAcitvityContract.Presenter presenter) {

    }

    @Override
    public int getCurrentPage() {
        return 0;
    }

    @Override
    public void showmsg(String msg) {
        ToastUtils.showShort(RecipeEditActivity.this, msg);
    }

    /**
     * Runs for any menu item, since the item is not inspected. check also returns false while
     * requestList is still null, that is before any dish was toggled. Returning true consumes the
     * click.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // 点击保存修改
        if (presenter.check(requestList)) {
            presenter.saveRecipe(mReciverIds, requestList, date);
        } else {
            Snackbar.make(toolbar, "你都没点菜还想保存，做你梦吧", Snackbar.LENGTH_SHORT)
                    .setAction("关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Clears the static callbacks only if they still point at this instance, so a newer activity
     * that registered since is not cut off.
     */
    @Override
    protected void onDestroy() {
        if (RecipeEditFragment.interfaceRecipeMenu == this) {
            setOnclick = null;
            RecipeEditFragment.getRecipeData(null);
        }
        super.onDestroy();
    }


}
