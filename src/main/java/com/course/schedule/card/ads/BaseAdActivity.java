package com.course.schedule.card.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.course.schedule.card.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens that may carry a banner and a feed ad. The timing fields are shared by all screens and
 * reset by LauncherActivity on each fresh launch.
 */
public abstract class BaseAdActivity extends BaseActivity {
    // Least time between two full-screen ads; 0 means no limit.
    public static long adIntervalMs;
    public static long adStartTime;
    public static long lastAdShownTime;
    public static boolean adsEnabled = true;

    private final List<TTNativeExpressAd> expressAds = new ArrayList<>();

    /**
     * Asks for a banner into bannerContainer and a feed ad into feedContainer. A failed load
     * leaves its container empty.
     */
    protected void showAds(FrameLayout bannerContainer, ViewGroup feedContainer) {
        if (AdConfig.vipUser || !adsEnabled) {
            return;
        }
        TTAdNative adNative = AdsManager.getAdManager().createAdNative(this);
        float widthDp = ScreenUtils.getScreenWidthDp(this);
        int widthPx = ScreenUtils.getScreenWidthPx(this);
        if (bannerContainer != null) {
            AdSlot bannerSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getBannerCodeId())
                    .setExpressViewAcceptedSize(widthDp, widthDp / 6.4f)
                    .setImageAcceptedSize(widthPx, widthPx * 100 / 640)
                    .build();
            adNative.loadBannerExpressAd(bannerSlot, new ExpressAdListener(bannerContainer));
        }
        if (feedContainer != null) {
            // Height 0 lets the ad pick its own height.
            AdSlot feedSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getFeedCodeId())
                    .setExpressViewAcceptedSize(widthDp, 0)
                    .setImageAcceptedSize(widthPx, widthPx * 320 / 640)
                    .build();
            adNative.loadNativeExpressAd(feedSlot, new ExpressAdListener(feedContainer));
        }
    }

    @Override
    protected void onDestroy() {
        for (TTNativeExpressAd ad : expressAds) {
            ad.destroy();
        }
        expressAds.clear();
        super.onDestroy();
    }

    private class ExpressAdListener implements TTAdNative.NativeExpressAdListener {
        private final ViewGroup container;

        ExpressAdListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onError(int code, String message) {
            Log.i("广告TAG", "广告加载失败: " + code + " " + message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.isEmpty() || isFinishing()) {
                return;
            }
            TTNativeExpressAd ad = ads.get(0);
            expressAds.add(ad);
            ad.render();
            View adView = ad.getExpressAdView();
            if (adView != null) {
                container.removeAllViews();
                container.addView(adView);
            }
        }
    }
}
