package com.example.chenxiang.repellent.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtil {

    /**
     * Screen width in px.
     */
    public static int getWidth(Context context) {
        // Width in the current orientation, so the value changes after a rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
