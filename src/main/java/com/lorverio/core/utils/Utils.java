package com.lorverio.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorverio.core.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the form the server takes for send times.
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * The date part only, "yyyy-MM-dd" (birthdays).
     */
    public static String getYear(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Colour of a tag. color is the 1-based index into R.array.tag_colors that the server stores.
     */
    public static int getTagColor(Context context, int color) {
        String[] colors = context.getResources().getStringArray(R.array.tag_colors);
        return Color.parseColor(colors[color - 1]);
    }

    /**
     * A ratio as a percentage with the given number of decimals, e.g. 0.856 and 1 give "85.6%".
     */
    public static String getPercentFormat(double value, int fractionDigits) {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        return format.format(value);
    }

    /**
     * Returns data when it is made of Chinese characters only, "" otherwise.
     */
    public static String getIsNormalData(String data) {
        if (data != null && data.matches("[\\u4e00-\\u9fa5]+")) {
            return data;
        }
        return "";
    }

    public static void hideKeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyBoard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
