// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by the registry): a plain
// stand-in that serves no ad. It inits, keeps the config it is given, and answers every load
// with its error callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
