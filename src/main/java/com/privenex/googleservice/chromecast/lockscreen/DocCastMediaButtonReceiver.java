package com.privenex.googleservice.chromecast.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.privenex.googleservice.chromecast.PoChromeCastManager;

/** The media keys (headset, lock screen) move the cast document: next and previous page. */
public class DocCastMediaButtonReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()))
			return;
		KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (key == null || key.getAction() != KeyEvent.ACTION_DOWN)
			return;
		DocCastLockScreenManager.onMediaKey(key.getKeyCode());
	}
}
