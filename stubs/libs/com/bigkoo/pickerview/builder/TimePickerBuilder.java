// Stand-in for Android-PickerView's TimePickerBuilder (not served by the registry): a plain Dialog
// with one NumberPicker per shown field and a "确定" button.
package com.bigkoo.pickerview.builder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerBuilder {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface OnTimeSelectChangeListener {
        void onTimeSelectChanged(Date date);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Context context;
    private final OnTimeSelectListener listener;
    private OnTimeSelectChangeListener changeListener;
    private boolean[] type = {true, true, true, false, false, false};
    private boolean isDialog;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    /** Shown fields: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** Visible row count: a NumberPicker always shows three rows, so this has no effect. */
    public TimePickerBuilder setItemVisibleCount(int itemVisibleCount) {
        return this;
    }

    /** Line spacing: a NumberPicker has no such setting, so this has no effect. */
    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    /** true: a centred dialog; false: the picker sits at the bottom of the screen. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView();
    }

    /**
     * Unlike the library's TimePickerView, which sits in its view package and extends
     * BasePickerView with further setters, this inner class offers only show() and builds all of
     * its widgets in its constructor.
     */
    public final class TimePickerView {
        private final Calendar calendar = Calendar.getInstance();
        private final Dialog dialog = new Dialog(context);
        private NumberPicker dayPicker;

        TimePickerView() {
            LinearLayout wheels = new LinearLayout(context);
            for (int i = 0; i < FIELDS.length; i++) {
                if (i >= type.length || !type[i]) continue;
                final int field = FIELDS[i];
                final int offset = field == Calendar.MONTH ? 1 : 0;
                NumberPicker picker = new NumberPicker(context);
                picker.setMinValue(MIN[i]);
                picker.setMaxValue(field == Calendar.DAY_OF_MONTH ? calendar.getActualMaximum(field) : MAX[i]);
                picker.setValue(calendar.get(field) + offset);
                picker.setOnValueChangedListener((p, oldValue, newValue) -> onChanged(field, newValue - offset));
                if (field == Calendar.DAY_OF_MONTH) dayPicker = picker;
                wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            Button ok = new Button(context);
            ok.setText("确定");
            ok.setOnClickListener(v -> {
                listener.onTimeSelect(calendar.getTime(), v);
                dialog.dismiss();
            });
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(wheels);
            root.addView(ok);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            // With isDialog(false) the library attaches its picker to the activity's decor view
            // rather than to a Dialog; this stub always uses a Dialog and only moves its window to
            // the bottom.
            if (!isDialog) dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        /** Keeps the day within the chosen month (31 January -> February gives the 28th/29th). */
        private void onChanged(int field, int value) {
            int day = field == Calendar.DAY_OF_MONTH ? value : calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            if (field != Calendar.DAY_OF_MONTH) calendar.set(field, value);
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDay));
            if (dayPicker != null) {
                dayPicker.setMaxValue(maxDay);
                dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            }
            if (changeListener != null) changeListener.onTimeSelectChanged(calendar.getTime());
        }

        public void show() {
            dialog.show();
        }
    }
}
