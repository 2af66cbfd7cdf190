/* Stand-in for the Google sign-in service (the play-services auth API under the app's renamed package): written from the app's callers. */
package com.fenmevan.biii.aiii.auth.api;

import com.fenmevan.biii.aiii.auth.api.signin.GoogleSignInApi;
import com.fenmevan.biii.aiii.common.api.Api;

/** Entry points of the sign-in API. */
public final class Auth {

	public static final Api GOOGLE_SIGN_IN_API = new Api("Auth.GOOGLE_SIGN_IN_API");

	public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

	private Auth() {
	}
}
