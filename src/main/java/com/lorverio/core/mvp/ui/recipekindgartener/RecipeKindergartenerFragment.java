/*
 * Shows one page of weekly recipe entries in a list with swipe-to-refresh, loading them through a
 * RecipeKinderFragmentPresenter for a date string. The arguments bundle supplies a Recipe, whose
 * begin value seeds that date, and a page id. onActivityCreated builds the presenter, sets up the
 * adapter and callbacks, then starts the first load. Results arrive in getRecipesList, which
 * refills the list the adapter shows, and updateData, which makes the adapter redraw. Edit-state
 * changes reported by the adapter are passed to the host activity together with this page's id.
 */
package com.lorverio.core.mvp.ui.recipekindgartener;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.model.recipe.Recipe;
import com.lorverio.core.model.recipe.RecipeWeeks;
import com.lorverio.core.ui.adapter.RecipeWeekAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecipeKindergartenerFragment extends BaseFragment implements RecipeKinderFragmentContract.View {


    /**
     * Assigned only in onActivityCreated; setPresenter ignores its argument.
     */
    private RecipeKinderFragmentContract.Presenter presenter;
    @BindView(R.id.lv_date)
    ListView lvDate;
    @BindView(R.id.sf)
    SwipeRefreshLayout sf;

    /**
     * Restored from saved state in onCreateView, then replaced by the "msg" argument in
     * onActivityCreated, so the argument value is the one used.
     */
    int pageId=0;
    private View view;
    /**
     * Set only when the host activity implements InterfaceUpdateEdit; otherwise it stays null and
     * the adapter callback does nothing.
     */
    private InterfaceUpdateEdit mInterfaceUpdateEdit;
    /**
     * This same instance is handed to the adapter, so getRecipesList changes it in place instead
     * of building a new adapter.
     */
    private List<RecipeWeeks> Recipslist=new ArrayList<>();
    private RecipeWeekAdapter adapter;
    /**
     * Date sent with every load; starts as the recipe's begin value and is replaced whenever the
     * activity reports a new date.
     */
    public String date="";
    Recipe recipe;
    @Override
    public void onAttach(Activity activity) {
        if(activity instanceof InterfaceUpdateEdit){
            mInterfaceUpdateEdit = (InterfaceUpdateEdit) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            pageId=savedInstanceState.getInt("page_id");
        }
        view = inflater.inflate(R.layout.fragment_recipe_kindergratener,container,false);
        ButterKnife.bind(this,view);
        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter=new RecipeKinderFragmentPresenter(this);
        Bundle b=getArguments();
        // Requires arguments holding a Recipe under "key"; without them b or recipe is null and
        // this line or the next use throws NullPointerException.
        recipe= (Recipe) b.getSerializable("key");
        pageId=b.getInt("msg");

        date=recipe.getBegin();

        // Runs after the presenter exists, because initRefres starts a load right away.
        initView();
        initRefres();
    }

    @Override
    public void setPresenter(RecipeKinderFragmentContract.Presenter presenter) {

    }

    /**
     * One listener serves the swipe gesture, the first load and the activity's date changes; each
     * reloads for the current value of date.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            presenter.loadData(date);

        }
    };
    private void initRefres() {
        sf.setOnRefreshListener(onRefreshListener);
        sf.setColorSchemeColors(getResources().getColor(R.color.main_color_green));
        // Posted so the spinner is switched on after the layout has been attached and measured.
        sf.post(new Runnable() {
            @Override
            public void run() {
                sf.setRefreshing(true);

            }
        });
        // Setting refreshing in code does not fire the listener, so the first load is started by
        // calling it directly.
        onRefreshListener.onRefresh();
    }

    private void initView() {

        adapter=new RecipeWeekAdapter(Recipslist,getActivity());
        lvDate.setAdapter(adapter);

        // When the activity reports a date, store it on this fragment and reload with it.
        RecipeKindergartenerActivity.setUpdate(new RecipeKindergartenerActivity.Update() {
            @Override
            public void update(String date) {
                RecipeKindergartenerFragment.this.date=date;
                onRefreshListener.onRefresh();
            }
        });

        // Forwards the adapter's edit status and row model to the host along with this page's id,
        // so the host can tell which page changed.
        RecipeWeekAdapter.setmInterfaceUpdate(new RecipeWeekAdapter.InterfaceUpdate() {
            @Override
            public void updateEditStatus(boolean isEdit, RecipeWeeks model) {
                if(mInterfaceUpdateEdit != null) {
                    mInterfaceUpdateEdit.update(isEdit,pageId);
                    mInterfaceUpdateEdit.setWeekData(pageId,model);
                }
            }
        });
    }

    @Override
    public void getRecipesList(List<RecipeWeeks> list) {

        // The backing list and the adapter are emptied and the spinner stopped; the adapter is not
        // told to redraw here, since updateData does that.
        Recipslist.clear();
        adapter.removeAll();
        sf.setRefreshing(false);
        Recipslist.addAll(list);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreateView reads back.
        outState.putInt("page_id",pageId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showmsg(String msg) {
        // On error only the spinner is stopped; the message is not shown.
        sf.setRefreshing(false);
    }

    @Override
    public void updateData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callbacks the host activity implements to receive this page's edit state and selected week;
     * this fragment calls update and setWeekData only.
     */
    public interface InterfaceUpdateEdit {
        void update(boolean isEdit, int pageId);
        void setClassType(String type);
        void setWeekData(int pageId, RecipeWeeks model);
    }

}
