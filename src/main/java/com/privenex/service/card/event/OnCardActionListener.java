package com.privenex.service.card.event;

import com.privenex.service.card.data.POCardData;

/**
 * Told of each {@link ECardAction} on a card; obj carries what the action concerns (e.g. the file
 * item tapped).
 */
public interface OnCardActionListener {
	void OnCardActionPerformed(ECardAction action, POCardData cardData, Object... obj);
}
