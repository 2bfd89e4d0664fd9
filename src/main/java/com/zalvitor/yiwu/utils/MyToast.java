/*
 * Shows the given text as a long-duration toast through one static call.
 */
package com.zalvitor.yiwu.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void show( Context context , String content ) {
        Toast.makeText(context , content , Toast.LENGTH_LONG).show();
    }

}
