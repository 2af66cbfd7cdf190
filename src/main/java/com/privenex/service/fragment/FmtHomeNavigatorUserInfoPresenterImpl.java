package com.privenex.service.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.office.link.R;

/**
 * Reads the signed-in user from PoLinkUserInfo: a guest gets the guest profile; anyone else his
 * first and last name (his e-mail when he has no name) and e-mail.
 */
public class FmtHomeNavigatorUserInfoPresenterImpl implements FmtHomeNavigatorUserInfoPresenter {
	private final FmtHomeNavigatorUserInfoView mView;

	public FmtHomeNavigatorUserInfoPresenterImpl(FmtHomeNavigatorUserInfoView view) {
		mView = view;
	}

	@Override
	public void setUserInfoProfile() {
		PoLinkUserInfo info = PoLinkUserInfo.getInstance();
		if (info.isGuestUser()) {
			mView.onSetGuestUserInfoProfile();
			return;
		}
		PoLinkUserInfoData data = info.getUserData();
		String name = (data.firstName + " " + data.lastName).trim();
		String email = data.getEmail();
		mView.onSetUserInfoProfile(TextUtils.isEmpty(name) ? email : name, email);
	}

	@Override
	public Drawable getUserPortrait() {
		return PoLinkUserInfo.getInstance().getUserPortrait(R.drawable.thumbnail_photo);
	}
}
