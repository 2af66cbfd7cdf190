/*
 * Checks which in-app card PoInAppMediaCardSelector gives the home for the user level set on
 * PoLinkUserInfo, and which image PoInAppMedia picks for the screen density. Each card comes from
 * POCardData.createCardData for INAPP_MEDIA, and the selector fills it in. A card counts as shown
 * only while isCardSustainable is true. Removal is read from the same app preferences the home
 * writes, so a swipe is simulated by writing the card's removal key there.
 */
package com.privenex.service.card.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultPcInstallList;
import com.privenex.service.card.data.IPOCardData;
import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardInAppMediaData;
import com.privenex.service.card.data.POCardInAppMediaData.PoInAppMediaStatus;
import com.privenex.service.inAppMedia.PoInAppMedia;
import com.privenex.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/** The home screen's in-app card: rotation for free users, no card for paying users. */
@RunWith(RobolectricTestRunner.class)
public class PoInAppMediaCardSelectorTest {

	private POCardInAppMediaData newCard(Context context) {
		// The new RecyclerView only serves as the parent that createCardData takes; the cast
		// relies on INAPP_MEDIA yielding a POCardInAppMediaData.
		return (POCardInAppMediaData) POCardData.createCardData(new RecyclerView(context), IPOCardData.CardViewType.INAPP_MEDIA);
	}

	@Test
	public void freeUserSeesTheNextCardEachTime() {
		Context context = RuntimeEnvironment.application;
		// The level is shared by the whole process, so each card test sets its own before
		// selecting.
		PoLinkUserInfo.getInstance().setUserLevel(PoLinkUserInfo.LEVEL_BASIC);
		PoInAppMediaCardSelector selector = new PoInAppMediaCardSelector(context);

		POCardInAppMediaData first = selector.selectInAppMediaCardData(newCard(context));
		POCardInAppMediaData second = selector.selectInAppMediaCardData(newCard(context));

		assertTrue(first.isCardSustainable());
		// One selector asked twice must move on to another status rather than repeat the first.
		assertNotEquals(first.getStatus(), second.getStatus());
	}

	/** Each suggestion swiped away, as the home screen stores it: none of them stays on the list. */
	@Test
	public void suggestionsSwipedAwayLeaveTheList() {
		Context context = RuntimeEnvironment.application;
		PoLinkUserInfo.getInstance().setUserLevel(PoLinkUserInfo.LEVEL_BASIC);
		PoInAppMediaCardSelector selector = new PoInAppMediaCardSelector(context);
		POCardInAppMediaData card = selector.selectInAppMediaCardData(newCard(context));
		// The bound of 10 keeps the loop finite if the selector keeps offering cards; it stops
		// early once no card is left to show.
		for (int i = 0; i < 10 && card.isCardSustainable(); i++) {
			// Writes the preference file and key that a swipe on the home writes, so the selector
			// sees this card as removed.
			PreferencesUtil.setAppPreferencesBool(context, "PO_HOME_CARD_REMOVE_PREF", card.getCardRemovedPreferenceKey(), true);
			// The previous card goes back in as the selector's input.
			card = selector.selectInAppMediaCardData(card);
		}
		assertFalse(card.isCardSustainable());
	}

	/** An xxhdpi phone downloads the xhdpi image (kept here from an earlier download), not the id folder. */
	@Test
	@Config(qualifiers = "xxhdpi")
	public void anXxhdpiPhoneGetsTheXhdpiImage() throws Exception {
		PoResultPcInstallList result = new PoResultPcInstallList();
		result.resourceUrl = "media";
		result.id = 7;
		// From resourceUrl "media" and id 7, the xhdpi image's path is
		// media/pcinstall/7/androidXHDPI.png under the temp path; creating it empty means the file
		// is already there for the request.
		String kept = PoLinkFileUtil.makePoLinkTempPath("media/pcinstall/7/", "androidXHDPI.png");
		new FileOutputStream(kept).close();
		Drawable[] image = {null};
		PoInAppMedia.getInstance(RuntimeEnvironment.getApplication()).requestDownloadResource(result, new PoInAppMedia.IInAppMediaResultListener() {
			public void onFinished(PoResultPcInstallList data) { }
			public void onDownloadFinished(Drawable d) { image[0] = d; }
		});
		// Compares the decoded bitmap's source path, so the test passes only if that kept xhdpi
		// file was the one used.
		assertEquals(kept, shadowOf(((BitmapDrawable) image[0]).getBitmap()).getCreatedFromPath());
	}

	@Test
	public void payingUserGetsNoCard() {
		Context context = RuntimeEnvironment.application;
		PoLinkUserInfo.getInstance().setUserLevel(PoLinkUserInfo.LEVEL_PREMIUM);

		POCardInAppMediaData card = new PoInAppMediaCardSelector(context).selectInAppMediaCardData(newCard(context));

		// A premium level gets status NONE and a card that is not shown.
		assertEquals(PoInAppMediaStatus.NONE, card.getStatus());
		assertFalse(card.isCardSustainable());
	}
}
