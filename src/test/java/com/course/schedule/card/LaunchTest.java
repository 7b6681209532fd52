/*
 * Tests the start path from consent through LauncherActivity to MainActivity, and how the config
 * server's answers set the ad switches. Before each test the stub server serves the default data
 * again and the static ad state is reset. Tests then change the served config through serveConfig,
 * run launch, and read the static fields of AdConfig and BaseAdActivity, plus the code ids
 * recorded in TTAdNative.requestedCodeIds, in the order the app asked for them.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.aduep.kikia.boao.R;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.course.schedule.card.activity.LauncherActivity;
import com.course.schedule.card.activity.MainActivity;
import com.course.schedule.card.activity.StartActivity;
import com.course.schedule.card.ads.AdConfig;
import com.course.schedule.card.ads.BaseAdActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LaunchTest extends AppTest {
    /**
     * The feed and splash ids the default data hands out; FEED is also used as a config file key
     * later.
     */
    private static final String FEED = "5200001", SPLASH = "887700001";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * These fields are static and are changed by both the app and the tests, so each test starts
     * from the same values.
     */
    @Before
    public void reset() {
        // Some tests serve a temporary folder instead, so the default data is put back first.
        serve(DATA);
        AdConfig.vipUser = false;
        AdConfig.adMode = 0;
        BaseAdActivity.adIntervalMs = 0;
        TTAdNative.requestedCodeIds.clear();
    }

    @Test
    public void consentIsAskedUntilAgreedAndDecliningCloses() {
        StartActivity first = start(StartActivity.class);
        tapInDialog("不同意");
        assertTrue(first.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        start(StartActivity.class);
        tapInDialog("同意");
        assertStarted(LauncherActivity.class);
        StartActivity later = start(StartActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(later.isFinishing());
        assertStarted(LauncherActivity.class);
    }

    @Test
    public void adsOnReachMainThroughSdkAndIdsServeTheNextStart() throws IOException {
        MainActivity main = launch();
        // Order: feed, splash, full-screen, banner, tag, as given by the default data.
        assertEquals(List.of(FEED, SPLASH, "946000001", "946000002", "vivo"), List.of(AdConfig.getFeedCodeId(),
                AdConfig.getSplashCodeId(), AdConfig.getFullScreenCodeId(), AdConfig.getBannerCodeId(), AdConfig.getAdTag()));
        assertFalse(AdConfig.vipUser);
        assertEquals(1, AdConfig.adMode);
        assertEquals(60000, BaseAdActivity.adIntervalMs);
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals(List.of(SPLASH, "946000002", FEED), TTAdNative.requestedCodeIds);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.bannerContainer)).getChildCount());
        QMUITabSegment tabs = main.findViewById(R.id.tabSegment);
        // Visits every tab out of order, ending on the first, and checks that the pager follows
        // each tap.
        for (int i : new int[]{3, 1, 2, 0}) {
            tapTab(tabs, i);
            assertEquals(i, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        }
        // A later start asks only for the ad switches, keyed by the kept feed id.
        TTAdNative.requestedCodeIds.clear();
        // The file is named after the feed id kept from the first start, with status 1 and adMode
        // 2.
        serveConfig(FEED, "{'code':200,'obj':{'status':'1','adMode':'2'}}");
        launch();
        assertEquals(2, AdConfig.adMode);
        // This time the full-screen id is also asked for, between splash and banner.
        assertEquals(List.of(SPLASH, "946000001", "946000002", FEED), TTAdNative.requestedCodeIds);
    }

    @Test
    public void configRulesSetTheAdSwitches() throws IOException {
        // A config with no splash id, keyed by the package name; its appName becomes the feed id,
        // which is why assertSwitches serves files under key "77".
        serveConfig("com.aduep.kikia.boao", "{'code':200,'obj':{'appName':'77','huawei':''},'vacation':2}");
        launch();
        assertTrue("no splash id turns ads off", AdConfig.vipUser);
        assertEquals(2, AdConfig.adMode);
        assertEquals("77", AdConfig.getFeedCodeId());
        // While vipUser is on, no ad is requested at all.
        assertEquals(List.of(), TTAdNative.requestedCodeIds);

        // Restores a splash id and clears vipUser so that the served switches alone decide the
        // next cases.
        AdConfig.setSplashCodeId(SPLASH);
        AdConfig.vipUser = false;
        assertSwitches("{'code':200,'obj':{'status':'0','vivo':'1.6'},'vacation':1}", true, 0, 0);
        AdConfig.vipUser = false;
        // An adDelay of 5 gives 5 × 60000 = 300000 ms; the later cases carry 300000 over because
        // nothing resets the interval between them, even when adDelay is unreadable ("x").
        assertSwitches("{'code':200,'obj':{'status':'0','vivo':'1.5','adMode':'2','adDelay':'5'},'vacation':1}", false, 2, 300000);
        assertSwitches("{'code':200,'obj':{'status':'1','adDelay':'x'},'closeAd':1,'vacation':1}", true, 1, 300000);
        assertSwitches("{'code':500,'closeAd':0}", false, 1, 300000);
        assertSwitches("{'code':200,'closeAd':1}", true, 1, 300000);
    }

    @Test
    public void unreachableServerIsAskedThreeTimesThenMainIsReached() throws IOException {
        AtomicInteger asked = new AtomicInteger();
        // Frees the port so that the failing server can bind it.
        stopServer();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1",
                URI.create(System.getProperty("app.server")).getPort()), 0);
        failing.createContext("/", ex -> {
            asked.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        try {
            launch();
        } finally {
            // Stopped in finally so the port is freed even if launch fails.
            failing.stop(0);
        }
        assertEquals(3, asked.get());
        assertTrue(AdConfig.vipUser);
        // With ids kept and no server at all, the start goes on with them.
        AdConfig.setFeedCodeId(FEED);
        AdConfig.setSplashCodeId(SPLASH);
        AdConfig.vipUser = false;
        launch();
        assertEquals(SPLASH, TTAdNative.requestedCodeIds.get(0));
    }

    /**
     * The last check ties the two together: ads off exactly when nothing was requested.
     */
    private void assertSwitches(String json, boolean vip, int adMode, long interval) throws IOException {
        TTAdNative.requestedCodeIds.clear();
        serveConfig("77", json);
        launch();
        assertEquals(json, vip, AdConfig.vipUser);
        assertEquals(json, adMode, AdConfig.adMode);
        assertEquals(json, interval, BaseAdActivity.adIntervalMs);
        assertEquals(json, vip, TTAdNative.requestedCodeIds.isEmpty());
    }

    /** Serves a data dir whose only config file is key.json (single quotes read as double). */
    private void serveConfig(String key, String json) throws IOException {
        // A new folder on each call, so an earlier config file never lingers.
        Path dir = tmp.newFolder().toPath();
        Files.createDirectory(dir.resolve("config"));
        // Single quotes keep the JSON in the tests readable; they become double quotes before the
        // file is written.
        Files.writeString(dir.resolve("config/" + key + ".json"), json.replace('\'', '"'));
        serve(dir);
    }

    /** Starts LauncherActivity, waits until it hands over, and starts MainActivity. */
    private static MainActivity launch() {
        LauncherActivity launcher = start(LauncherActivity.class);
        waitFor(launcher::isFinishing);
        MainActivity main = (MainActivity) startNext();
        // Runs the work MainActivity posted during setup before the caller inspects it.
        idle();
        return main;
    }

    private static void assertStarted(Class<?> type) {
        // Reads the next recorded start; it fails with a null pointer if nothing was started.
        assertEquals(type.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps tab i as a finger would (down and up on its view). */
    static void tapTab(QMUITabSegment tabs, int i) {
        // The tab views sit in the segment's first child.
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
        long t = SystemClock.uptimeMillis();
        float x = tab.getWidth() / 2f, y = tab.getHeight() / 2f;
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point, so the tab reads it as a tap.
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
