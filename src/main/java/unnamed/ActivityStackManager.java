/*
 * Process-wide registry of open Activities held through weak references, plus a volatile
 * background flag that this class only stores.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 本应用打开着的页面，以及应用是否在后台
 */
public final class ActivityStackManager {

    public static volatile boolean isInBackground;

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * Weak references let finished Activities be garbage collected even when removeActivity is
     * never called.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        // Removes every entry for this Activity, so an Activity added twice leaves in one call,
        // and also prunes references already cleared.
        activities.removeIf(ref -> ref.get() == null || ref.get() == activity);
    }
}
