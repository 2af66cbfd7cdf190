/*
 * Builds the list of share targets for one or more document web links on a background thread, then
 * shows them on the UI thread. doInBackground fills the targets in a fixed order: mail apps, the
 * in-app Facebook and Twitter share activities, link copy, then every other app that accepts
 * plain-text ACTION_SEND. mStartIntentChooser picks the output. When true, LabeledIntents are
 * attached to a system chooser, which is then started. When false, ActionItems go into a
 * bottom-sheet dialog whose click listener launches the picked item. The load callback reports
 * start, finish and cancel, and the click callback reports which package was picked.
 */
package com.privenex.filemanager.polink.thread;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.privenex.DefaultServiceConstants;
import com.privenex.ServiceConstants;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActLinkActionCopy;
import com.privenex.service.activity.ActLinkActionFacebook;
import com.privenex.service.activity.ActLinkActionTwitter;
import com.privenex.service.data.ActionItem;
import com.privenex.service.data.ShareWebLinkObject;
import com.privenex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class POShareLinkActionItemLoader extends AsyncTask<Void, Void, Void> {

	/**
	 * Character limit applied only to the single-link tweet text built in getTwitterMessage.
	 */
	protected final int			TWITTER_MAX_TEXT	= 140;
	protected final Activity	mActivity;
	/**
	 * Chooser mode fills only mLabeledIntentList and starts mChooserIntent; bottom-sheet mode
	 * fills only mActionList and shows mLinkShareDialog.
	 */
	protected boolean			mStartIntentChooser;
	protected Dialog			mLinkShareDialog;

	/**
	 * These three are written in doInBackground and read on the UI thread in onPostExecute and the
	 * click listener; AsyncTask makes background results visible to onPostExecute.
	 */
	protected Intent							mChooserIntent;
	protected ArrayList<LabeledIntent>			mLabeledIntentList;
	protected ArrayList<ActionItem>				mActionList;
	protected final POShareLinkActionItemLoadCallback	mCallback;
	protected final POShareLinkActionItemClickCallback	mItemClickCallback;
	protected final ArrayList<ShareWebLinkObject>		mWebLinkData;

	/**
	 * Wraps the single link in a new one-element list, so every later method can treat the data as
	 * a list.
	 */
	public POShareLinkActionItemLoader(final Activity activity, final ShareWebLinkObject webLinkData, boolean startIntentChooser,
			final POShareLinkActionItemLoadCallback callback, final POShareLinkActionItemClickCallback itemClickCallback)
	{
		mActivity = activity;
		mWebLinkData = new ArrayList<ShareWebLinkObject>();
		mWebLinkData.add( webLinkData );
		mStartIntentChooser = startIntentChooser;
		mCallback = callback;
		mItemClickCallback = itemClickCallback;
	}

	/**
	 * Keeps the caller's list itself; the builders call get(0), so the list must hold at least one
	 * link.
	 */
	public POShareLinkActionItemLoader(final Activity activity, final ArrayList<ShareWebLinkObject> webLinkData, boolean startIntentChooser,
			final POShareLinkActionItemLoadCallback callback, final POShareLinkActionItemClickCallback itemClickCallback)
	{
		mActivity = activity;
		mWebLinkData = webLinkData;
		mStartIntentChooser = startIntentChooser;
		mCallback = callback;
		mItemClickCallback = itemClickCallback;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground starts.
		mCallback.onActionItemLoadStart( mWebLinkData );
	    super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
	    super.onCancelled();
	    // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the fail
	    // callback replaces the finish callback.
	    mCallback.onActionItemLoadFail( mWebLinkData );
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		// The finish callback fires before the chooser or dialog appears, even when nothing is
		// shown because mActivity is null.
		mCallback.onActionItemLoadFinish( mWebLinkData );

		if( mActivity != null )
		{
			if( mStartIntentChooser )
			{
				// The chooser carries the LabeledIntents that doInBackground put in
				// EXTRA_INITIAL_INTENTS.
				mActivity.startActivity( mChooserIntent );
			}
			else
			{
				try {
					// Item indexes in the sheet must match mActionList, because the click listener
					// looks items up by position.
					mLinkShareDialog = DlgFactory.createLinkShareBottomSheet( mActivity
						, mActionList
						, LinkShareItemClickListener);
					mLinkShareDialog.show();
				}
				catch (WindowManager.BadTokenException e) {
					// Thrown when the activity's window is no longer valid; the dialog is then not
					// shown and no callback reports it.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {

		// With no activity, nothing is built and onPostExecute skips display as well.
		if( mActivity == null )
		{
			return null;
		}

		mChooserIntent = createChooserIntent();

		mLabeledIntentList = new ArrayList<>();
		mActionList = new ArrayList<>();

		// Order matters: mail apps are added first, so the later default pass finds them through
		// isAlreadyExist and does not list them twice.
		addEmailActionList( mLabeledIntentList, mActionList );
		addRequiredActionList( mLabeledIntentList, mActionList );
		addCopyClipboardActionList( mLabeledIntentList, mActionList );
		addDefaultActionList( mLabeledIntentList, mActionList );

		if( mStartIntentChooser )
		{
			// In bottom-sheet mode the labeled list stays empty, so the extra is only needed here.
			mChooserIntent.putExtra( Intent.EXTRA_INITIAL_INTENTS, mLabeledIntentList.toArray( new LabeledIntent[0] ) );
		}

		return null;
	}

	//region Create Action List
	protected Intent createChooserIntent()
	{
		// The base target is this app's copy activity. For several links the text is a header
		// built from the first document name and the count of the others, then one block per link.
		// For three links the count argument is 2, and each block is a blank line, the quoted
		// "name.ext", CRLF and the URL.
		Intent intent = new Intent( Intent.ACTION_SEND );
		intent.setComponent( new ComponentName( mActivity.getPackageName(), ActLinkActionCopy.class.getName() ) );
		if( mWebLinkData.size() > 1 )
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append( mActivity.getString( R.string.share_main_multi_link_body, mWebLinkData.get( 0 ).getDocName(), mWebLinkData.size()-1) );
			for( int i=0; i<mWebLinkData.size(); i++ )
			{
				stringBuilder.append( "\n\n" );
				stringBuilder.append( String.format( "'%s'\r\n%s"
					, mWebLinkData.get( i ).getDocName() + "." + mWebLinkData.get( i ).getExt()
					, mWebLinkData.get( i ).getWebLinkUrl() ) );
			}
			intent.putExtra( Intent.EXTRA_TEXT, stringBuilder.toString() );
		}
		else
		{
			// A single link is shared as the bare URL with no name.
			intent.putExtra( Intent.EXTRA_TEXT, mWebLinkData.get( 0 ).getWebLinkUrl() );
		}

		return Intent.createChooser( intent, null );
	}

	private void addRequiredActionList(ArrayList<LabeledIntent> labeledIntentList, ArrayList<ActionItem> actionList ) {

		// The Facebook and Twitter entries are left out entirely for the CHINA service type.
		if (ServiceConstants.type.equals(DefaultServiceConstants.Type.CHINA))
			return;

		String title = mWebLinkData.get( 0 ).getDocName();
		String weblinkUrl = mWebLinkData.get( 0 ).getWebLinkUrl();
		String weblinkThumbUrl = mWebLinkData.get( 0 ).getWebLinkThumbUrl();
		// The share text shown to Facebook comes from a string resource, while the caption is the
		// first document's name.
		String description = mActivity.getString( R.string.string_weblink_send_facebook );

		Intent facebookShareIntent = new Intent( Intent.ACTION_SEND );
		facebookShareIntent.setComponent( new ComponentName( mActivity.getPackageName(), ActLinkActionFacebook.class.getName() ) );
		facebookShareIntent.putExtra( "FB_SHARE_KEY_LINK", weblinkUrl );
		facebookShareIntent.putExtra( "FB_SHARE_KEY_DESCRIPTION", description );
		facebookShareIntent.putExtra( "FB_SHARE_KEY_CAPTION", title );
		facebookShareIntent.putExtra( "FB_SHARE_KEY_IMAGE_URL", weblinkThumbUrl );

		Intent twitterShareIntent = new Intent( Intent.ACTION_SEND );
		twitterShareIntent.setComponent( new ComponentName( mActivity.getPackageName(), ActLinkActionTwitter.class.getName() ) );
		twitterShareIntent.putExtra( "TW_EXTRA_MESSAGE", getTwitterMessage() );

		if( mStartIntentChooser )
		{
			// Facebook is offered only for exactly one link, since its extras describe one URL;
			// Twitter is offered for any count.
			if( mWebLinkData.size() == 1 ) {
				LabeledIntent facebookLabeledIntent = new LabeledIntent( facebookShareIntent
					, mActivity.getPackageName()
					, mActivity.getString( R.string.facebook )
					, R.drawable.share_ico_link_facebook );
				labeledIntentList.add( facebookLabeledIntent );
			}

			LabeledIntent twitterLabeledIntent = new LabeledIntent( twitterShareIntent
				, mActivity.getPackageName()
				, mActivity.getString( R.string.twitter )
				, R.drawable.share_ico_link_twitter );
			labeledIntentList.add( twitterLabeledIntent );
		}
		else
		{
			if( mWebLinkData.size() == 1 ) {
				Drawable facebooDrawable = mActivity.getResources().getDrawable( R.drawable.share_ico_link_facebook );
				actionList.add( new ActionItem( facebookShareIntent, facebooDrawable, mActivity.getString( R.string.facebook ) ) );
			}

			Drawable twitterDrawable = mActivity.getResources().getDrawable( R.drawable.share_ico_link_twitter );
			actionList.add( new ActionItem( twitterShareIntent, twitterDrawable, mActivity.getString( R.string.twitter ) ) );
		}
	}

	private void addCopyClipboardActionList( ArrayList<LabeledIntent> labeledIntentList, ArrayList<ActionItem> actionList ) {

		// In chooser mode the chooser's base intent already targets the copy activity, so no extra
		// entry is added.
		if( mStartIntentChooser )
		{
			return;
		}

		Intent actionSendIntent = new Intent( Intent.ACTION_SEND );
		actionSendIntent.setComponent( new ComponentName( mActivity.getPackageName(), ActLinkActionCopy.class.getName() ) );
		if( mWebLinkData.size() > 1 )
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append( mActivity.getString( R.string.share_main_multi_link_body, mWebLinkData.get( 0 ).getDocName(), mWebLinkData.size()-1) );
			for( int i=0; i<mWebLinkData.size(); i++ )
			{
				stringBuilder.append( "\n\n" );
				stringBuilder.append( String.format( "'%s'\r\n%s"
					, mWebLinkData.get( i ).getDocName() + "." + mWebLinkData.get( i ).getExt()
					, mWebLinkData.get( i ).getWebLinkUrl() ) );
			}
			actionSendIntent.putExtra( Intent.EXTRA_TEXT, stringBuilder.toString() );
		}
		else
		{
			actionSendIntent.putExtra( Intent.EXTRA_TEXT, mWebLinkData.get( 0 ).getWebLinkUrl() );
		}

		Drawable linkCopyDrawable = mActivity.getResources().getDrawable( R.drawable.share_ico_link_copy );
		actionList.add( new ActionItem( actionSendIntent, linkCopyDrawable, mActivity.getString( R.string.copy ) ) );
	}

	private void addDefaultActionList( ArrayList<LabeledIntent> labeledIntentList, ArrayList<ActionItem> actionList ) {
		final PackageManager packageManager = mActivity.getPackageManager();

		// Uses the same body as mail but no subject.
		String link_body = getEmailBody();

		Intent actionSendIntent = new Intent( Intent.ACTION_SEND );
		actionSendIntent.putExtra( Intent.EXTRA_TEXT, link_body );
		actionSendIntent.setType( "text/plain" );

		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities( actionSendIntent, 0 );
		Log.d( "KJS", "DefaultActionList - size : " + resolveInfos.size() );
		for (ResolveInfo resolveInfo : resolveInfos)
		{
			String packageName = resolveInfo.activityInfo.packageName;
			String resolveName = resolveInfo.loadLabel(packageManager).toString();
			String activityName = resolveInfo.activityInfo.name;

			Log.d( "KJS", "DefaultActionList - PackageName : " + packageName + ", AppName : " + resolveName );

			// Package names containing these words are dropped, because the in-app share
			// activities cover them.
			if( packageName.contains( "facebook" ) || packageName.contains( "twitter") )
				continue;

			Intent intent = new Intent( Intent.ACTION_SEND );
			// The package is set as well as the component, because isAlreadyExist for ActionItems
			// and the click callback both read getPackage().
			intent.setPackage( packageName );
			intent.setComponent( new ComponentName( packageName, activityName ) );

			intent.putExtra(Intent.EXTRA_TEXT, link_body);
			intent.setType( "text/plain" );

			if( mStartIntentChooser )
			{
				// Chooser entries are deduplicated by package plus activity, so one app may appear
				// once per activity. Sheet items are deduplicated by package alone, so each app
				// appears once.
				if( !isAlreadyExist( labeledIntentList, packageName, activityName ) )
				{
					LabeledIntent labeledIntent = new LabeledIntent( intent, packageName, resolveName, resolveInfo.icon );
					labeledIntentList.add( labeledIntent );
				}
			}
			else
			{
				if( !isAlreadyExist( actionList, packageName ) )
				{
					Drawable drawable = resolveInfo.loadIcon( packageManager );
					actionList.add( new ActionItem( intent, drawable, resolveName ) );
				}
			}
		}
	}

	private void addEmailActionList( ArrayList<LabeledIntent> labeledIntentList, ArrayList<ActionItem> actionList ) {

		final PackageManager packageManager = mActivity.getPackageManager();

		String mail_subject = getEmailTitle();
		String mail_body = getEmailBody();

		Intent allActionIntent = new Intent( Intent.ACTION_SEND );
		allActionIntent.putExtra( Intent.EXTRA_SUBJECT, mail_subject );
		allActionIntent.putExtra( Intent.EXTRA_TEXT, mail_body );
		allActionIntent.setType( "text/plain" );
		// Queries with the subject and body extras, but the filter below keeps only packages whose
		// names contain the two mail substrings.
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities( allActionIntent, 0 );

		for (ResolveInfo resolveInfo : resolveInfos)
		{
			String packageName = resolveInfo.activityInfo.packageName;
			String resolveName = resolveInfo.loadLabel(packageManager).toString();
			String activityName = resolveInfo.activityInfo.name;

			Log.d( "KJS", "EmailActionList - PackageName : " + packageName + ", AppName : " + resolveName );

			if( packageName.contains( "facebook" ) || packageName.contains( "twitter") )
				continue;

			if( packageName.contains( "android.email" ) || packageName.contains( "android.gm" ) )
			{
				Intent intent = new Intent( Intent.ACTION_SEND );
				intent.setPackage( packageName );
				intent.setComponent( new ComponentName( packageName, resolveInfo.activityInfo.name ) );

				intent.putExtra( Intent.EXTRA_SUBJECT, mail_subject );
				intent.putExtra( Intent.EXTRA_TEXT, mail_body );
				intent.setType( "text/plain" );

				if( mStartIntentChooser )
				{
					if( !isAlreadyExist( labeledIntentList, packageName, activityName ) )
					{
						LabeledIntent labeledIntent = new LabeledIntent( intent, packageName, resolveName, resolveInfo.icon );
						labeledIntentList.add( labeledIntent );
					}
				}
				else
				{
					if( !isAlreadyExist( actionList, packageName ) )
					{
						Drawable drawable = resolveInfo.loadIcon( packageManager );
						actionList.add( new ActionItem( intent, drawable, resolveName ) );
					}
				}
			}
		}
	}

	/**
	 * Matches on both parts of the component name, so two activities from one package both count
	 * as new.
	 */
	protected boolean isAlreadyExist(ArrayList<LabeledIntent> list, String packageName, String activityName ) {
		for( LabeledIntent labeledIntent : list )
		{
			if( labeledIntent.getComponent().getPackageName().equals(packageName)
				&& labeledIntent.getComponent().getClassName().equals(activityName) )
			{
				return true;
			}
		}
		return false;
	}

	protected boolean isAlreadyExist(ArrayList<ActionItem> list, String packageName ) {
		for( ActionItem item : list )
		{
			// Items built with only a component, such as Facebook, Twitter and copy, have no
			// package and never match.
			if( item.intent.getPackage() != null && item.intent.getPackage().equals( packageName ) )
			{
				return true;
			}
		}
		return false;
	}

	final private DialogInterface.OnClickListener LinkShareItemClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick( DialogInterface dialog, int which ) {
			// which indexes mActionList directly. The order is: launch the intent, report the
			// package (null for in-app items), then dismiss the sheet.
			ActionItem actionItem = mActionList.get( which );
			mActivity.startActivity( actionItem.intent );
			mItemClickCallback.onActionItemClick( actionItem.intent.getPackage() );
			mLinkShareDialog.dismiss();
		}
	};

	//endregion

	//region SendMail

	private String getEmailTitle()
	{
		if( mWebLinkData.size() > 1 )
		{
			// For several links the subject comes from a resource given the first document name
			// and the count of the others; one link uses its name alone.
			return mActivity.getString( R.string.share_main_multi_link_title, mWebLinkData.get( 0 ).getDocName(), mWebLinkData.size()-1);
		}
		else
		{
			return mWebLinkData.get( 0 ).getDocName();
		}
	}

	private String getEmailBody()
	{
		StringBuilder stringBuilder = new StringBuilder();

		if( mWebLinkData.size() > 1 )
		{
			stringBuilder.append( mActivity.getString( R.string.share_main_multi_link_body, mWebLinkData.get( 0 ).getDocName(), mWebLinkData.size()-1) );
			for( int i=0; i<mWebLinkData.size(); i++ )
			{
				stringBuilder.append( "\n\n" );
				stringBuilder.append( String.format("'%s'\r\n%s"
					, mWebLinkData.get( i ).getDocName() + "." + mWebLinkData.get( i ).getExt()
					, mWebLinkData.get( i ).getWebLinkUrl()) );
			}
		}
		else
		{
			// The single-link body quotes the name without its extension, while the multi-link
			// blocks append "." and the extension.
			stringBuilder.append( String.format("'%s'\r\n%s"
				, mWebLinkData.get( 0 ).getDocName()
				, mWebLinkData.get( 0 ).getWebLinkUrl()) );
		}

		return stringBuilder.toString();
	}

	//endregion

	//region Twitter Message

	private String getTwitterMessage()
	{
		StringBuilder stringBuilder = new StringBuilder();

		String mail_body;

		if( mWebLinkData.size() > 1 )
		{
			stringBuilder.append( mActivity.getString( R.string.share_main_multi_link_body, mWebLinkData.get( 0 ).getDocName(), mWebLinkData.size()-1) );
			for( int i=0; i<mWebLinkData.size(); i++ )
			{
				stringBuilder.append( "\n\n" );
				stringBuilder.append( String.format("'%s'\r\n%s"
					, mWebLinkData.get( i ).getDocName() + "." + mWebLinkData.get( i ).getExt()
					, mWebLinkData.get( i ).getWebLinkUrl() ) );
			}
			// The multi-link text is returned at full length; only the single-link case below is
			// shortened.
			mail_body = stringBuilder.toString();
		}
		else
		{
			String fileName = mWebLinkData.get( 0 ).getDocName();
			String weblinkUrl = mWebLinkData.get( 0 ).getWebLinkUrl();
			mail_body = String.format("'%s'\r\n%s", fileName, weblinkUrl);

			if( mail_body.length() > TWITTER_MAX_TEXT )
			{
				// The name is cut by the overflow. For a 30-character name and a 120-character
				// URL, the text is 154 characters: 30 plus two quotes, CRLF and the URL. The
				// overflow is 14, so 16 is passed as the target length, with the cut in the
				// middle. Math.max keeps the target at 0 when the URL alone passes the limit.
				fileName = StringUtil.getEllipsizedString( fileName, Math.max( 0, fileName.length() - ( mail_body.length() - TWITTER_MAX_TEXT ) ), TextUtils.TruncateAt.MIDDLE );
				mail_body = String.format("'%s'\r\n%s", fileName, weblinkUrl);
			}
		}

		return mail_body;
	}

	//endregion

	public interface POShareLinkActionItemLoadCallback {
		/**
		 * AsyncTask calls these on the UI thread, so implementations may update views directly.
		 */
		void onActionItemLoadStart(ArrayList<ShareWebLinkObject> data);
		void onActionItemLoadFinish(ArrayList<ShareWebLinkObject> data);
		void onActionItemLoadFail(ArrayList<ShareWebLinkObject> data);
	}

	public interface POShareLinkActionItemClickCallback {
		/**
		 * Receives the chosen intent's package, which is null for the in-app share and copy items.
		 */
		void onActionItemClick(String packageName);
	}
}
