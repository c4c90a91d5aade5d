/*
 * Converts a dp value given as text to pixels with the system display density: "16" at density 3.0
 * gives 48.0.
 */
package unnamed;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public final class DimensionUtil {

    private DimensionUtil() {
    }

    /** dp 值（文本）换算为像素 */
    public static float toPx(String dp) {
        return Float.parseFloat(dp) * Resources.getSystem().getDisplayMetrics().density;
    }
}
