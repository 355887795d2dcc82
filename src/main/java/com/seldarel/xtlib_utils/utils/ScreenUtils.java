/*
 * Reads the screen's pixel width and height from the display metrics, which follow the current
 * orientation. getScreenSize takes the shorter side, so a 1080×2340 screen gives 1080 in either
 * orientation.
 */
package com.seldarel.xtlib_utils.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The shorter side of the screen in pixels. */
    public static int getScreenSize(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }
}
