package com.privenex.service.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.privenex.office.link.R;
import com.privenex.service.data.PoLinkLoginSetupData;

/**
 * Facebook sign-in and sharing. No Facebook service is reachable here: the sign-in is a plain
 * stand-in that asks the user for the Facebook account's e-mail and hands that account on (as
 * PoLinkLoginSetupData's Facebook user, with an access token that names the account, as the
 * cloud-service stand-in reads it); sharing has no network to post to and reports an error.
 */
public class FacebookHelper extends SnsHelper {

	/** What a post shows: the app id it is posted from, caption, image, description and link. */
	public static class ShareContentsInfo {
		public final String appId;
		public final String caption;
		public final String imageUrl;
		public final String description;
		public final String link;

		public ShareContentsInfo(String appId, String caption, String imageUrl, String description, String link) {
			this.appId = appId;
			this.caption = caption;
			this.imageUrl = imageUrl;
			this.description = description;
			this.link = link;
		}
	}

	/** The account the user picked. */
	private static class PickedUser extends PoLinkLoginSetupData.FacebookUserInfo {
		PickedUser(String email) {
			userId = email;
			userEmail = email;
			userName = email.split("@")[0];
		}
	}

	ILoginResultCallback loginCallback;
	IShareResultCallback shareCallback;

	public FacebookHelper(Activity activity, ILoginResultCallback callback) {
		super(activity);
		loginCallback = callback;
	}

	public FacebookHelper(Activity activity, IShareResultCallback callback) {
		super(activity);
		shareCallback = callback;
	}

	@Override
	public SnsHelper init() {
		return this;
	}

	@Override
	public void login() {
		final EditText email = new EditText(mActivity);
		email.setHint("Facebook account e-mail");
		email.setId(R.id.etEmail);
		new AlertDialog.Builder(mActivity)
				.setTitle("Facebook")
				.setView(email)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = email.getText().toString().trim();
						if (TextUtils.isEmpty(text) || !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
							loginCallback.onError(ErrorType.ETC);
							return;
						}
						PoLinkLoginSetupData.getInstance().setFacebookUserInfo(new PickedUser(text));
						PoLinkLoginSetupData.getInstance().setFacebookAccessToken(text);
						loginCallback.onSuccess();
					}
				})
				.setNegativeButton(android.R.string.cancel, new FacebookHelper$1(this))
				.show();
	}

	@Override
	public void share(ShareContentsInfo contentsInfo) {
		shareCallback.onError(ErrorType.NETWORK);
	}
}
