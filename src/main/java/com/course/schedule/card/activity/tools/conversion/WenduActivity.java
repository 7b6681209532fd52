/*
 * Converts a temperature between Celsius, Fahrenheit and Kelvin while the user types. A text
 * watcher on the first field calls convert after every edit, and clickTxt lets the user pick the
 * unit for either side from a menu and then converts again. fromUnit and toUnit hold indexes into
 * the menu's unit list, which convert reads to choose a formula before writing the result into the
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

public final class WenduActivity extends BaseActivity {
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
    public static final void refreshConversion(WenduActivity activity) {
        activity.convert();
    }

    public static final void setFromUnit(WenduActivity activity, int unit) {
        activity.fromUnit = unit;
    }

    public static final void setToUnit(WenduActivity activity, int unit) {
        activity.toUnit = unit;
    }

    // Units: 0 = Celsius, 1 = Fahrenheit, 2 = Kelvin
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
            // Partial input such as "-" or "." is not a number yet
            ((EditText) getCachedView(ViewIds.et2)).setText("");
            return;
        }
        int from = this.fromUnit;
        int to = this.toUnit;
        // Same units copy the typed text unchanged; other pairs compute in double and print the
        // result, for example 100 Celsius to Fahrenheit gives 100 × 9 / 5 + 32 = 212.0. Fahrenheit
        // to Kelvin goes through Celsius first, so 32 gives (32 − 32) × 5 / 9 + 273.15 = 273.15,
        // and Kelvin to Celsius subtracts 273.15, so 0 gives -273.15. There is no range check, so
        // values below absolute zero convert as well. A unit pair matching no branch leaves the
        // output as it was.
        if (from == to) {
            ((EditText) getCachedView(ViewIds.et2)).setText(((EditText) getCachedView(ViewIds.et1)).getText().toString());
        } else if (from == 0 && to == 1) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf((parseDouble * 9) / 5 + 32));
        } else if (from == 0 && to == 2) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf(parseDouble + 273.15d));
        } else if (from == 1 && to == 0) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf(((parseDouble - 32) * 5) / 9));
        } else if (from == 1 && to == 2) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf(((((parseDouble - 32) * 5) / 9) + 273.15d)));
        } else if (from == 2 && to == 0) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf(parseDouble - 273.15d));
        } else if (from == 2 && to == 1) {
            ((EditText) getCachedView(ViewIds.et2)).setText(String.valueOf(((((parseDouble - 273.15d) * 9) / 5) + 32)));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversion_wendu;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).setTitle("温度换算");
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WenduActivity.this.finish();
            }
        });
        EditText editText = (EditText) getCachedView(ViewIds.et1);
        // afterTextChanged fires after each change to the first field, so the output tracks the
        // current input.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                WenduActivity.refreshConversion(WenduActivity.this);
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
        final String[] units = {"摄氏度", "华氏度", "开氏度"};
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this.baseActivity);
        builder.addItems(units, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                if (view.getId() == R.id.tv1) {
                    TextView textView = (TextView) WenduActivity.this.getCachedView(ViewIds.tv1);
                    textView.setText(units[i]);
                    WenduActivity.setFromUnit(WenduActivity.this, i);
                } else {
                    TextView textView2 = (TextView) WenduActivity.this.getCachedView(ViewIds.tv2);
                    textView2.setText(units[i]);
                    WenduActivity.setToUnit(WenduActivity.this, i);
                }
                // Recomputes at once so the output reflects the new unit without editing the
                // input.
                WenduActivity.refreshConversion(WenduActivity.this);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
}
