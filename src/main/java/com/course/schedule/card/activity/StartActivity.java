/*
 * Launch screen that gates entry on the privacy dialog. showPrivacy reports whether the dialog was
 * shown. If it was, accepting opens LauncherActivity and closes this screen, while declining only
 * closes it. If it was not shown, the app goes straight to LauncherActivity.
 */
package com.course.schedule.card.activity;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.base.BaseActivity;
import com.course.schedule.card.view.PrivacyDialog;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 启动页
 */
public final class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        boolean isShowPrivacy = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }

            @Override
            public void onNegtiveClick() {
                StartActivity.this.finish();
            }
        });

        // The dialog was not shown, so no listener will fire; without this branch the user would
        // stay on the launch screen.
        if(!isShowPrivacy)
        {
            AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }
}
