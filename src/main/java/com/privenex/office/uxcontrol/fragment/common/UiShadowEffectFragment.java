/*
 * Passes the rows of the shared effect list to the engine as shadow presets. There are 11 presets,
 * and row n is sent unchanged as preset n, with 0 meaning no shadow.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;

import com.privenex.office.link.R;

/**
 * The shadow of a shape: no shadow or one of the engine's 11 shadow presets.
 */
public class UiShadowEffectFragment extends UiEffectPresetListFragment {

	public static UiShadowEffectFragment newInstance() {
		return new UiShadowEffectFragment();
	}

	@Override
	protected int getPresetCount() {
		// Rows 0 to 11: "none" plus 11 presets.
		return 11;
	}

	@Override
	protected int getCurrentPreset() {
		return mCoreInterface.getShapeEffectShadow().nPreset;
	}

	@Override
	protected void applyPreset(int preset) {
		// The row index goes to the engine unmapped, unlike the reflection table.
		mCoreInterface.setShapeEffectShadow(preset, true);
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_effect_shadow);
	}
}
