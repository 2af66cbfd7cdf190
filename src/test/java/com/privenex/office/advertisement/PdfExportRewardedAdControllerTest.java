/*
 * Tests the reward that unlocks one free PDF export. A new controller starts with no reward. The
 * rewarded-ad listener's onRewarded grants one, and a controller built afterwards also reports it,
 * so the reward is not held only by the instance that received it. A recorded successful export
 * uses the reward up. A failed load hands its error result to the controller's listener and clears
 * the controller's in-flight request flag.
 */
package com.privenex.office.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.advertisement.info.POAdvertisementDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PdfExportRewardedAdControllerTest {

	/**
	 * Last error result passed to the listener; it stays null until a load fails.
	 */
	private POAdvertisementDefine.AdErrorResult failed;

	private final PdfExportRewardedAdController.OnPdfExportRewardedAdListener listener =
			new PdfExportRewardedAdController.OnPdfExportRewardedAdListener() {
				@Override public void OnPdfExportRewardedAvailable() {}
				@Override public void OnPdfExportRewardedLoad() {}
				@Override public void OnPdfExportRewardedSuccess() {}
				@Override public void OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult result) { failed = result; }
			};

	@Test
	public void watchedAdEarnsOneExportThatTheExportUsesUp() {
		PdfExportRewardedAdController controller = new PdfExportRewardedAdController(RuntimeEnvironment.getApplication(), listener);
		assertFalse(controller.isObtainAdRewarded());

		// A second controller is built for the check, so the assertion shows the reward is seen
		// beyond the instance that received it.
		new PdfExportRewardedAdListener(controller).onRewarded();
		assertTrue(new PdfExportRewardedAdController(RuntimeEnvironment.getApplication(), listener).isObtainAdRewarded());

		controller.increasePdfExportSuccessCount();
		assertFalse(controller.isObtainAdRewarded());
	}

	@Test
	public void failedLoadIsReportedAndEndsTheRequest() {
		PdfExportRewardedAdController controller = new PdfExportRewardedAdController(RuntimeEnvironment.getApplication(), listener);
		// Marks a request as in flight, so the later assertion shows that the failure callback is
		// what clears it.
		controller.mISRequestingAD = true;

		new PdfExportRewardedAdListener(controller).onFailLoadRewardedAd(null, POAdvertisementDefine.AdErrorResult.NO_FILLED_AD);

		assertEquals(POAdvertisementDefine.AdErrorResult.NO_FILLED_AD, failed);
		assertFalse(controller.mISRequestingAD);
	}
}
