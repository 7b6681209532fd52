// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by the registry): a plain
// stand-in that serves no ad. It inits, keeps the config it is given, and answers every load
// with its error callback.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
