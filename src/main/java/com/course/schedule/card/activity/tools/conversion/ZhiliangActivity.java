/*
 * Mass screen of FactorConversionActivity: labels and gram factors pair by index, so the starting
 * 3 in unit 0 shows 3 × 1000 / 1 = 3000 in unit 1.
 */
package com.course.schedule.card.activity.tools.conversion;

import com.aduep.kikia.boao.R;

public final class ZhiliangActivity extends FactorConversionActivity {
    public ZhiliangActivity() {
        // Grams in one unit.
        super(R.layout.activity_conversion_zhiliang, "质量换算",
                new String[]{"千克", "克", "吨", "斤", "磅"}, new double[]{1000d, 1d, 1000000d, 500d, 453.59237d});
    }
}
