/*
 * Shows each meal as a title followed by a flow of dish tags and a final "+" tag for adding a
 * dish. Binding and clicks both go through the InterfaceRecipeDishes callback. When the callback
 * is set, it decides each tag's checked state at bind time. A click toggles a dish and rebinds
 * every row, a click on "+" asks to add a dish, and a long press asks to delete one.
 * setModifyEnable must be called before binding, because listeners are attached only while it is
 * true.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.widget.FlowTagsLayout;

import java.util.List;

public class RecipeMenusAdapter extends RecyclerView.Adapter<RecipeMenusAdapter.ViewHolder> {
    private List<RecipeDish> meals;
    private Context context;
    private LayoutInflater  inflater;
    private boolean isEditMode=true;
    private boolean isModifyEnable=true;
    private InterfaceRecipeDishes minInterfaceRecipeDishes;

    public RecipeMenusAdapter(Context context, List<RecipeDish> meals) {
        super();
        this.context = context;
        this.meals = meals;
        inflater=LayoutInflater.from(context);
    }
    public void update(List<RecipeDish> meals){
        this.meals = meals;
        notifyDataSetChanged();
    }

    /**
     * Clears the held list, which is the list object passed in, and notifies only if it had rows.
     */
    public void removeAll() {
        if (meals != null && meals.size() > 0) {
            meals.clear();
            notifyDataSetChanged();
        }
    }

    public void setModifyEnable(boolean modifyEnable) {
        isModifyEnable =modifyEnable;
    }

    public void setEditMode(boolean editMode) {
        isEditMode=editMode;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(inflater.inflate(R.layout.item_recipe_create,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecipeDish recipeDish = meals.get(position);

        holder.mTvTitle.setText(recipeDish.getName());
        // Removes the tags left from a previous binding of this recycled holder before rebuilding
        // them.
        holder.mFlowTags.removeAllViews();

        final List<RecipeDish.DishesBean> dishesBeen = recipeDish.getDishes();
        // one extra tag at the end acts as the "+" add button
        for(int i=0;i<=dishesBeen.size();i++){
            TextView  tv= (TextView) inflater.inflate(R.layout.item_dish_title, holder.mFlowTags, false);
            String text= "+";
            if(i!=dishesBeen.size()){
                RecipeDish.DishesBean dishesBean = dishesBeen.get(i);
                // The view tag holds the dish index, or -1 for the "+" tag; the click handlers
                // read it back to find the dish.
                tv.setTag(i);
                text=dishesBean.getName();
                if(minInterfaceRecipeDishes!=null){
                    // When a callback is set, its answer overrides the dish's own checked flag, so
                    // the callback holds the true checked state across rebinds.
                    boolean aBoolean = minInterfaceRecipeDishes.getCheckedById(dishesBean);
                    tv.setSelected(aBoolean);
                    dishesBean.setChecked(aBoolean);
                }else{
                    tv.setSelected(false);
                }

            }else{
                tv.setTag(-1);
                tv.setSelected(false);
            }
            tv.setText(text);
            holder.mFlowTags.addView(tv);
            // With modification disabled, the tags are shown but react to no click or long press.
            if(isModifyEnable){
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position= (int) v.getTag();
                        if(position==-1){
                            if(minInterfaceRecipeDishes!=null){
                                // The position passed here is always -1, since this branch runs
                                // only for the "+" tag.
                                minInterfaceRecipeDishes.addRecipse(recipeDish,position);
                            }
                        }else{
                            RecipeDish.DishesBean dishesBean = dishesBeen.get(position);
                            // Flips the flag, reports it, then rebinds every row. The rebind asks
                            // getCheckedById again, so the toggle shows only if updateChecked
                            // recorded the new value. The toggle and delete paths both call the
                            // callback, so it must be set while modification is enabled.
                            dishesBean.setChecked(!dishesBean.isChecked());
                            minInterfaceRecipeDishes.updateChecked(dishesBean);
                            notifyDataSetChanged();
                        }
                    }
                });

                tv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position= (int) v.getTag();
                        if(position==-1){

                        }else{
                            RecipeDish.DishesBean dishesBean = dishesBeen.get(position);
                            minInterfaceRecipeDishes.deleteDishe(dishesBean);
                        }
                        // Returning false leaves the long press unconsumed, so Android still
                        // delivers the ordinary click when the finger lifts.
                        return false;
                    }
                });

            }
        }
    }
    public void setMinInterfaceRecipeAdd(InterfaceRecipeDishes minInterfaceRecipeDishes) {
        this.minInterfaceRecipeDishes = minInterfaceRecipeDishes;
    }
    @Override
    public int getItemCount() {
        return meals.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private FlowTagsLayout mFlowTags;

        public ViewHolder(View view) {
            super(view);
            mTvTitle = (TextView)view. findViewById(R.id.tv_title);
            mFlowTags = (FlowTagsLayout)view. findViewById(R.id.flow_tags);
        }
    }
    public interface InterfaceRecipeDishes{
        void addRecipse(RecipeDish recipeDish, int position);
        void updateChecked(RecipeDish.DishesBean dishesBean);
        void deleteDishe(RecipeDish.DishesBean dishesBean);
        boolean getCheckedById(RecipeDish.DishesBean dishesBean);
    }
}
