/*
 * Shows one day's meals and their dishes in a list and tracks which dishes the user has checked.
 * The fragment builds a RecipeMenusAdapter, registers itself as the adapter's callback for adding,
 * checking and deleting, and asks a FragmentRecipeMenusPresenter for the meal list, which comes
 * back through getData. Each check toggle updates mCheckIdList and then pushes that day's
 * selection, built as JSON by the presenter, to the static interfaceRecipeMenu listener; if no
 * listener was registered through getRecipeData, nothing is reported. Creating a dish goes out to
 * EditActivity and returns through onActivityResult to the presenter, which reloads the list on
 * success.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.recipe.RecipeDayMenu;
import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.ui.activity.EditActivity;
import com.lorverio.core.ui.adapter.RecipeMenusAdapter;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.library.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class FragmentRecipeMenus extends BaseFragment implements FragmentRecipeMenusContract.View, RecipeMenusAdapter.InterfaceRecipeDishes {
    //记录位置
    int position;
    /**
     * Static, so a single listener is shared by every instance of this fragment, and the last
     * value passed to getRecipeData wins.
     */
    public static InterfaceRecipeMenu interfaceRecipeMenu;
    private FragmentRecipeMenusContract.Presenter mPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private View view;
    private RecipeMenusAdapter adapter;
    private List<RecipeDish> meals = new ArrayList<>();
    /**
     * Meal a dish being created belongs to; it is kept across the trip to EditActivity, and saved
     * with the instance state, so onActivityResult can hand it to the presenter.
     */
    private RecipeDish menu;
    /**
     * Request code for the new-dish editor; the presenter compares results against its own copy of
     * the same value, 1002, so both must change together.
     */
    private int request_new = 1002;
    /**
     * Dish ids checked on this page; saved and restored under the key TAG when the fragment is
     * recreated.
     */
    private ArrayList<String> mCheckIdList = new ArrayList<>();

    //选中日期
    private int mWhichDay;

    private RecipeDayMenu mRecipeDayMenu;

    public static FragmentRecipeMenus newInstance(Bundle bundle) {
        FragmentRecipeMenus f = new FragmentRecipeMenus();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recipe_dishes, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Zero-based page index; the day number sent to the listener is position + 1.
        position = bundle.getInt("key");
        // A restored fragment takes its checked ids, and the meal a new dish is for, from the
        // saved state. Only a fresh start goes through setHistoryStatus.
        if (savedInstanceState != null) {
            mCheckIdList = savedInstanceState.getStringArrayList(TAG);
            menu = (RecipeDish) savedInstanceState.getSerializable("menu");
        } else {
            setHistoryStatus();
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void setHistoryStatus() {
    }


    public interface InterfaceRecipeMenu {
        void modifyRecipeDishes(String mDishesIds);

        List<RecipeDish> getData();

        void setData(List<RecipeDish> mDatas);

        int getCurrentPage();

        void updateSelectedMenus(JSONObject menu, int whichDay);

    }

    private void initView() {
        Bundle bundle = getArguments();
        // onCreateView runs before onActivityCreated, so this is where position is first set.
        position = bundle.getInt("key");
        bundle.getString("msg");
        adapter = new RecipeMenusAdapter(getActivity(), meals);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The presenter is created here, so every callback that uses mPresenter depends on
        // onCreateView having run.
        mPresenter = new FragmentRecipeMenusPresenter(this);
        // The results arrive through getData. Until then the adapter holds the empty meals list.
        mPresenter.loadData();
        adapter.setMinInterfaceRecipeAdd(this);

    }


    @Override
    public void getData(List<RecipeDish> datas) {
        // meals is the list getTodayRecipe later reads, so it must be the same list the adapter
        // shows.
        meals = checkNotNull(datas);
        adapter.update(datas);
        for (int i = 0; i < datas.size(); i++) {
        }

    }


    @Override
    public void createDishSucces() {
        // Both create and delete report success here, so either one reloads the whole meal list
        // through the presenter.
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(FragmentRecipeMenusContract.Presenter presenter) {
    }

    @Override
    public void showmsg(String msg) {
        ToastUtils.showShort(getActivity(), msg);
    }

    //添加菜品
    @Override
    public void addRecipse(RecipeDish menu, int position) {
        this.menu = menu;
        Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_TITLE, "新建菜品");
        bundle.putString("action", getResources().getString(R.string.save));
        bundle.putString("key_hint", "");
        bundle.putInt("key_count", 10);
        // The editor's reply comes back to onActivityResult with request_new as its code.
        openActivityForResault(EditActivity.class, request_new, bundle);
    }

    @Override
    public void updateChecked(RecipeDish.DishesBean dishes) {

        //获取dishes的id
        String id = dishes.getDish_id();
        //对原有勾选的dishes进行遍历，保存勾选的dishes对象id到集合
        boolean contans = false;
        // A linear scan looks for the id. A hit removes it and a miss adds it, so each call flips
        // the dish between checked and unchecked. For example, with [a, b], toggling b gives [a]
        // and toggling c gives [a, c].
        String selectId = null;
        Iterator<String> iterator = mCheckIdList.iterator();
        while (iterator.hasNext()) {
            selectId = iterator.next();
            if (id.equals(selectId)) {
                contans = true;
                break;
            }
        }
        if (contans) {
            mCheckIdList.remove(selectId);
        } else {
            mCheckIdList.add(id);
        }
        //更新时将当天选中的菜品返回
        if (interfaceRecipeMenu != null) {
            // Days are numbered from 1, so page 0 reports as day 1. The JSON is built from the
            // meals list by the presenter, which reads each dish's isChecked flag.
            interfaceRecipeMenu.updateSelectedMenus(mPresenter.getTodayRecipe(meals, position + 1), position + 1);
        }
    }

    @Override
    public void deleteDishe(final RecipeDish.DishesBean menu) {
        DialogUtils.showAlertDialog(getActivity(), getString(R.string.dialog_delete_content), getString(R.string.sure), getString(R.string.cancel), new DialogUtils.DialogSureClickListener() {
            @Override
            public void onSureClick() {
                // Runs only after the user confirms; the presenter's success path reloads the
                // list.
                mPresenter.deleteDish(menu.getDish_id());
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TAG is the key that onActivityCreated reads back.
        outState.putStringArrayList(TAG, mCheckIdList);
        outState.putSerializable("menu", menu);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns true as soon as the dish id is found in mCheckIdList; an empty list gives false.
     */
    @Override
    public boolean getCheckedById(RecipeDish.DishesBean dishes) {

        String id = dishes.getDish_id();
        boolean contains = false;
        Iterator<String> iterator = mCheckIdList.iterator();
        while (iterator.hasNext()) {
            String selectId = iterator.next();
            if (id.equals(selectId)) {
                contains = true;
                return contains;
            }
        }
        return contains;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter acts only on RESULT_OK with code 1002, so other results have no effect
        // here.
        mPresenter.onActivityResult(requestCode, resultCode, data, menu);
    }

    /**
     * Registers the listener that updateChecked notifies. Because the field is static, it also
     * covers fragments created afterwards.
     */
    public static void getRecipeData(InterfaceRecipeMenu mRecipeDishIdsStatus) {
        interfaceRecipeMenu = mRecipeDishIdsStatus;
    }
}
