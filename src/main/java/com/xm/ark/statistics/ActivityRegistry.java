/*
 * Keeps a process-wide set of activity names reported as shown. When asked to verify a name that
 * is absent or empty, it builds a localized message from a string resource and passes it to
 * checkActivity, which does nothing with it.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.BaseApplicationProxy;

import java.util.HashSet;
import java.util.Set;

class ActivityRegistry {

    private static ActivityRegistry instance;
    /**
     * Grows only through addActivity and nothing here removes names; duplicates collapse into one
     * entry.
     */
    private final Set<String> activities = new HashSet<>();

    private ActivityRegistry() {
    }

    static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    // Receives the invalid-activity message; no check is performed here.
    private void checkActivity(String activity) {
    }

    private boolean containsActivity(String activity) {
        if (TextUtils.isEmpty(activity)) {
            return false;
        }
        return activities.contains(activity);
    }

    void verifyActivity(String activity) {
        Context context = BaseApplicationProxy.getContext();
        if (!containsActivity(activity)) {
            checkActivity(context.getResources().getString(R.string.activity_show_invalid_activity, activity));
        }
    }

    void addActivity(String activity) {
        activities.add(activity);
    }

}
