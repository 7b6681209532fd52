package com.course.schedule.card.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.aduep.kikia.boao.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, final View source) {
        target.etContent = c.c(source, R.id.etContent,
                "field 'etContent'", EditText.class);
        target.topbar = c.c(source, R.id.topbar,
                "field 'topbar'", QMUITopBarLayout.class);
        // Only btnSubmit gets a listener. It forwards clicks to onViewClick, which must stay
        // accessible from this class.
        final View view = c.b(source, R.id.btnSubmit,
                "method 'onViewClick'");
        view.setOnClickListener(new b() {
            @Override
            public void a(final View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }
}
