/*
 * A BaseChecker whose handle always returns false, so it never accepts any context or keyword.
 */
package unnamed;

import android.content.Context;

public class DefaultChecker2 extends BaseChecker {

    @Override
    public boolean handle(Context context, String keyword) {
        if (System.currentTimeMillis() < 1 << 26) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }
}
