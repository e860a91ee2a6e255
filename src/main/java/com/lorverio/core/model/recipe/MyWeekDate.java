/*
 * Describes one week as a start and end month and day plus a year, and builds a run of such weeks
 * around today. getDefaultDates finds the current Monday and walks backwards, adding past weeks at
 * the front of the list. It then walks forwards from that Monday, adding the current and later
 * weeks, so the result is in date order. getDate and getFirstDay turn a week into display and
 * query strings.
 */
package com.lorverio.core.model.recipe;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyWeekDate implements Serializable {

	private static final String TAG = "MyWeekDate";
	private static final long serialVersionUID = -469609231674121322L;
	private String split = "~";
	private int firstyear;
	private int endYear;
	private boolean isCurrentWeek = false;
	private int firstMonthOfWeek, endMonthOfWeek;
	private int firstDayOfWeek, endDayOfWeek;

	public MyWeekDate(int firstMonth, int endMonth, int firstDay, int endDay) {
		this.firstMonthOfWeek = firstMonth;
		this.endMonthOfWeek = endMonth;
		this.firstDayOfWeek = firstDay;
		this.endDayOfWeek = endDay;
	}
	public int getFirstMonthOfWeek() {
		return firstMonthOfWeek;
	}
	public void setFirstMonthOfWeek(int firstMonthOfWeek) {
		this.firstMonthOfWeek = firstMonthOfWeek;
	}
	public int getEndMonthOfWeek() {
		return endMonthOfWeek;
	}
	public void setEndMonthOfWeek(int endMonthOfWeek) {
		this.endMonthOfWeek = endMonthOfWeek;
	}
	public int getFirstDayOfWeek() {
		return firstDayOfWeek;
	}
	public void setFirstDayOfWeek(int firstDayOfWeek) {
		this.firstDayOfWeek = firstDayOfWeek;
	}
	public int getEndDayOfWeek() {
		return endDayOfWeek;
	}
	public void setEndDayOfWeek(int endDayOfWeek) {
		this.endDayOfWeek = endDayOfWeek;
	}
	public String getSplit() {
		return split;
	}
	public void setSplit(String split) {
		this.split = split;
	}
	public int getFirstyear() {
		return firstyear;
	}
	public void setFirstyear(int firstyear) {
		this.firstyear = firstyear;
	}
	public int getEndYear() {
		return endYear;
	}
	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}
	/**
	 * Gives "M.D~M.D", with "(本周)" appended when the current-week flag is set; a current week from
	 * 3.8 to 3.14 reads "3.8~3.14(本周)".
	 */
	public String getDate() {
		if (isCurrentWeek == true) {
			return (firstMonthOfWeek + "." + firstDayOfWeek + "~"
					+ endMonthOfWeek + "." + endDayOfWeek + "(本周)");
		} else {
			return (firstMonthOfWeek + "." + firstDayOfWeek + "~"
					+ endMonthOfWeek + "." + endDayOfWeek);
		}
	}

	/**
	 * Only the month is padded to two digits, so month 3, day 8 yields "<year>-03-8"; the day
	 * stays unpadded.
	 */
	public String getFirstDay(){
		return firstyear+"-"+(firstMonthOfWeek<10?("0"+firstMonthOfWeek):firstMonthOfWeek)+"-"+firstDayOfWeek;
	}

	public boolean isCurrentWeek() {
		return isCurrentWeek;
	}
	public void setCurrentWeek(boolean isCurrentWeek) {
		this.isCurrentWeek = isCurrentWeek;
	}

	/**
	 * Returns weeks-1 past weeks followed by the current and later weeks, weeks of them, for
	 * 2*weeks-1 entries in all. The list is empty when weeks is 0 or less. Each week ends days
	 * after it starts, so days = 6 gives Monday to Sunday.
	 */
	public static List<MyWeekDate> getDefaultDates(int weeks, int days) {
		List<MyWeekDate> listDate = new ArrayList<MyWeekDate>();
		int last_year;

		int oneday;
		int length = weeks;// 显示的周数
		int seven = days;// 每周添加的天数
		Calendar currentDateObj = Calendar.getInstance();
		// 按 DAY_OF_WEEK 定位到周一
		currentDateObj.set(Calendar.DATE, currentDateObj.get(Calendar.DATE)
				- (currentDateObj.get(Calendar.DAY_OF_WEEK) + 5) % 7);
		// Monday is DAY_OF_WEEK 2, so on Wednesday the 10th (DAY_OF_WEEK 4) the date becomes 10 -
		// (4 + 5) % 7 = 8. Calendar is lenient, so a result of 0 or below rolls into the previous month.
		// A Sunday (DAY_OF_WEEK 1) goes back 6 days to the Monday of its own week.
		oneday = currentDateObj.get(Calendar.DATE);

		int currFirstYear = currentDateObj.get(Calendar.YEAR);
		int currFirstDate = oneday;
		int currFirtstMonth = currentDateObj.get(Calendar.MONTH) + 1;
		int currEndDate;
		int currEndMouth;
		// 从当前日期的前一周开始计算
		for (int i = 1; i < length; i++) {
			// Steps to the day before the last computed start, which is the previous week's end;
			// lenient Calendar rolls a 0 back into the prior month.
			oneday--;
			currentDateObj.set(Calendar.DATE, oneday);
			// 获取上一周的结束日期及其月份
			currEndDate = currentDateObj.get(Calendar.DATE);
			currEndMouth = currentDateObj.get(Calendar.MONTH) + 1;
			Log.e(TAG, "e:" + currEndDate + "em" + currEndMouth);

			// With today Wednesday the 10th and days 6, the first pass ends on the 7th and starts
			// on 7 - 6 = 1.
			currentDateObj.set(Calendar.DATE, currEndDate - seven);
			oneday = currentDateObj.get(Calendar.DATE);
			int lastFirstMonth = currentDateObj.get(Calendar.MONTH) + 1;
			Log.e(TAG, "f:" + oneday + "fm" + lastFirstMonth);
			last_year = currentDateObj.get(Calendar.YEAR);

			MyWeekDate w = new MyWeekDate(lastFirstMonth, currEndMouth,
					oneday, currEndDate);
			w.setFirstyear(last_year);
			// Inserting at index 0 keeps older weeks ahead of newer ones.
			listDate.add(0, w);
		}
		// 从本周的周一开始向后计算
		Calendar loop_cal = Calendar.getInstance();
		loop_cal.set(currFirstYear, currFirtstMonth - 1, currFirstDate);
		int loop_date = currFirstDate;

		for (int i = 0; i < length; i++) {
			loop_cal.set(Calendar.DATE, loop_date + seven);
			currEndDate = loop_cal.get(Calendar.DATE);
			currEndMouth = loop_cal.get(Calendar.MONTH) + 1;

			MyWeekDate p = new MyWeekDate(currFirtstMonth, currEndMouth,
					loop_date, currEndDate);
			if (i == 0) {
				// Only the first forward week, the one starting on today's Monday, gets the (本周)
				// suffix.
				p.setCurrentWeek(true);
			}
			p.setFirstyear(currFirstYear);
			listDate.add(p);
			// The day after this week's end becomes the next start. Reading the month and year
			// back from the calendar carries month and year changes into the next entry.
			loop_cal.set(Calendar.DATE, currEndDate + 1);

			loop_date = loop_cal.get(Calendar.DATE);
			currFirtstMonth = loop_cal.get(Calendar.MONTH) + 1;
			currFirstYear = loop_cal.get(Calendar.YEAR);
		}
		return listDate;
	}
}
