/*
 * Static, stateless helpers for Android views. They read the display's pixel size from the
 * application context's metrics, convert dp to pixels with rounding, and detach a view from its
 * parent.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class DisplayUtils {
    /**
     * Uses the application context's resources, so any Context gives the same metrics, whatever
     * Activity it belongs to.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return height;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return width;
    }


    /**
     * Multiplies by the density, adds 0.5, then truncates, which rounds positive values to
     * nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px. Negative input is not
     * rounded symmetrically: -10 dp gives -27.5 + 0.5 = -27.0, so -27.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int ret = (int) (dp * scale + 0.5f);
        for(int i = 0;i < 10; ++i) {

        }
        return ret;
    }
    /**
     * Does nothing for a null view, or for a view whose parent is null or not a ViewGroup.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();

            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
