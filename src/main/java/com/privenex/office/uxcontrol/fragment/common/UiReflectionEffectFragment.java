/*
 * Maps the rows of the shared effect list to engine reflection types through the TYPES table. This
 * gives the base list one "none" row plus 10 presets.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;

import com.privenex.office.link.R;

/**
 * The reflection of a shape: none (engine type 101) or one of the 10 reflection presets (types
 * 104 and 113 to 121).
 */
public class UiReflectionEffectFragment extends UiEffectPresetListFragment {

	/**
	 * Row to engine type: index 0 is "none" and indexes 1 to 10 are the presets, so the table must
	 * keep one entry more than the preset count.
	 */
	private static final int[] TYPES = { 101, 104, 113, 114, 115, 116, 117, 118, 119, 120, 121 };

	public static UiReflectionEffectFragment newInstance() {
		return new UiReflectionEffectFragment();
	}

	@Override
	protected int getPresetCount() {
		// 11 types less the "none" row gives 10 preset rows.
		return TYPES.length - 1;
	}

	@Override
	protected int getCurrentPreset() {
		return mCoreInterface.getShapeEffectReflection().nPreset;
	}

	@Override
	protected void applyPreset(int preset) {
		// Row 2 sends type TYPES[2] = 113, while row 0 sends 101 for no reflection.
		mCoreInterface.setShapeEffectReflection(TYPES[preset], 0, true);
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_effect_reflect);
	}
}
