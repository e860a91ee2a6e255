/*
 * Lists the days of a week's recipe, each row showing a short date, a coloured weekday badge and a
 * nested list of meals. getView formats the date and picks the badge colour from the colour array
 * by week_day. It then reports the day's edit flag to the static InterfaceUpdate listener and
 * gives the row a new RecipeWeekChildAdapter. The listener is shared by all instances and is
 * called every time a row is bound, not once per day.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.model.recipe.RecipeWeeks;
import com.lorverio.core.widget.RoundColorTextView;
import com.lorverio.core.widget.ScrollListView;

import java.util.List;

public class RecipeWeekAdapter extends BaseAdapter {
	private List<RecipeWeeks> recipslist;
	private Context context;
	private String[] titleColors;
	private boolean mEditAble=false;


	public RecipeWeekAdapter(List<RecipeWeeks> recipslist, Context context) {
		this.recipslist = recipslist;
		this.context = context;
		// Holds one colour string per weekday, indexed by week_day minus 1.
		titleColors = context.getResources().getStringArray(R.array.recipse_day_colors);
	}

	/**
	 * Replaces the listener for every instance, since the field is static.
	 */
	public static  void setmInterfaceUpdate(InterfaceUpdate mInterfaceUpdate) {
		RecipeWeekAdapter.mInterfaceUpdate = mInterfaceUpdate;
	}

	private static  InterfaceUpdate mInterfaceUpdate;

	public void removeAll() {
		recipslist.clear();
		notifyDataSetChanged();
	}
	public void update(List<RecipeWeeks> recipslist){
		this.recipslist = recipslist;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return recipslist.size();
	}

	@Override
	public Object getItem(int position) {
		return recipslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// For recycled rows this new holder is discarded and the one stored in the tag is used.
		RecipeViewHolder viewHolder = new RecipeViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recipe_week, null);
            viewHolder. cardview  = (CardView) convertView.findViewById(R.id. cardview);
			viewHolder.mDateIndexTv=(RoundColorTextView)convertView. findViewById(R.id.date_index_tv);
			viewHolder.mDateTv = (TextView) convertView.findViewById(R.id.date_tv);
			viewHolder.mLvMeals = (ScrollListView) convertView.findViewById(R.id.lv_meals);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecipeViewHolder) convertView.getTag();
		}
		// Reset on every bind so a recycled card starts white.
		viewHolder. cardview.setBackgroundColor(Color.WHITE);
		RecipeWeeks recips = recipslist.get(position);
		String date = recips.getDate();
		// Dates longer than 5 characters lose their first five, and lengths 16 to 19 are also cut
		// at index 16. E.g. "2016-12-12 08:30:00" becomes "12-12 08:30" and "2016-12-12" becomes
		// "12-12"; shorter or null dates are shown as they are.
		if(date!=null&&date.length()>5){
			String shortDate=date.substring(5) ;
			if(date.length()>15&&date.length()<20){
				shortDate=date.substring(5,16);
			}
			viewHolder.mDateTv.setText(shortDate);
		}else{
			viewHolder.mDateTv.setText(date);
		}

		// week_day must be a number from 1 up to the length of the colour array; e.g. "3" selects
		// index 2 and the badge text "三".
		int position2 = Integer.parseInt(recips.getWeek_day())-1;
		String dayIndex = getDayIndex(recips.getWeek_day());
		viewHolder.mDateIndexTv.setText(dayIndex);
		viewHolder. mDateIndexTv.setmColor(Color.parseColor(titleColors[position2]));

		// Holds the edit flag of the last row bound, not that of any particular row.
		mEditAble=recips.getEdit()>0?true:false;
		if(mInterfaceUpdate!=null){
			mInterfaceUpdate.updateEditStatus(mEditAble, recips);
		}

		List<RecipeDish> recipdishes = recips.getMeals();
		// A new child adapter on each bind keeps the nested meals in step with the day now shown
		// in the recycled row.
		RecipeWeekChildAdapter adapter = new RecipeWeekChildAdapter(recipdishes,context );
		viewHolder.mLvMeals.setAdapter(adapter);
		return convertView;
	}

	private String getDayIndex(String weekDay) {
		// Any value outside "1" to "7" gives an empty badge text.
		return weekDay.equals("1")?"一":(weekDay.equals("2")?"二":(weekDay.equals("3")?"三":(weekDay.equals("4")?"四":(weekDay.equals("5")?"五":(weekDay.equals("6")?"六":(weekDay.equals("7")?"日":""))))));
	}

	public static class RecipeViewHolder {
		/**日期，星期*/
		CardView cardview;
		TextView mDateTv;
		/**每日食谱*/
		ScrollListView mLvMeals;
		RoundColorTextView mDateIndexTv;

	}
	public interface InterfaceUpdate{
		void updateEditStatus(boolean mEditAble, RecipeWeeks recips);
	}
}
