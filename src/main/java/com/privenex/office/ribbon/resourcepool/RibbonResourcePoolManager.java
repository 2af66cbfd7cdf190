package com.privenex.office.ribbon.resourcepool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.privenex.office.link.R;

/**
 * Loads the ribbon's drawables once, ahead of the first document, and keeps their constant states,
 * so that the ribbon's buttons are made from the cached images instead of decoding them again.
 */
public class RibbonResourcePoolManager {

	private static final int[] RIBBON_DRAWABLES = {
		R.drawable.ribbon_unit_icon,
	};

	private static final SparseArray<Drawable.ConstantState> sDrawableCache = new SparseArray<Drawable.ConstantState>();

	public static synchronized void prepareDrawableCache(Context context) {
		for (int resId : RIBBON_DRAWABLES) {
			if (sDrawableCache.get(resId) != null)
				continue;
			Drawable drawable = ContextCompat.getDrawable(context, resId);
			if (drawable != null && drawable.getConstantState() != null)
				sDrawableCache.put(resId, drawable.getConstantState());
		}
	}
}
