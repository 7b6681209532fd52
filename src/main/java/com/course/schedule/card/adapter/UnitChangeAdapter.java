package com.course.schedule.card.adapter;

import com.aduep.kikia.boao.R;
import com.chad.library.a.a.a;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Each string is shown exactly as given, one per row.
 */
public class UnitChangeAdapter extends a<String, BaseViewHolder> {
    public UnitChangeAdapter(List<String> data) {
        super(R.layout.item_unit_change, data);
    }

    @Override
    protected void j(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item1, item);
    }
}
