/*
 * Holds one context and passes it to each dialog unit it creates, so callers give only the style
 * and the layout.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.content.Context;

/**
 * Makes the editor's units for one context.
 */
public class UiUnitBuilder {

	private final Context mContext;

	public UiUnitBuilder(Context context) {
		mContext = context;
	}

	public UiUnit_Dialog createDialog(UiEnum.EUnitStyle style, int layoutRes) {
		return new UiUnit_Dialog(mContext, style, layoutRes);
	}
}
