/*
 * Gives every screen a common lifecycle. onCreate sets the status bar style, plays the open
 * animation, inflates getLayoutId, binds ButterKnife views and then calls initView, and finish
 * plays the matching back animation. Subclasses can override isStatusBarLight, beforeSetContent
 * and onSystemPermissionBack. The class also owns a loading tip dialog, and on destroy it
 * unregisters the activity from EventBus and cancels its dialogs.
 */
package com.course.schedule.card.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.aduep.kikia.boao.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {
    /**
     * Both fields point at this activity; they are set in onCreate and stay null before it runs.
     */
    protected Context context;
    protected BaseActivity baseActivity;

    private QMUITipDialog messageDialog;
    private QMUITipDialog pendingDialog;

    /**
     * Returning true selects light status bar mode and false selects dark mode.
     */
    protected boolean isStatusBarLight() {
        return true;
    }

    /**
     * Runs after the open animation is set but before setContentView inflates the layout.
     */
    protected void beforeSetContent() {

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    //显示等待对话框
    protected void showMessageDialog(String content) {
        // A dialog still showing is closed first, so no reference to it is lost.
        dismissMessageDialog();
        messageDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(content);
        messageDialog = builder.create();
        messageDialog.show();
    }

    //关闭等待框
    protected void dismissMessageDialog() {
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish, so the closing activity uses the back
        // animations.
        super.finish();
        //activity返回动画
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 reaches onSystemPermissionBack; every other code gets just the
        // superclass handling.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarLight()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        this.context = this;
        this.baseActivity = this;

        //activity打开动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        beforeSetContent();
        // The layout must be in place before ButterKnife.bind, and initView comes last so it works
        // with bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // An activity that registered with EventBus is removed here, so it gets no events once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        if (pendingDialog != null) {
            pendingDialog.cancel();
            pendingDialog = null;
        }

        // The reference is dropped after cancelling, so the destroyed activity's dialog is not
        // held any longer.
        if (messageDialog != null) {
            messageDialog.cancel();
            messageDialog = null;
        }
    }
}
