/*
 * Binds the views of NoteActivity by id. The constructor looks up each view in source with
 * findRequiredViewAsType, which fails when an id is missing or has another type, and stores the
 * views in the activity's package-visible fields; unbind does nothing, so those fields stay set.
 */
package com.course.schedule.card.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aduep.kikia.boao.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class NoteActivity_ViewBinding implements Unbinder {
  public NoteActivity_ViewBinding(NoteActivity target, View source) {

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.addimg = Utils.findRequiredViewAsType(source, R.id.addimg, "field 'addimg'", QMUIAlphaImageButton.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
  }
}
