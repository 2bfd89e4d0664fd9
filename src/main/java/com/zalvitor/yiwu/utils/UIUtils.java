/*
 * Gives static access to the application Context held by MyApplication and converts dip to px
 * using the screen density.
 */
package com.zalvitor.yiwu.utils;

import android.content.Context;

import com.zalvitor.yiwu.base.MyApplication;

/**
 * UI相关工具类
 */
public class UIUtils {

    public static Context getContext() {
        return MyApplication.getContext();
    }

    /**
     * dip转px
     */
    public static int dip2Px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3 dip at density 1.5 is 4.5, plus 0.5
        // gives 5 instead of 4.
        return (int) (dip * density + 0.5f);
    }
}
