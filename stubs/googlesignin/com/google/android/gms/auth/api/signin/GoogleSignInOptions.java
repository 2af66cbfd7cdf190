/* Stand-in for the Google sign-in service: what a sign-in asks for (the stand-in always hands back the e-mail and an ID token). */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

	private final String mServerClientId;

	private GoogleSignInOptions(String serverClientId) {
		mServerClientId = serverClientId;
	}

	public static class Builder {
		private String mServerClientId;

		public Builder(GoogleSignInOptions options) {
			mServerClientId = options.mServerClientId;
		}

		public Builder requestIdToken(String serverClientId) {
			mServerClientId = serverClientId;
			return this;
		}

		public Builder requestEmail() {
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(mServerClientId);
		}
	}
}
