/*
 * Draws a month as a seven-column grid under a row of weekday labels and turns taps into a chosen
 * date or date range. calculateDate fills the 42-slot date array with six weeks of day numbers,
 * marks where the shown month begins and ends, and finds today. It also sets the slice of cells
 * that may be tapped, and every month change or mode switch must call it before invalidate. onDraw
 * colours each number by month, today, the selectNext mode and an optional day-to-status map, and
 * highlights either the pressed cell or the selected range. Touch down maps coordinates to a cell
 * and date, and touch up commits that date to the selection and notifies the listener.
 */
package com.lorverio.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorverio.core.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * CalendarView 日历视图组件
 */
@SuppressLint("DrawAllocation")
public class CalendarView extends View implements View.OnTouchListener
{

	private static final String TAG = "anCalendar";

	// 日历的详细数据
	private int date[] = new int[42];

	private Date today;
	private Date curDate; //当前日历显示的月

	/**
	 * Holds sizes, colours and paints; the paints are created only by Surface.init during layout,
	 * so onDraw relies on a layout having happened first.
	 */
	private Surface surface;

	private int curStartIndex; //日历显示的本月第一天的位置
	private int curEndIndex; //日历显示的本月最后一天的位置

	/**
	 * Grid index of today when the shown month is today's month, otherwise -1; every use checks
	 * for -1 first.
	 */
	private int todayIndex;

	private Date showFirstDate; //日历显示的第一天
	private Date showLastDate; //日历显示的最后一天
	private Date selectedStartDate; //表示选中的日期
	private Date selectedEndDate;

	private Date downDate; //表示点击down时的那个日期
	/**
	 * Cell highlighted while a press is pending; calculateDate resets it to downStartIndex.
	 */
	private int downIndex;
	/**
	 * Inclusive range of grid indexes that accept taps, set by calculateDate from selectNext and
	 * today; a tap outside it clears downDate.
	 */
	private int downStartIndex;
	private int downEndIndex;

	private Calendar calendar;
	private OnItemClickListener onItemClickListener;

	/**
	 * In multi-select mode, true once a tap has closed a range, so the next tap starts a new one.
	 */
	private boolean completed = false;

	private boolean isSelectMore = false;

	/**
	 * When true, only today onward can be tapped and earlier days are greyed; when false, only
	 * days up to today can be tapped.
	 */
	private boolean selectNext = false;
	/**
	 * Maps day of month (1-based) to a status code from 0 to 3 used for text colour; the
	 * month-changing methods clear it.
	 */
	private Map<Integer, Integer> mMap;

	public CalendarView(Context context)
	{
		super(context);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		// today is captured once here and not reassigned, so getToday and the today marker keep
		// the construction-time date.
		today = new Date();

		// The selection starts as a single-day range on today.
		selectedStartDate = selectedEndDate = curDate = today;

		calendar = Calendar.getInstance();
		calendar.setTime(curDate);

		surface = new Surface();
		surface.density = getResources().getDisplayMetrics().density;

		setBackgroundColor(surface.bgColor);
		setOnTouchListener(this);

		// Fills the grid right away so the date array and index ranges are valid before the first
		// touch or draw.
		calculateDate();
		
	}

