/*
 * Checker whose handle ignores the context and task it is given and returns false on every call.
 */
package unnamed;

import android.content.Context;

public class AdHandler extends BaseChecker {
    @Override
    public boolean handle(Context context, String task) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return false;
    }
}
