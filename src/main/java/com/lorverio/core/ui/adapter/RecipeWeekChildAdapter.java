/*
 * Binds RecipeDish meals to rows that show the meal name above a flow of dish tags. Each row's two
 * child views are found once and cached in a ViewHolder kept as the view's tag. Every bind
 * rebuilds the tags, one TextView per dish of the meal at that position.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.widget.FlowTagsLayout;

import java.util.List;

/**
 * 模块名称： 食谱周菜单子View的Adapter
 * 模块功能： 食谱周菜单子View
 */
public class RecipeWeekChildAdapter extends BaseAdapter{

    /**
     * This is the caller's list, kept by reference, so changes made to it show after
     * notifyDataSetChanged.
     */
    private List<RecipeDish> meals;
    private Context context;


    public RecipeWeekChildAdapter(List<RecipeDish> meals, Context context) {
        this.meals = meals;
        this.context = context;
    }

    @Override
    public int getCount() {
        return meals.size();
    }

    @Override
    public Object getItem(int position) {
        return meals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recipe_week_child,null);
            holder.mDishesTypeTv = (TextView) convertView.findViewById(R.id.dishes_type_tv);
            holder.mDishesContainer = (FlowTagsLayout) convertView.findViewById(R.id.dishes_container);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        RecipeDish mealsBean = meals.get(position);

        //复用菜品容器，每次先清空
        holder.mDishesContainer.removeAllViews();
        holder.mDishesTypeTv.setText(mealsBean.getName());
        List<RecipeDish.DishesBean> dishes = mealsBean.getDishes();
        for (int i = 0; i < dishes.size(); i++) {
            // Passing the container with attachToRoot false gives the tag view the container's
            // layout params without attaching it; addView below attaches it.
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dish_preview_tv, holder.mDishesContainer, false);
            RecipeDish.DishesBean dishesBean = dishes.get(i);
            String name = dishesBean.getName();
            // The DishesBean is kept as the tag so code handling this view can tell which dish it
            // shows.
            tv.setTag(dishesBean);
            tv.setText(name);
            holder.mDishesContainer.addView(tv);
        }

        return convertView;
    }

    private static class ViewHolder{
        TextView mDishesTypeTv;
        FlowTagsLayout mDishesContainer;
    }
}
