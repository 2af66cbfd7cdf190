package com.privenex.service.card.event;

/**
 * What the user did on a home card: tapped it or one of its buttons, expanded or collapsed it,
 * swiped it away (CardViewSwipeDismiss at once, CardViewSwipeDismissed when the undo bar goes
 * without an undo), undid a swipe, or tapped a file of a file card or its info button.
 */
public enum ECardAction {
	CardBaseViewClicked,
	Action1BtnClicked,
	Action2BtnClicked,
	CardViewExpanded,
	CardViewCollapsed,
	CardViewSwipeDismiss,
	CardViewSwipeDismissed,
	CardViewUndo,
	FileItemClicked,
	FileItemInfoClicked,
	HeaderSearchClicked,
	MoveToViewClicked
}
