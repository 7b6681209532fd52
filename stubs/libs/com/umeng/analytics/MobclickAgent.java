// Stand-in for UMeng analytics: the served com.umeng.umsdk:common fails Robolectric's bytecode
// check (VerifyError "Expecting a stackmap frame"), so this plain stand-in only keeps what it is given.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    private static volatile PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
