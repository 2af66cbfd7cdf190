package com.privenex.statistics.googleanalytics;

import android.content.Intent;

import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;

import java.lang.reflect.Method;

/**
 * The analytics calls of the launcher and the login screens. It reaches PoLinkGoogleAnalyticsImpl
 * by reflection, as PoChromeCastReflectionAPI reaches the cast launcher, so that these screens do
 * not depend on every screen that the tracker names. Without the implementation the calls do
 * nothing and no campaign is known.
 */
public class PoLinkGoogleAnalytics {

    private static final String CLASS_NAME_IMPL = "com.privenex.statistics.googleanalytics.PoLinkGoogleAnalyticsImpl";

    public static void trackCampaign(Intent intent) {
        invoke("trackCampaign", new Class<?>[] { Intent.class }, intent);
    }

    public static PoRequestAccountRegistData.GACampaignParams getCampaignParams() {
        return (PoRequestAccountRegistData.GACampaignParams) invoke("getCampaignParams", new Class<?>[0]);
    }

    private static Object invoke(String name, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName(CLASS_NAME_IMPL).getMethod(name, types);
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
