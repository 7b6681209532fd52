/*
 * Holds a static reference to the running Application and starts app-wide libraries when the
 * process starts. onCreate stores the instance before the library setup calls, and getDatabasePath
 * builds on the directory chosen by getCacheDirPath.
 */
package com.course.schedule.card;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.ads.AdConfig;
import com.course.schedule.card.util.StringUtils;
import com.course.schedule.card.util.ThirdPartyInit;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import g.d.a.k_2;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before that point.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Uses the external cache directory only when it is non-null and exists; otherwise it falls
     * back to the internal cache directory.
     */
    public String getCacheDirPath() {
        String cacheDirPath = null;
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null && externalCacheDir.exists()) {
            cacheDirPath = externalCacheDir.getAbsolutePath();
        } else {
            cacheDirPath = getCacheDir().getAbsolutePath();
        }
        return cacheDirPath;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public String getDatabasePath() {
        String cacheDirPath = getCacheDirPath();
        // For example, a cache path of /x/cache yields /x/cache/databases.
        String databasePath = cacheDirPath + "/databases";
        System.out.println(StringUtils.checkPath(databasePath));
        return databasePath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        k_2.i(true);
        QMUISwipeBackActivityManager.init(this);
        ThirdPartyInit.init(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this, AdConfig.appId, getString(R.string.channel));
    }
}
