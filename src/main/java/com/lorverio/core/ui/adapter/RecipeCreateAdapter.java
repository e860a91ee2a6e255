/*
 * Pages one menu fragment per title, and each fragment is created with its index in its arguments.
 */
package com.lorverio.core.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.lorverio.core.mvp.ui.recipecreate.FragmentRecipeMenus;

import java.util.List;

public class RecipeCreateAdapter extends FragmentPagerAdapter {
	List<FragmentRecipeMenus> fragments;
	String[]   mTitles;


	public RecipeCreateAdapter(FragmentManager fm, List<FragmentRecipeMenus> list, String[] titles) {
		super(fm);
		// Only list is checked for null. The page count and the titles both come from titles, so
		// that array must not be null either.
		if (list == null) {
			throw new IllegalArgumentException();
		} else {
			fragments = list;
			mTitles=titles;
		}
	}


	@Override
	public Fragment getItem(int position) {
		// Each call builds a fresh fragment holding its position under "key". FragmentPagerAdapter
		// calls getItem only when the fragment manager has no fragment for that position yet; the
		// constructor's list is not read here.
		FragmentRecipeMenus instance = new FragmentRecipeMenus();
		Bundle bundle=new Bundle();
		bundle.putInt("key",position);
		instance.setArguments(bundle);
		return  instance;
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}
}
