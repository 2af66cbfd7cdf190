/* Stand-in for the Google sign-in service: the account the user picked. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** A signed-in Google account. Its ID token names the account (the cloud-service stand-in reads it so). */
public class GoogleSignInAccount {

	private final String mEmail;
	private final String mDisplayName;

	GoogleSignInAccount(String email, String displayName) {
		mEmail = email;
		mDisplayName = displayName;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getIdToken() {
		return mEmail;
	}

	public Uri getPhotoUrl() {
		return null;
	}
}
