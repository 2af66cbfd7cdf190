package com.privenex.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.office.link.R;

/**
 * A guide page of the sign-in pager: the title and text of one of the app's guides (index 1 to 4).
 */
public class FmtNLoginGuide extends FmtPOCloudBase {
	public static final String TAG = FmtNLoginGuide.class.getSimpleName();

	private int mPosition;

	/** The pager page this guide stands on (ActNLoginMain keys its pages by it): guide i is page i + 1. */
	public int getPosition() {
		return mPosition + 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPosition = getArguments() != null ? getArguments().getInt(NLoginFragmentFactory.KEY_POSITION) : 0;
		mUIController = onFragmentBinded(TAG, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmt_n_login_guide, container, false);
		String[] titles = getResources().getStringArray(R.array.login_guide_titles);
		String[] texts = getResources().getStringArray(R.array.login_guide_texts);
		int index = Math.max(0, Math.min(mPosition - 1, titles.length - 1));
		((TextView) view.findViewById(R.id.tvGuideTitle)).setText(titles[index]);
		((TextView) view.findViewById(R.id.tvGuideText)).setText(texts[index]);
		return view;
	}

	@Override
	public void onDestroy() {
		onFragmentUnbinded(TAG, this);
		super.onDestroy();
	}
}
