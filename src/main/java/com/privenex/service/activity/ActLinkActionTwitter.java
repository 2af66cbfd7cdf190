package com.privenex.service.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** The Twitter entry of the share list: opens a tweet with the message (TW_EXTRA_MESSAGE). */
public class ActLinkActionTwitter extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String message = getIntent().getStringExtra("TW_EXTRA_MESSAGE");
		if (message != null) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(message))));
			} catch (ActivityNotFoundException e) {
				// No browser: nothing to open the tweet in.
			}
		}
		finish();
	}
}
