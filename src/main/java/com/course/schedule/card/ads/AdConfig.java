package com.course.schedule.card.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.course.schedule.card.App;

/**
 * Ad switches for this run, and the ad unit ids the config server hands out. The ids are kept in
 * the "AdConfig" preferences so later starts can skip the app config request.
 */
public class AdConfig {
    // Analytics app key, passed to UMConfigure.
    public static String appId = "YOUR_APP_ID";
    // True when ads are off for this run.
    public static boolean vipUser;
    // 0 none, 1 normal, 2 also a full-screen ad on the main screen.
    public static int adMode;

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
    }

    private static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    // A null value removes the key, so its getter falls back to the default.
    private static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * "1" means not known yet.
     */
    public static String getFeedCodeId() {
        return get("feedCodeId", "1");
    }

    public static void setFeedCodeId(String id) {
        set("feedCodeId", id);
    }

    /**
     * "" means not known yet.
     */
    public static String getSplashCodeId() {
        return get("splashCodeId", "");
    }

    public static void setSplashCodeId(String id) {
        set("splashCodeId", id);
    }

    public static String getFullScreenCodeId() {
        return get("fullScreenCodeId", "");
    }

    public static void setFullScreenCodeId(String id) {
        set("fullScreenCodeId", id);
    }

    public static String getAdTag() {
        return get("adTag", "");
    }

    public static void setAdTag(String tag) {
        set("adTag", tag);
    }

    public static String getBannerCodeId() {
        return get("bannerCodeId", "");
    }

    public static void setBannerCodeId(String id) {
        set("bannerCodeId", id);
    }

    public static void setAdExtra(String extra) {
        set("adExtra", extra);
    }
}
