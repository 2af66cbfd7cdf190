/*
 * Drives a scroll-linked header effect: as the RecyclerView scrolls, a running vertical offset is
 * kept, and the logo, description and search bar are moved up by half of it and faded out,
 * reaching zero alpha once the offset reaches the header height. onScrolled adds each dy to the
 * offset. onLayoutChange and the deferred restore instead rebuild the offset by comparing a
 * recorded first-visible position and pixel offset with the current layout. All paths share one
 * SavedState, which is also the object handed out for saving.
 */
package com.privenex.service.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privenex.office.link.R;

public class HomeTopTransitionHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {

	private View mLogo;
	private View mDescription;
	private View mSearchBar;
	private RecyclerView mRecyclerView;
	/**
	 * Header height in pixels: the offset at which the views are fully faded and moved up by half
	 * of it.
	 */
	private int fixedHeight;
	private SavedState mState = new SavedState();
	private Handler mHandler = new Handler();
	/**
	 * True until the first layout change has been ignored; see onLayoutChange.
	 */
	private boolean mModifyScrollLock = true;

	HomeTopTransitionHelper(Context context, View logo, View descriptionText, View searchBar, RecyclerView recyclerView) {
		fixedHeight = context.getResources().getDimensionPixelSize(R.dimen.home_top_container_height);
		mLogo = logo;
		mDescription = descriptionText;
		mSearchBar = searchBar;
		mRecyclerView = recyclerView;
	}

	/**
	 * Unclamped half of the offset, negated, using integer division: an offset of 301 gives -150.
	 */
	public int getComputedTransitionY() {
		return -(mState.mOverallYScrollOffset/2);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		//상태 변경 없음
		if (dy == 0) {
			return;
		}
		updateSaveState(mRecyclerView, 0, dy);
		updateTransition();
	}

	private void updateTransition() {
		// The offset is capped at fixedHeight. With fixedHeight 200 and offset 100, the views move
		// up by 50 and alpha is 0.5; any offset from 200 upward gives -100 and alpha 0.
		float calculateTranslation = mState.mOverallYScrollOffset > fixedHeight ? fixedHeight : mState.mOverallYScrollOffset;
		float transitionYHeight = calculateTranslation/2;
		float alpha = calculateTranslation > fixedHeight ? 0 : 1 - calculateTranslation / fixedHeight;
		updateFadeTransition(mLogo, -transitionYHeight,  alpha);
		updateFadeTransition(mDescription, -transitionYHeight,  alpha);
		updateFadeTransition(mSearchBar, -(calculateTranslation/2),  alpha);
	}

	private void updateFadeTransition(View targetView, float translationY, float alpha) {
		// Null targets are skipped, so any of the three views may be absent.
		if (targetView == null) {
			return;
		}
		targetView.setTranslationY(translationY);
		targetView.setAlpha(alpha);
	}

	private void updateScaleTransition(View targetView, float translationY, float scale) {
		targetView.setTranslationY(translationY);
		targetView.setScaleX(scale);
		targetView.setScaleY(scale);
	}

	private void modifyOverallYScrollOffset(SavedState lastSavedState) {
		// Copied first because lastSavedState may be mState itself, whose position and offset the
		// next call overwrites.
		SavedState newSavedState = lastSavedState.clone();

		// Refreshes mState's position and offset from the current layout without moving the
		// overall offset. If there are no children, the first child has no adapter position, or it
		// starts below the top, the earlier offset is left as it was.
		if (!updateSaveState(mRecyclerView, 0, 0)) {
			return;
		}

		// When the first visible item changed, the distance is the heights of the skipped children
		// plus the change in pixel offset. Example: saved position 3 offset 20, current position 1
		// offset 10, two current children 100 high: 200 + 20 - 10 = 210 is taken off the saved
		// offset. If the current position is the higher one, the loop does not run and only the
		// offset change counts.
		if (newSavedState.mFirstVisiblePosition != mState.mFirstVisiblePosition) {
			int newLogicalDY = 0;
			int skippedViewCount = newSavedState.mFirstVisiblePosition - mState.mFirstVisiblePosition;
			for (int i = 0; i < skippedViewCount; i++) {
				View view = mRecyclerView.getChildAt(i);
				if (null != view) {
					newLogicalDY += view.getHeight();
				}
			}
			newLogicalDY = newLogicalDY + newSavedState.mFirstVisibleOffset - mState.mFirstVisibleOffset;
			mState.mOverallYScrollOffset = newSavedState.mOverallYScrollOffset - newLogicalDY;

		} else if (newSavedState.mFirstVisibleOffset != mState.mFirstVisibleOffset) {
			int newLogicalDY = newSavedState.mFirstVisibleOffset - mState.mFirstVisibleOffset;
			mState.mOverallYScrollOffset = newSavedState.mOverallYScrollOffset - newLogicalDY;
		} else {
			mState.mOverallYScrollOffset = newSavedState.mOverallYScrollOffset;
		}
	}

