/*
 * Builds its whole layout in code: a button bar over a row of wheels whose item index maps
 * directly to a value (year minus 1900, zero-based month, day minus one, hour, minute). setTime
 * moves the wheels to a date, year and month changes rebuild the day wheel through updateDays, and
 * getPickedDate turns the current indexes back into a Date for the listener.
 */
package com.lorverio.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bottom dialog for picking a date (Type.YEAR_MONTH_DAY) or a date and time of day (Type.ALL) on
 * wheels. "确定" hands the picked moment to the listener and closes; "取消" just closes.
 */
public class TimePickerView extends Dialog {

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * The year wheel lists 1900 to 2100 inclusive, 201 items, and index 0 is 1900.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Type mType;
    private final WheelView mYear;
    private final WheelView mMonth;
    private final WheelView mDay;
    /**
     * mHour and mMinute stay null for YEAR_MONTH_DAY, so every use checks mType first.
     */
    private WheelView mHour;
    private WheelView mMinute;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        mType = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xfff5f5f5);
        TextView cancel = barButton(context, "取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = barButton(context, "确定");
        submit.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTimeSelect(getPickedDate());
            }
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Both buttons get equal width; the submit text is pushed to the right end of its half.
        submit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Weight 2 makes the year wheel twice as wide as each other wheel.
        mYear = addWheel(wheels, range(START_YEAR, END_YEAR, "年"), 2);
        mMonth = addWheel(wheels, range(1, 12, "月"), 1);
        mDay = addWheel(wheels, range(1, 31, "日"), 1);
        if (type == Type.ALL) {
            mHour = addWheel(wheels, range(0, 23, "时"), 1);
            mMinute = addWheel(wheels, range(0, 59, "分"), 1);
        }
        // The number of days follows the picked year and month.
        mYear.setOnItemSelectedListener(index -> updateDays());
        mMonth.setOnItemSelectedListener(index -> updateDays());
        root.addView(wheels);

        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts on the current moment; this must follow the wheel setup, since setTime reads and
        // moves all of them.
        setTime(new Date());
    }

    private static TextView barButton(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xff4caf50);
        return view;
    }

    private static WheelView addWheel(LinearLayout parent, List<String> items, int weight) {
        WheelView wheel = new WheelView(parent.getContext());
        wheel.setItems(items);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    /**
     * Inclusive at both ends, so range(1, 12, "月") gives 12 items and an item's index is its value
     * minus from.
     */
    private static List<String> range(int from, int to, String unit) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(i + unit);
        }
        return items;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month wheel's index already matches Calendar's zero-based month; clear() drops the
        // current time so only year, month and day count.
        calendar.set(START_YEAR + mYear.getCurrentItem(), mMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the chosen day in range: the 31st (index 30) with a switch to a 28-day February
        // leaves index 27, the 28th.
        int day = Math.min(mDay.getCurrentItem(), days - 1);
        // setItems replaces the day list, so the index is restored afterwards.
        mDay.setItems(range(1, days, "日"));
        mDay.setCurrentItem(day);
    }

    /**
     * Shows this moment on the wheels; a YEAR_MONTH_DAY picker ignores the time of day.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mYear.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        mMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day wheel is resized for this month before the day is set, so the 31st exists for a
        // 31-day month.
        updateDays();
        mDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        if (mType == Type.ALL) {
            mHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
            mMinute.setCurrentItem(calendar.get(Calendar.MINUTE));
        }
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setCyclic(boolean cyclic) {
        mYear.setCyclic(cyclic);
        mMonth.setCyclic(cyclic);
        mDay.setCyclic(cyclic);
        if (mType == Type.ALL) {
            mHour.setCyclic(cyclic);
            mMinute.setCyclic(cyclic);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    private Date getPickedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() zeroes seconds and milliseconds, and for YEAR_MONTH_DAY the hour and minute too,
        // giving midnight; year index 100 becomes 2000 and day index 9 the 10th.
        calendar.set(START_YEAR + mYear.getCurrentItem(), mMonth.getCurrentItem(), mDay.getCurrentItem() + 1);
        if (mType == Type.ALL) {
            calendar.set(Calendar.HOUR_OF_DAY, mHour.getCurrentItem());
            calendar.set(Calendar.MINUTE, mMinute.getCurrentItem());
        }
        return calendar.getTime();
    }
}
