/*
 * Converts between dp and pixels using the system display density. The static methods read the
 * density on every call, while scaleToPx uses the value captured when the instance was created.
 */
package unnamed;

import android.content.res.Resources;

public class DisplayUtils2 {


    public float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * 根据手机的分辨率从 dp(密度) 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static float pxToDp(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return pxValue / scale;
    }

    public int scaleToPx(float value) {
        return (int) (value * density + 0.5f);
    }

}
