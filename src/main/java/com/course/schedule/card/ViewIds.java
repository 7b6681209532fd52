/*
 * Gives the view ids that screens look up by hand as plain int constants, each copied from the
 * R.id field of the same name, so callers need not import R for them. The class holds only these
 * constants and cannot be instantiated.
 */
package com.course.schedule.card;

import com.aduep.kikia.boao.R;

/**
 * View ids the screens look up by hand, each the R.id of the same name.
 */
public final class ViewIds {
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int btn_add = R.id.btn_add;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_delete = R.id.btn_delete;
    public static final int et1 = R.id.et1;
    public static final int et2 = R.id.et2;
    public static final int et_word_query = R.id.et_word_query;
    public static final int pager = R.id.pager;
    public static final int recycler_schedule_time = R.id.recycler_schedule_time;
    public static final int recycler_unit_conversion = R.id.recycler_unit_conversion;
    public static final int tabSegment = R.id.tabSegment;
    public static final int top_bar = R.id.top_bar;
    /**
     * top_bar and topbar are two separate ids; FactorConversionActivity looks up topbar.
     */
    public static final int topbar = R.id.topbar;
    public static final int tv1 = R.id.tv1;
    public static final int tv2 = R.id.tv2;
    public static final int tv_app_version = R.id.tv_app_version;
    public static final int tv_word_query = R.id.tv_word_query;
    public static final int tv_word_query1 = R.id.tv_word_query1;

    /**
     * Private and empty, so the constants are only ever read through the class name.
     */
    private ViewIds() {
    }
}
