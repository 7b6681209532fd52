/*
 * Binds the four view fields of AddPlanActivity from the given root view by id, each required to
 * exist and to have the stated type; unbind leaves them set.
 */
package com.course.schedule.card.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aduep.kikia.boao.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddPlanActivity_ViewBinding implements Unbinder {
    public AddPlanActivity_ViewBinding(final AddPlanActivity target, final View source) {
        // findRequiredViewAsType throws if the id is missing, and uses the quoted field name in
        // its message.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar,
                "field 'topbar'", QMUITopBarLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tv_title'", EditText.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time,
                "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content,
                "field 'tv_content'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
