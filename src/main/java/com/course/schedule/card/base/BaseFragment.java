/*
 * Shared fragment base that follows the pattern of BaseActivity. onCreateView inflates
 * getLayoutId, binds ButterKnife to that view and calls initView, and the first onViewCreated runs
 * lazyLoad once. It offers the same loading tip dialog, routes request code 1025 to
 * onSystemPermissionBack, and on destroy unregisters from EventBus and cancels its dialogs.
 */
package com.course.schedule.card.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {
    protected FragmentActivity activity;
    protected Context context;

    private boolean firstLoad = true;

    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();

        // The layout is inflated without a parent, so layout params on the XML root are not
        // applied.
        View v = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, v);
        // initView runs on every view creation, after binding, so it always works with the current
        // views.
        initView();

        return v;
    }

    @Override
    protected void onViewCreated(View contextView) {
        super.onViewCreated(contextView);
        // firstLoad belongs to the fragment, not to the view, so lazyLoad runs once per fragment
        // instance even if the view is rebuilt.
        if (firstLoad) {
            lazyLoad();
            firstLoad = false;
        }
    }

    private QMUITipDialog messageDialog;
    private QMUITipDialog pendingDialog;

    protected abstract int getLayoutId();

    protected void initView() {

    }

    protected void lazyLoad() {

    }

    //显示等待对话框
    protected void showMessageDialog(String content) {
        // A dialog still showing is closed first, so no reference to it is lost.
        dismissMessageDialog();
        messageDialog = null;
        // The host activity serves as the dialog's context.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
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
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {

        // A fragment that registered with EventBus is removed here, so it gets no events once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();

        if (pendingDialog != null) {
            pendingDialog.cancel();
            pendingDialog = null;
        }

        // Cancelling and clearing the reference means no dialog is held after the fragment is
        // destroyed.
        if (messageDialog != null) {
            messageDialog.cancel();
            messageDialog = null;
        }
    }
}
