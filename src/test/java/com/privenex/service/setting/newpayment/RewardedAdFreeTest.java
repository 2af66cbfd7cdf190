package com.privenex.service.setting.newpayment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.data.RewardedAdData;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ad-free by a rewarded ad: a rewarded ad watched to its end gives ad-free time. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdFreeTest {

    @Test
    public void aWatchedRewardedAdGivesAdFreeTime() {
        Context ctx = RuntimeEnvironment.getApplication();
        // remote config not fetched yet in this run (the flag outlives an earlier test's Application)
        FirebaseRemoteConfigModule.isActivateFeched = false;
        // the reward last set by the remote configuration: all ads, for an hour
        PreferencesUtil.setAppPreferencesInt(ctx, "REWARDED_AD_FREE_PREF", "PREF_AD_FREE_KIND", RewardedAdData.REMOVE_AD_ALL);
        PreferencesUtil.setAppPreferencesInt(ctx, "REWARDED_AD_FREE_PREF", "PREF_AD_FREE_TIME", 3600);
        RewardedAdFreeController controller = new RewardedAdFreeController(ctx);
        assertFalse(PoLinkServiceUtil.isRemainAdFreeTime(ctx));
        // what the rewarded-ad controller reports when the ad has been watched
        controller.OnRewardedSuccess();
        assertTrue(PoLinkServiceUtil.isRemainAdFreeTime(ctx));
    }
}
