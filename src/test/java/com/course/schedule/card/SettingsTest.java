/*
 * Covers the 我的 tab's feedback form, its two policy pages and the personalized-ad switch. Each
 * test begins from the tab opened in openSettings, after DATA is served. SERVER is read from the
 * "app.server" system property and is the base address the policy pages are expected to load from.
 * openPolicy opens PrivacyActivity, finishes the page load by hand through the shadow
 * WebViewClient, and returns the loaded URL.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.aduep.kikia.boao.R;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.course.schedule.card.activity.FeedbackActivity;
import com.course.schedule.card.activity.MainActivity;
import com.course.schedule.card.activity.PrivacyActivity;
import com.course.schedule.card.ads.AdConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;

public class SettingsTest extends AppTest {
    private static final String SERVER = System.getProperty("app.server");
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private View settings;

    @Before
    public void openSettings() {
        serve(DATA);
        AdConfig.vipUser = true;
        settings = openMine();
    }

    @Test
    public void feedbackRefusesEmptyTextAndAcceptsText() {
        tap(settings, "建议反馈");
        FeedbackActivity feedback = (FeedbackActivity) startNext();
        View screen = feedback.getWindow().getDecorView();
        // An empty submit only shows a toast and leaves the screen open. A non-empty one finishes
        // it.
        tap(screen, "提交");
        assertEquals("请输入您的反馈建议", toast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("希望能导入课表");
        tap(screen, "提交");
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void policyPagesLoadTheServersPageElseTheBundledOne() throws IOException {
        assertEquals(SERVER + "m/privacy.html", openPolicy("隐私政策"));
        assertEquals(SERVER + "m/agreement.html", openPolicy("用户协议"));
        // With an empty folder served and with the server stopped, each page falls back to its
        // bundled asset file.
        serve(tmp.newFolder().toPath());
        assertEquals("file:///android_asset/privacy_policy.html", openPolicy("隐私政策"));
        stopServer();
        assertEquals("file:///android_asset/user_agreement.html", openPolicy("用户协议"));
    }

    @Test
    public void adSwitchFlipsItsIconKeepsTheChoiceAndTellsTheSdk() {
        ImageView toggle = settings.findViewById(R.id.qib_user_notice);
        assertTrue(toggle.isShown());
        assertIcon(R.mipmap.icon_set_notice_open, toggle);
        toggle.performClick();
        idle();
        assertEquals("个性化推荐已关闭", toast());
        assertIcon(R.mipmap.icon_set_notice_close, toggle);
        // Switching off sends the ad SDK config data with value "0", and switching back on sends
        // "1".
        assertTrue(TTAdSdk.getConfig().getData().contains("\"value\":\"0\""));

        // A new MainActivity starts with the closed icon, so the choice outlives the activity that
        // set it.
        toggle = openMine().findViewById(R.id.qib_user_notice);
        assertIcon(R.mipmap.icon_set_notice_close, toggle);
        toggle.performClick();
        idle();
        assertEquals("个性化推荐已开启", toast());
        assertIcon(R.mipmap.icon_set_notice_open, toggle);
        assertTrue(TTAdSdk.getConfig().getData().contains("\"value\":\"1\""));
    }

    /** Starts MainActivity and taps its 我的 tab; returns the screen. */
    private static View openMine() {
        MainActivity main = start(MainActivity.class);
        // The 我的 tab is at index 3 of the tab segment.
        LaunchTest.tapTab(main.findViewById(R.id.tabSegment), 3);
        return main.getWindow().getDecorView();
    }

    /** Taps item in 我的, waits for the page PrivacyActivity loads and returns its address. */
    private String openPolicy(String item) {
        tap(settings, item);
        PrivacyActivity page = (PrivacyActivity) startNext();
        WebView view = page.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(view);
        // The URL is set some time after the activity starts, so the test waits for it.
        waitFor(() -> web.getLastLoadedUrl() != null);
        // The shadow WebView does not run page loading, so onPageFinished is called directly.
        // After that, the loading dialog must be hidden and the textModify script must have been
        // evaluated.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        assertFalse("加载中 still shown", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("textModify('课程表')", web.getLastEvaluatedJavascript());
        return web.getLastLoadedUrl();
    }

    private static void assertIcon(int icon, ImageView view) {
        // Compares the resource id the shown drawable was created from.
        assertEquals(icon, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
