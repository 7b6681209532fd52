/*
 * Fills each item_tab2 row from a Tab2Model by copying its title, time and content strings into
 * three text views. The constructor takes no list, so items must be supplied later through the
 * base adapter.
 */
package com.course.schedule.card.adapter;

import com.aduep.kikia.boao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.entity.database.Tab2Model;

public class NoticeAdapter extends BaseQuickAdapter<Tab2Model, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.item_tab2);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tab2Model item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_time, item.time);
        helper.setText(R.id.tv_content, item.content);
    }
}
