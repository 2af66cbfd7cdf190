package com.privenex.firebase.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenmevan.diii.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A plain Application until the app's own one (AppPOCloud_Global) is in the build.
@Config(application = Application.class)
public class FirebaseRemoteConfigModuleTest {

    @Test
    public void fetchedConfigIsActivatedAndAnswersWithTheDefaults() {
        // The order of AppPOCloudBase.onCreate: the app first, then the fetch.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        FirebaseRemoteConfigModule module = FirebaseRemoteConfigModule.getInstance();
        module.fetchConfig();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FirebaseRemoteConfigModule.isActivateFeched);
        // The payment screens parse this as an integer.
        assertEquals(0, Integer.parseInt(module.getConfigValue(FirebaseRemoteConfigDefine.STORE_BUTTON)));
        assertEquals("false", module.getConfigValue(FirebaseRemoteConfigDefine.IS_SHOW_ACCOUNT_PERMISSIN_POPUP));
    }
}
