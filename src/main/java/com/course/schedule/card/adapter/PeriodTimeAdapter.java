/*
 * Renders each ScheduleTimeModel in the given list as a period label and a start-to-end time range
 * in an item_schedule_time row.
 */
package com.course.schedule.card.adapter;

import com.aduep.kikia.boao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.entity.database.ScheduleTimeModel;

import java.util.List;

public class PeriodTimeAdapter extends BaseQuickAdapter<ScheduleTimeModel, BaseViewHolder> {
    public PeriodTimeAdapter(List<ScheduleTimeModel> data) {
        super(R.layout.item_schedule_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleTimeModel item) {
        // For a model at period 3 from 08:00 to 08:45, the row shows "第3节" and "08:00 - 08:45".
        helper.setText(R.id.tv_item1, "第" + item.getItemPosition() + "节");
        helper.setText(R.id.tv_item2, item.getStartTime() + " - " + item.getEndTime());
    }
}
