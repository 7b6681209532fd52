/*
 * Reads the screen size from the context's display metrics, giving pixels directly and dp by
 * dividing by the density factor; AdManager and BaseAdActivity size their ad slots with these.
 */
package com.course.schedule.card.ads;

import android.content.Context;

/**
 * Screen size in pixels and dp, as the ad slots want them.
 */
public class ScreenUtils {
    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidthPx(context));
    }

    /**
     * For example, 1080 px at density 2.75 gives about 392.7 dp.
     */
    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
