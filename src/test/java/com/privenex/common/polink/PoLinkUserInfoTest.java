/*
 * Checks the shared PoLinkUserInfo singleton. The service level set on it decides the ad, payment
 * and plan flags, and the usage figures decide the content-limit flags. resetUserLevel clears the
 * usage data. Every test uses the same instance, so each one first sets the level or usage it then
 * reads.
 */
package com.privenex.common.polink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoLinkUserInfoTest {

    @Test
    public void serviceLevelsDecideAdsPaymentAndPlans() {
        PoLinkUserInfo info = PoLinkUserInfo.getInstance();
        info.setUserLevel(PoLinkUserInfo.LEVEL_BASIC);
        assertFalse(info.isAdDoNotShowUser());
        assertTrue(info.canPaid());

        info.setUserLevel(PoLinkUserInfo.LEVEL_SMART);
        // One level, SMART, makes all three flags true at once: premium, smart and ad-free.
        assertTrue(info.isPremiumServiceUser() && info.isSmartServiceUser() && info.isAdDoNotShowUser());

        info.setUserLevel(PoLinkUserInfo.LEVEL_BUSINESS);
        assertTrue(info.isB2BUser());
        // Unlike BASIC, the business level reports that it cannot pay.
        assertFalse(info.canPaid());
    }

    @Test
    public void contentUsageIsExceededOnlyPastTheLimitAndRunsLowAfterNinetyPercent() {
        PoLinkUserInfo info = PoLinkUserInfo.getInstance();
        info.updateUsageInfo("u1", 90, 100, 0, 0, 3);
        assertFalse(info.isContentUsageNotEnough());
        // With 90 against 100 the remaining percent is 10, and usage does not yet count as not
        // enough.
        assertEquals(10, info.getRemindContentUsagePercent());

        info.updateUsageInfo("u1", 100, 100, 0, 0, 3);
        assertTrue(info.isContentUsageNotEnough());
        // At exactly 100 of 100 usage is not enough but not exceeded; only 101 crosses the limit.
        assertFalse(info.isContentUsageExceed());

        info.updateUsageInfo("u1", 101, 100, 0, 0, 3);
        assertTrue(info.isContentUsageExceed());
        // The last argument given to updateUsageInfo, 3, comes back as the days left until the
        // usage reset.
        assertEquals(3, info.getRemainUsageResetDay());
    }

    @Test
    public void signingOutForgetsTheViewCount() {
        PoLinkUserInfo info = PoLinkUserInfo.getInstance();
        // A non-zero value is passed in the fifth argument, and after resetUserLevel the usage
        // data's viewCount reads 0.
        info.updateUsageInfo("u1", 1, 100, 0, 7, 3);
        info.resetUserLevel();
        assertEquals(0, info.getUsageData().viewCount);
    }
}
