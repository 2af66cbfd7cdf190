package com.privenex.service.card.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.service.card.data.IPOCardData;
import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardInAppMediaData;
import com.privenex.service.card.data.POCardInAppMediaData.PoInAppMediaStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's in-app card: rotation for free users, no card for paying users. */
@RunWith(RobolectricTestRunner.class)
public class PoInAppMediaCardSelectorTest {

	private POCardInAppMediaData newCard(Context context) {
		return (POCardInAppMediaData) POCardData.createCardData(new RecyclerView(context), IPOCardData.CardViewType.INAPP_MEDIA);
	}

	@Test
	public void freeUserSeesTheNextCardEachTime() {
		Context context = RuntimeEnvironment.application;
		PoLinkUserInfo.getInstance().setUserLevel(PoLinkUserInfo.LEVEL_BASIC);
		PoInAppMediaCardSelector selector = new PoInAppMediaCardSelector(context);

		POCardInAppMediaData first = selector.selectInAppMediaCardData(newCard(context));
		POCardInAppMediaData second = selector.selectInAppMediaCardData(newCard(context));

		assertTrue(first.isCardSustainable());
		assertNotEquals(first.getStatus(), second.getStatus());
	}

	@Test
	public void payingUserGetsNoCard() {
		Context context = RuntimeEnvironment.application;
		PoLinkUserInfo.getInstance().setUserLevel(PoLinkUserInfo.LEVEL_PREMIUM);

		POCardInAppMediaData card = new PoInAppMediaCardSelector(context).selectInAppMediaCardData(newCard(context));

		assertEquals(PoInAppMediaStatus.NONE, card.getStatus());
		assertFalse(card.isCardSustainable());
	}
}
