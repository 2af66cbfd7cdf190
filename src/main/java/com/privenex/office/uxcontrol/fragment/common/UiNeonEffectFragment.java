package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;

import com.privenex.office.link.R;

/**
 * The glow (neon) of a shape: no glow or one of the glow presets.
 */
public class UiNeonEffectFragment extends UiEffectPresetListFragment {

	public static UiNeonEffectFragment newInstance() {
		return new UiNeonEffectFragment();
	}

	@Override
	protected int getPresetCount() {
		return 24;
	}

	@Override
	protected int getCurrentPreset() {
		return mCoreInterface.getShapeEffectGlow().nPreset;
	}

	@Override
	protected void applyPreset(int preset) {
		mCoreInterface.setShapeEffectGlow(preset, true);
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_effect_neon);
	}
}
