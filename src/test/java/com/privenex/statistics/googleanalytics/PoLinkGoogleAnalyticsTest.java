package com.privenex.statistics.googleanalytics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.privenex.CommonContext;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A campaign link that opens the app: its campaign is kept for the sign-up request. */
@RunWith(RobolectricTestRunner.class)
public class PoLinkGoogleAnalyticsTest {

    @Test
    public void campaignOfTheOpeningLinkIsKeptForTheSignUp() {
        CommonContext.initialize(RuntimeEnvironment.getApplication());
        // As ActLauncher does with the intent that started it.
        PoLinkGoogleAnalytics.trackCampaign(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://example.com/open?referrer=utm_source%3Dnewsletter%26utm_campaign%3Dspring"
                        + "&utm_source=newsletter&utm_campaign=spring")));

        PoRequestAccountRegistData.GACampaignParams params = PoLinkGoogleAnalytics.getCampaignParams();
        assertEquals("newsletter", params.utmSource);
        assertEquals("spring", params.utmCampaign);
    }
}
