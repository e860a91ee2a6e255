package com.lorverio.core.utils.bottomtab;

import android.view.View;
import android.widget.TextView;

/**
 * Small red count bubble on a bottom tab. It starts hidden; text and visibility can be changed
 * before or after the bar is built, and the bubble follows.
 */
public class BadgeItem {

    private CharSequence mText = "";
    private boolean mHidden = true;
    private TextView mTextView;

    public void setText(CharSequence text) {
        mText = text;
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    public void show() {
        mHidden = false;
        if (mTextView != null) {
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        mHidden = true;
        if (mTextView != null) {
            mTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by BottomNavigationBar when it builds the tab that shows this badge.
     */
    void bind(TextView textView) {
        mTextView = textView;
        textView.setText(mText);
        textView.setVisibility(mHidden ? View.GONE : View.VISIBLE);
    }
}
