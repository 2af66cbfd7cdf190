package com.privenex.service.sns;

import android.app.Activity;
import android.content.Intent;

/**
 * Sign-in and sharing through a social network. A helper is made for one screen, set up with
 * init(), then asked to login() or share(); the screen hands it its activity results.
 */
public abstract class SnsHelper {

	public enum ErrorType {
		/** The user turned the request down or the network gave too little information. */
		ETC,
		NETWORK
	}

	public interface ILoginResultCallback {
		void onSuccess();

		void onError(ErrorType error);
	}

	public interface IShareResultCallback {
		void onSuccess(String postId);

		void onCancel();

		void onError(ErrorType type);
	}

	protected final Activity mActivity;

	protected SnsHelper(Activity activity) {
		mActivity = activity;
	}

	public abstract SnsHelper init();

	public abstract void login();

	public abstract void share(FacebookHelper.ShareContentsInfo contentsInfo);

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
