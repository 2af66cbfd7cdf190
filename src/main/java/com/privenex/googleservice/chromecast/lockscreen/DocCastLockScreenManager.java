/*
 * Publishes the cast document on the lock screen through a MediaSession that offers only skip to
 * next and skip to previous, and turns those actions into page requests on PoChromeCastManager.
 * registerRemoteControlClient first releases any session it made before, so a repeated call
 * replaces the session instead of adding a second one. unregisterRemoteControlClient deactivates
 * and releases it and is a no-op without a session. onMediaKey is shared with
 * DocCastMediaButtonReceiver, so both paths move pages the same way.
 */
package com.privenex.googleservice.chromecast.lockscreen;

import android.app.Activity;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.view.KeyEvent;

import com.privenex.googleservice.chromecast.PoChromeCastData;
import com.privenex.googleservice.chromecast.PoChromeCastManager;

/**
 * Shows the document being cast on the lock screen (a media session with its name) and lets its
 * next/previous controls move the cast document's pages.
 */
public class DocCastLockScreenManager {

	private final Activity mActivity;
	private MediaSession mSession;

	public DocCastLockScreenManager(Activity activity) {
		mActivity = activity;
	}

	public void registerRemoteControlClient(PoChromeCastData castData) {
		unregisterRemoteControlClient();
		mSession = new MediaSession(mActivity, "DocCast");
		mSession.setCallback(new MediaSession.Callback() {
			@Override
			public void onSkipToNext() {
				onMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
			}

			@Override
			public void onSkipToPrevious() {
				onMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
			}
		});
		// The title is the file name, or an empty string when there is no cast data or no name.
		mSession.setMetadata(new MediaMetadata.Builder()
				.putString(MediaMetadata.METADATA_KEY_TITLE, castData != null && castData.fileName != null ? castData.fileName : "")
				.build());
		// The actions mask is what lets the lock screen offer next and previous; the position is
		// unknown because pages have no timeline.
		mSession.setPlaybackState(new PlaybackState.Builder()
				.setActions(PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SKIP_TO_PREVIOUS)
				.setState(PlaybackState.STATE_PLAYING, PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1f)
				.build());
		mSession.setActive(true);
	}

	public void unregisterRemoteControlClient() {
		if (mSession != null) {
			mSession.setActive(false);
			mSession.release();
			mSession = null;
		}
	}

	/** A media key moves the cast document: next or previous page. */
	static void onMediaKey(int keyCode) {
		// Any other key code, such as play or pause, does nothing.
		if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT)
			PoChromeCastManager.getInstance().requestNextPage();
		else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS)
			PoChromeCastManager.getInstance().requestPrevPage();
	}
}
