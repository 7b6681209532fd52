package com.course.schedule.card.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.aduep.kikia.boao.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds fields only and sets no listeners. unbind leaves the fields in place.
 */
public class Tab3Frament_ViewBinding implements Unbinder {
  public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
    target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
  }
}
