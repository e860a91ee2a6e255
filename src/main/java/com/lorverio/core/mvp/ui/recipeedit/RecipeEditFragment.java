/*
 * Shows one day's meals in a RecyclerView, tracks which dish ids are checked and reports that
 * day's request to the host activity. initView reads the day index and date from the arguments,
 * creates the presenter, asks for the recipe list, wires the adapter and swipe refresh, starts a
 * load and registers as the activity's tab callback. Presenter answers arrive in getData (the meal
 * list) and in getTodayRecipe (week data). getTodayRecipe pre-checks this day's dishes and then
 * reloads. Adapter callbacks read and toggle mCheckIdList, which survives recreation together with
 * the pending meal.
 */
package com.lorverio.core.mvp.ui.recipeedit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.model.recipe.RecipeWeeks;
import com.lorverio.core.ui.activity.EditActivity;
import com.lorverio.core.ui.adapter.RecipeMenusAdapter;
import com.lorverio.library.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecipeEditFragment extends BaseFragment implements RecipeEditContract.View, RecipeMenusAdapter.InterfaceRecipeDishes {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private RecipeMenusAdapter adapter;
    private List<RecipeDish> meals = new ArrayList<>();
    private ProgressDialog progressDialog;
    private RecipeEditContract.Presenter presenter;

    private ArrayList<String> mCheckIdList = new ArrayList<>();
    /**
     * Request code for the new-dish EditActivity; onActivityResult forwards only results with this
     * code.
     */
    private int request_new = 1002;
    /**
     * The meal a new dish is being added to. It is set in addRecipse, kept across recreation and
     * handed to the presenter with the result.
     */
    private RecipeDish menu;
    private String date = "";
    private List<RecipeWeeks> list = new ArrayList<>();


    /**
     * Arguments must hold "key" (day index 0–6) and "msg" (date), because initView reads
     * getArguments without a null check.
     */
    public static RecipeEditFragment newInstance(Bundle bundle) {
        RecipeEditFragment fragment = new RecipeEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recipe_edit, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initView();
        super.onActivityCreated(savedInstanceState);
        // On recreation the checked ids and pending meal come back from the bundle; on first
        // creation setHistoryStatus runs instead.
        if (savedInstanceState != null) {
            // Restores the checked ids saved under TAG, and the meal a new dish is for, in
            // onSaveInstanceState.
            mCheckIdList = savedInstanceState.getStringArrayList(TAG);
            menu = (RecipeDish) savedInstanceState.getSerializable("menu");
        } else {
            setHistoryStatus();
        }

    }

    private void setHistoryStatus() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList(TAG, mCheckIdList);
        outState.putSerializable("menu", menu);
        super.onSaveInstanceState(outState);
    }

    /**
     * Zero-based day index. position + 1 is the day number matched against week_day and sent as
     * the page to the activity.
     */
    int position;

    private void initView() {
        Bundle bundle = this.getArguments();
        position = bundle.getInt("key");
        date = bundle.getString("msg");
        presenter = new RecipeEditPresenter(this);
        presenter.getRecipeList(date);
        adapter = new RecipeMenusAdapter(getActivity(), meals);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setMinInterfaceRecipeAdd(this);
        swipe.setOnRefreshListener(onRefreshListener);
        swipe.setColorSchemeColors(getResources().getColor(R.color.main_color_green));
        // Starts the first load straight away instead of waiting for a swipe.
        onRefreshListener.onRefresh();
        // Replaces any callback another day's fragment registered, because the slot is static and
        // shared.
        RecipeEditActivity.SetOnclick(new RecipeEditActivity.SetOnclick() {
            @Override
            public void setOnclick() {
                onRefreshListener.onRefresh();
            }
        });
    }

    /**
     * Empties the adapter and then asks the presenter to load. The answer arrives in getData,
     * which stops the spinner.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            adapter.removeAll();
            presenter.loadData();
        }
    };

    /**
     * Refills meals, the list the adapter was built on, in place, then hands the new list to the
     * adapter.
     */
    @Override
    public void getData(List<RecipeDish> list) {
        swipe.setRefreshing(false);
        this.meals.clear();
        this.meals.addAll(checkNotNull(list));
        adapter.update(list);
        for (int i = 0; i < list.size(); i++) {
        }
    }

    @Override
    public void createDishSucces() {
        onRefreshListener.onRefresh();
    }

    /**
     * Keeps the week data and, for the entry whose week_day equals position + 1 as a string, marks
     * every dish id as checked. For example, position 2 matches "3".
     */
    @Override
    public void getTodayRecipe(List<RecipeWeeks> data) {
        list.clear();
        list.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            RecipeWeeks recipeWeeks = data.get(i);
            if (recipeWeeks.getWeek_day().equals((position + 1) + "")) {
                List<RecipeDish> recipeDishs = recipeWeeks.getMeals();
                for (int j = 0; j < recipeDishs.size(); j++) {
                    RecipeDish recipeDish = recipeDishs.get(j);
                    List<RecipeDish.DishesBean> dishesBeanList = recipeDish.getDishes();
                    for (int k = 0; k < dishesBeanList.size(); k++) {
                        RecipeDish.DishesBean dishesBean = dishesBeanList.get(k);
                        // Ids already in the list are skipped, so repeated calls do not add the
                        // day's dishes again.
                        if (!mCheckIdList.contains(dishesBean.getDish_id())) {
                            mCheckIdList.add(dishesBean.getDish_id());
                        }
                    }
                }
            }
        }

        // Reloads the meals once the checked ids have changed.
        presenter.loadData();

    }


    @Override
    public void setPresenter(RecipeEditContract.Presenter presenter) {

    }

    @Override
    public void showmsg(String msg) {
        Snackbar.make(recyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }

    int item_position;

    /**
     * Remembers the meal and row, then opens EditActivity with a title, action label, empty hint
     * and count 10. The result returns through request_new.
     */
    @Override
    public void addRecipse(RecipeDish menus, int itemPosition) {
        item_position = itemPosition;
        this.menu = menus;
        Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_TITLE, "新建菜品");
        bundle.putString("action", getResources().getString(R.string.save));
        bundle.putString("key_hint", "");
        bundle.putInt("key_count", 10);
        openActivityForResault(EditActivity.class, request_new, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_new) {
            // Passes the remembered meal. It is restored from saved state, so it is still set if
            // the fragment was recreated while EditActivity was open.
            presenter.onActivityResult(requestCode, resultCode, data, menu);
        }
    }


    /**
     * Toggles the dish id: with [a, b] checked, tapping b leaves [a] and tapping c gives [a, b,
     * c]. It then rebuilds this day's request from meals and sends it as page position + 1.
     * Nothing is sent while no activity is registered.
     */
    @Override
    public void updateChecked(RecipeDish.DishesBean dishesBean) {
        String dishes_id = dishesBean.getDish_id();
        boolean flag = false;
        String numberItem = null;
        for (String item : mCheckIdList) {
            if (dishes_id.equals(item)) {
                flag = true;
                numberItem = item;
                break;
            }
        }
        if (flag) {
            mCheckIdList.remove(numberItem);
        } else {
            mCheckIdList.add(dishes_id);
        }
        if (interfaceRecipeMenu != null) {
            interfaceRecipeMenu.updateSelectedMenus(presenter.getTodayRecipe(meals, position + 1), position + 1);
        }


    }

    /**
     * Static and shared by all seven fragments. The activity sets it in initView and clears it in
     * onDestroy only if it is still the registered instance.
     */
    public static InterfaceRecipeMenu interfaceRecipeMenu;

    public static void getRecipeData(InterfaceRecipeMenu i) {
        interfaceRecipeMenu = i;
    }

    /**
     * Deletes only after the user confirms the dialog. The parameter hides the menu field.
     */
    @Override
    public void deleteDishe(final RecipeDish.DishesBean menu) {
        DialogUtils.showAlertDialog(getActivity(), getString(R.string.dialog_delete_content), getString(R.string.sure), getString(R.string.cancel), new DialogUtils.DialogSureClickListener() {
            @Override
            public void onSureClick() {
                presenter.deleteDish(menu.getDish_id());
            }
        });


    }

    /**
     * Linear search comparing ids with equals; true if the dish id is in mCheckIdList.
     */
    @Override
    public boolean getCheckedById(RecipeDish.DishesBean dishes) {

        String dishes_id = dishes.getDish_id();
        for (String item : mCheckIdList) {
            if (dishes_id.equals(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callbacks to the host activity; this fragment calls only updateSelectedMenus.
     */
    public interface InterfaceRecipeMenu {
        void updateSelectedMenus(JSONObject menus, int currentPage);

        void modifyRecipeDishes(String dishesIds);

        List<RecipeDish> getData();

        void setData(List<RecipeDish> meals);

        int getCurrentPage();
    }
}
