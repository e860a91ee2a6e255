package com.lorverio.core.widget;

import android.app.Activity;
import android.view.View;

/**
 * The views of the starting screen that should appear to move into the next screen, and where they
 * are on screen. A view is matched in the next screen by its id.
 */
public class EasyTransitionOptions {

    private final Activity activity;
    private final View[] views;

    private EasyTransitionOptions(Activity activity, View[] views) {
        this.activity = activity;
        this.views = views;
    }

    public static EasyTransitionOptions makeTransitionOptions(Activity activity, View... views) {
        return new EasyTransitionOptions(activity, views);
    }

    Activity getActivity() {
        return activity;
    }

    /**
     * Reads the views' ids and screen bounds now, as {id, left, top, width, height} per view.
     * Views without an id cannot be matched and are left out.
     */
    int[][] readBounds() {
        int count = 0;
        for (View view : views) {
            if (view != null && view.getId() != View.NO_ID) {
                count++;
            }
        }
        int[][] bounds = new int[count][];
        int i = 0;
        int[] location = new int[2];
        for (View view : views) {
            if (view != null && view.getId() != View.NO_ID) {
                view.getLocationOnScreen(location);
                bounds[i++] = new int[]{view.getId(), location[0], location[1], view.getWidth(), view.getHeight()};
            }
        }
        return bounds;
    }
}
