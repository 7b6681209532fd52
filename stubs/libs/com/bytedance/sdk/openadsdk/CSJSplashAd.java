// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by the registry): a plain
// stand-in that serves no ad. It inits, keeps the config it is given, and answers every load
// with its error callback.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public interface CSJSplashAd {
    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);
}
