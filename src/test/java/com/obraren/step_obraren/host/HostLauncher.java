/*
 * Walks an app start the way a launcher would. It resolves the manifest's launcher activity and
 * starts it with Robolectric, then keeps asking the shadows which intent was started next and
 * starts that, up to a screen limit. The static started list holds the controllers of the latest
 * walk, so leave() can pause and stop them. Each walk clears it first, so leave() belongs after a
 * startFromLauncher. While it waits for the next intent, it idles the main looper and presses the
 * privacy dialog's agree or disagree button, so a start held on that dialog can go on.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program in the host as a user does from the launcher: the manifest's launcher activity, then each activity
 * that the program starts by itself; the user agrees to the privacy agreement when it is asked (or refuses it).
 */
public final class HostLauncher {

    /**
     * Cleared at the start of each walk and filled by start(), so it only ever holds the
     * activities of the latest walk.
     */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private HostLauncher() {
    }

    public static List<Activity> startFromLauncher(int maxScreens) {
        // Agrees whenever the privacy dialog is shown.
        return startFromLauncher(maxScreens, true);
    }

    /** The user leaves the app: the activities of the last start are paused and stopped. */
    public static void leave() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop();
        }
        // Idling runs whatever the stop callbacks posted to the main looper before the caller
        // checks any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<Activity> startFromLauncher(int maxScreens, boolean agree) {
        started.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        // Only the first launcher match is used; the copy of main keeps the MAIN action and
        // LAUNCHER category on the started intent.
        Intent next = new Intent(main).setClassName(app, launchers.get(0).activityInfo.name);
        List<Activity> reached = new ArrayList<>();
        // Ends when nothing new was started or the limit is met. With maxScreens 5 the list holds
        // at most five activities, and no wait is made after the fifth.
        while (next != null && reached.size() < maxScreens) {
            Activity activity = start(next);
            reached.add(activity);
            next = reached.size() < maxScreens ? nextStarted(app, activity, agree) : null;
        }
        return reached;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The class is loaded from the intent's component, so the intent must be explicit;
            // nextStarted fills in a component before returning.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            // Idling after setup lets the activity's posted work, such as starting the next
            // screen, run before the caller looks for it.
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses "agree" (or "disagree") on a dialog that asks for it (the privacy agreement), as the user does. */
    private static void answerDialog(Application app, boolean agree) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is answered. The button is looked up by the id
        // resource named agree or disagree in the app's package; when there is no such view,
        // nothing is clicked.
        View button = dialog == null || !dialog.isShowing() ? null
                : dialog.findViewById(app.getResources().getIdentifier(agree ? "agree" : "disagree", "id", app.getPackageName()));
        if (button != null) {
            button.performClick();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the program starts next: work on other threads (requests) may come back to the main looper. */
    private static Intent nextStarted(Application app, Activity activity, boolean agree) {
        Intent next = null;
        // Polls for up to five seconds, 20 ms apart, because a request on another thread may start
        // the next activity only once it posts back to the main looper.
        for (long end = System.currentTimeMillis() + 5_000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // The activity's own starts are checked first, then those made through the
                // application context.
                next = shadowOf(app).getNextStartedActivity();
            }
            // An activity that finished without starting anything ends the walk with null.
            if (next == null && activity.isFinishing()) {
                break;
            }
            if (next == null) {
                answerDialog(app, agree);
                sleep();
            }
        }
        // An implicit intent is resolved through the package manager and given the first match's
        // class; with no match, the walk ends.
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
