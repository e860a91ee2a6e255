/*
 * Builds a row of text tabs with an indicator line and can switch fragments to match. A public
 * setTabData first hands the fragments to the fragment manager, then rebuilds one weighted
 * TextView per entity. updateTabs colours the tabs, sets their icons and shows only the current
 * fragment. onDraw paints the line under the current child. mCurrentTab is shared state: click
 * handlers and setCurrentTab write it, and updateTabs and onDraw read it.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.utils.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Row of equally wide tabs with a line under the current one. Each tab shows its entity's title,
 * and its icon when the entity has one. With fragments given, the layout also puts them in the
 * container and shows only the current tab's fragment.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Paints the selected-tab indicator; it keeps the selected colour for its whole life.
     */
    private final Paint mIndicatorPaint = new Paint();
    private final float mIndicatorHeight;
    private final int mSelectedColor;
    private final int mUnselectedColor;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips its own onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        // 2dp converted to pixels, e.g. 4px at density 2.
        mIndicatorHeight = 2 * getResources().getDisplayMetrics().density;
        mSelectedColor = getResources().getColor(R.color.colorPrimary);
        mUnselectedColor = getResources().getColor(R.color.textcolor_msg);
        mIndicatorPaint.setColor(mSelectedColor);
    }

    /**
     * setFragments runs first so that mFragments is in place when setTabData calls updateTabs,
     * which hides every fragment except the one at index 0.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        setFragments(activity.getSupportFragmentManager(), containerViewId, fragments);
        setTabData(tabEntities);
    }

    /**
     * For tabs inside a fragment: the fragments go into that fragment's own container.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, Fragment fragment, int containerViewId, ArrayList<Fragment> fragments) {
        setFragments(fragment.getChildFragmentManager(), containerViewId, fragments);
        setTabData(tabEntities);
    }

    private void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // The entities are copied so that later changes to the caller's list do not shift tab
        // indexes. The current tab is reset to 0 on every call.
        mTabEntities = new ArrayList<>(tabEntities);
        mCurrentTab = 0;
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(mTabEntities.get(i).getTabTitle());
            // Tapping the tab that is already current does nothing, and the listener is not
            // called. For any other tab the selection updates first and the listener is told
            // afterwards.
            tab.setOnClickListener(v -> {
                if (position != mCurrentTab) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void setFragments(FragmentManager manager, int containerViewId, ArrayList<Fragment> fragments) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments from an earlier call are taken out so they do not pile up in the container.
        if (mFragmentManager == manager && mFragments != null) {
            for (Fragment old : mFragments) {
                if (!fragments.contains(old)) {
                    transaction.remove(old);
                }
            }
        }
        for (Fragment fragment : fragments) {
            // Fragments that are already added are skipped, so passing the same list twice does
            // not add duplicates.
            if (!fragment.isAdded()) {
                transaction.add(containerViewId, fragment);
            }
        }
        // The commit is scheduled, not run at once. updateTabs commits its show/hide transaction
        // afterwards on the same manager, so the adds are applied before the show/hide.
        transaction.commit();
        mFragmentManager = manager;
        mFragments = new ArrayList<>(fragments);
    }

    /**
     * Selects a tab and shows its fragment, without telling the listener.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is assumed to be a TextView at the same index as its entity, which holds
            // because setTabData creates both together.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? mSelectedColor : mUnselectedColor);
            CustomTabEntity entity = mTabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // The icon goes above the text; an icon id of 0 leaves the tab without a drawable.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        if (mFragments != null && !mFragments.isEmpty()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Fragments are matched to tabs by index: fragment i is visible only while tab i is
            // current.
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == mCurrentTab) {
                    transaction.show(mFragments.get(i));
                } else {
                    transaction.hide(mFragments.get(i));
                }
            }
            transaction.commit();
        }
        // Redraws so the indicator moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null for an index with no child, such as when there are no tabs, and
        // then no line is drawn.
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            // The line spans the tab's own left and right edges and sits in the bottom
            // mIndicatorHeight pixels of the layout.
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
