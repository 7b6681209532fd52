/*
 * Lists four unit categories and opens the matching converter screen when one is tapped. initView
 * sets the top bar title and a back button that finishes the screen, builds the list adapter from
 * a fixed label list, and maps each tapped position to a converter activity. Views are looked up
 * through getCachedView, which keeps each findViewById result in a lazily created map keyed by
 * view id.
 */
package com.course.schedule.card.activity.tools;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aduep.kikia.boao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.course.schedule.card.ViewIds;
import com.course.schedule.card.ads.BaseAdActivity;
import com.course.schedule.card.activity.tools.conversion.ShijianActivity;
import com.course.schedule.card.activity.tools.conversion.WenduActivity;
import com.course.schedule.card.activity.tools.conversion.YaliActivity;
import com.course.schedule.card.activity.tools.conversion.ZhiliangActivity;
import com.course.schedule.card.adapter.UnitChangeAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

public final class UnitConversionActivity extends BaseAdActivity {
    /**
     * Cache of views keyed by boxed view id; it stays null until the first getCachedView call
     * creates it.
     */
    private HashMap views;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unit_conversion;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).setTitle("单位转换");
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UnitConversionActivity.this.finish();
            }
        });
        // The label order is what the click switch below relies on: position 0 opens the
        // temperature screen, 1 mass, 2 time and 3 pressure, so reordering or adding labels needs
        // matching changes to the cases.
        UnitChangeAdapter adapter = new UnitChangeAdapter(CollectionsKt.mutableListOf(new String[]{"温度", "质量", "时间", "压力"}));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View v, int position) {
                // Positions follow the order of the list above
                switch (position) {
                    case 0:
                        // The empty Pair array means the converter screen is started with no
                        // extras.
                        AnkoInternals.internalStartActivity(UnitConversionActivity.this, WenduActivity.class, new Pair[0]);
                        return;
                    case 1:
                        AnkoInternals.internalStartActivity(UnitConversionActivity.this, ZhiliangActivity.class, new Pair[0]);
                        return;
                    case 2:
                        AnkoInternals.internalStartActivity(UnitConversionActivity.this, ShijianActivity.class, new Pair[0]);
                        return;
                    case 3:
                        AnkoInternals.internalStartActivity(UnitConversionActivity.this, YaliActivity.class, new Pair[0]);
                        return;
                    // Positions outside 0 to 3 start nothing.
                    default:
                        return;
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recycler_unit_conversion);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both lookups return the same cached view, so the layout manager and the adapter are set
        // on one RecyclerView.
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(ViewIds.recycler_unit_conversion);
        recyclerView2.setAdapter(adapter);
    }

    /**
     * Returns the view for id i, calling findViewById only on the first request for that id and
     * serving later requests from the map. A null lookup result is stored too, but because get
     * then returns null the lookup is repeated on the next call.
     */
    public View getCachedView(int i) {
        if (this.views == null) {
            this.views = new HashMap();
        }
        View view = (View) this.views.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.views.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
