/* Stand-in for the Google sign-in service: the sign-in "screen" is SignInStandInActivity, where the user types the account to use. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/** Starts a sign-in and reads its answer. */
public class GoogleSignInApi {

	public Intent getSignInIntent(GoogleApiClient client) {
		return new Intent().setClassName(SignInStandInActivity.PACKAGE_OF_APP, SignInStandInActivity.class.getName());
	}

	/** The account that the sign-in screen handed back; a cancelled sign-in gives an unsuccessful result. */
	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		String email = data == null ? null : data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL);
		if (email == null || email.isEmpty())
			return new GoogleSignInResult(null);
		return new GoogleSignInResult(new GoogleSignInAccount(email, data.getStringExtra(SignInStandInActivity.EXTRA_NAME)));
	}
}
