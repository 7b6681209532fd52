package com.course.schedule.card.activity.tools.conversion;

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

public final class YaliActivity extends BaseActivity {
    private static final String[] UNITS = {"帕", "千帕", "兆帕", "标准大气压", "毫米汞柱"};
    // Pascals in one unit, in the order of UNITS.
    private static final double[] FACTORS = {1d, 1000d, 1000000d, 101325d, 133.322387415d};

    private HashMap<Integer, View> views;
    private int fromUnit;
    /**
     * Starts converting from unit 0 to unit 1, pascals to kilopascals.
     */
    private int toUnit = 1;

    private void convert() {
        EditText et1 = (EditText) getCachedView(ViewIds.et1);
        EditText et2 = (EditText) getCachedView(ViewIds.et2);
        String text = et1.getText().toString();
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // Empty or partial input such as "." is not a number yet
            et2.setText("");
            return;
        }
        if (fromUnit == toUnit) {
            et2.setText(text);
        } else {
            et2.setText(String.valueOf(value * FACTORS[fromUnit] / FACTORS[toUnit]));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversion_yali;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).setTitle("压力换算");
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(view -> finish());
        ((TextView) getCachedView(ViewIds.tv1)).setText(UNITS[fromUnit]);
        ((TextView) getCachedView(ViewIds.tv2)).setText(UNITS[toUnit]);
        // Only the first field has a watcher, so writing the result into et2 never triggers
        // another conversion.
        ((EditText) getCachedView(ViewIds.et1)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                convert();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    public View getCachedView(int id) {
        if (views == null) {
            views = new HashMap<>();
        }
        View view = views.get(id);
        if (view == null) {
            view = findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * Set as android:onClick of both unit labels: tv1 picks the source unit, any other the target.
     */
    public final void clickTxt(View view) {
        new QMUIDialog.MenuDialogBuilder(baseActivity)
                .addItems(UNITS, (dialog, i) -> {
                    if (view.getId() == R.id.tv1) {
                        ((TextView) getCachedView(ViewIds.tv1)).setText(UNITS[i]);
                        fromUnit = i;
                    } else {
                        ((TextView) getCachedView(ViewIds.tv2)).setText(UNITS[i]);
                        toUnit = i;
                    }
                    convert();
                    dialog.dismiss();
                })
                .show();
    }
}
