/*
 * Shows one row per ScheduleTimeModel from the given list with only its period number, while
 * PeriodTimeAdapter renders the same model with its time range.
 */
package com.course.schedule.card.adapter;

import com.aduep.kikia.boao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.entity.database.ScheduleTimeModel;

import java.util.List;

public class PeriodNumberAdapter extends BaseQuickAdapter<ScheduleTimeModel, BaseViewHolder> {
    public PeriodNumberAdapter(List<ScheduleTimeModel> data) {
        super(R.layout.item_schedule_details_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleTimeModel item) {
        // Appending an empty string turns the position value into text for setText, so 3 becomes
        // "3".
        helper.setText(R.id.tv_item1, item.getItemPosition() + "");
    }
}
