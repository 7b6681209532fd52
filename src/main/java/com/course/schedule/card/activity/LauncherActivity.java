/*
 * Splash screen that fetches remote configuration, decides whether ads are shown, and then either
 * shows a splash ad or moves straight on to MainActivity. initView resets the static ad timing in
 * BaseAdActivity and picks one of two requests: requestAppConfig when ad unit ids still need
 * fetching, otherwise requestAdConfig. Both requests write the static fields of AdConfig and
 * BaseAdActivity.adIntervalMs, retry on error, and end in onConfigReady. From there initAdSdk
 * either jumps to MainActivity or initializes the ad SDK and loads a splash ad, whose close or
 * failure also jumps there.
 */
package com.course.schedule.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.aduep.kikia.boao.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.course.schedule.card.ads.AdConfig;
import com.course.schedule.card.ads.AdsManager;
import com.course.schedule.card.ads.BaseAdActivity;
import com.course.schedule.card.ads.ScreenUtils;
import com.course.schedule.card.base.BaseActivity;
import com.course.schedule.card.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Shared by both config requests. Starting at 1, an error at 1 or 2 retries and an error at 3
     * gives up, so at most three requests are sent.
     */
    private int retryCount = 1;

    /**
     * Reached from several ad outcomes; the container is emptied so the splash view is detached
     * before the screen closes.
     */
    private void jumpToMain() {
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void requestAdConfig() {
        final RxHttpFormParam param = RxHttp.postForm("api/queryConfigByKey");
        // This request is keyed by the current feed code id.
        param.add("key", AdConfig.getFeedCodeId());
        param.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(final AdConfigModel adConfigModel) {
                final int code = adConfigModel.getCode();
                boolean vipUser = false;
                if (code == 200) {
                    final Map<String, String> obj = adConfigModel.getObj();
                    if (obj != null) {
                        final String status = obj.get("status");
                        // vipUser becomes true when status is "0" and the map entry named by the
                        // channel string equals "1.6", ignoring case. This branch only ever sets
                        // vipUser to true, never to false.
                        if ("0".equals(status) && "1.6".equalsIgnoreCase(obj.get(LauncherActivity.this.getString(R.string.channel)))) {
                            AdConfig.vipUser = true;
                        }
                        if (adConfigModel.getCloseAd() == 1) {
                            AdConfig.vipUser = true;
                        }
                        // adMode starts from the vacation value, is forced to 0 when status is
                        // "0", and is then overridden by an adMode entry of "1" or "2". For
                        // example, vacation 1, status "0" and adMode "2" end as 2.
                        AdConfig.adMode = adConfigModel.getVacation();
                        if ("0".equals(status)) {
                            AdConfig.adMode = 0;
                        }
                        final String adMode = obj.get("adMode");
                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        }
                        final String adDelay = obj.get("adDelay");
                        // adDelay is read in minutes: "5" sets the interval to 5 * 60 * 1000 =
                        // 300000 ms. A non-number is logged, and the previous interval stays.
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                BaseAdActivity.adIntervalMs = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Without a config map, or with a non-200 code, vipUser depends only on
                        // closeAd: 1 turns ads off, and any other value turns them on.
                        if (adConfigModel.getCloseAd() == 1) {
                            vipUser = true;
                        }
                        AdConfig.vipUser = vipUser;
                    }
                } else {
                    if (adConfigModel.getCloseAd() == 1) {
                        vipUser = true;
                    }
                    AdConfig.vipUser = vipUser;
                }
                // Every response that arrives, whatever its code, leads to onConfigReady.
                LauncherActivity.this.onConfigReady();
            }

            @Override
            public void onError(final Throwable e) {
                // Errors only retry; once the retries are used up, the screen continues with
                // whatever AdConfig already holds.
                if (LauncherActivity.this.retryCount > 2) {
                    LauncherActivity.this.onConfigReady();
                } else {
                    LauncherActivity.this.retryCount++;
                    LauncherActivity.this.requestAdConfig();
                }
            }
        });
    }

    private void initUmeng() {
        UMConfigure.init(this, AdConfig.appId, this.getString(R.string.channel), 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * With ads enabled, analytics is fully initialized first. The splash then loads at once if the
     * ad SDK is already up, or otherwise after the SDK's init callback.
     */
    private void initAdSdk() {
        if (!AdConfig.vipUser) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdsManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(final int code, final String msg) {
                        Log.i("广告TAG", "初始化失败");
                        // A failed SDK init sets vipUser to true before moving on.
                        AdConfig.vipUser = true;
                        LauncherActivity.this.jumpToMain();
                    }

                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        LauncherActivity.this.loadSplashAd();
                    }
                });
            }
        } else {
            jumpToMain();
        }
    }

    private void loadSplashAd() {
        // Pixel sizes feed the image size and dp sizes feed the express view size, and both cover
        // the full screen.
        final int width = ScreenUtils.getScreenWidthPx(this);
        final int height = ScreenUtils.getScreenHeightPx(this);
        final float expressWidth = ScreenUtils.getScreenWidthDp(this);
        final float expressHeight = ScreenUtils.pxToDp(this, height);
        final AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getSplashCodeId()).setExpressViewAcceptedSize(expressWidth, expressHeight).setImageAcceptedSize(width, height)
                .build();
        // Every failure callback of the listener below, and the close of the ad, lead to
        // jumpToMain. The trailing 3500 is the load timeout in milliseconds passed to the ad SDK.
        final TTAdNative mTTAdNative = AdsManager.getAdManager().createAdNative(this);
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(final CSJAdError csjAdError) {
                LauncherActivity.this.jumpToMain();
            }

            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashRenderFail(final CSJSplashAd csjSplashAd, final CSJAdError csjAdError) {
                LauncherActivity.this.jumpToMain();
            }

            @Override
            public void onSplashRenderSuccess(final CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before the ad view is placed in it; leaving the
                // screen now waits for the ad's close callback.
                LauncherActivity.this.mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(LauncherActivity.this.mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(final CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(final CSJSplashAd ad, final int closeType) {
                        LauncherActivity.this.jumpToMain();
                    }

                    @Override
                    public void onSplashAdShow(final CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdShow");
                    }
                });
            }
        }, 3500);
    }

    /**
     * Follows the same flow as requestAdConfig, but is keyed by the package name and also stores
     * the ad unit ids and extras from the response.
     */
    private void requestAppConfig() {
        final RxHttpFormParam param = RxHttp.postForm("api/queryConfigByKey");
        param.add("key", "com.aduep.kikia.boao");
        param.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(final AdConfigModel adConfigModel) {
                final int code = adConfigModel.getCode();
                boolean vipUser = false;
                if (code == 200) {
                    final Map<String, String> obj = adConfigModel.getObj();
                    if (obj != null) {
                        // The ids are read from map entries under these key names as they stand; a
                        // missing key passes null to the setter.
                        AdConfig.setFeedCodeId(obj.get("appName"));
                        AdConfig.setSplashCodeId(obj.get("huawei"));
                        AdConfig.setFullScreenCodeId(obj.get("vivo"));
                        AdConfig.setAdTag(obj.get("xiaomi"));
                        AdConfig.setBannerCodeId(obj.get("oppo"));
                        AdConfig.setAdExtra(obj.get("three"));
                        // Unlike requestAdConfig, there is no status-and-channel check here; only
                        // closeAd can switch ads off.
                        if (adConfigModel.getCloseAd() == 1) {
                            AdConfig.vipUser = true;
                        }
                        AdConfig.adMode = adConfigModel.getVacation();
                        if ("0".equals(obj.get("status"))) {
                            AdConfig.adMode = 0;
                        }
                        final String adMode = obj.get("adMode");
                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        }
                        final String adDelay = obj.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                BaseAdActivity.adIntervalMs = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (adConfigModel.getCloseAd() == 1) {
                            vipUser = true;
                        }
                        AdConfig.vipUser = vipUser;
                    }
                } else {
                    if (adConfigModel.getCloseAd() == 1) {
                        vipUser = true;
                    }
                    AdConfig.vipUser = vipUser;
                }
                LauncherActivity.this.onConfigReady();
            }

            @Override
            public void onError(final Throwable e) {
                // Retries share retryCount with requestAdConfig.
                if (LauncherActivity.this.retryCount > 2) {
                    LauncherActivity.this.onConfigReady();
                } else {
                    LauncherActivity.this.retryCount++;
                    LauncherActivity.this.requestAppConfig();
                }
            }
        });
    }

    /**
     * Runs after every config outcome. With no splash code id, ads are disabled and initAdSdk goes
     * straight to MainActivity after the 500 ms delay, unless the screen was closed meanwhile.
     */
    private void onConfigReady() {
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.vipUser = true;
        }
        new Handler().postDelayed(() -> { if (!isFinishing() && !isDestroyed()) initAdSdk(); }, 500L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // A launcher brought to the front of an existing task just finishes, so that task resumes
        // without replaying the splash.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
            return;
        }
        // Timing state and the ads flag are reset on every fresh launch, before any config
        // arrives.
        BaseAdActivity.adStartTime = 0L;
        BaseAdActivity.lastAdShownTime = 0L;
        BaseAdActivity.adsEnabled = true;
        // A feed code id of "1" or an empty splash code id sends the app-config request, which
        // fills those ids. Otherwise the ad-config request runs with the ids already held.
        if ("1".equals(AdConfig.getFeedCodeId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            this.requestAppConfig();
        } else {
            this.requestAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation each time this screen finishes.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before content is set, so both come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
