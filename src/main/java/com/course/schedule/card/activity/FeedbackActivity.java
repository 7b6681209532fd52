/*
 * Feedback screen with a text box and a submit button: a non-empty entry shows a success toast,
 * clears the box and closes the screen, while an empty entry only shows a prompt.
 */
package com.course.schedule.card.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        topbar.setTitle("建议反馈");
        topbar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        // Only the submit button is wired to this handler, so this id check just guards against
        // other callers.
        if (view.getId() != R.id.btnSubmit) {
            return;
        }
        // The text is not trimmed, so an entry of only spaces passes the empty check.
        CharSequence content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(baseActivity, "请输入您的反馈建议", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(baseActivity, "提交成功", Toast.LENGTH_SHORT).show();
            etContent.setText("");
            finish();
        }
    }
}