	/**
	 * Ignores the measure specs: the view is as wide as the screen and square, which fits the
	 * header row plus six date rows of width/7 each (7 × width/7 = width).
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		surface.width = getResources().getDisplayMetrics().widthPixels;
		surface.height = surface.width;

		setMeasuredDimension(surface.width, surface.height);
	}

	/**
	 * Cell sizes and paints depend on the measured width, so they are rebuilt only when the layout
	 * bounds change.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if (changed)
		{
			surface.init();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Weekday baseline: middle of the header row pushed down by half the text size so the
		// glyphs sit roughly centred.
		float wy = surface.monthHeight + surface.cellHeight / 2.0f
				+ surface.weekPaint.getTextSize() / 2;

		for (int i = 0; i < surface.weekText.length; i++)
		{
			// Centres each label in its column by splitting the leftover width; e.g. cellWidth 100
			// and a 30-pixel label gives wx = i × 100 + 35.
			float wx = i
					* surface.cellWidth
					+ (surface.cellWidth - surface.weekPaint
					.measureText(surface.weekText[i])) / 2;
			canvas.drawText(surface.weekText[i], wx, wy, surface.weekPaint);
		}

		canvas.drawLine(0, surface.cellHeight - 1, surface.width,
				surface.cellHeight, surface.weekPaint);

		// Backgrounds go first so the day numbers drawn afterwards stay on top.
		drawDownOrSelectedBg(canvas);

		for (int i = 0; i < date.length; i++)
		{
			int textColor = surface.textColor;
			// Days from neighbouring months use the border grey regardless of mode or status.
			if (isLastMonth(i))
			{
				textColor = surface.borderColor;
			} else if (isNextMonth(i))
			{
				textColor = surface.borderColor;
			} else
			{
				if (selectNext)
				{
					if (todayIndex != -1 && i < todayIndex) //今天之前的日期显示为灰色
					{
						textColor = surface.borderColor;
					} else
					{
						textColor = surface.textColor;
					}
				} else
				{
					if (todayIndex != -1 && i > todayIndex) //今天之后的日期显示为灰色
					{
						textColor = surface.borderColor;
					} else
					{
						if (mMap != null)
						{
							// Converts grid index to day of month: with the month starting at
							// index 3, index 3 is day 1 and index 16 is day 14.
							int j = i - curStartIndex + 1;
							// Codes 2, 3, 1 and 0 pick the attendance colours; any other code
							// keeps the default text colour.
							if (mMap.get(j) != null && mMap.size() > 0)
							{
								if (mMap.get(j) == 2) //病假
								{
									textColor = surface.sickColor;
								} else if (mMap.get(j) == 3) //请假
								{
									textColor = surface.leaveColor;
								} else if (mMap.get(j) == 1) //出勤
								{
									textColor = surface.attendColor;
								} else if (mMap.get(j) == 0) //没签到
								{
									textColor = surface.noCall;
								}
							} else //没签到
							{
								// A day missing from a non-null map is coloured as not signed in
								// unless it sits in a weekend column.
								if (isWeekend(i))
								{
									textColor = surface.borderColor;
								} else
								{
									textColor = surface.noCall;
								}
							}
						} else
						{
							if (isWeekend(i)) //周末显示为灰色
							{
								textColor = surface.borderColor;
							}
						}
					}
				}
			}

			drawCellText(canvas, i, date[i] + "", textColor);

			// Adds the small today label beneath the number, in the colour chosen for that cell.
			if (todayIndex != -1 && i == todayIndex)
			{
				drawTodayText(canvas, todayIndex, "今天", textColor);
			}
		}

		super.onDraw(canvas);
	}

	/**
	 * Only colours depend on the map, so a redraw is enough and no recalculation is needed.
	 */
	public void setStatus(Map<Integer, Integer> map)
	{
		mMap = map;
		invalidate();
	}

	/**
	 * Switching mode changes the tappable range, so the grid is recalculated before redrawing.
	 */
	public void setNextSelect(boolean select)
	{
		selectNext = select;
		calculateDate();
		invalidate();
	}

	/**
	 * 根据当前的日历数据，获取当前日历显示的数据
	 *
	 */
	private void calculateDate()
	{

		calendar.setTime(curDate);
		calendar.set(Calendar.DATE, 1);

		// DAY_OF_WEEK runs 1 (Sunday) to 7; Sunday is mapped to 8, so a month starting on Sunday
		// begins at index 7 and the first row holds a full week of the previous month. A month
		// starting on Wednesday gives 4, so curStartIndex is 3.
		int weekNumber = calendar.get(Calendar.DAY_OF_WEEK);
		weekNumber = weekNumber == 1 ? (7 + 1) : weekNumber;

		curStartIndex = weekNumber - 1;
		date[curStartIndex] = 1;
		//表示本月的第一天不是周日,也就是说有上个月的天数显示
		if (curStartIndex > 0)
		{
			// 将calendar移至上个月最后一天
			calendar.set(Calendar.DATE, 0);
			int lastMonthDays = calendar.get(Calendar.DATE);

			int n = 1;
			// Fills backwards from the previous month's last day; e.g. 30 days and curStartIndex 3
			// put 30, 29, 28 into indexes 2, 1, 0.
			for (int i = curStartIndex - 1; i >= 0; i--, n++)
			{
				date[i] = lastMonthDays - n + 1;
			}

			// 将calendar设为日历显示的第一天
			calendar.set(Calendar.DATE, date[0]);
		}
		// The calendar is in the previous month here, so this is the date shown in cell 0.
		showFirstDate = calendar.getTime();

		// Adding a month and then setting day 0 relies on Calendar's default leniency to roll back
		// to the shown month's last day, whose day number is the month length.
		calendar.setTime(curDate);
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DATE, 0); // 将calendar移至本月最后一天

