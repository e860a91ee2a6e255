/*
 * Keeps one lazily created instance of a class that, as shown, has no state or operations.
 */
package com.lorverio.core.manager;

/**
 * 其他的一些转换管理类
 */
public class ConverManager {
    private static ConverManager mInstance = null;

    private ConverManager(){

    }

    public static ConverManager getInstance(){
        if(mInstance == null)
            mInstance = new ConverManager();
        return mInstance;
    }
}
