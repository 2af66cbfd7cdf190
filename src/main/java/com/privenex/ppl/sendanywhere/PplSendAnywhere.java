/*
 * Static entry point for file transfer that forwards each call to the shared interface instance
 * and logs it. init also deletes files left in the app-private SendAnywhere folder, and
 * uploadToInbox pushes that same folder's files to the drive inbox. Received files therefore have
 * to be uploaded before the next init, or that init deletes them.
 */
package com.privenex.ppl.sendanywhere;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.office.link.R;

import java.io.File;

public class PplSendAnywhere
{
	final static PoSendAnywhereInterface mPoSendAnywhereInterface = PoSendAnywhereInterface.INSTANCE;
	private static ReceiveResultListener mReceiveResultListener;

	private PplSendAnywhere()
	{
		// Throwing here, even when called through reflection, keeps the class usable only through
		// its static methods.
		throw new AssertionError();
	}

	public static void init( Context context)
	{
		mPoSendAnywhereInterface.init( context );

		CMLog.i( "SEND_ANYWHERE", "init" );

		// Clearing runs after the service is initialised, so it removes files received earlier but
		// not yet uploaded.
		deleteTempDownloadedFiles( context );
	}

	public static void shutdown()
	{
		mPoSendAnywhereInterface.shutdown();

		CMLog.i( "SEND_ANYWHERE", "shutdown" );
	}

	public static void send( Context context, Uri[] uris, int targetPage, boolean isTp )
	{
		mPoSendAnywhereInterface.send( context, uris, targetPage, isTp );

		// Concatenating the array logs its type and identity hash, not the URIs themselves.
		CMLog.i( "SEND_ANYWHERE", "send, uris : [" + uris + "]" );
	}


	public static void receive( Context context, int requestCode, boolean isTp )
	{
		mPoSendAnywhereInterface.receive( context, requestCode, isTp );

		CMLog.i( "SEND_ANYWHERE", "receive" );
	}

	public static void uploadToInbox( Context context )
	{
		// Upload received files to the drive inbox unless a file with the same MD5 is already there
		File[] files;
		File sendAnywhereFolder = new File( context.getFilesDir(), "SendAnywhere" );
		if( !sendAnywhereFolder.isDirectory() )
			return;

		files = sendAnywhereFolder.listFiles();

		for( File f : files )
		{
			FmFileItem fileItem = FmFileUtil.makeFileItem( f );

			if( fileItem != null )
			{
				// A file whose MD5 already exists in the inbox is skipped, so receiving the same
				// content twice uploads it only once.
				FmFileItem fileID = PoLinkDriveUtil.getSameMD5FileInPath( context, fileItem, "PATH://drive/Inbox/" );
				if( fileID == null )
				{
					PoLinkDriveUtil.poLinkupload( context, fileItem, "PATH://drive/Inbox/", null );

					CMLog.d( "SEND_ANYWHERE", "uploadToInbox, fileItem : [" + fileItem.getAbsolutePath() + "]" );
				}
			}
		}

		// Shown after the loop whatever the outcome, including when nothing was uploaded.
		Toast.makeText( context, context.getString( R.string.string_save_path, "My Polaris Drive/Inbox" ), Toast.LENGTH_SHORT ).show();
	}

	private static void deleteTempDownloadedFiles( Context context )
	{
		File[] files;
		File sendAnywhereFolder = new File( context.getFilesDir(), "SendAnywhere" );
		if( !sendAnywhereFolder.isDirectory() )
			return;

		files = sendAnywhereFolder.listFiles();

		// An empty folder only logs and returns.
		if( files.length == 0 )
		{
			CMLog.e( "SEND_ANYWHERE", "deleteTempDownloadedFiles - EMPTY FILE" );
			return;
		}

		for( File f : files )
		{
			// Only entries that exist and are writable are deleted; any other entry is left in
			// place.
			if( f != null && f.exists() && f.canWrite() )
			{
				try
				{
					CMLog.d( "SEND_ANYWHERE", "deleteTempDownloadedFiles - f : [" + f.getAbsolutePath() + "]" );
					f.delete();
				}
				catch( SecurityException e )
				{
					CMLog.e( "SEND_ANYWHERE", "deleteTempDownloadedFiles" + e.getMessage() );
				}
			}
		}
	}

}
