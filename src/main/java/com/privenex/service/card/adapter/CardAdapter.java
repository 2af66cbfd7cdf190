/*
 * Feeds a list of card data objects into a RecyclerView. It picks a holder layout per card type,
 * animates cards the first time they scroll into view, and adds swipe-to-dismiss handling to
 * swipeable cards. A swipe removes cards from the shared list and reports each removal to the
 * action listener. When undo is enabled, the removed cards are kept in a map keyed by hash code
 * and an undo bar is shown. onUndo reinserts them from the token, and a bar hidden without
 * rollback reports them as finally dismissed.
 */
package com.privenex.service.card.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.event.ECardAction;
import com.privenex.service.card.event.OnCardActionListener;
import com.privenex.service.card.event.swipe.DefaultDismissableManager;
import com.privenex.service.card.event.swipe.SwipeDismissListViewTouchListener;
import com.privenex.service.card.holder.POCardHolder;
import com.privenex.service.card.undo.UndoBarController;
import com.privenex.service.card.undo.UndoCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.wasabeef.recyclerview.internal.ViewHelper;

public class CardAdapter extends RecyclerView.Adapter<POCardHolder> implements UndoBarController.UndoListener {
	private Context mContext;
	private ArrayList<POCardData> mDatas;
	private OnCardActionListener mOnActionListener;
	protected UndoBarController mUndoBarController;	// Undo Control UI
	protected UndoBarController.UndoBarUIElements mUndoBarUIElements;

	/**
	 * Highest adapter position that has already played its entry animation; -1 lets the first
	 * bound card animate, and setStartPosition can raise it so the leading cards are not animated.
	 */
	private int mLastPosition = -1;
	private boolean mAnimationLock;
	/**
	 * Cards removed by the latest swipes, keyed by hashCode, the same value stored in the undo
	 * token's id array; it stays null until setEnableUndo(true) runs.
	 */
	protected HashMap<Integer, POCardData> mRemoveObjects;

	public CardAdapter(Context context, ArrayList<POCardData> datas) {
		mContext = context;
		mDatas = datas;
	}

	public void setOnCardActionListener(OnCardActionListener listener) {
		mOnActionListener = listener;
	}

	public void setIsAnimationLock(boolean lock) {
		mAnimationLock = lock;
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the enum ordinal, so reordering the CardViewType constants changes
		// which layout a given type number inflates in onCreateViewHolder.
		return mDatas.get(position).getCardViewType().ordinal();
	}

