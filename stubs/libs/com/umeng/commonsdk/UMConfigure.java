// Stand-in for UMeng analytics: the served com.umeng.umsdk:common fails Robolectric's bytecode
// check (VerifyError "Expecting a stackmap frame"), so this plain stand-in only keeps what it is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static volatile String appKey;
    private static volatile String channel;
    private static volatile int deviceType;
    private static volatile String pushSecret;
    private static volatile boolean init;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
        init = true;
    }

    public static boolean isInit() {
        return init;
    }
}
