/*
 * Builds a row of tab views from stored items and recolours them whenever the selection changes.
 * mItems, mIcons and mTitles stay index-aligned: initialise fills the two view lists in item
 * order, and updateTabs reads all three by the same index. The builder setters only store values,
 * so they take effect when initialise runs. Clicks go through onTabClick, which updates
 * mSelectedPosition, redraws through updateTabs and then notifies the listener.
 */
package com.lorverio.core.utils.bottomtab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar of equally wide tabs at the bottom of the screen. Items are added with addItem, then
 * initialise() builds the tabs and selects the first selected position (without telling the
 * listener). Tapping another tab tells the listener which tab was left and which was selected;
 * tapping the current tab reports a reselect.
 * <p>
 * Mode: MODE_FIXED shows every title, MODE_SHIFTING only the selected tab's. Background style:
 * BACKGROUND_STYLE_STATIC keeps a white bar and colours the selected tab with its active colour,
 * BACKGROUND_STYLE_RIPPLE colours the bar with the selected tab's active colour and draws the tabs
 * in white.
 */
public class BottomNavigationBar extends LinearLayout {

    public static final int MODE_FIXED = 1;
    public static final int MODE_SHIFTING = 2;
    public static final int BACKGROUND_STYLE_STATIC = 1;
    public static final int BACKGROUND_STYLE_RIPPLE = 2;

    /**
     * Grey used for unselected tabs in the static style.
     */
    private static final int INACTIVE_COLOR = 0xff9e9e9e;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomNavigationItem> mItems = new ArrayList<>();
    /**
     * Filled by initialise in mItems order, so index i holds tab i's icon and title.
     */
    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<TextView> mTitles = new ArrayList<>();
    private int mMode = MODE_FIXED;
    private int mBackgroundStyle = BACKGROUND_STYLE_STATIC;
    /**
     * In the ripple style this must be a valid item index when initialise runs, because updateTabs
     * then reads mItems at the selected position.
     */
    private int mFirstSelectedPosition = 0;
    /**
     * -1 means no tab is selected, as before initialise or when there are no items.
     */
    private int mSelectedPosition = -1;
    private OnTabSelectedListener mListener;

    public BottomNavigationBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar setMode(int mode) {
        mMode = mode;
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        mBackgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mItems.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int position) {
        mFirstSelectedPosition = position;
        return this;
    }

    public void setTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Builds one tab per added item and selects the first selected position.
     */
    public void initialise() {
        // Clearing first lets initialise run again after a change to items or settings without
        // duplicating tabs.
        removeAllViews();
        mIcons.clear();
        mTitles.clear();
        // Sizes below are given in dp and converted to pixels, e.g. the 24 dp icon becomes 48 px
        // at density 2.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mItems.size(); i++) {
            // A final copy lets the click lambda capture this tab's own index.
            final int position = i;
            BottomNavigationItem item = mItems.get(i);

            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.iconResource);
            content.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            content.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            // Only items with a badge get the bubble view, and bind hands it to the BadgeItem so
            // later show, hide and setText calls reach it.
            if (item.badgeItem != null) {
                TextView badge = new TextView(getContext());
                badge.setTextColor(Color.WHITE);
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                badge.setGravity(Gravity.CENTER);
                badge.setMinWidth((int) (16 * density));
                badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
                GradientDrawable bubble = new GradientDrawable();
                bubble.setColor(Color.RED);
                bubble.setCornerRadius(8 * density);
                badge.setBackground(bubble);
                // Just above and to the right of the icon.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        (int) (16 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // The bubble's centre is moved 20 dp right of the tab's centre and 2 dp down from
                // its top.
                lp.leftMargin = (int) (20 * density);
                lp.topMargin = (int) (2 * density);
                tab.addView(badge, lp);
                item.badgeItem.bind(badge);
            }

            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 splits the bar's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mIcons.add(icon);
            mTitles.add(title);
        }
        // An empty bar keeps -1, so updateTabs colours nothing and the background stays white.
        mSelectedPosition = mItems.isEmpty() ? -1 : mFirstSelectedPosition;
        updateTabs();
    }

    private void onTabClick(int position) {
        int old = mSelectedPosition;
        if (position == old) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        // The bar is redrawn before the callbacks run.
        mSelectedPosition = position;
        updateTabs();
        if (mListener != null) {
            // No unselect event is sent when nothing was selected before.
            if (old != -1) {
                mListener.onTabUnselected(old);
            }
            mListener.onTabSelected(position);
        }
    }

    private void updateTabs() {
        boolean ripple = mBackgroundStyle == BACKGROUND_STYLE_RIPPLE;
        for (int i = 0; i < mItems.size(); i++) {
            boolean selected = i == mSelectedPosition;
            // activeColorResource must name a colour resource, because it is resolved for every
            // tab in both styles.
            int activeColor = getResources().getColor(mItems.get(i).activeColorResource);
            int color;
            if (ripple) {
                // In the ripple style the tabs sit on the coloured bar: plain white when selected,
                // otherwise white with alpha 0xb3 (179 of 255, about 70%).
                color = selected ? Color.WHITE : 0xb3ffffff;
            } else {
                color = selected ? activeColor : INACTIVE_COLOR;
            }
            // SRC_IN keeps the icon's shape and replaces its colours with the tab colour.
            mIcons.get(i).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            mTitles.get(i).setTextColor(color);
            // In shifting mode only the selected title stays visible, and GONE lets the centred
            // icon take the freed space.
            mTitles.get(i).setVisibility(mMode == MODE_SHIFTING && !selected ? View.GONE : View.VISIBLE);
        }
        // The ripple background needs a selected item. Without one the bar falls back to white.
        if (ripple && mSelectedPosition != -1) {
            setBackgroundColor(getResources().getColor(mItems.get(mSelectedPosition).activeColorResource));
        } else {
            setBackgroundColor(Color.WHITE);
        }
    }
}
