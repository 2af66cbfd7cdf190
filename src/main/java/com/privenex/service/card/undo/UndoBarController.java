package com.privenex.service.card.undo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.privenex.office.link.R;

/**
 * The bar that offers to undo a swipe dismissal. It shows a message and an undo button for a few
 * seconds; the undo button hands the token back to the UndoListener. When the bar goes, its hide
 * listener is told whether the user undid (rollback) or not.
 */
public class UndoBarController {
	private static final long HIDE_DELAY = 3500;

	public interface UndoListener {
		void onUndo(Parcelable undoToken);
	}

	public interface UndoBarHideListener {
		void onUndoBarHide(boolean rollback);
	}

	/** Where the bar and its parts are and what it says. */
	public interface UndoBarUIElements {
		int getUndoBarId();
		int getUndoBarMessageId();
		int getUndoBarButtonId();
		String getMessageUndo(Context context, int[] itemIds, int[] itemPositions);
	}

	public static class DefaultUndoBarUIElements implements UndoBarUIElements {
		@Override public int getUndoBarId() { return R.id.list_card_undobar; }
		@Override public int getUndoBarMessageId() { return R.id.list_card_undobar_message; }
		@Override public int getUndoBarButtonId() { return R.id.list_card_undobar_button; }

		@Override
		public String getMessageUndo(Context context, int[] itemIds, int[] itemPositions) {
			return context == null ? null : context.getResources().getQuantityString(R.plurals.list_card_undo_items, itemIds.length, itemIds.length);
		}
	}

	private final View mBarView;
	private final TextView mMessageView;
	private final UndoListener mUndoListener;
	private final UndoBarUIElements mUIElements;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Parcelable mUndoToken;
	private UndoBarHideListener mHideListener;

	private final Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			hideUndoBar(false);
		}
	};

	public UndoBarController(View undoBarView, UndoListener undoListener, UndoBarUIElements elements) {
		mBarView = undoBarView;
		mUndoListener = undoListener;
		mUIElements = elements;
		mMessageView = (TextView) undoBarView.findViewById(elements.getUndoBarMessageId());
		View button = undoBarView.findViewById(elements.getUndoBarButtonId());
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Parcelable token = mUndoToken;
					hideUndoBar(true);
					if (mUndoListener != null)
						mUndoListener.onUndo(token);
				}
			});
		}
		mBarView.setVisibility(View.GONE);
	}

	public UndoBarUIElements getUndoBarUIElements() {
		return mUIElements;
	}

	/**
	 * Shows the bar for the given token. A bar still showing for an earlier token goes first,
	 * without rollback.
	 */
	public void showUndoBar(boolean immediate, String message, Parcelable undoToken, UndoBarHideListener hideListener) {
		if (mUndoToken != null)
			hideUndoBar(false);
		mUndoToken = undoToken;
		mHideListener = hideListener;
		if (mMessageView != null)
			mMessageView.setText(message);
		mBarView.setVisibility(View.VISIBLE);
		mHandler.removeCallbacks(mHideRunnable);
		mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
	}

	public void hideUndoBar(boolean rollback) {
		mHandler.removeCallbacks(mHideRunnable);
		mBarView.setVisibility(View.GONE);
		mUndoToken = null;
		UndoBarHideListener listener = mHideListener;
		mHideListener = null;
		if (listener != null)
			listener.onUndoBarHide(rollback);
	}
}
