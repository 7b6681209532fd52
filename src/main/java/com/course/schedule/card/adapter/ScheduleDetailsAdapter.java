/*
 * Draws a grid of ScheduleDetailsModel cells. A cell with a CourseModel shows the course title on
 * one of seven rotating backgrounds, and an empty cell shows a blank label with the iv_item view
 * visible. Each cell's tap goes through dispatchClick to the registered OnItemActionListener,
 * split into course taps and empty-cell taps. If no listener is set, taps do nothing.
 */
package com.course.schedule.card.adapter;

import android.view.View;

import com.aduep.kikia.boao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;

import java.util.List;

public class ScheduleDetailsAdapter extends BaseQuickAdapter<ScheduleDetailsModel, BaseViewHolder> {

    private OnItemActionListener listener;

    public ScheduleDetailsAdapter(List<ScheduleDetailsModel> data) {
        super(R.layout.item_schedule_details, data);
    }

    /**
     * Both callbacks receive the position computed when the cell was bound, together with the
     * bound model.
     */
    private void dispatchClick(boolean isCourse, int position, ScheduleDetailsModel item, View view) {
        if (listener != null) {
            if (isCourse) {
                listener.onCourseClick(position, item);
            } else {
                listener.onEmptyClick(position, item);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleDetailsModel item) {
        // The index is found by searching the data list, and it feeds both the tap callback and
        // the background choice.
        int position = getItemPosition(item);
        CourseModel courseModel = item.getCourseModel();
        boolean isCourse = courseModel != null;
        // setGone hides iv_item for course cells and shows it for empty ones.
        helper.setGone(R.id.iv_item, isCourse);
        // A new listener is set on every bind, so a recycled view reports the item it now shows,
        // not the one it showed before.
        helper.itemView.setOnClickListener(view -> dispatchClick(isCourse, position, item, view));
        if (isCourse) {
            int res = 0;
            // The index modulo 7 picks the background, so cells cycle through seven drawables:
            // index 9 gives 9 % 7 = 2, which selects details_item_bg3.
            switch (position % 7) {
                case 0:
                    res = R.drawable.details_item_bg1;
                    break;
                case 1:
                    res = R.drawable.details_item_bg2;
                    break;
                case 2:
                    res = R.drawable.details_item_bg3;
                    break;
                case 3:
                    res = R.drawable.details_item_bg4;
                    break;
                case 4:
                    res = R.drawable.details_item_bg5;
                    break;
                case 5:
                    res = R.drawable.details_item_bg6;
                    break;
                case 6:
                    res = R.drawable.details_item_bg7;
                    break;
            }
            // a negative position (item not found) leaves the background untouched
            if (res != 0) {
                helper.setBackgroundResource(R.id.tv_item1, res);
            }
            helper.setText(R.id.tv_item1, courseModel.getCourseTitle());
        } else {
            // A reused view may still hold a deleted course.
            helper.setText(R.id.tv_item1, "");
            // Resource 0 clears any course background left on a recycled view.
            helper.setBackgroundResource(R.id.tv_item1, 0);
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for cell taps. Each one gets the adapter position and the bound model.
     */
    public interface OnItemActionListener {
        void onEmptyClick(int position, ScheduleDetailsModel item);

        void onCourseClick(int position, ScheduleDetailsModel item);
    }
}
