package com.privenex.service.fragment;

import android.app.Activity;
import android.os.Bundle;

/**
 * Makes the pages of the sign-in pager: the login page and the guide pages, each told its pager
 * position (login) or guide index (guide).
 */
public class NLoginFragmentFactory {
	public static final String KEY_POSITION = "KEY_POSITION";

	public static FmtNLoginMain createLoginMainFragment(Activity activity, int position) {
		FmtNLoginMain fragment = new FmtNLoginMain();
		Bundle args = new Bundle();
		args.putInt(KEY_POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	public static FmtNLoginGuide createLoginGuideFragment(Activity activity, int guideIndex) {
		FmtNLoginGuide fragment = new FmtNLoginGuide();
		Bundle args = new Bundle();
		args.putInt(KEY_POSITION, guideIndex);
		fragment.setArguments(args);
		return fragment;
	}
}
