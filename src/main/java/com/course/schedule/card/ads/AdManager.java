package com.course.schedule.card.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Loads and shows full-screen video ads for the activity set through setActivity.
 */
public class AdManager {
    private static AdManager instance;

    private Activity activity;
    // An ad loaded with showNow false, shown by the next loadFullScreenAd(true).
    private TTFullScreenVideoAd loadedAd;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * showNow true shows the ad as soon as it is loaded; false only keeps it for later.
     */
    public void loadFullScreenAd(boolean showNow) {
        loadFullScreenAd(showNow, null);
    }

    /**
     * onDone runs once: when the shown ad closes, or at once when no ad is shown.
     */
    void loadFullScreenAd(boolean showNow, Runnable onDone) {
        if (activity == null || AdConfig.vipUser) {
            done(onDone);
            return;
        }
        if (showNow && loadedAd != null) {
            TTFullScreenVideoAd ad = loadedAd;
            loadedAd = null;
            show(ad, onDone);
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(activity), ScreenUtils.pxToDp(activity, ScreenUtils.getScreenHeightPx(activity)))
                .setImageAcceptedSize(ScreenUtils.getScreenWidthPx(activity), ScreenUtils.getScreenHeightPx(activity))
                .build();
        TTAdNative adNative = AdsManager.getAdManager().createAdNative(activity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏广告加载失败: " + code + " " + message);
                done(onDone);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (showNow) {
                    show(ad, onDone);
                } else {
                    loadedAd = ad;
                    done(onDone);
                }
            }
        });
    }

    private void show(TTFullScreenVideoAd ad, Runnable onDone) {
        if (activity == null) {
            done(onDone);
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                done(onDone);
            }
        });
        BaseAdActivity.lastAdShownTime = System.currentTimeMillis();
        ad.showFullScreenVideoAd(activity);
    }

    private static void done(Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }

    /**
     * Drops the activity and any kept ad, so neither outlives the screen.
     */
    public void release() {
        activity = null;
        loadedAd = null;
    }
}
