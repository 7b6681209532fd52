/*
 * Binds the text box and the top bar of FeedbackActivity by id and routes submit-button clicks to
 * onViewClick.
 */
package com.course.schedule.card.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aduep.kikia.boao.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, final View source) {
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent,
                "field 'etContent'", EditText.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar,
                "field 'topbar'", QMUITopBarLayout.class);
        final View view = Utils.findRequiredView(source, R.id.btnSubmit,
                "method 'onViewClick'");
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a fast double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    /**
     * Nothing is cleared here; the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
