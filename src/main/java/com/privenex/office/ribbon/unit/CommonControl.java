package com.privenex.office.ribbon.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * The drawables that the ribbon's and panels' buttons share: an image that fades while disabled,
 * and the background that marks a checked or pressed cell.
 */
public class CommonControl {

	private static final int DISABLED_ALPHA = 0x66;

	/** The image of resId, faded while its view is disabled. */
	public static Drawable getEnableStateDrawable(Context context, int resId) {
		Drawable normal = ContextCompat.getDrawable(context, resId);
		Drawable disabled = ContextCompat.getDrawable(context, resId);
		if (normal == null || disabled == null)
			return normal;
		disabled = disabled.mutate();
		disabled.setAlpha(DISABLED_ALPHA);
		return enableStates(normal, disabled);
	}

	/** The bitmap, faded while its view is disabled. */
	public static Drawable getEnableStateBitmap(Context context, Bitmap bitmap) {
		BitmapDrawable normal = new BitmapDrawable(context.getResources(), bitmap);
		BitmapDrawable disabled = new BitmapDrawable(context.getResources(), bitmap);
		disabled.setAlpha(DISABLED_ALPHA);
		return enableStates(normal, disabled);
	}

	/** The background of a grid cell or row: blue while checked, grey while pressed. */
	public static Drawable getCommonCheckBackground() {
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] {android.R.attr.state_checked}, new ColorDrawable(Color.rgb(0xBB, 0xDE, 0xFB)));
		background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.rgb(0xE0, 0xE0, 0xE0)));
		background.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
		return background;
	}

	private static Drawable enableStates(Drawable normal, Drawable disabled) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {-android.R.attr.state_enabled}, disabled);
		states.addState(new int[] {}, normal);
		return states;
	}
}
