/*
 * Checks that PoEditorNativeADViewLoader neither requests nor delivers an editor ad while a
 * rewarded-ad free period is stored. The test gives the editor scenario a DFP group, stores a
 * one-hour free length and the rewarded removal, then calls requestAd and runs the main looper. A
 * listener collects the vendor of every successful load, so an empty list shows that no ad
 * arrived.
 */
package com.privenex.advertisement.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.privenex.CommonContext;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.service.data.RewardedAdData;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor loader's ad-free branch: a rewarded ad watched gives time without ads. */
@RunWith(RobolectricTestRunner.class)
public class PoAdMediationLoaderTest {

    /**
     * The test application, used for the preferences, the removal time and the loader.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Filled only by onSuccessLoadAd; it holds one vendor for each ad that loaded.
     */
    private final List<POAdvertisementDefine.AdVendor> mLoaded = new ArrayList<>();

    @Before
    public void setUp() {
        // Gives the shared CommonContext this test's application before the loader is built.
        CommonContext.initialize(mApp);
    }

    @After
    public void tearDown() {
        // The group list is held statically, so it is cleared after each test to keep this test's
        // groups out of later tests.
        POAdvertisementGroupUtil.resetAdGroupInfoList();
    }

    /** The ad groups as the account's answer brings them: one scenario, vendors in priority order. */
    private void adGroup(PoAdvertisementGroupInfo.PoAdScenarioId scenario, String vendors) throws Exception {
        // One JSON object: "adScenarioId" is the enum's ordinal and "vendorTypes" lists the
        // vendors separated by semicolons, as in "DFP;ADMOB".
        POAdvertisementGroupUtil.updateAdGroupInfoList(new JSONArray().put(new JSONObject()
                .put("adScenarioId", scenario.ordinal()).put("vendorTypes", vendors)));
    }

    /**
     * Only a success is recorded; failure, click and close are ignored, so a failed load adds
     * nothing.
     */
    private POAdvertisementInterface.NativeAdViewLoadResultListener listener() {
        return new POAdvertisementInterface.NativeAdViewLoadResultListener() {
            @Override public void onSuccessLoadAd(POAdvertisementInterface ad, View adView) { mLoaded.add(ad.getAdVendor()); }
            @Override public void onFailLoadNativeAd(POAdvertisementInterface ad, POAdvertisementDefine.AdErrorResult error) { }
            @Override public void onAdClicked() { }
            @Override public void onAdClosed() { }
        };
    }

    @Test
    public void adFreeUserGetsNoEditorAd() throws Exception {
        adGroup(PoAdvertisementGroupInfo.PoAdScenarioId.Editor, "DFP");
        // A rewarded ad watched: an hour without ads (the length kept from the last remote config).
        FirebaseRemoteConfigModule.isActivateFeched = false;
        PreferencesUtil.setAppPreferencesInt(mApp, "REWARDED_AD_FREE_PREF", "PREF_AD_FREE_TIME", 3600);
        RewardedAdData.setRemoveAdTime(mApp, RewardedAdData.REMOVE_AD_ALL);
        PoEditorNativeADViewLoader loader = new PoEditorNativeADViewLoader(mApp, PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
        loader.setAdViewLoadListener(listener());

        // requestAd may post its work to the main thread; idling the looper runs every posted
        // task, so any load callback fires before the checks.
        loader.requestAd();
        shadowOf(Looper.getMainLooper()).idle();

        // The loader reports no request, has no view and made no success callback.
        assertFalse(loader.isRequestedAd());
        assertNull(loader.getAdView());
        assertEquals(0, mLoaded.size());
    }
}
