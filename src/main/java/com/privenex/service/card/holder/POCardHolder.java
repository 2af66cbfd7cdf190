package com.privenex.service.card.holder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.office.link.R;
import com.privenex.service.card.data.IPOCardData;
import com.privenex.service.card.data.POCardAdvertisementData;
import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardHeaderData;
import com.privenex.service.card.data.POCardInAppMediaData;
import com.privenex.service.card.data.POCardRecentDocData;
import com.privenex.service.card.data.POCardShareDocData;
import com.privenex.service.card.data.POCardUserStatusData;
import com.privenex.service.card.event.ECardAction;
import com.privenex.service.card.event.OnCardActionListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The view holder of every home card. The card layout (CardViewType's layout) holds the card view
 * (id card) and, as the kind needs them, a title, a description, two action buttons, a "more"
 * button, a search button, a progress view, a container for an ad view and a list for file rows.
 * Taps are handed to the OnCardActionListener as ECardActions: the card itself
 * (CardBaseViewClicked), the buttons (Action1/Action2BtnClicked, MoveToViewClicked,
 * HeaderSearchClicked), a file row (FileItemClicked with the item) or its info button
 * (FileItemInfoClicked with the item and the button).
 */
public class POCardHolder extends RecyclerView.ViewHolder {
	public static final int MAX_CARD_WIDTH_PHONE = 480;
	public static final int MAX_CARD_WIDTH_TABLET = 600;

	public View mCard;
	private final TextView mTitle;
	private final TextView mDesc;
	private final View mAction1;
	private final View mAction2;
	private final View mMore;
	private final View mSearch;
	private final View mProgress;
	private final FrameLayout mAdContainer;
	private final LinearLayout mFileList;

	private OnCardActionListener mListener;
	private POCardData mCardData;

	public POCardHolder(View itemView) {
		super(itemView);
		mCard = itemView.findViewById(R.id.card);
		mTitle = (TextView) itemView.findViewById(R.id.tvCardTitle);
		mDesc = (TextView) itemView.findViewById(R.id.tvCardDesc);
		mAction1 = itemView.findViewById(R.id.btnCardAction1);
		mAction2 = itemView.findViewById(R.id.btnCardAction2);
		mMore = itemView.findViewById(R.id.btnCardMore);
		mSearch = itemView.findViewById(R.id.btnCardSearch);
		mProgress = itemView.findViewById(R.id.pbCardProgress);
		mAdContainer = (FrameLayout) itemView.findViewById(R.id.flCardAdContainer);
		mFileList = (LinearLayout) itemView.findViewById(R.id.llCardFileList);

		setAction(mCard, ECardAction.CardBaseViewClicked);
		setAction(mAction1, ECardAction.Action1BtnClicked);
		setAction(mAction2, ECardAction.Action2BtnClicked);
		setAction(mMore, ECardAction.MoveToViewClicked);
		setAction(mSearch, ECardAction.HeaderSearchClicked);
	}

	/** A holder on a new view of the layout of the card kind whose ordinal is viewType. */
	public static POCardHolder createPOCardHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		IPOCardData.CardViewType type = IPOCardData.CardViewType.values()[viewType];
		return new POCardHolder(inflater.inflate(type.getLayoutId(), parent, false));
	}

	public void setOnCardActionListener(OnCardActionListener listener) {
		mListener = listener;
	}

	private void setAction(View view, final ECardAction action) {
		if (view == null)
			return;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fire(action);
			}
		});
	}

	private void fire(ECardAction action, Object... obj) {
		if (mListener != null && mCardData != null)
			mListener.OnCardActionPerformed(action, mCardData, obj);
	}

	public void onBindViewHolder(POCardData cardData) {
		mCardData = cardData;
		switch (cardData.getCardViewType()) {
			case HEADER:
				POCardHeaderData header = (POCardHeaderData) cardData;
				setText(mDesc, itemView.getResources().getQuantityString(R.plurals.card_header_doc_count, header.getDocCount(), header.getDocCount()));
				if (mSearch != null)
					mSearch.setEnabled(header.isSearchEnable());
				break;
			case USER_STATUS:
				POCardUserStatusData status = (POCardUserStatusData) cardData;
				setText(mTitle, statusTitle(status.getUserStatus()));
				if (mProgress != null)
					mProgress.setVisibility(status.isProgress() ? View.VISIBLE : View.GONE);
				break;
			case INAPP_MEDIA:
				setText(mTitle, statusTitle(((POCardInAppMediaData) cardData).getStatus()));
				break;
			case ADVERTISEMENT:
				if (mAdContainer != null) {
					mAdContainer.removeAllViews();
					View ad = ((POCardAdvertisementData) cardData).getADView();
					if (ad != null) {
						if (ad.getParent() instanceof ViewGroup)
							((ViewGroup) ad.getParent()).removeView(ad);
						mAdContainer.addView(ad);
					}
				}
				break;
			case RECENT_DOCUMENT:
				bindFileList(((POCardRecentDocData) cardData).getFileList());
				break;
			case SHARE_DOCUMENT:
				bindFileList(((POCardShareDocData) cardData).getFileList());
				break;
			default:
				break;
		}
	}

	/** The title of a card status: the string card_ and the status's name in lower case (none for NONE). */
	private CharSequence statusTitle(Enum<?> status) {
		if (status == null)
			return null;
		Resources res = itemView.getResources();
		int id = res.getIdentifier("card_" + status.name().toLowerCase(Locale.ROOT), "string", itemView.getContext().getPackageName());
		return id == 0 ? null : res.getString(id);
	}

	private void setText(TextView view, CharSequence text) {
		if (view != null)
			view.setText(text);
	}

	/** One row per file: its name, and an info button. */
	private void bindFileList(ArrayList<FmFileItem> files) {
		if (mFileList == null)
			return;
		mFileList.removeAllViews();
		if (files == null)
			return;
		LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
		for (final FmFileItem item : files) {
			View row = inflater.inflate(R.layout.card_file_item, mFileList, false);
			((TextView) row.findViewById(R.id.tvCardFileName)).setText(item.getFullFileName());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fire(ECardAction.FileItemClicked, item);
				}
			});
			row.findViewById(R.id.btnCardFileInfo).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fire(ECardAction.FileItemInfoClicked, item, v);
				}
			});
			mFileList.addView(row);
		}
	}
}
