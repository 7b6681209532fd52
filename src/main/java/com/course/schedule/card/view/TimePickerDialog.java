/*
 * Lets the user pick a period's start and end on two wheels: the start wheel lists
 * ScheduleFactory.buildHalfHourLabels and the end wheel buildTimeLabels. Each wheel holds an index
 * into its list; setSelectedItem turns labels into indexes and the two getters turn the chosen
 * indexes back into labels. The confirm button dismisses first and then calls the listener, which
 * reads the pick through the getters; the pickers stay fields, so their values remain readable
 * after dismissal.
 */
package com.course.schedule.card.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.course.schedule.card.util.ScheduleFactory;

import java.util.List;

/**
 * Picks a period's start and end time in two wheels, from ScheduleFactory's start and end labels.
 */
public class TimePickerDialog extends Dialog {
    /**
     * Built once per dialog; a picker value is an index into this list, so the list must stay as
     * it is after createPicker.
     */
    private final List<String> startLabels = ScheduleFactory.buildHalfHourLabels();
    private final List<String> endLabels = ScheduleFactory.buildTimeLabels();
    private final TextView titleView;
    private final NumberPicker startPicker;
    private final NumberPicker endPicker;
    private OnPickListener onPickListener;

    public TimePickerDialog(Context context) {
        super(context);
        // Called before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        startPicker = createPicker(context, startLabels);
        endPicker = createPicker(context, endLabels);
        TextView dash = new TextView(context);
        dash.setText(" - ");
        wheels.addView(startPicker);
        wheels.addView(dash);
        wheels.addView(endPicker);
        root.addView(wheels);

        Button confirm = new Button(context);
        confirm.setText("确定");
        // The dialog is closed before the callback runs, so the listener sees the final selection
        // of a closed dialog.
        confirm.setOnClickListener(v -> {
            dismiss();
            if (onPickListener != null) {
                onPickListener.onPicked();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /**
     * The range is 0..size-1, so the labels list needs at least one entry.
     */
    private static NumberPicker createPicker(Context context, List<String> labels) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(labels.size() - 1);
        // The displayed array has exactly one label per value in the range set just above.
        picker.setDisplayedValues(labels.toArray(new String[0]));
        // Without wrapping, scrolling stops at the first and last labels instead of cycling.
        picker.setWrapSelectorWheel(false);
        // Only scrolling picks a value; typing into the wheel is off.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Selects the given labels; a label not in the list selects the first one.
     */
    public void setSelectedItem(String start, String end) {
        // A label not in its list gives indexOf -1, which Math.max raises to 0; each wheel is
        // handled on its own, so a known start with an unknown end still selects the start.
        setSelectedIndex(Math.max(0, startLabels.indexOf(start)), Math.max(0, endLabels.indexOf(end)));
    }

    public void setSelectedIndex(int startIndex, int endIndex) {
        startPicker.setValue(startIndex);
        endPicker.setValue(endIndex);
    }

    /**
     * Maps the wheel's index back to its label; valid only while startLabels is unchanged.
     */
    public String getSelectedFirstItem() {
        return startLabels.get(startPicker.getValue());
    }

    public String getSelectedSecondItem() {
        return endLabels.get(endPicker.getValue());
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    public interface OnPickListener {
        void onPicked();
    }
}
