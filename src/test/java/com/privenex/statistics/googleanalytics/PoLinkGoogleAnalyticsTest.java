package com.privenex.statistics.googleanalytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.service.ActLauncher;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;

/** A campaign link that opens the app: the launcher keeps its campaign for the sign-up request. */
@RunWith(RobolectricTestRunner.class)
public class PoLinkGoogleAnalyticsTest {

    private CloudServer mServer;

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void campaignOfTheLinkThatOpensTheAppIsKeptForTheSignUp() throws Exception {
        mServer = StandIn.start();
        // The campaign appears twice in the link: URL-encoded inside the referrer parameter, and
        // as plain utm query parameters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/open?referrer=utm_source%3Dnewsletter%26utm_campaign%3Dautumn"
                + "&utm_source=newsletter&utm_campaign=autumn"));

        Robolectric.buildActivity(ActLauncher.class, link).setup();
        // The launcher hands on once its start task (a background thread) is done.
        for (int i = 0; i < 100 && !"autumn".equals(campaign()); i++) {
            // Each round runs main-looper work due within 100 ms, then sleeps 20 ms for the
            // background task; after 100 rounds the assertions below report the failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertEquals("autumn", campaign());
        assertEquals("newsletter", PoLinkGoogleAnalytics.getCampaignParams().utmSource);
    }

    private static String campaign() {
        PoRequestAccountRegistData.GACampaignParams params = PoLinkGoogleAnalytics.getCampaignParams();
        // Null params count as no campaign, so the polling loop keeps waiting instead of throwing.
        return params == null ? null : params.utmCampaign;
    }
}
