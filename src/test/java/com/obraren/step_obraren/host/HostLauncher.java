package com.obraren.step_obraren.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program in the host as a user does from the launcher: the manifest's launcher activity, then each activity
 * that the program starts by itself; the user agrees to the privacy agreement when it is asked.
 */
public final class HostLauncher {

    private HostLauncher() {
    }

    public static List<Activity> startFromLauncher(int maxScreens) {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        Intent next = new Intent(main).setClassName(app, launchers.get(0).activityInfo.name);
        List<Activity> reached = new ArrayList<>();
        while (next != null && reached.size() < maxScreens) {
            Activity activity = start(next);
            reached.add(activity);
            next = reached.size() < maxScreens ? nextStarted(app, activity) : null;
        }
        return reached;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the program starts next: work on other threads (requests) may come back to the main looper. */
    /** Presses "agree" on a dialog that asks for it (the privacy agreement), as the user does. */
    private static void agreeToDialog(Application app) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View agree = dialog == null || !dialog.isShowing() ? null
                : dialog.findViewById(app.getResources().getIdentifier("agree", "id", app.getPackageName()));
        if (agree != null) {
            agree.performClick();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent nextStarted(Application app, Activity activity) {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 5_000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                agreeToDialog(app);
                sleep();
            }
        }
        if (next != null && next.getComponent() == null) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(next, 0);
            if (found.isEmpty()) {
                return null;
            }
            next.setClassName(app, found.get(0).activityInfo.name);
        }
        return next;
    }
}
