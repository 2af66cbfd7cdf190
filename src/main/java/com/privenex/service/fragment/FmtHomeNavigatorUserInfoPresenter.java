package com.privenex.service.fragment;

import android.graphics.drawable.Drawable;

/**
 * The contract between the navigator's user-info view and its presenter: the presenter tells the
 * view the signed-in user's name and e-mail (or that a guest is signed in) and hands it the user's
 * portrait.
 */
public interface FmtHomeNavigatorUserInfoPresenter {

	interface FmtHomeNavigatorUserInfoView {
		void onSetUserInfoProfile(String name, String email);
		void onSetGuestUserInfoProfile();
	}

	void setUserInfoProfile();
	Drawable getUserPortrait();
}
