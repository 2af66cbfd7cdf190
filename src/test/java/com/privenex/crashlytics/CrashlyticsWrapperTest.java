package com.privenex.crashlytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.fenmevan.diii.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
// A plain Application until the app's own one (AppPOCloud_Global) is in the build.
@Config(application = Application.class)
public class CrashlyticsWrapperTest {

    @Test
    public void sentReportCarriesTheLinesLoggedBeforeItAndTheUser() {
        CrashlyticsWrapper.initCrashlytics(RuntimeEnvironment.getApplication());
        CrashlyticsWrapper.setUserId("user-7");
        CrashlyticsWrapper.writeLog(Log.ERROR, "DlgPOAnnounce", "Try Notice dialog dismiss");

        CrashlyticsWrapper.sendLog("IllegalStateException");

        List<String> reports = FirebaseCrashlytics.getInstance().reports();
        assertEquals(1, reports.size());
        String report = reports.get(0);
        assertTrue(report, report.contains("user=user-7"));
        assertTrue(report, report.contains("IllegalStateException"));
        assertTrue(report, report.contains(Log.ERROR + "/DlgPOAnnounce: Try Notice dialog dismiss"));
    }
}
