/*
 * Converts dp and sp values to pixels using the display metrics.
 */
package com.lorverio.library.utils;

import android.content.res.Resources;

public class Utils {

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The added 0.5 makes a later int cast round to nearest: 10 dp at density 1.75 gives 17.5
        // + 0.5 = 18.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

}
