// Stand-in for QMUISwipeBackActivityManager (com.qmuiteam:arch, not served by the registry): init
// only keeps the application; the app uses no swipe-back.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
