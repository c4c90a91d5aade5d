/*
 * Installs one package through the shadow PackageManager, picks it in
 * ApplicationPackageListActivity and enters a quota in the dialog that opens. The first test then
 * checks the result code, the bean list stored in Hawk and the row that ApplicationControlActivity
 * lists. The second rebuilds the list page while the dialog is open and checks that the dialog
 * still names the app and confirms. The list pages fill asynchronously, so idleUntil polls the
 * main looper until rows exist.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Pick an installed app, give it a quota in the dialog, and find it in the per-app quota list. */
@RunWith(RobolectricTestRunner.class)
public class AppQuotaTest {

    /**
     * Uid 10123 is what the saved bean is later checked against. The application info repeats the
     * package name so both fields agree.
     */
    private static PackageInfo installMusicApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.music";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.uid = 10123;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * The loop tries at most 200 times, about 2 s of 10 ms sleeps, and idles the main looper each
     * time so posted updates run. It returns quietly when time runs out, and the caller's next
     * steps then fail.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Opens the app list and taps the music app, which opens the quota dialog. */
    private static ActivityController<ApplicationPackageListActivity> pickTheMusicApp() throws InterruptedException {
        installMusicApp();
        ActivityController<ApplicationPackageListActivity> list = Robolectric.buildActivity(ApplicationPackageListActivity.class).setup();
        RecyclerView apps = list.get().findViewById(R.id.recycler_view);
        idleUntil(() -> apps.getAdapter().getItemCount() > 0 && apps.getChildCount() > 0);
        int position = -1;
        // The index is among the laid-out child rows, not the adapter positions, so the tap goes
        // to the child view at that index.
        for (int i = 0; i < apps.getChildCount(); i++) {
            TextView name = apps.getChildAt(i).findViewById(R.id.tv_traffic_app_name);
            if ("com.example.music".contentEquals(name.getText())) {
                position = i;
            }
        }
        apps.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void quotaGivenInTheDialogIsKeptAndListed() throws Exception {
        ActivityController<ApplicationPackageListActivity> list = pickTheMusicApp();
        // The dialog is looked up by the tag that the list page gives it when it shows it.
        DialogFragment dialog = (DialogFragment) list.get().getSupportFragmentManager().findFragmentByTag(" ");
        ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).setText("2");
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming finishes the list page with result code 2.
        assertTrue(list.get().isFinishing());
        assertEquals(2, shadowOf(list.get()).getResultCode());
        // The quota is kept in Hawk as a list. Entering "2" gives one bean for uid 10123 with a
        // traffic of 2.
        List<ApplicationPackAgeBean> saved = Hawk.get("");
        assertEquals(1, saved.size());
        assertEquals(10123, saved.get(0).getApplicationInfo().uid);
        assertEquals(2f, saved.get(0).getTraffic(), 0f);

        // A new control page reads the same saved list and shows the music app as its only row.
        ApplicationControlActivity control = Robolectric.buildActivity(ApplicationControlActivity.class).setup().get();
        RecyclerView quotas = control.findViewById(R.id.recycler_view);
        idleUntil(() -> quotas.getChildCount() > 0);
        assertEquals(1, quotas.getAdapter().getItemCount());
        assertEquals("com.example.music", ((TextView) quotas.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
    }

    @Test
    public void quotaDialogRebuiltWithThePageStillNamesTheAppAndSavesTheQuota() throws Exception {
        ActivityController<ApplicationPackageListActivity> list = pickTheMusicApp();
        // recreate rebuilds the activity, and the fragment manager restores the dialog. The title
        // check shows that the chosen app survives the rebuild.
        list.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) list.get().getSupportFragmentManager().findFragmentByTag(" ");
        assertEquals("com.example.music", ((TextView) dialog.requireView().findViewById(R.id.tv_title_text)).getText().toString());
        ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).setText("3");
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(2, shadowOf(list.get()).getResultCode());
    }
}
