/*
 * A Runnable that clears A0's static showing flag and then finishes the activity it holds.
 */
package unnamed;

import com.github.common.A0;

public class ActivityFinisher implements Runnable {
    public final A0 activity;

    public ActivityFinisher(A0 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        A0.setShowing(false);
        activity.finish();
    }
}
