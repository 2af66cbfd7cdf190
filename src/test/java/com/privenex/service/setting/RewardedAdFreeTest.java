package com.privenex.service.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.messaging.SignedIn;
import com.privenex.service.setting.newpayment.ActPoNewPaymentAdFree;
import com.privenex.service.setting.payment.PaymentInfo;
import com.privenex.util.PoLinkServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import cloudservice.CloudServer;

/** Ad-free by a rewarded ad, from the settings of a free user: the offer, the ad (the ads stand-in) watched, then no ads for the configured time. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdFreeTest {
    private CloudServer mServer;

    @Before
    public void setUp() throws Exception {
        PoLinkUserInfo.getInstance().resetUserLevel();
        mServer = SignedIn.as("ann@example.com");
        RewardedAdData.resetRewardedAdData(RuntimeEnvironment.getApplication());
        // The reward as the remote configuration publishes it, fetched as the start fetches it.
        fetchConfigAsAtTheStart();
        // The settings' ad and the ad-free reward's ad: their groups in the account's answer.
        StandIn.waitFor(() -> POAdvertisementGroupUtil.hasADGroupByLocation(PoAdShowLocation.SETTING)
                && POAdvertisementGroupUtil.hasADGroupByLocation(PoAdShowLocation.REWARDED_REMOVE_AD));
    }

    @After
    public void tearDown() throws Exception {
        Settings.closeAll();
        RewardedAdData.resetRewardedAdData(RuntimeEnvironment.getApplication());
        POAdvertisementGroupUtil.resetAdGroupInfoList();
        mServer.stop();
    }

    /** One module per process: the one an earlier test's Application made is dropped, and the config fetched as AppPOCloudBase.onCreate does. */
    private static void fetchConfigAsAtTheStart() throws Exception {
        Field instance = FirebaseRemoteConfigModule.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        FirebaseRemoteConfigModule.getInstance().fetchConfig();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRewardedAdWatchedFromTheSettingsRemovesTheAds() {
        ActPOSetting setting = Settings.open();
        assertNotNull(setting.findPreference("pref_advertisement"));
        assertFalse(PoLinkServiceUtil.isRemainAdFreeTime(setting));
        assertTrue(setting.findPreference("keyRemoveAdFree").isEnabled());

        long watched = System.currentTimeMillis();
        Settings.tap(setting.findPreference("keyRemoveAdFree"));
        Settings.find(ShadowDialog.getLatestDialog(), setting.getString(R.string.rewarded_ads_free_experience)).performClick();
        StandIn.waitFor(() -> PoLinkServiceUtil.isRemainAdFreeTime(setting));

        // The settings drop their ad, and a settings screen opened again shows none.
        assertNull(setting.findPreference("pref_advertisement"));
        assertNull(Settings.open().findPreference("pref_advertisement"));
        // the published time from the watch on
        long end = RewardedAdData.getRemoveAdEndTime(setting);
        assertTrue(end >= watched + RewardedAdData.getRemoveAdTime(setting) * 1000L);
        assertTrue(end <= System.currentTimeMillis() + RewardedAdData.getRemoveAdTime(setting) * 1000L);
    }

    @Test
    public void theOffersPurchaseOpensTheAdFreePlanAtTheStoresPrice() {
        ActPOSetting setting = Settings.open();
        Settings.tap(setting.findPreference("keyRemoveAdFree"));
        Settings.find(ShadowDialog.getLatestDialog(), setting.getString(R.string.purchase_ad_free)).performClick();
        ActPoNewPaymentAdFree adFree = Settings.next(setting, ActPoNewPaymentAdFree.class);
        StandIn.waitFor(() -> PaymentInfo.getInstance().getProduct(PaymentInfo.Type.AD_FREE) != null && Settings.find(adFree.getWindow().getDecorView(),
                adFree.getString(R.string.purchase_ad_free_price, PaymentInfo.getInstance().getProduct(PaymentInfo.Type.AD_FREE).price.toString())) != null);
        assertNotNull(Settings.find(adFree.getWindow().getDecorView(), adFree.getString(R.string.purchase_ad_free_title)));
    }
}
