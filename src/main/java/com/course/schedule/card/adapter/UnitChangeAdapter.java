/*
 * Shows each string of the given list, unchanged, in the tv_item1 text view of an item_unit_change
 * row.
 */
package com.course.schedule.card.adapter;

import com.aduep.kikia.boao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class UnitChangeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UnitChangeAdapter(List<String> data) {
        super(R.layout.item_unit_change, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item1, item);
    }
}
