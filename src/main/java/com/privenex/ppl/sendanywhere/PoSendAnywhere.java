package com.privenex.ppl.sendanywhere;

import android.content.Context;
import android.net.Uri;

/**
 * Every operation returns without acting. Calls through PplSendAnywhere therefore only log and
 * clean up local files.
 */
final class PoSendAnywhere extends PoSendAnywhereInterface
{
	private final String API_KEY = "YOUR_SEND_ANYWHERE_API_KEY";
	/**
	 * Matches names ending in a listed extension, ignoring case, e.g. "a.PDF".
	 */
	private final String FILE_PATTERN = "(.+(\\.(?i)(doc|docx|xls|xlsx|ppt|pptx|pps|ppsx|pdf|txt|odt|hwp|rtf|zip))$)";


	@Override
	void init( Context context )
	{
		// Do nothing.
	}

	@Override
	void send( Context context, Uri[] uris, int targetPage, boolean isTp )
	{
		// Do nothing.
	}

	@Override
	void receive( Context context, int requestCode, boolean isTp )
	{
		// Do nothing.
	}

	@Override
	void shutdown()
	{
		// Do nothing.
	}
}
