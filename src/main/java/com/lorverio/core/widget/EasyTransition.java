/*
 * Moves chosen views across two activities. startActivity stores each view's id and screen bounds
 * as intent extras, launches the new activity and turns off the window animation. The new activity
 * calls enter once its views exist. enter finds each view by id and, just before the first draw,
 * moves and scales it onto the old bounds, then animates it back to its own place.
 */
package com.lorverio.core.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

/**
 * Shared-element style screen change that works on every API level: startActivity records where
 * the chosen views are, and enter, called by the new screen, animates its views with the same ids
 * from those places to their own.
 */
public class EasyTransition {

    private static final String EXTRA_IDS = "easy_transition_ids";
    private static final String EXTRA_BOUNDS = "easy_transition_bounds";
    private static final long DURATION = 300;

    public static void startActivity(Intent intent, EasyTransitionOptions options) {
        int[][] bounds = options.readBounds();
        int[] ids = new int[bounds.length];
        // Bounds are flattened to four ints per view, so entry i takes flat[i*4] to flat[i*4+3],
        // in step with ids[i].
        int[] flat = new int[bounds.length * 4];
        for (int i = 0; i < bounds.length; i++) {
            ids[i] = bounds[i][0];
            System.arraycopy(bounds[i], 1, flat, i * 4, 4);
        }
        intent.putExtra(EXTRA_IDS, ids);
        intent.putExtra(EXTRA_BOUNDS, flat);
        Activity activity = options.getActivity();
        activity.startActivity(intent);
        // The window animation is turned off so only the views move.
        activity.overridePendingTransition(0, 0);
    }

    public static void enter(Activity activity) {
        // With no extras, for example when the activity was not opened by startActivity here,
        // nothing is animated.
        int[] ids = activity.getIntent().getIntArrayExtra(EXTRA_IDS);
        int[] bounds = activity.getIntent().getIntArrayExtra(EXTRA_BOUNDS);
        if (ids == null || bounds == null) {
            return;
        }
        for (int i = 0; i < ids.length; i++) {
            // findViewById needs the content view to be set already. Ids with no matching view are
            // skipped.
            final View view = activity.findViewById(ids[i]);
            if (view == null) {
                continue;
            }
            final int startLeft = bounds[i * 4];
            final int startTop = bounds[i * 4 + 1];
            final int startWidth = bounds[i * 4 + 2];
            final int startHeight = bounds[i * 4 + 3];
            // The listener waits until layout is done, so the view's screen position and size are
            // known. It removes itself so it runs only once.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // A pivot at the top-left corner makes the scaled view's corner land exactly
                    // on the stored start point.
                    view.setPivotX(0);
                    view.setPivotY(0);
                    // Example: a view now at x=200 that started at x=20 gets translationX -180,
                    // then animates to 0.
                    view.setTranslationX(startLeft - location[0]);
                    view.setTranslationY(startTop - location[1]);
                    // A view with zero size keeps scale 1 to avoid dividing by zero.
                    view.setScaleX(view.getWidth() == 0 ? 1f : (float) startWidth / view.getWidth());
                    view.setScaleY(view.getHeight() == 0 ? 1f : (float) startHeight / view.getHeight());
                    view.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f)
                            .setDuration(DURATION).setInterpolator(new DecelerateInterpolator()).start();
                    // Returning true lets the frame draw with the start transform applied.
                    return true;
                }
            });
        }
    }
}
