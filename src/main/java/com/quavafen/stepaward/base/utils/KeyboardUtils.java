/*
 * Hides the soft keyboard for an activity by asking the input method service, fetched through
 * Machine with a decoded service name, to drop input from the window that owns the activity's
 * decor view; a null activity returns at once.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

public class KeyboardUtils {

    /**
     * 隐藏输入框键盘
     *
     * @param context
     */
    public static void hideKeyboard(Activity context) {
        if (context == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // The decor view's token works whichever child view holds focus, and a null service is
        // skipped.
        InputMethodManager systemService = Machine.getSystemService(context, StringDecoder.decode(""), InputMethodManager.class);
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
