/* Stand-in for the Google sign-in service: the outcome of a sign-in. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

	private final GoogleSignInAccount mAccount;

	GoogleSignInResult(GoogleSignInAccount account) {
		mAccount = account;
	}

	public boolean isSuccess() {
		return mAccount != null;
	}

	public GoogleSignInAccount getSignInAccount() {
		return mAccount;
	}
}
