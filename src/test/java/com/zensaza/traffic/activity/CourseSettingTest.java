/*
 * Drives CourseSettingActivity through both of its inputs and the save button. The plan size goes
 * through a dialog fragment whose text field feeds the size row. The reset day comes from a
 * platform AlertDialog picker, accepted unchanged, so it must read as today's day of the month.
 * Saving finishes the activity with result code 11.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zensaza.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** The plan settings take the plan size from the value dialog and the reset day from the date picker, then save. */
@RunWith(RobolectricTestRunner.class)
public class CourseSettingTest {

    @Test
    public void planValuesAreEnteredAndSaved() {
        CourseSettingActivity activity = Robolectric.buildActivity(CourseSettingActivity.class).setup().get();

        activity.findViewById(R.id.upper_speed_item).performClick();
        // The click shows the dialog through a fragment transaction, which runs only once the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(" ");
        ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).setText("10");
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        // Idling again lets any work started by confirm finish before the row is compared with the
        // typed 10.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", ((TextView) activity.findViewById(R.id.upper_speed_text)).getText().toString());

        activity.findViewById(R.id.day_of_month_item).performClick();
        // The picker is a platform AlertDialog, picked up as the latest one shown, rather than a
        // fragment.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button accepts the picker's starting selection, so the expected text is the
        // current day of the month from the default Calendar.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertEquals(today, ((TextView) activity.findViewById(R.id.day_of_month_text)).getText().toString());

        activity.findViewById(R.id.save_button).performClick();
        // Save returns result code 11 and finishes at once, with no looper idling.
        assertEquals(11, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
