/*
 * Serves a caller-built list of fragments, one per weekly recipe, and titles each tab with that
 * recipe's date range.
 */
package com.lorverio.core.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.lorverio.core.model.recipe.Recipe;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    List<Fragment> recipeKindergartenerFragmentList;
    List<Recipe> recipelist;


    public PagerAdapter(FragmentManager fm, List<Fragment> list, List<Recipe> mRecipes) {
        super(fm);
        // Only the fragment list is checked. mRecipes needs an entry at every fragment position,
        // because getPageTitle reads it by position.
        if (list == null) {
            throw new IllegalArgumentException();
        } else {
            recipeKindergartenerFragmentList = list;
            recipelist= mRecipes;
        }

    }


    @Override
    public Fragment getItem(int position) {
        return recipeKindergartenerFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return recipeKindergartenerFragmentList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // substring(5) drops the first five characters of each date. E.g. begin "2016-12-05" and
        // end "2016-12-11" give "12-05~12-11", with "(本周)" appended when getCurrent() is 1.
        Recipe mRecipe = recipelist.get(position);
        if(mRecipe.getCurrent()==1){
            return mRecipe.getBegin().substring(5) + "~" + mRecipe.getEnd().substring(5) +"(本周)";
        }else{
            return mRecipe.getBegin().substring(5) + "~" + mRecipe.getEnd().substring(5)  ;
        }
    }
}
