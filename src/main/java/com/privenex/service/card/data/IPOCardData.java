/*
 * Declares the kinds of card, each tied to the layout resource its holder inflates; the adapter
 * uses a constant's ordinal as the RecyclerView view type.
 */
package com.privenex.service.card.data;

import com.privenex.office.link.R;

public interface IPOCardData {
	
	public enum CardViewType {	
		HEADER( 		R.layout.card_dummy_header ),
		NETWORK_OFFLINE( 		R.layout.card_network_offline ), 
		INAPP_MEDIA( 		R.layout.card_inapp_media ), 
		ADVERTISEMENT( 		R.layout.card_advertisement ),
		USER_STATUS( 		R.layout.card_user_status),
		DOC_IMPORT(			R.layout.card_doc_import),
		AMAZONCLOUD_GUIDE(  R.layout.card_amazoncloud_guide),
		RECENT_DOCUMENT(	R.layout.card_recent),
		SHARE_DOCUMENT(		R.layout.card_share),

		USER_ACTION_STATUS( R.layout.card_user_action),
		DUMMY_FOOTER( 		R.layout.card_dummy_footer );

		/**
		 * Layout resource returned by getLayoutId, which the card data classes call.
		 */
		int mLayoutId;

		CardViewType( int layoutId ) {	mLayoutId = layoutId; }	
		public int getLayoutId() {	return mLayoutId; }
	}
}
