/*
 * Converts a time value between hours, minutes and seconds while the user types. A text watcher on
 * the first field calls convert after every edit, and clickTxt lets the user pick the unit for
 * either side from a menu and then converts again. fromUnit and toUnit hold indexes into the
 * menu's unit list, which convert reads to choose a formula before writing the result into the
 * second field.
 */
package com.course.schedule.card.activity.tools.conversion;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.ViewIds;
import com.course.schedule.card.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.HashMap;

public final class ShijianActivity extends BaseActivity {
    private HashMap views;
    /**
     * Unit index of the input side; it starts at 0 and toUnit at 1, so until the user picks units
     * the conversion runs from index 0 to index 1.
     */
    private int fromUnit;
    private int toUnit = 1;

    /**
     * Static forwarding helpers used by the listeners in initView and clickTxt.
     */
    public static final void refreshConversion(ShijianActivity activity) {
        activity.convert();
    }

    public static final void setFromUnit(ShijianActivity activity, int unit) {
        activity.fromUnit = unit;
    }

    public static final void setToUnit(ShijianActivity activity, int unit) {
        activity.toUnit = unit;
    }

    // Units: 0 = hours, 1 = minutes, 2 = seconds
    private final void convert() {
        EditText editText = (EditText) getCachedView(ViewIds.et1);
        // An empty input clears the output instead of trying to parse.
        if (editText.getText().toString().length() == 0) {
            ((EditText) getCachedView(ViewIds.et2)).setText("");
            return;
        }
        EditText editText2 = (EditText) getCachedView(ViewIds.et1);
        double parseDouble;
        try {
            parseDouble = Double.parseDouble(editText2.getText().toString());
        } catch (NumberFormatException e) {
            // Partial input such as "." is not a number yet
            ((EditText) getCachedView(ViewIds.et2)).setText("");
            return;
        }
        int from = this.fromUnit;
        int to = this.toUnit;
        // Every step between neighbouring units is a factor of 60: 2 hours to seconds gives 2 × 60
        // × 60 = 7200.0, and 90 seconds to minutes gives 90 / 60 = 1.5.
        double d = 60.0d;
        // Same units copy the typed text unchanged, so "1.50" stays "1.50", while the other
        // branches print the double, so 1 hour to minutes shows "60.0". A unit pair matching no
        // branch leaves the output as it was.
        if (from == to) {
            ((EditText) getCachedView(ViewIds.et2)).setText(((EditText) getCachedView(ViewIds.et1)).getText().toString());
        } else if (from == 0 && to == 1) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf(parseDouble * d));
        } else if (from == 0 && to == 2) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf((parseDouble * d) * d));
        } else if (from == 1 && to == 0) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf(parseDouble / d));
        } else if (from == 1 && to == 2) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf(parseDouble * d));
        } else if (from == 2 && to == 0) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf((parseDouble / d) / d));
        } else if (from == 2 && to == 1) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf(parseDouble / d));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversion_shijian;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).setTitle("时间换算");
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShijianActivity.this.finish();
            }
        });
        EditText editText = (EditText) getCachedView(ViewIds.et1);
        // afterTextChanged fires after each change to the first field, so the output tracks the
        // current input.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ShijianActivity.refreshConversion(ShijianActivity.this);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    public View getCachedView(int i) {
        if (this.views == null) {
            this.views = new HashMap();
        }
        View view = (View) this.views.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.views.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Opens a menu of the three units; the clicked view decides the side, tv1 setting the input
     * unit and any other view the output unit. The chosen index i serves both as the label text
     * index and as the unit code, so the array order must match the codes in convert.
     */
    public final void clickTxt(View view) {
        final String[] units = {"小时", "分钟", "秒"};
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this.baseActivity);
        builder.addItems(units, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                if (view.getId() == R.id.tv1) {
                    TextView textView = (TextView) ShijianActivity.this.getCachedView(ViewIds.tv1);
                    textView.setText(units[i]);
                    ShijianActivity.setFromUnit(ShijianActivity.this, i);
                } else {
                    TextView textView2 = (TextView) ShijianActivity.this.getCachedView(ViewIds.tv2);
                    textView2.setText(units[i]);
                    ShijianActivity.setToUnit(ShijianActivity.this, i);
                }
                // Recomputes at once so the output reflects the new unit without editing the
                // input.
                ShijianActivity.refreshConversion(ShijianActivity.this);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
}
