package com.privenex.service.data;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One choice of a share sheet: the intent it starts, its icon and its label.
 */
public class ActionItem {
	public Intent intent;
	public Drawable iconDrawable;
	public String label;

	public ActionItem(Intent intent, Drawable iconDrawable, String label) {
		this.intent = intent;
		this.iconDrawable = iconDrawable;
		this.label = label;
	}
}
