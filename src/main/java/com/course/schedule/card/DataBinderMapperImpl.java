package com.course.schedule.card;

import android.util.SparseIntArray;

import androidx.databinding.c;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c {

  static {
    new SparseIntArray(0);
  }

  /**
   * Returns the mappers of the two data-binding dependencies; the list capacity of 2 matches the
   * two adds.
   */
  @Override
  public List<c> a() {
    List<c> result = new ArrayList<c>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

}
