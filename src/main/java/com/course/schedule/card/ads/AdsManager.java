/*
 * Wraps TTAdSdk setup. init builds a config once, and its personalization data comes from a
 * boolean kept in the ADNotice SharedPreferences. setAdNoticeOpen writes that flag and pushes the
 * new data to the SDK, while getAdManager returns the SDK's manager. All state is static and
 * shared across the process through isInit and the preference file.
 */
package com.course.schedule.card.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.course.schedule.card.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsManager {
    /**
     * Set as soon as init is called, before the SDK reports back, so every later call skips
     * initialization.
     */
    private static boolean isInit;

    private static TTAdConfig buildConfig() {
        boolean isNoticeOpen = isAdNoticeOpen();
        TTAdConfig.Builder builder;
        // Both builders share the same app id, data, TextureView, notification and debug settings;
        // only the branch for modes other than 2 adds directDownloadNetworkType.
        if (AdConfig.adMode == 2) {
            builder = new TTAdConfig.Builder()
                .appId(AdConfig.getFeedCodeId())
                .data(buildPersonalAdsData(isNoticeOpen))
                .useTextureView(true) //使用TextureView控件播放视频
                .debug(false)
                .allowShowNotify(true);
        } else {
            builder = new TTAdConfig.Builder()
                .appId(AdConfig.getFeedCodeId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsData(isNoticeOpen))
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false);
        }
        return builder.supportMultiProcess(false).build();
    }

    private static void initSdk(TTAdSdk.InitCallback initCallback) {
        if (!isInit) {
            TTAdSdk.init(App.getInstance(), buildConfig(), initCallback);
            isInit = true;
        } else if (initCallback != null) {
            initCallback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    private static String buildPersonalAdsData(boolean isNoticeOpen) {
        try {
            JSONArray personalAdsArr = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            // With the flag on, this yields [{"name":"personal_ads_type","value":"1"}]; with it
            // off, value is "0".
            jsonObject.put("value", isNoticeOpen ? "1" : "0");
            personalAdsArr.put(jsonObject);
            return personalAdsArr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if building the JSON throws, in which case the data string is empty.
        return "";
    }

    public static boolean isAdNoticeOpen() {
        SharedPreferences adNotice = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        // A flag that was never written counts as open.
        return adNotice.getBoolean("isOpen", true);
    }

    public static void init(TTAdSdk.InitCallback initCallback) {
        initSdk(initCallback);
    }

    public static void setAdNoticeOpen(boolean isOpen) {
        SharedPreferences adNotice = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        adNotice.edit().putBoolean("isOpen", isOpen).apply();
        // The updated config carries only the data field built from the new flag.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
            .data(buildPersonalAdsData(isOpen))
            .build());
    }
}
