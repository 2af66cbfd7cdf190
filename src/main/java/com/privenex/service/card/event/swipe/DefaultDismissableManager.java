package com.privenex.service.card.event.swipe;

/**
 * Tells the swipe listener whether the card at a list position may be swiped away; by default
 * every card may.
 */
public class DefaultDismissableManager {
	public boolean isDismissable(int position) {
		return true;
	}
}
