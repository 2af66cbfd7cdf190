/*
 * Checks the rules that the ad loaders rely on: which group a show location gets, how
 * PoAdMediation steps through the vendors in that group's order, and which load errors let it move
 * on to the next vendor. The first test builds the group list from JSON and walks the whole chain
 * forward and back. The second test switches the Robolectric network off to change how a network
 * error counts.
 */
package com.privenex.advertisement.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.privenex.CommonContext;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdScenarioId;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the loaders: the group picked by location, the priority order, which errors move on. */
@RunWith(RobolectricTestRunner.class)
public class PoAdMediationTest {

    /**
     * The test application, handed to CommonContext and to each PoAdMediation.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The group list is held statically; clearing it keeps each test's groups to itself.
        POAdvertisementGroupUtil.resetAdGroupInfoList();
    }

    /**
     * Builds one group entry: the scenario's ordinal plus the vendors separated by semicolons.
     */
    private static JSONObject group(PoAdScenarioId scenario, String vendors) throws Exception {
        return new JSONObject().put("adScenarioId", scenario.ordinal()).put("vendorTypes", vendors);
    }

    @Test
    public void groupOfTheLocationGivesTheOrderAndTheChainEnds() throws Exception {
        CommonContext.initialize(mApp);
        // Two home scenarios share one location: the first one listed is kept.
        POAdvertisementGroupUtil.updateAdGroupInfoList(new JSONArray()
                .put(group(PoAdScenarioId.Home_Card_TOP, "DFP;ADMOB"))
                .put(group(PoAdScenarioId.Home_Card_BOTTOM, "FAN")));
        // Only home scenarios are listed, so the editor location has no group.
        assertFalse(POAdvertisementGroupUtil.hasADGroupByLocation(PoAdShowLocation.EDITOR));
        // The Home_Card_BOTTOM group, and its FAN vendor, is not the one this lookup returns.
        PoAdvertisementGroupInfo home = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdShowLocation.MY_POLARIS_DRIVE);
        assertEquals(PoAdScenarioId.Home_Card_TOP, home.scenarioId);

        // The test calls these in order: the priority from the group, then the interfaces, then
        // the walk through mediationAdNetwork.
        PoAdMediation mediation = new PoAdMediation(mApp, new PoAdNoFillDataChecker());
        mediation.initAdMediationPriority(home);
        mediation.createADInterface();
        // A null previous gives the first vendor, and passing the interface returned gives the
        // next one, so "DFP;ADMOB" yields DFP and then ADMOB.
        POAdvertisementInterface first = mediation.mediationAdNetwork(null, AdType.NATIVE_HOME_CARD);
        POAdvertisementInterface second = mediation.mediationAdNetwork(first, AdType.NATIVE_HOME_CARD);
        assertEquals(AdVendor.DFP, first.getAdVendor());
        assertEquals(AdVendor.ADMOB, second.getAdVendor());
        // After the last vendor nothing follows, and getPrevPriorityInterface steps back from
        // ADMOB to DFP.
        assertNull(mediation.mediationAdNetwork(second, AdType.NATIVE_HOME_CARD));
        assertEquals(first, mediation.getPrevPriorityInterface(second));
    }

    @Test
    public void networkErrorMovesOnOnlyWhileOnline() {
        CommonContext.initialize(mApp);
        PoAdMediation mediation = new PoAdMediation(mApp, new PoAdNoFillDataChecker());
        // The Robolectric network is up by default, so a network error moves on to the next
        // vendor.
        assertTrue(mediation.isAvailableErrorForMediation(AdErrorResult.NETWORK_ERROR));

        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline: a network error then stops the chain, but a no-fill
        // still moves on.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(mediation.isAvailableErrorForMediation(AdErrorResult.NETWORK_ERROR));
        assertTrue(mediation.isAvailableErrorForMediation(AdErrorResult.NO_FILLED_AD));
    }
}
