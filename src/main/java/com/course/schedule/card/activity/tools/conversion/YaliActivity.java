/*
 * Pressure screen of FactorConversionActivity: labels and pascal factors pair by index, so 2 in
 * unit 1 shows 2 × 1000 / 1 = 2000 in unit 0.
 */
package com.course.schedule.card.activity.tools.conversion;

import com.aduep.kikia.boao.R;

public final class YaliActivity extends FactorConversionActivity {
    public YaliActivity() {
        // Pascals in one unit.
        super(R.layout.activity_conversion_yali, "压力换算",
                new String[]{"帕", "千帕", "兆帕", "标准大气压", "毫米汞柱"}, new double[]{1d, 1000d, 1000000d, 101325d, 133.322387415d});
    }
}
