/*
 * Drives a sideways swipe on one card view at a time. On down, it finds the card's adapter
 * position and checks both dismiss gates. Once a move passes the touch slop, it takes over the
 * gesture and shifts and fades the view. On up, it either slides the card out and reports its
 * position after the animation ends, or springs the card back. State for each gesture lives in
 * fields that reset() clears after an up or a cancel.
 */
package com.privenex.service.card.event.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user swipe a card of a RecyclerView sideways out of the list. Set on a card view (and
 * the list), it moves and fades the card with the finger; a swipe past half its width, or a fast
 * fling, slides it out and reports its position to DismissCallbacks.onDismiss. Cards that the
 * DefaultDismissableManager or canDismiss refuse stay put.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

	public interface DismissCallbacks {
		boolean canDismiss(int position);
		void onDismiss(RecyclerView listView, int[] reverseSortedPositions);
	}

	private final RecyclerView mRecyclerView;
	private final DismissCallbacks mCallbacks;
	private DefaultDismissableManager mDismissable = new DefaultDismissableManager();
	private final int mSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;
	private final long mAnimationTime;

	private float mDownX;
	private boolean mSwiping;
	private VelocityTracker mVelocityTracker;
	private View mDownView;
	private int mDownPosition = RecyclerView.NO_POSITION;

	public SwipeDismissListViewTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
		ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
		mSlop = vc.getScaledTouchSlop();
		// Set to sixteen times the platform minimum, so only a quick flick can dismiss a card that
		// was not dragged past half its width.
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		mAnimationTime = recyclerView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		mRecyclerView = recyclerView;
		mCallbacks = callbacks;
	}

	public void setDismissable(DefaultDismissableManager dismissable) {
		mDismissable = dismissable;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view == mRecyclerView)
			return false;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				mDownView = view;
				View row = findCardRow(view);
				// findCardRow climbs to the list's direct child, so a touch on an inner view still
				// maps to its card's position.
				mDownPosition = row == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(row);
				if (mDownPosition == RecyclerView.NO_POSITION || !mDismissable.isDismissable(mDownPosition)
						|| !mCallbacks.canDismiss(mDownPosition)) {
					mDownView = null;
					return false;
				}
				mDownX = event.getRawX();
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(event);
				// Returns false so the view's own handling, such as clicks, still runs; later
				// events reach this listener only if the view accepts the down.
				return false;
			}
			case MotionEvent.ACTION_MOVE: {
				if (mVelocityTracker == null || mDownView == null)
					break;
				mVelocityTracker.addMovement(event);
				float deltaX = event.getRawX() - mDownX;
				// Once the drag passes the slop, swiping stays on for the rest of the gesture, and
				// the list is asked not to intercept, so it stops scrolling meanwhile.
				if (Math.abs(deltaX) > mSlop) {
					mSwiping = true;
					mRecyclerView.requestDisallowInterceptTouchEvent(true);
				}
				if (mSwiping) {
					mDownView.setTranslationX(deltaX);
					// Alpha falls twice as fast as the drag. For example, on a 400 px card a 100
					// px drag gives 1 - 2·100/400 = 0.5, and any drag of 200 px or more is clamped
					// to 0.
					mDownView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / mDownView.getWidth())));
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (mVelocityTracker == null || mDownView == null)
					break;
				float deltaX = event.getRawX() - mDownX;
				mVelocityTracker.addMovement(event);
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
				float velocityX = mVelocityTracker.getXVelocity();
				boolean dismiss = false;
				boolean dismissRight = false;
				// Past half the width, the drag alone decides, in the drag's direction.
				if (Math.abs(deltaX) > mDownView.getWidth() / 2f) {
					dismiss = true;
					dismissRight = deltaX > 0;
				} else if (mSwiping && Math.abs(velocityX) >= mMinFlingVelocity && (velocityX < 0) == (deltaX < 0)) {
					dismiss = true;
					dismissRight = velocityX > 0;
				}
				// Copied to finals because reset() below clears the fields before the animation
				// ends.
				final View downView = mDownView;
				final int position = mDownPosition;
				if (dismiss) {
					downView.animate().translationX(dismissRight ? downView.getWidth() : -downView.getWidth()).alpha(0)
							.setDuration(mAnimationTime).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							// The view is restored before onDismiss, so a reused view does not
							// reappear shifted or transparent.
							downView.animate().setListener(null);
							downView.setTranslationX(0);
							downView.setAlpha(1f);
							mCallbacks.onDismiss(mRecyclerView, new int[]{position});
						}
					});
				} else if (mSwiping) {
					downView.animate().translationX(0).alpha(1).setDuration(mAnimationTime).setListener(null);
				}
				// The up is consumed only when a swipe happened, so a plain tap still reaches the
				// view as a click.
				boolean consumed = mSwiping;
				reset();
				return consumed;
			}
			case MotionEvent.ACTION_CANCEL: {
				if (mDownView != null && mSwiping)
					mDownView.animate().translationX(0).alpha(1).setDuration(mAnimationTime).setListener(null);
				reset();
				break;
			}
		}
		return false;
	}

	private View findCardRow(View view) {
		View row = view;
		while (row != null && row.getParent() != mRecyclerView) {
			if (!(row.getParent() instanceof View))
				return null;
			row = (View) row.getParent();
		}
		return row;
	}

	private void reset() {
		if (mVelocityTracker != null)
			mVelocityTracker.recycle();
		mVelocityTracker = null;
		mDownView = null;
		mDownPosition = RecyclerView.NO_POSITION;
		mSwiping = false;
	}
}
