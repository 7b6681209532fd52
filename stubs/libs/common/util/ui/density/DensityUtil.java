// Stand-in for DensityUtil of a common UI helper library (not served by the registry).
package common.util.ui.density;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