	/**
	 * dy is added before any check, so it stays applied even when false is returned. The stored
	 * pixel offset is the negated decorated top of child 0: a child scrolled 30 px above the top
	 * gives 30, and a child starting below the top is rejected.
	 */
	private boolean updateSaveState(RecyclerView recyclerView, int dx, int dy) {
		mState.mOverallYScrollOffset = mState.mOverallYScrollOffset + dy;
		if (recyclerView.getChildCount() > 0) {
			View view = recyclerView.getChildAt(0);
			int firstVisibleItemPosition = recyclerView.getChildAdapterPosition(view);
			if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
				return false;
			}

			int firstVisibleItemOffset = -recyclerView.getLayoutManager().getDecoratedTop(view);
			if (firstVisibleItemOffset < 0) {
				return false;
			}

			mState.mFirstVisiblePosition = firstVisibleItemPosition;
			mState.mFirstVisibleOffset = firstVisibleItemOffset;
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Returns the live state object rather than a copy, so it reflects any scrolling after this
	 * call.
	 */
	public Parcelable onSaveInstanceState() {
		return this.mState;
	}

	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof SavedState) {
			final SavedState mBeforeState = (SavedState)state;

			// Deferred to a later turn of the handler's looper; rebuilding the offset reads the
			// RecyclerView's current children, and updateSaveState returns false when there are
			// none.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					modifyOverallYScrollOffset(mBeforeState);
					updateTransition();
				}
			});
		}
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// The first layout change after construction is always ignored.
		if (mModifyScrollLock) {
			mModifyScrollLock = false;
			return;
		}

		// A previous right or bottom edge of 0 is treated as no earlier layout, so there is
		// nothing to compare.
		if (oldRight == 0 || oldBottom == 0) {
			return;
		}

		// mState serves as the saved state, so the offset is corrected by how far the first
		// visible item moved between the last recorded layout and this one.
		modifyOverallYScrollOffset(mState);
		updateTransition();
	}

	/**
	 * Three ints, written and read back in the same order; the parcel constructor and
	 * writeToParcel must stay in step.
	 */
	static class SavedState implements Parcelable, Cloneable {

        public int mFirstVisiblePosition;
        public int mFirstVisibleOffset;
        public int mOverallYScrollOffset;

        public SavedState() { }

        SavedState(Parcel read) {
            this.mFirstVisiblePosition = read.readInt();
            this.mFirstVisibleOffset = read.readInt();
            this.mOverallYScrollOffset = read.readInt();
        }

        public SavedState(SavedState source) {
            this.mFirstVisiblePosition = source.mFirstVisiblePosition;
            this.mFirstVisibleOffset = source.mFirstVisibleOffset;
            this.mOverallYScrollOffset = source.mOverallYScrollOffset;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel write, int flags) {
            write.writeInt(mFirstVisiblePosition);
            write.writeInt(mFirstVisibleOffset);
            write.writeInt(mOverallYScrollOffset);
        }

        @Override
        public SavedState clone() {
            SavedState clone = new SavedState();
            clone.mFirstVisiblePosition = this.mFirstVisiblePosition;
            clone.mFirstVisibleOffset = this.mFirstVisibleOffset;
            clone.mOverallYScrollOffset = this.mOverallYScrollOffset;
            return clone;
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