		int currentMonthDays = calendar.get(Calendar.DATE);

		// Day 1 is already at curStartIndex, so the loop starts from day 2.
		for (int i = 1; i < currentMonthDays; i++)
		{
			date[curStartIndex + i] = i + 1;
		}
		// E.g. curStartIndex 3 and 31 days gives curEndIndex 33, leaving indexes 34 to 41 for days
		// 1 to 8 of the next month.
		curEndIndex = curStartIndex + currentMonthDays - 1;

		//下个月的数据
		for (int i = (curStartIndex + currentMonthDays); i < date.length; i++)
		{
			date[i] = i - (curStartIndex + currentMonthDays) + 1;
		}

		// Moves from this month's last day to the first of the next month, so setting date[41]
		// yields the last date shown in the grid.
		if (curEndIndex < 42)
		{
			calendar.add(Calendar.DATE, 1);
		}
		calendar.set(Calendar.DATE, date[41]);
		showLastDate = calendar.getTime();

		//判断是否是当月
		calendar.setTime(curDate);
		// Year and zero-based month concatenated for curDate and for today; equal strings mean the
		// shown month is today's.
		String todayStr = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
		calendar.setTime(today);
		String dateStr = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);

		if (todayStr.equals(dateStr))
		{
			// E.g. today the 15th with curStartIndex 3 puts today at index 17.
			todayIndex = calendar.get(Calendar.DATE) + curStartIndex - 1;
		} else
		{
			todayIndex = -1;
		}

		if (selectNext)
		{
			downEndIndex = curEndIndex;
			if (todayIndex != -1)//如果是这个月 从今天开始
			{
				downStartIndex = todayIndex;
			} else //如果不是这个月 按整个月来
			{
				downStartIndex = curStartIndex;
			}
		} else
		{
			//如果选择日历点击的不是这个月就按整个月
			downStartIndex = curStartIndex;
			if (todayIndex != -1) //如果是这个月 按到今天为止
			{
				downEndIndex = todayIndex;
			} else
			{
				downEndIndex = curEndIndex;
			}
		}

		// A fresh grid starts with the highlight index on the first tappable cell.
		downIndex = downStartIndex;
	}



	/**
	 * 绘制每天的日期文本
	 *
	 * @param canvas
	 * date
	 * day 0~41
	 */
	private void drawCellText(Canvas canvas, int day, String date, int color)
	{
		// Column and row are 1-based and rows count from below the header; index 10 is column 4,
		// row 2.
		int x = getXByIndex(day);
		int y = getYByIndex(day);

		surface.datePaint.setColor(color);

		// Baseline is the row's midpoint plus half the text size, roughly centring the number.
		float datey = (surface.monthHeight + surface.weekHeight)
				+ (y - 1) * surface.cellHeight + surface.cellHeight / 2
				+ surface.datePaint.getTextSize() / 2;

		canvas.drawText(date, (x - 1) * surface.cellWidth
						+ (surface.cellWidth - surface.datePaint.measureText(date)) / 2,
				datey, surface.datePaint);
	}

	/**
	 * Draws the small today label low in a cell; a copy of datePaint is used so the shared paint
	 * keeps its date text size.
	 */
	private void drawTodayText(Canvas canvas, int day, String date, int color)
	{
		int x = getXByIndex(day);
		int y = getYByIndex(day);

		surface.datePaint.setColor(color);
		Paint p = new Paint(surface.datePaint);
		p.setTextSize(surface.cellHeight * 0.2f);

		// Baseline sits at 0.7 plus 0.2 of the cell height, shifted up by half the gap between the
		// font's top and ascent, below the centred day number.
		float datey = (surface.monthHeight + surface.weekHeight)
				+ (y - 1) * surface.cellHeight + surface.cellHeight * 0.7f
				- ((p.getFontMetrics().ascent - p.getFontMetrics().top) / 2)
				+ surface.cellHeight * 0.2f;

		canvas.drawText(date, (x - 1) * surface.cellWidth
						+ (surface.cellWidth - p.measureText(date)) / 2,
				datey, p);
	}

	/**
	 * 绘制每天的日期的背景
	 *
	 * @param canvas
	 * date
	 */
	private void drawCellBg(Canvas canvas, int day)
	{
		int x = getXByIndex(day);
		int y = getYByIndex(day);

		// Rectangle left edge comes from the column, top edge from the header height plus the row
		// offset.
		float tempx = surface.cellWidth * (x - 1);
		float tempy = (surface.monthHeight + surface.weekHeight)
				+ (y - 1) * surface.cellHeight;
		canvas.drawRect(tempx, tempy, tempx + surface.cellWidth,
				tempy + surface.cellHeight, surface.cellBgPaint);
	}

	/**
	 * A pending press highlights only the pressed cell; otherwise the selected range, clipped to
	 * the grid, is highlighted.
	 */
	private void drawDownOrSelectedBg(Canvas canvas)
	{
		if (downDate != null)
		{
			drawCellBg(canvas, downIndex);
		} else
		{

			if (selectedEndDate.before(showFirstDate)
					|| selectedStartDate.after(showLastDate))
			{
				return;
			}

			// Receives the grid positions of the range start and end; -1 means not found.
			int index[] = new int[] { -1, -1 };

			// The date array holds only day numbers, so each segment is searched with the calendar
			// on its own month; later segments are searched only while the end is unfound.
			calendar.setTime(curDate);
			calendar.add(Calendar.MONTH, -1);
			findSelectedIndex(0, curStartIndex, calendar, index);

			if (index[1] == -1)
			{
				calendar.setTime(curDate);
				findSelectedIndex(curStartIndex, curEndIndex, calendar, index);
			}

			if (index[1] == -1)
			{
				calendar.setTime(curDate);
				calendar.add(Calendar.MONTH, 1);
				findSelectedIndex(curEndIndex, 41, calendar, index);
			}

			// A start before the grid or an end after it is clamped to the first or last cell, so
			// the visible part of a longer range is filled.
			if (index[0] == -1)
			{
				index[0] = 0;
			}
			if (index[1] == -1)
			{
				index[1] = 41;
			}

			//把index0到index1之间的日期都渲染背景色
			for (int i = index[0]; i <= index[1]; i++)
			{
				drawCellBg(canvas, i);
			}
		}
	}

	/**
	 * Compares whole Date values after setting each cell's day, so matches also depend on the
	 * calendar's time of day; the start is tested first so a single-day range sets both ends from
	 * one cell, and the scan stops at the end.
	 */
	private void findSelectedIndex(int StartIndex, int EndIndex,
								   Calendar calendar, int []index)
	{
		for (int i = StartIndex; i <= EndIndex; i++)
		{
			calendar.set(Calendar.DATE, date[i]);
			Date temp = calendar.getTime();
			if (temp.compareTo(selectedStartDate) == 0)
			{
				index[0] = i;
			}
			if (temp.compareTo(selectedEndDate) == 0)
			{
				index[1] = i;
				break;
			}
		}
	}

	public Date getSelectedStartDate()
	{
		return selectedStartDate;
	}

	public Date getSelectedEndDate()
	{
		return selectedEndDate;
	}

	private boolean isLastMonth(int n)
	{
		return n < curStartIndex;
	}

	private boolean isNextMonth(int n)
	{
		return n > curEndIndex;
	}

	/**
	 * Columns 0 and 6 are Sunday and Saturday, matching the weekday label order.
	 */
	private boolean isWeekend(int n)
	{
		return n % 7 == 0 || n % 7 == 6;
	}

	/**
	 * @param n date数组的下标
	 * @return n 对应的X
	 */
	private int getXByIndex(int n)
	{
		return n % 7 + 1;
	}

	/**
	 * @param n date数组的下标
	 * @return n 对应的Y
	 */
	private int getYByIndex(int n)
	{
		return n / 7 + 1;
	}
	
	/**
	 * 获取当前年月
	 *
	 * @return xxxx年xx月
	 */
	public String getYearAndmonth()
	{
		// Calendar months are zero-based, hence + 1; months below 10 get a leading zero, so month
		// 3 becomes 03 between the year and month resource strings.
		calendar.setTime(curDate);
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH) + 1;

		StringBuilder sb = new StringBuilder();
		sb.append(y).append(getResources().getString(R.string.year));
		if (m < 10)
			sb.append("0");
		return sb.append(m).append(getResources().getString(R.string.month)).toString();
	}

	public int getYear()
	{
		calendar.setTime(curDate);
		return calendar.get(Calendar.YEAR);
	}

	public int getMonth()
	{
		calendar.setTime(curDate);
		return calendar.get(Calendar.MONTH) + 1;
	}

	public String getToday()
	{
		return new SimpleDateFormat("yyyy-MM-dd").format(today);
	}

	/**
	 * 点击左侧按钮，日历向前一个月翻
	 *
	 * @return xxxx年xx月
	 */
	public String clickLeftMonth()
	{
		// Status map and pending press belong to the old month, so both are cleared before
		// stepping back and recalculating.
		mMap = null;
		downDate = null;
		calendar.setTime(curDate);
		calendar.add(Calendar.MONTH, -1);
		curDate = calendar.getTime();

		calculateDate();
		invalidate();

		return getYearAndmonth();
	}

	/**
	 * 点击右侧按钮，日历向后一个月翻
	 *
	 * @return xxxx年xx月
	 */
	public String clickRightMonth()
	{
		mMap = null;
		downDate = null;
		calendar.setTime(curDate);
		calendar.add(Calendar.MONTH, 1);
		curDate = calendar.getTime();

		calculateDate();
		invalidate();

		return getYearAndmonth();
	}

	/**
	 * 显示指定的年月
	 *
	 * @param yearAndmouth xxxx-xx
	 */
	public void showOtherMonth(String yearAndmouth)
	{
		// Expects year and month separated by a hyphen; input without a hyphen or with non-numeric
		// parts throws.
		String[] strings = yearAndmouth.split("-");
		int year = Integer.valueOf(strings[0]);
		int month = Integer.valueOf(strings[1]);
		mMap = null;
		downDate = null;
		// Day is set to 1 before year and month so a calendar left on a day such as the 31st
		// cannot roll into the following month.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		curDate = calendar.getTime();
		// Leaving downDate on the first of the month makes the next draw highlight the cell at
		// downIndex, which calculateDate sets to downStartIndex.
		calendar.set(Calendar.DATE, 1);
		downDate = calendar.getTime();
		calculateDate();
		invalidate();
	}

	public Date getDownDate()
	{
		return downDate;
	}

	/**
	 * 设置日历的时间
	 *
	 * @param date
	 */
	public void setCalendarData(Date date)
	{
		// Unlike the month buttons, this keeps the status map and any pending press.
		curDate = date;
		calendar.setTime(date);
		calculateDate();
		invalidate();
	}

	public void getCalendatData()
	{
		calendar.getTime();
	}

	public boolean isSelectMore()
	{
		return isSelectMore;
	}

	public void setSelectMore(boolean isSelectMore)
	{
		this.isSelectMore = isSelectMore;
	}

	/**
	 * The do-while(false) lets each failed check break out early; a touch in the header leaves
	 * downDate and downIndex unchanged.
	 */
	private void setSelectedDateByCoor(float x, float y)
	{
		do
		{
			if (y <= (surface.monthHeight + surface.weekHeight))
			{
				break;
			}
			// E.g. x = 250 with cellWidth 100 gives column 3; the +1 then -1 on yy leaves a
			// zero-based row.
			int xx = (int) (Math.floor((x / surface.cellWidth)) + 1);
			int yy = (int) (Math
					.floor(((y - (surface.monthHeight + surface.weekHeight)) / Float
							.valueOf(surface.cellHeight))) + 1) - 1;
			// Column 3 in zero-based row 1 gives 3 + 7 - 1 = 9.
			downIndex = (xx + yy * 7) - 1; // -1是因为x，y都是从1开始
			if (downIndex < downStartIndex || downIndex > downEndIndex) //不在可选范围内
			{
				downDate = null;
				break;
			}
			// Neighbouring-month cells take that month, then the day number from the grid.
			calendar.setTime(curDate);
			if (isLastMonth(downIndex))
			{
				calendar.add(Calendar.MONTH, -1);
			} else if (isNextMonth(downIndex))
			{
				calendar.add(Calendar.MONTH, 1);
			}
			calendar.set(Calendar.DATE, date[downIndex]);

			downDate = calendar.getTime();
		} while (false);
	}

	/**
	 * Returning true consumes every event, which lets ACTION_UP reach this listener after
	 * ACTION_DOWN.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent mv)
	{
		switch (mv.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				setSelectedDateByCoor(mv.getX(), mv.getY());
				break;
			case MotionEvent.ACTION_UP:
				// Up commits only if the down landed on a tappable cell.
				if (downDate != null)
				{
					if (isSelectMore)
					{
						// When not completed, a tap closes the range from the current start,
						// swapping so start is never after end, and fires the callback; when
						// completed, a tap starts a new single-day range without a callback.
						if (!completed)
						{ //是否已经选择完成
							if (downDate.before(selectedStartDate))
							{
								selectedEndDate = selectedStartDate;
								selectedStartDate = downDate;
							} else
							{
								selectedEndDate = downDate;
							}
							completed = true;
							if (onItemClickListener != null)
							{
								onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
							}
						} else
						{
							selectedStartDate = selectedEndDate = downDate;
							completed = false;
						}
					} else
					{//不能多选 只做点击回调
						selectedStartDate = selectedEndDate = downDate;
						if (onItemClickListener != null)
						{
							onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
						}
					}

					// Clearing the press lets the redraw show the selected range instead of the
					// pressed cell.
					downDate = null;
					invalidate();
				}
				break;
			default:
				break;
		}
		return true;
	}

	public void setOnItemClickListener(
			OnItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Receives the selection start, end and tapped date; in single-select mode all three are the
	 * same date.
	 */
	public interface OnItemClickListener
	{
		public void OnItemClick(Date date1, Date date2 , Date downDate);
	}

	/**
	 * 存储画面数据的视图类
	 *
	 */
	private class Surface
	{
		public float density;
		public int height;
		public int width;

		/**
		 * No month title area, so the weekday header starts at the top of the view.
		 */
		public float monthHeight = 0;
		public float weekHeight;
		public float cellHeight;
		public float cellWidth;
		// 背景颜色
		public int bgColor = Color.parseColor("#FFFFFF");
		//文字颜色
		private int textColor = Color.parseColor("#888888");

		private int attendColor = Color.parseColor("#78c06d");
		private int noCall = Color.parseColor("#ff0000");
		private int leaveColor = Color.parseColor("#38acff");
		private int sickColor = Color.parseColor("#ff943d");

		private int borderColor = Color.parseColor("#c8c8c8");

		/**
		 * Fill colour for the pressed cell and for selected-range backgrounds.
		 */
		public int cellDownColor = Color.parseColor("#2eacd0");
		public int transpantColor = Color.parseColor("#00000000");

		public Paint monthPaint;
		public Paint weekPaint;
		public Paint datePaint;
		public Paint cellBgPaint;

		public String[] weekText = new String[]{"日", "一", "二",
				"三", "四", "五", "六"};

		/**
		 * Must run after width is set; cells are square at one seventh of the width and text sizes
		 * are fractions of the cell height, e.g. width 1080 gives cells of about 154.3 pixels and
		 * date text of about 61.7.
		 */
		public void init()
		{
			monthHeight = 0;
			cellWidth = width / 7.0f;
			cellHeight = cellWidth;
			weekHeight = cellWidth;

			//标题初始化
			monthPaint = new Paint();
			monthPaint.setColor(textColor);
			monthPaint.setAntiAlias(true);
			monthPaint.setTextSize(cellHeight * 0.4f);
			monthPaint.setTypeface(Typeface.DEFAULT_BOLD);

			weekPaint = new Paint();
			weekPaint.setColor(textColor);
			weekPaint.setAntiAlias(true);
			weekPaint.setTextSize(cellHeight * 0.25f);

			datePaint = new Paint();
			datePaint.setColor(textColor);
			datePaint.setAntiAlias(true);
			datePaint.setTextSize(cellHeight * 0.4f);

			cellBgPaint = new Paint();
			cellBgPaint.setAntiAlias(true);
			cellBgPaint.setStyle(Paint.Style.FILL);
			cellBgPaint.setColor(cellDownColor);
		}
	}

}
