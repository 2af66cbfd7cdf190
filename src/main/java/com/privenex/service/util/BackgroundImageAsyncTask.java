/*
 * The picture is decoded from the resource on AsyncTask's worker thread, and the view is updated
 * in onPostExecute on the main thread.
 */
package com.privenex.service.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Decodes a (large) background picture off the main thread and shows it in the given view, fading
 * it in when asked. The listener, if any, hears when the picture is shown.
 */
public class BackgroundImageAsyncTask extends AsyncTask<Void, Void, Bitmap> {

	public interface BackgroundImageTaskStatusListener {
		void OnBackgroundImageApplied();
	}

	private final Activity mActivity;
	private final int mResId;
	private final ImageView mImageView;
	private final boolean mFadeIn;
	private final BackgroundImageTaskStatusListener mListener;

	public BackgroundImageAsyncTask(Activity activity, int resId, ImageView imageView, boolean fadeIn) {
		this(activity, resId, imageView, fadeIn, null);
	}

	public BackgroundImageAsyncTask(Activity activity, int resId, ImageView imageView, boolean fadeIn,
			BackgroundImageTaskStatusListener listener) {
		mActivity = activity;
		mResId = resId;
		mImageView = imageView;
		mFadeIn = fadeIn;
		mListener = listener;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return BitmapFactory.decodeResource(mActivity.getResources(), mResId);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// Nothing is shown when the activity is closing or no view was given; the listener is not
		// called either.
		if (mActivity.isFinishing() || mImageView == null)
			return;
		if (bitmap != null)
			mImageView.setImageBitmap(bitmap);
		else
			mImageView.setImageResource(mResId);
		if (mFadeIn) {
			AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
			// The picture goes from fully transparent to opaque over 500 ms.
			fade.setDuration(500);
			mImageView.startAnimation(fade);
		}
		if (mListener != null)
			mListener.OnBackgroundImageApplied();
	}
}
