/*
 * Adapts a five-argument Kotlin function to NestedScrollView's scroll-change callback, passing the
 * view, new scroll offsets and old scroll offsets in that order.
 */
package com.course.schedule.card.fragment;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.functions.Function5;

public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
   private final Function5 listener;

   public ScrollChangeListener(Function5 listener) {
      this.listener = listener;
   }

   @Override
   public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      this.listener.invoke(v, scrollX, scrollY, oldScrollX, oldScrollY);
   }
}
