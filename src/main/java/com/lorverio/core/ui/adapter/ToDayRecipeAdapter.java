/*
 * Shows today's meals in a RecyclerView: each row gets the meal name, its dish names joined with
 * commas, and a background picture chosen by row position from a fixed table. The meals list is
 * kept by reference and read at bind time.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.mvp.model.ToDayRecipe;

import java.util.List;

public class ToDayRecipeAdapter extends RecyclerView.Adapter<ToDayRecipeAdapter.ViewHoler> {

    private Context context;
    private List<ToDayRecipe.RecipeBean.MealsBean> meals;
    private LayoutInflater inflater;
    /**
     * Ten drawable ids, the five recipe images listed twice, indexed directly by position: rows 0
     * and 5 share recipe_one, and binding needs a position below 10.
     */
    private int[] image = {
            R.mipmap.recipe_one,
            R.mipmap.recipe_two,
            R.mipmap.recipe_three,
            R.mipmap.recipe_fore,
            R.mipmap.recipe_five,
            R.mipmap.recipe_one,
            R.mipmap.recipe_two,
            R.mipmap.recipe_three,
            R.mipmap.recipe_fore,
            R.mipmap.recipe_five

    };
    public ToDayRecipeAdapter(Context context, List<ToDayRecipe.RecipeBean.MealsBean> meals) {
        this.context = context;
        this.meals = meals;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHoler onCreateViewHolder( ViewGroup parent,  int viewType) {
        View view = inflater.inflate(R.layout.item_today_recipe, parent, false);
        ViewHoler holder = new ViewHoler(view);
        return holder;
    }

    @Override
    public void onBindViewHolder( ViewHoler holder, int position) {
        // position comes from the RecyclerView and stays below getItemCount, so meals.get stays in
        // range.
        ToDayRecipe.RecipeBean.MealsBean meal =  meals.get(position);
        //餐名设置
        holder.mTvRecipeName.setText(meal.getName());
        //今天要吃的美食
        List<ToDayRecipe.RecipeBean.MealsBean.DishesBean> dishes =  meal.getDishes();
        // For dishes Rice and Soup the builder holds "Rice,Soup," (10 chars), and the substring up
        // to 9 gives "Rice,Soup"; an empty dish list leaves length 0, so the text becomes empty.
        StringBuilder builder = new StringBuilder("");
        for (ToDayRecipe.RecipeBean.MealsBean.DishesBean dish : dishes) {
            builder.append(dish.getName()+",");
        }
        // drop the trailing comma
        holder.mTvRecipeDetails.setText(builder.length() > 0 ? builder.toString().substring(0,builder.toString().length() -1 ) : "");
        //背景图
        holder.mImageRecipe.setBackgroundResource(image[position]);
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }

    /**
     * Holds the three row views looked up once per holder, so onBindViewHolder only sets their
     * content.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {
        private ImageView mImageRecipe;
        private TextView mTvRecipeName;
        private TextView mTvRecipeDetails;
        public ViewHoler(View itemView) {
            super(itemView);
            mImageRecipe = (ImageView) itemView.findViewById(R.id.image_recipe);
            mTvRecipeName = (TextView) itemView.findViewById(R.id.tv_recipe_name);
            mTvRecipeDetails = (TextView) itemView.findViewById(R.id.tv_recipe_details);
        }
    }
}
