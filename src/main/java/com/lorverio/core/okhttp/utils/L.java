/*
 * Logs error messages under the OkHttp tag, only when the static debug flag is set.
 */
package com.lorverio.core.okhttp.utils;

import android.util.Log;

public class  L{
    private static  boolean debug = false;

    public static void e(String data){
        if(debug)Log.e("OkHttp",data);
    }
}
