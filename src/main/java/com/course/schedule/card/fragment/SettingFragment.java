/*
 * Settings screen fragment. initView titles the top bar and draws the personalized-recommendation
 * toggle icon from the flag held by AdsManager. viewClick then routes taps on the feedback,
 * privacy, policy and toggle views. The generated SettingFragment_ViewBinding fills the two fields
 * and wires all four clickable ids to viewClick before initView runs. The toggle's icon is set
 * from the stored flag at setup and changed together with it on each tap.
 */
package com.course.schedule.card.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.ads.AdsManager;
import com.course.schedule.card.activity.FeedbackActivity;
import com.course.schedule.card.activity.PrivacyActivity;
import com.course.schedule.card.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的");
        qib_user_notice.setImageResource(AdsManager.isAdNoticeOpen() ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
        // The toggle is shown only when the channel string resource equals one of the three listed
        // values; otherwise it is GONE and takes no layout space, and the stored flag is left as
        // it was.
        qib_user_notice.setVisibility("vivo".equals(getString(R.string.channel)) ||
                "xiaomi".equals(getString(R.string.channel)) ||
                "baidu".equals(getString(R.string.channel)) ? View.VISIBLE : View.GONE);
    }

    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                // PrivacyActivity gets the same entry point for both rows, and the int argument
                // tells them apart: 0 for layoutPrivacy, 1 for policy.
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.qib_user_notice:
                // Flips the flag. The icon, the stored value and the toast are changed in one
                // branch, so the UI matches AdsManager after every tap.
                if (AdsManager.isAdNoticeOpen()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdsManager.setAdNoticeOpen(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdsManager.setAdNoticeOpen(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
