/*
 * Converts a number typed in et1 into et2 for units that differ only by a factor; a subclass
 * passes the layout, title, unit names and factors to the constructor. initView puts units 0 and 1
 * on tv1 and tv2 and adds a text watcher that calls convert after each edit. clickTxt shows a menu
 * of the units, stores the picked index in fromUnit or toUnit, and converts again. All view
 * lookups go through getCachedView, which keeps found views in one map.
 */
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

/**
 * Converters whose units are multiples of one base unit (ZhiliangActivity, YaliActivity), shaped
 * like WenduActivity and ShijianActivity: typing in et1 fills et2, tv1 and tv2 pick the units.
 */
public abstract class FactorConversionActivity extends BaseActivity {
    private final int layoutId;
    private final String title;
    private final String[] units;
    // The base units in one unit, in the order of units.
    private final double[] factors;

    private HashMap<Integer, View> views;
    private int fromUnit;
    /**
     * Starts converting from unit 0 to unit 1.
     */
    private int toUnit = 1;

    /**
     * units and factors must have the same length and order, since menu indexes into units are
     * later used to index factors.
     */
    protected FactorConversionActivity(int layoutId, String title, String[] units, double[] factors) {
        this.layoutId = layoutId;
        this.title = title;
        this.units = units;
        this.factors = factors;
    }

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
        // Equal units copy the text as typed, so input such as "1." or "007" is kept instead of
        // being reformatted by String.valueOf.
        if (fromUnit == toUnit) {
            et2.setText(text);
        } else {
            // Goes through the base unit. With factors {1000, 1}, typing 2 gives 2 * 1000 / 1 =
            // 2000.0, shown as "2000.0" because String.valueOf prints doubles with a decimal part.
            et2.setText(String.valueOf(value * factors[fromUnit] / factors[toUnit]));
        }
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).setTitle(title);
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(view -> finish());
        ((TextView) getCachedView(ViewIds.tv1)).setText(units[fromUnit]);
        ((TextView) getCachedView(ViewIds.tv2)).setText(units[toUnit]);
        ((EditText) getCachedView(ViewIds.et1)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only et1 is watched, so writing the result into et2 does not start another
                // conversion.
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

    /**
     * The map is created on first use. A stored null is found again by findViewById on the next
     * call, since get cannot tell it from a missing key.
     */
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
                .addItems(units, (dialog, i) -> {
                    if (view.getId() == R.id.tv1) {
                        ((TextView) getCachedView(ViewIds.tv1)).setText(units[i]);
                        fromUnit = i;
                    } else {
                        ((TextView) getCachedView(ViewIds.tv2)).setText(units[i]);
                        toUnit = i;
                    }
                    // Converts right after the unit change, so et2 matches the new unit without
                    // any new typing.
                    convert();
                    dialog.dismiss();
                })
                .show();
    }
}