	@Override
	public POCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return POCardHolder.createPOCardHolder(LayoutInflater.from(mContext), parent, viewType);
	}

	@Override
	public void onBindViewHolder(POCardHolder holder, int position) {
		bindCardViewHolder(holder, position);

		// With the lock set, or when the card was already shown, ViewHelper.clear resets the
		// view's animated properties so a recycled holder does not keep a half-finished animation.
		if (mAnimationLock) {
			ViewHelper.clear(holder.itemView);

		} else if (position > mLastPosition) {
			for (Animator anim : getAnimators(holder.itemView)) {
				anim.setDuration(300).start();
			}
			mLastPosition = holder.getAdapterPosition();
		} else {
			ViewHelper.clear(holder.itemView);
		}
	}

	private Animator[] getAnimators(View view) {
		return new ObjectAnimator[] {
				ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
  			ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1)
		};
	}

	private void bindCardViewHolder(POCardHolder holder, int position) {
    POCardData cardData = mDatas.get(position);
    // The card learns its position before the holder binds it, and only then are the listener and
    // the swipe handling attached.
    cardData.cardHolderBinded(position);
    holder.onBindViewHolder(cardData);
		
		if( mOnActionListener != null ) {
			holder.setOnCardActionListener(mOnActionListener);
		}
		
		setupSwipeableAnimation(holder, cardData);
	}

	protected void setupSwipeableAnimation(POCardHolder holder, POCardData cardData) {
		// Cards whose holder has no mCard view get no swipe handling at all.
		if(holder.mCard == null) return;

		if(cardData.isSwipeable()) {
			// The same touch listener goes on both the RecyclerView and the card view. Its
			// dismissable check reads the current list by position, so a card that stops being
			// swipeable is no longer dismissable even without a rebind.
			SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(cardData.getRecyclerView(), mCallback);

			touchListener.setDismissable(new DefaultDismissableManager() {
				@Override
				public boolean isDismissable(int position) {
					return mDatas.get(position).isSwipeable();
				}
			});

			cardData.getRecyclerView().setOnTouchListener(touchListener);
			holder.mCard.setOnTouchListener(touchListener);

		} else {
			// Holders are recycled, so without this a swipeable card's listener would stay on a
			// holder that is reused for a non-swipeable card.
			holder.mCard.setOnTouchListener(null);
		}
	}

	public void setStartPosition(int position) {
		mLastPosition = position;
	}

	public UndoBarController getUndoBarController() {
		return mUndoBarController;
	}
	
	/**
	 * Enabling replaces the removed-card map with an empty one on every call. It builds the
	 * controller only once, from the view with the undo bar id in the Activity's layout; if that
	 * view is absent, no undo bar appears. A non-Activity context throws IllegalArgumentException.
	 * Disabling drops the controller but keeps the map.
	 */
	public void setEnableUndo(boolean enable) {
		if ( enable ) {
			mRemoveObjects = new HashMap<>();
			if (mUndoBarController == null) {
				if (mUndoBarUIElements == null) {
					mUndoBarUIElements = new UndoBarController.DefaultUndoBarUIElements();
				}
				Activity activity;
				if (mContext != null && mContext instanceof Activity) {
					activity = (Activity) mContext;
				} else {
					throw new IllegalArgumentException("Undo Action requires a valid Activity context");
				}
				View undoActionBar = activity.findViewById(mUndoBarUIElements.getUndoBarId());
				if (undoActionBar != null) {
					mUndoBarController = new UndoBarController(undoActionBar, this, mUndoBarUIElements);
				}
			}

		} else {
			mUndoBarController = null;

		}
	}

	/**
	 * canDismiss accepts every position; the per-card filtering is done by the dismissable manager
	 * set in setupSwipeableAnimation.
	 */
	SwipeDismissListViewTouchListener.DismissCallbacks mCallback = new SwipeDismissListViewTouchListener.DismissCallbacks() {
		@Override
		public boolean canDismiss(int position) {
			return true;
		}

		@Override
		public void onDismiss(RecyclerView listView, int[] reverseSortedPositions) {
			int[] itemPosition = new int[reverseSortedPositions.length];
			int[] itemId = new int[reverseSortedPositions.length];
			int iCount = 0;

			// Positions arrive highest first, so removing each item does not shift the indices of
			// the ones still waiting; for [5, 2], index 5 is removed and then index 2.
			for (int position : reverseSortedPositions) {
				POCardData item = mDatas.get(position);

				if ( item == null )
					continue;

				itemPosition[iCount] = position;
				itemId[iCount] = item.hashCode();
				iCount++;

				if (mRemoveObjects != null) {
					mRemoveObjects.put(item.hashCode(), item);
				}
				mDatas.remove(item);

				if (mOnActionListener != null) {
					mOnActionListener.OnCardActionPerformed(ECardAction.CardViewSwipeDismiss, item);
				}
			}
			notifyDataSetChanged();

			if ( mUndoBarController != null) {
				UndoCard undoCard = new UndoCard(itemPosition, itemId);
				String messageUndo = null;
				if (getUndoBarController().getUndoBarUIElements() != null) {
					messageUndo = getUndoBarController().getUndoBarUIElements().getMessageUndo(mContext, itemId, itemPosition);
				}
				if (messageUndo == null && mContext != null) {
					mContext.getResources();
				}

				// If the bar hides without rollback, CardViewSwipeDismissed is sent for every
				// stored card. The map is cleared either way.
				mUndoBarController.showUndoBar(false, messageUndo, undoCard, new UndoBarController.UndoBarHideListener() {
					@Override
					public void onUndoBarHide(boolean rollback) {

						if ( !rollback ) {
							for( int id : mRemoveObjects.keySet() ) {
								POCardData item = mRemoveObjects.get(id);
								if (mOnActionListener != null) {
									mOnActionListener.OnCardActionPerformed(ECardAction.CardViewSwipeDismissed, item);
								}
							}
						}
						mRemoveObjects.clear();
					}
				});
			}
		}
	};

	@Override
	public void onUndo(Parcelable undoToken) {
		if (undoToken != null ) {
			UndoCard undoCard = (UndoCard) undoToken;

			int[] position = undoCard.itemPosition;
			int[] id = undoCard.itemId;

			if ( position != null) {
				int count = position.length;

				// The token holds positions highest first, so walking it backwards reinserts the
				// lowest one first. For removed positions [5, 2], the cards go back at 2 and then
				// at 5, which restores the original order.
				for ( int i = count - 1; i >= 0;  i--) {
					int index = position[i];
					Integer idx = id[i];
					if (idx != null) {
						// Cards missing from the map, for example because onUndoBarHide already
						// cleared it, are skipped.
						POCardData val = mRemoveObjects.get(idx);
						if (val != null) {
							mDatas.add(index, val);
							notifyDataSetChanged();

							if ( mOnActionListener != null )  {
								mOnActionListener.OnCardActionPerformed(ECardAction.CardViewUndo, val);
							}
						}
					}
				}
			}
		}
	}

}
