/*
 * Shows one course in a card built in code from the course, a week header map and a period's time
 * model, all passed to the constructor. Lines go in a fixed order through addLine: title, weekday
 * and date, start-end time, teacher, classroom, then remarks only when present. Each button calls
 * its Listener method if a listener is set and then dismisses, so the caller does the update or
 * delete work in the callback.
 */
package com.course.schedule.card.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;

import java.util.Map;

/**
 * Shows one course: title, weekday and date, period time, teacher, classroom and remarks, with
 * "修改" and "删除" buttons.
 */
public class CourseDetailsDialog extends DialogFragment {
    private final CourseModel course;
    // A week header from ScheduleFactory.buildWeekHeaders: "week" (一..日) and "day" ("3/5").
    private final Map<String, String> weekInfo;
    /**
     * Supplies the start and end times shown as "start - end".
     */
    private final ScheduleTimeModel timeModel;
    private Listener listener;

    public CourseDetailsDialog(CourseModel course, Map<String, String> weekInfo, ScheduleTimeModel timeModel) {
        this.course = course;
        this.weekInfo = weekInfo;
        this.timeModel = timeModel;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = addLine(root, course.getCourseTitle());
        title.setTextSize(18);
        title.getPaint().setFakeBoldText(true);
        // For week "三" and day "3/5" this reads "周三 3/5"; a missing key makes Map.get return null,
        // which string concatenation prints as "null".
        addLine(root, "周" + weekInfo.get("week") + " " + weekInfo.get("day"));
        addLine(root, timeModel.getStartTime() + " - " + timeModel.getEndTime());
        // A null teacher or classroom still gets its labelled line, with nothing after the colon,
        // unlike remarks.
        addLine(root, "教师：" + nullToEmpty(course.getTeacher()));
        addLine(root, "教室：" + nullToEmpty(course.getClassroom()));
        // TextUtils.isEmpty is true for both null and "", so the remarks line is left out in
        // either case.
        if (!TextUtils.isEmpty(course.getRemarks())) {
            addLine(root, "备注：" + course.getRemarks());
        }

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button update = new Button(requireContext());
        update.setText("修改");
        // Dismisses whether or not a listener is set.
        update.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpdate();
            }
            dismiss();
        });
        Button delete = new Button(requireContext());
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete();
            }
            dismiss();
        });
        // Width 0 with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(update, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(delete, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    /**
     * Returns the new line so the caller can restyle it, as the title does.
     */
    private TextView addLine(LinearLayout root, String text) {
        TextView line = new TextView(requireContext());
        line.setText(text);
        line.setTextSize(15);
        line.setTextColor(Color.BLACK);
        // Bottom padding of 8 dp spaces the lines apart.
        line.setPadding(0, 0, 0, (int) (8 * getResources().getDisplayMetrics().density));
        root.addView(line);
        return line;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public interface Listener {
        void onDelete();

        void onUpdate();
    }
}
