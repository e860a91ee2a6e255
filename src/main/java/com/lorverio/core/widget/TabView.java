/*
 * A strip of tabs, each an equal-weight column holding a title text and a colored underline, with
 * one tab highlighted at a time. initTabData must run first: it builds one column per title, tags
 * each column with its index and highlights index 0. A click reads that tag, moves the highlight
 * colors from the old tab to the new one in setStatusChange, then reports the index to the
 * listener. setTabTitle and setStatusChange find tabs by child position, so the layout must hold
 * only the tab columns, in order.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.core.R;

import java.util.List;

/**
 * Tab切换布局
 */

public class TabView extends LinearLayout {
    private Context mContext;
    /**
     * textfColor is used for the selected tab's text and textnColor for the others; both stay 0
     * until initTabData runs.
     */
    private int textfColor, textnColor;//切换字体颜色
    private int linefColor, linenColor;//下划线颜色
    /**
     * This is also the child position that setStatusChange resets when the selection moves.
     */
    private int curIndex;//当前索引

    public TabView(Context context) {
        super(context);
        this.mContext = context;
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * 初始化视图
     */
    public void initTabData(List<String> listTab) {
        // The vertical padding around each title, and the left and right inset of each underline.
        int padPading = (int) mContext.getResources().getDimension(R.dimen.margin_2);
        int magPadding = (int) mContext.getResources().getDimension(R.dimen.tab_width);
        textfColor = mContext.getResources().getColor(R.color.main_color_green);
        textnColor = mContext.getResources().getColor(R.color.textcolor_msg);
        linefColor = mContext.getResources().getColor(R.color.main_color_green);
        linenColor = mContext.getResources().getColor(R.color.transparent);
        curIndex = 0;
        for (int i = 0; i < listTab.size(); i++) {
            LinearLayout llTab = new LinearLayout(mContext);
            // Every tab gets the same weight of 1, so the tabs split the strip's space evenly.
            LayoutParams llParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            llTab.setLayoutParams(llParam);
            llTab.setOrientation(LinearLayout.VERTICAL);
            TextView tvName = new TextView(mContext);
            tvName.setPadding(0, padPading, 0, padPading);
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvName.setText(listTab.get(i));
            llTab.addView(tvName);
            View linView = new View(mContext);
            // The underline is 4 pixels high and inset by magPadding on both sides.
            LayoutParams lineParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
            lineParam.setMargins(magPadding, 0, magPadding, 0);
            linView.setLayoutParams(lineParam);
            // curIndex was just reset to 0, so only the first tab starts with the selected colors.
            if (curIndex == i) {
                tvName.setTextColor(textfColor);
                linView.setBackgroundColor(linefColor);
            } else {
                tvName.setTextColor(textnColor);
                linView.setBackgroundColor(linenColor);
            }
            llTab.addView(linView);
            // The tag holds the tab's index, which the click listener reads back.
            llTab.setTag(i);
            llTab.setOnClickListener(mOnClickListener);
            addView(llTab);
        }
    }

    /**
     * 设置标题
     */
    public void setTabTitle(List<String> listTab) {
        // Each title goes to the child at the same position, so the list must not have more
        // entries than the tabs that were built.
        for (int i = 0; i < listTab.size(); i++) {
            LinearLayout tempTab = (LinearLayout) getChildAt(i);
            TextView tvName = (TextView) tempTab.getChildAt(0);
            tvName.setText(listTab.get(i));
        }
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set to an Integer in initTabData, so unboxing it gives the tab index.
            int tabIndex = (int) v.getTag();
            setStatusChange(tabIndex);
            // The listener is told on every click, including a click on the tab that is already
            // selected.
            if (mListener != null) {
                mListener.onTabClick(tabIndex);
            }
        }
    };

    /**
     * 设置切换
     */
    private void setStatusChange(int index) {
        // Clicking the current tab changes nothing. Otherwise the colors swap: for example, going
        // from tab 0 to tab 2, tab 0 gets the unselected colors, tab 2 gets the selected ones, and
        // curIndex becomes 2.
        if (index != curIndex) {
            LinearLayout tempCurTab = (LinearLayout) getChildAt(curIndex);
            TextView tvCurName = (TextView) tempCurTab.getChildAt(0);
            View vCurLine = tempCurTab.getChildAt(1);
            tvCurName.setTextColor(textnColor);
            vCurLine.setBackgroundColor(linenColor);
            LinearLayout tempNewTab = (LinearLayout) getChildAt(index);
            TextView tvNewName = (TextView) tempNewTab.getChildAt(0);
            View vNewLine = tempNewTab.getChildAt(1);
            tvNewName.setTextColor(textfColor);
            vNewLine.setBackgroundColor(linefColor);
            curIndex = index;
        }
    }

    public int getCurrentIndex() {
        return curIndex;
    }

    /**************************接口事件*********************************/
    private OnTabIndexClickListener mListener;

    /**
     * Receives the index of a clicked tab after the highlight has moved to it.
     */
    public interface OnTabIndexClickListener {
        /**Tab切换点击触发事件*/
        void onTabClick(int index);
    }

    /**
     * 设置接口事件
     */
    public void setOnTabIndexClickListener(OnTabIndexClickListener listener) {
        // Passing null stops click reports, but highlighting still works.
        mListener = listener;
    }
}
