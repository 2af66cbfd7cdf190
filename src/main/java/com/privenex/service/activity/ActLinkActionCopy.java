/*
 * Copies the shared text to the clipboard under the label "link", shows a toast, then closes at
 * once, having set no layout of its own.
 */
package com.privenex.service.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.privenex.office.link.R;

/** The "copy link" entry of the share list: puts the shared text (EXTRA_TEXT) on the clipboard. */
public class ActLinkActionCopy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		if (text != null) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
			Toast.makeText(this, R.string.link_copied, Toast.LENGTH_SHORT).show();
		}
		// Finishes in every case, also when no text came, in which case nothing is copied and no
		// toast shows.
		finish();
	}
}
