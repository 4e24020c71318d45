/*
 * Converts between dp and pixels using the system display density.
 */
package top.lorrotro.android.util;

import android.content.res.Resources;

public class DimensionUtil {
    public static int dp2Px(int dp) {
        // With density 2.0, 10 dp gives 20 px; the cast truncates, so 3 dp at 1.5 gives 4 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2Dp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }
}
