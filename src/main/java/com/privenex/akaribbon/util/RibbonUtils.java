package com.privenex.akaribbon.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/** Helpers for the ribbon's buttons. */
public class RibbonUtils {

	private static final int DISABLED_ALPHA = 0x66;

	/** The image of resId for a button: as it is while enabled, faded while disabled. */
	public static Drawable getDrawableStateList(Context context, int resId) {
		Drawable normal = ContextCompat.getDrawable(context, resId);
		Drawable disabled = ContextCompat.getDrawable(context, resId);
		if (normal == null || disabled == null)
			return normal;
		disabled = disabled.mutate();
		disabled.setAlpha(DISABLED_ALPHA);
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {-android.R.attr.state_enabled}, disabled);
		states.addState(new int[] {}, normal);
		return states;
	}

	/** Like getDrawableStateList(context, resId), with the image turned by the given degrees. */
	public static Drawable getDrawableStateList(Context context, int resId, float degrees) {
		Drawable states = getDrawableStateList(context, resId);
		if (states == null || degrees % 360f == 0f)
			return states;
		android.graphics.drawable.RotateDrawable rotated = new android.graphics.drawable.RotateDrawable();
		rotated.setDrawable(states);
		rotated.setFromDegrees(degrees);
		rotated.setToDegrees(degrees);
		rotated.setLevel(10000);
		return rotated;
	}
}
