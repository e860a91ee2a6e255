/*
 * A ViewPager that catches IllegalArgumentException thrown during touch interception, prints the
 * trace and reports no interception, so the event goes on to the children.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CoreViewPager extends ViewPager {

	public CoreViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CoreViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean b = false;
			try {
				b = super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				b = false;
			}
		return b;
	}

}
