package com.privenex.office.texteditor.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.privenex.office.texteditor.listener.UiTextEditorQuickScrollListener;

/**
 * Quick-scroll thumb of the text editor. The thumb shows while the text scrolls and hides a
 * moment later; dragging it along its track jumps through the whole file.
 */
public class UiTextEditorQuickScroll {

	private static final long THUMB_HIDE_DELAY = 1500;

	private final Activity mActivity;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mHideThumb = new Runnable() {
		@Override
		public void run() {
			if (!mIsDragging && mScrollThumb != null)
				mScrollThumb.setVisibility(View.GONE);
		}
	};
	private FrameLayout mTrack;
	private ImageButton mScrollThumb;
	private UiTextEditorQuickScrollListener mListener;
	private boolean mIsDragging = false;
	private float mTouchOffset;

	public UiTextEditorQuickScroll(Activity activity) {
		mActivity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void initQuickScroll(FrameLayout frameLayout, ImageButton scrollThumb) {
		mTrack = frameLayout;
		mScrollThumb = scrollThumb;
		mScrollThumb.setVisibility(View.GONE);
		mScrollThumb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onThumbTouch(event);
			}
		});
	}

	public void setListener(UiTextEditorQuickScrollListener listener) {
		mListener = listener;
	}

	/** Shows the thumb at the editor's scroll position and hides it again after a delay. */
	public void setScrollThumbTimer() {
		if (mScrollThumb == null || mListener == null)
			return;
		moveThumbByScroll();
		mScrollThumb.setVisibility(View.VISIBLE);
		mHandler.removeCallbacks(mHideThumb);
		mHandler.postDelayed(mHideThumb, THUMB_HIDE_DELAY);
	}

	/** Places the thumb along its track in proportion to the editor's scroll position. */
	public void moveThumbByScroll() {
		if (mScrollThumb == null || mListener == null || mIsDragging)
			return;
		int range = getTrackRange();
		int scrollRange = mListener.getScrollHeight() - mListener.getHeight();
		float ratio = scrollRange > 0 ? (float) mListener.getScrollViewPosition() / scrollRange : 0f;
		ratio = Math.max(0f, Math.min(1f, ratio));
		mScrollThumb.setY(mTrack.getPaddingTop() + ratio * range);
	}

	private int getTrackRange() {
		return Math.max(0, mTrack.getHeight() - mTrack.getPaddingTop() - mTrack.getPaddingBottom() - mScrollThumb.getHeight());
	}

	private boolean onThumbTouch(MotionEvent event) {
		if (mListener == null)
			return false;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Unsaved changes in the buffer are written out first; the jump waits for that.
				if (mListener.isEditTextChanged()) {
					mListener.OnStartBufferProgress();
					return false;
				}
				mIsDragging = true;
				mTouchOffset = event.getY();
				mHandler.removeCallbacks(mHideThumb);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mIsDragging)
					return false;
				int range = getTrackRange();
				float y = mScrollThumb.getY() + event.getY() - mTouchOffset - mTrack.getPaddingTop();
				y = Math.max(0, Math.min(range, y));
				mScrollThumb.setY(mTrack.getPaddingTop() + y);
				mListener.OnScrollByThumb((int) y, range);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsDragging = false;
				mHandler.postDelayed(mHideThumb, THUMB_HIDE_DELAY);
				return true;
			default:
				return false;
		}
	}
}
