/*
 * Holds the ID token, e-mail, name and photo Uri of one Google account in four private fields
 * behind plain getters and setters. Nothing is checked or derived, so each getter returns whatever
 * the caller last set, and null before that.
 */
package com.privenex.service.data;

import android.net.Uri;

/** The Google account that the sign-in returned: its ID token, e-mail, name and photo. */
public class GoogleUserInfo {

	private String mGoogleIdToken;
	private String mGoogleUserEmail;
	private String mGoogleUserName;
	private Uri mGoogleUserPhoto;

	public String getGoogleIdToken() {
		return mGoogleIdToken;
	}

	public void setGoogleIdToken(String idToken) {
		mGoogleIdToken = idToken;
	}

	public String getGoogleUserEmail() {
		return mGoogleUserEmail;
	}

	public void setGoogleUserEmail(String email) {
		mGoogleUserEmail = email;
	}

	public String getGoogleUserName() {
		return mGoogleUserName;
	}

	public void setGoogleUserName(String name) {
		mGoogleUserName = name;
	}

	public Uri getGoogleUserPhoto() {
		return mGoogleUserPhoto;
	}

	public void setGoogleUserPhoto(Uri photo) {
		mGoogleUserPhoto = photo;
	}
}
