/*
 * Shows a static about screen: a top bar whose back button acts like the system back key, and a
 * fixed version label.
 */
package com.course.schedule.card.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.ViewIds;
import com.course.schedule.card.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).setTitle("关于我们");
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AboutUsActivity.this.onBackPressed();
            }
        });
        TextView textView = (TextView) findViewCached(ViewIds.tv_app_version);
        // The version text is hard-coded here rather than read from the package.
        textView.setText("V1.6");
    }

    /**
     * Looks each view up by id once and serves later calls from a lazily created map; a null
     * lookup is stored as null, so that id is looked up again on the next call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
