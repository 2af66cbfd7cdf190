package com.privenex.firebase.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.data.RewardedAdData;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;

/** Remote config as the Application's start fetches it, read where the app reads it (the rewarded ad-free offer). */
@RunWith(RobolectricTestRunner.class)
public class FirebaseRemoteConfigModuleTest {

    private CloudServer mServer;

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void publishedValuesAreFetchedAtTheStartAndTheAdFreeOfferReadsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app on a development server (the stand-in): its config is fetched without a cache.
        mServer = StandIn.start();
        // One module per process: drop the one that an earlier test's Application made, and fetch as AppPOCloudBase.onCreate does.
        Field instance = FirebaseRemoteConfigModule.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        FirebaseRemoteConfigModule.getInstance().fetchConfig();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FirebaseRemoteConfigModule.isActivateFeched);
        assertEquals(RewardedAdData.REMOVE_AD_ALL, RewardedAdData.getRemoveAdKind(app));
        assertEquals(Integer.parseInt(FirebaseRemoteConfig.PUBLISHED.get(FirebaseRemoteConfigDefine.REMOVE_AD_TIME)), RewardedAdData.getRemoveAdTime(app));
        // Keys with no published value answer the app's defaults (the payment screens parse this one).
        assertEquals(0, Integer.parseInt(FirebaseRemoteConfigModule.getInstance().getConfigValue(FirebaseRemoteConfigDefine.STORE_BUTTON)));
    }
}
