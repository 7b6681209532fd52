/*
 * Shows the privacy policy or the user agreement in a WebView. The "type" extra picks which one: 0
 * loads the policy, any other value loads the agreement. Each loader posts a form request to
 * api/getPolicyInfo with its own id and the channel id. A reply with code 200 loads the server
 * page; any other code, or an error, loads a bundled asset page instead. After every page finishes
 * loading, the WebView client calls two page functions to put in the company and app names.
 */
package com.course.schedule.card.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.base.BaseActivity;
import com.course.schedule.card.entity.ChannelIdConfig;
import com.course.schedule.card.entity.PolicyInfoModel;
import com.course.schedule.card.util.ThirdPartyInit;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        // Defaults to 0, so a missing extra shows the privacy policy.
        int type = getIntent().getIntExtra("type", 0);

        //配置webview
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // onPageFinished runs for server and asset pages alike, so both get setCompany and
        // textModify called with the string resources; the callbacks ignore the returned values.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String s)
                    {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String s)
                    {

                    }
                });
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }

        // 返回按钮点击事件
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void loadPrivacyPolicy() {
        showMessageDialog("加载中...");

        // Form request carrying the page id ("umengid") and the channel id that the server uses to
        // choose the page.
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "YOUR_APP_ID");
        request.add("channelId", ChannelIdConfig.getValue());

        // RxLife.toMain delivers the callbacks on the main thread, where the WebView and dialog
        // calls have to run.
        ObservableLife<PolicyInfoModel> observableLife = request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this));
        observableLife.subscribe(new DefaultObserver<PolicyInfoModel>()
        {
            @Override
            public void onComplete()
            {
                System.out.println("onComplete");
                dismissMessageDialog();

            }

            @Override
            public void onNext(PolicyInfoModel modelGsonResult)
            {
                System.out.println("onNext: " + modelGsonResult);

                // Code 200 builds the URL as SERVER + "m/" + pageUrl, e.g. pageUrl "p.html" gives
                // SERVER + "m/p.html"; any other code falls back to the bundled policy page.
                if(modelGsonResult.getCode() == 200)
                {
                    webView.loadUrl(ThirdPartyInit.SERVER + "m/" + modelGsonResult.getObj().getPageUrl());
                }
                else
                {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            // The dialog is dismissed here as well, because onComplete is not called after an
            // error.
            @Override
            public void onError(Throwable throwable)
            {
                System.out.println("onError: " + throwable.getMessage());
                dismissMessageDialog();

                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    /**
     * Same flow as loadPrivacyPolicy, using a different page id and the bundled agreement page as
     * fallback.
     */
    private void loadUserAgreement() {
        showMessageDialog("加载中...");

        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "YOUR_APP_ID.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());

        ObservableLife<PolicyInfoModel> observableLife = request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this));
        observableLife.subscribe(new DefaultObserver<PolicyInfoModel>()
        {
            @Override
            public void onComplete()
            {
                System.out.println("onComplete");
                dismissMessageDialog();
            }

            @Override
            public void onNext(PolicyInfoModel modelGsonResult)
            {
                System.out.println("onNext: " + modelGsonResult);

                if(modelGsonResult.getCode() == 200)
                {
                    webView.loadUrl(ThirdPartyInit.SERVER + "m/" + modelGsonResult.getObj().getPageUrl());
                }
                else
                {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable throwable)
            {
                System.out.println("onError: " + throwable.getMessage());
                dismissMessageDialog();

                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });


    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * type 0 opens the privacy policy; any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
