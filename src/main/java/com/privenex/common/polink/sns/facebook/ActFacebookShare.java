/*
 * Runs a one-shot Facebook share screen. It reads the app id, caption, image URL, description and
 * link from intent extras, stores the app id in the shared login setup data, then hands the
 * content to a FacebookHelper. Results from activities the helper starts come back through
 * onActivityResult and are forwarded to that helper. Every share outcome, whether success, cancel
 * or error, closes the activity.
 */
package com.privenex.common.polink.sns.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.sns.FacebookHelper;
import com.privenex.service.sns.SnsHelper;

public class ActFacebookShare extends Activity
{
	/**
	 * Intent extra keys that callers use to pass the share content.
	 */
	public static final String FB_SHARE_KEY_APPID = "FB_SHARE_KEY_APPID";
	public static final String FB_SHARE_KEY_CAPTION = "FB_SHARE_KEY_CAPTION";
	public static final String FB_SHARE_KEY_IMAGE_URL = "FB_SHARE_KEY_IMAGE_URL";
	public static final String FB_SHARE_KEY_DESCRIPTION = "FB_SHARE_KEY_DESCRIPTION";
	public static final String FB_SHARE_KEY_LINK = "FB_SHARE_KEY_LINK";

	private final String DEFAULT_APP_ID = "YOUR_FACEBOOK_APP_ID";

	private String mAppId = null;
	private String mCaption = null;
	private String mImageUrl = null;
	private String mDescription = null;
	private String mLink = null;

	private SnsHelper snsHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		// With no intent, nothing is shared and the activity stays open.
		if ( intent == null )
			return;

		// App ID
		mAppId = intent.getStringExtra(FB_SHARE_KEY_APPID);
		if ( mAppId == null )
			mAppId = DEFAULT_APP_ID;

		// Stored globally before the helper is created in connectFacebook.
		PoLinkLoginSetupData.getInstance().setFacebookAppId(mAppId);

		// Caption
		mCaption = intent.getStringExtra(FB_SHARE_KEY_CAPTION);
		if ( mCaption == null )
			mCaption = "";

		// Image URL
		mImageUrl = intent.getStringExtra(FB_SHARE_KEY_IMAGE_URL);

		// Description
		mDescription = intent.getStringExtra(FB_SHARE_KEY_DESCRIPTION);
		if ( mDescription == null )
			mDescription = "";

		// Link
		mLink = intent.getStringExtra(FB_SHARE_KEY_LINK);
		if ( mLink == null )
			mLink = "";

		connectFacebook(new FacebookHelper.ShareContentsInfo(mAppId, mCaption, mImageUrl, mDescription, mLink));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// snsHelper is null until connectFacebook runs, so the forward is skipped before then.
		if ( snsHelper != null )
			snsHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Creates the helper with callbacks that all call finish(), then chains init() before
	 * share(contentsInfo).
	 */
	protected void connectFacebook(FacebookHelper.ShareContentsInfo contentsInfo)
	{
		snsHelper = new FacebookHelper(this, new SnsHelper.IShareResultCallback() {

			@Override
			public void onSuccess(String postId)
			{
				finish();
			}

			@Override
			public void onCancel()
			{
				finish();
			}

			@Override
			public void onError(SnsHelper.ErrorType type)
			{
				finish();
			}
		});

		snsHelper.init().share(contentsInfo);
	}
}
