package com.lorverio.library.common;

import android.util.Log;

/**
 * Log wrapper. Nothing is written unless Debug is true.
 */
public class L {

    public static boolean Debug = false;

    public static void v(String tag, String msg) {
        if (Debug) Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (Debug) Log.e(tag, msg);
    }
}
