/*
 * Lists ScheduleModel week labels as a single-selection strip. The row whose index equals
 * selectedPosition gets highlight colors and every other row gets the default colors. Changing the
 * selection rebinds the whole list, and prependItem adds new entries at the top.
 */
package com.course.schedule.card.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.aduep.kikia.boao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.entity.database.ScheduleModel;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<ScheduleModel, BaseViewHolder> {
    /**
     * This holds an index into the data list, not an item identity. It starts at 0, so the first
     * row is highlighted until setSelectedPosition is called.
     */
    int selectedPosition = 0;

    public ScheduleAdapter(List<ScheduleModel> data) {
        super(R.layout.item_schedule, data);
    }

    public void prependItem(ScheduleModel data) {
        getData().add(0, data);
        // selectedPosition is not shifted here, so the highlight stays on the same index, which
        // now holds a different item.
        notifyItemInserted(0);
        this.compatibilityDataSizeChanged(1);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleModel item) {
        helper.setText(R.id.tv_item1, item.getWeekTime());
        TextView view = helper.getView(R.id.tv_item1);
        int bgColor = Color.parseColor("#D7D7E6");
        int textColor = Color.parseColor("#000000");
        // getItemPosition finds the item's index in the data list, and only the row at the
        // selected index gets the highlight colors.
        if (getItemPosition(item) == selectedPosition) {
            bgColor = Color.parseColor("#FF5353");
            textColor = Color.parseColor("#FFFFFF");
        }
        helper.setBackgroundColor(R.id.tv_item1, bgColor);
        view.setTextColor(textColor);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds both the previously selected row and the newly selected one.
        notifyDataSetChanged();
    }
}
