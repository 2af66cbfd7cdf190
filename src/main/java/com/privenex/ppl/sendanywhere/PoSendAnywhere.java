/*
 * Implements the transfer calls with the TransferService library. init registers the API key, and
 * send uploads the given URIs filtered by a document-extension pattern, then opens the library's
 * send screen. receive opens its receive screen aimed at an app-private folder, and shutdown
 * releases the service.
 */
package com.privenex.ppl.sendanywhere;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.privenex.common.util.CMLog;

import java.io.File;
import java.io.IOException;

import sendanywhere.transfer.TransferService;

final class PoSendAnywhere extends PoSendAnywhereInterface
{
	private final String API_KEY = "YOUR_SEND_ANYWHERE_API_KEY";
	/**
	 * Matches names that end in one of the listed extensions, ignoring case because of (?i); for
	 * example "Report.PDF" matches and "notes.md" does not.
	 */
	private final String FILE_PATTERN = "(.+(\\.(?i)(doc|docx|xls|xlsx|ppt|pptx|pps|ppsx|pdf|txt|odt|hwp|rtf|zip))$)";


	@Override
	void init( Context context )
	{
		TransferService.init( context, API_KEY );
	}

	@Override
	void send( Context context, Uri[] uris, int targetPage, boolean isTp )
	{
		try
		{
			// An IOException is logged and swallowed, so callers get no failure signal; without a
			// key or an Activity context no screen opens.
			String key = TransferService.send( context, uris, FILE_PATTERN );
			CMLog.i( "SEND_ANYWHERE", "send, key : [" + key + "]" );
			// The send screen shows the key to the user; its result comes back under targetPage.
			if( key != null && context instanceof Activity )
				( (Activity) context ).startActivityForResult( TransferService.sendIntent( context, key ), targetPage );
		}
		catch( IOException e )
		{
			CMLog.e( "SEND_ANYWHERE", "send - " + e.getMessage() );
		}
	}

	/**
	 * Does nothing when the context is not an Activity.
	 */
	@Override
	void receive( Context context, int requestCode, boolean isTp )
	{
		// Received files land in the folder that PplSendAnywhere.uploadToInbox reads.
		if( context instanceof Activity )
			( (Activity) context ).startActivityForResult( TransferService.receiveIntent( context, new File( context.getFilesDir(), "SendAnywhere" ).getAbsolutePath() ), requestCode );
	}

	@Override
	void shutdown()
	{
		TransferService.shutdown();
	}
}
