/*
 * Opens an announcement dialog over a started FragmentActivity and stops the activity after it has
 * saved its state. It then clicks the dialog's close button and expects exactly one new
 * Crashlytics report. That report must hold an IllegalStateException and the error line logged
 * under the dialog's tag just before. The reports are counted first, so reports left by earlier
 * tests in the same JVM do not affect the check.
 */
package com.privenex.crashlytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.DlgPOAnnounce;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.office.link.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Crash reports, turned on by the app's Application: a notice closed after its screen saved its state can't be dismissed, and that is reported. */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsWrapperTest {

    @Test
    public void aNoticeThatCannotBeDismissedIsReportedWithTheLineLoggedBeforeIt() {
        int before = FirebaseCrashlytics.getInstance().reports().size();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        UIAnnounceData notice = new UIAnnounceData();
        notice.setAnnouncement("Maintenance tonight");
        DialogFragment dialog = DlgFactory.createAnnounceDialog(screen.get(), notice, null);
        dialog.show(screen.get().getSupportFragmentManager(), DlgPOAnnounce.TAG);
        // Idling the main looper runs the pending fragment transaction from show, so getDialog is
        // non-null before the click.
        shadowOf(Looper.getMainLooper()).idle();

        // Once onSaveInstanceState has run, Android rejects fragment transactions with an
        // IllegalStateException, and that is the failure the close click must provoke.
        screen.pause().saveInstanceState(new Bundle()).stop();
        dialog.getDialog().findViewById(R.id.btnClose).performClick();

        List<String> reports = FirebaseCrashlytics.getInstance().reports();
        assertEquals(before + 1, reports.size());
        // before is the index of the first report added by this test.
        String report = reports.get(before);
        assertTrue(report, report.contains("IllegalStateException"));
        // The logged line is matched in the form priority/tag: message, with the numeric Log.ERROR
        // as the priority.
        assertTrue(report, report.contains(Log.ERROR + "/" + DlgPOAnnounce.TAG + ": Try Notice dialog dismiss"));
    }
}
