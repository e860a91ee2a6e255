/*
 * Builds one equal-weight TextView per title and keeps one current index that drives the text
 * colours and, when fragments are given, which fragment is shown. Every change of index, colour or
 * data goes through updateTabs, which recolours titles, commits a show/hide transaction and
 * invalidates; onDraw then paints the selected fill and the outline from the children's positions.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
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
 * Segmented control: equally wide segments inside a rounded outline of the indicator colour, with
 * the current segment filled in that colour and its title in white. With fragments given, only
 * the current segment's fragment is shown in the container.
 */
public class SegmentTabLayout extends LinearLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Path mPath = new Path();
    private final float mRadius;
    private final float mStroke;

    private int mIndicatorColor;
    /**
     * Index into both the child TextViews and mFragments: fragment i belongs to segment i.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // ViewGroups skip onDraw unless told otherwise; without this the outline and fill never
        // appear.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mStroke = density;
        mIndicatorColor = getResources().getColor(R.color.colorPrimary);
    }

    public void setTabData(String[] titles) {
        // New data always resets to the first segment, without calling the listener.
        mCurrentTab = 0;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(titles[i]);
            tab.setOnClickListener(v -> {
                // Tapping the segment already selected does nothing, so the listener hears only
                // real changes.
                if (position != mCurrentTab) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 shares the width equally; at 300px with three titles each
            // segment is 100px wide.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setTabData(String[] titles, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments from an earlier call are taken out so they do not pile up in the container.
        if (mFragmentManager == manager && mFragments != null) {
            for (Fragment old : mFragments) {
                // An old fragment passed again is kept, and one already added is not added twice.
                if (!fragments.contains(old)) {
                    transaction.remove(old);
                }
            }
        }
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                transaction.add(containerViewId, fragment);
            }
        }
        transaction.commit();
        mFragmentManager = manager;
        // Set before setTabData, whose updateTabs then shows fragment 0 and hides the rest in a
        // transaction committed after the adding one.
        mFragments = new ArrayList<>(fragments);
        setTabData(titles);
    }

    /**
     * Selects a segment and shows its fragment, without telling the listener.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        // Every child is cast to TextView, so only views added by setTabData may live in this
        // layout.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mCurrentTab ? Color.WHITE : mIndicatorColor);
        }
        // With no fragments only colours change; otherwise each fragment is shown or hidden, and
        // all stay added.
        if (mFragments != null && !mFragments.isEmpty()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == mCurrentTab) {
                    transaction.show(mFragments.get(i));
                } else {
                    transaction.hide(mFragments.get(i));
                }
            }
            transaction.commit();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the outline fully inside the view.
        mRect.set(mStroke / 2, mStroke / 2, getWidth() - mStroke / 2, getHeight() - mStroke / 2);
        // getChildAt gives null for an index out of range, as before any tab data, and then only
        // the outline is drawn.
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            // The filled segment is clipped to the outline so the end segments get rounded corners.
            mPath.reset();
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(mPath);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mIndicatorColor);
            // The fill spans the selected child's left to right; in the example above tab 1 fills
            // 100 to 200. Children draw after onDraw, so the white title lands on top.
            canvas.drawRect(tab.getLeft(), 0, tab.getRight(), getHeight(), mPaint);
            canvas.restoreToCount(save);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
        mPaint.setColor(mIndicatorColor);
        // Stroked last so the outline sits over the fill's edges.
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
