package com.privenex.office.ribbon.unit;

import android.app.Activity;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.command.CommandTableManager;

import java.util.Locale;

/** Makes the ribbon unit of an event, bound to the command that CommandTableManager names for it. */
public class UiMakeUnitFactory {

	private static UiMakeUnitFactory sInstance;

	private final Activity mActivity;

	private UiMakeUnitFactory(Activity activity) {
		mActivity = activity;
	}

	public static synchronized UiMakeUnitFactory getInstance(Activity activity) {
		if (sInstance == null || sInstance.mActivity != activity)
			sInstance = new UiMakeUnitFactory(activity);
		return sInstance;
	}

	public IRibbonUnit createUnit(RibbonCommandEvent event) {
		return createUnit(event, true);
	}

	/** showText false: the unit shows its icon alone. */
	public IRibbonUnit createUnit(RibbonCommandEvent event, boolean showText) {
		return new RibbonUnit(mActivity, event, CommandTableManager.getInstance(mActivity).getCommand(event),
				RibbonUtils.getDrawableStateList(mActivity, R.drawable.ribbon_unit_icon), labelOf(event), showText);
	}

	/** FONT_BOLD -> "Font bold". */
	static String labelOf(RibbonCommandEvent event) {
		String words = event.name().toLowerCase(Locale.US).replace('_', ' ');
		return Character.toUpperCase(words.charAt(0)) + words.substring(1);
	}

	/** The document closed: the next document gets a new factory. */
	public void finishDocument() {
		synchronized (UiMakeUnitFactory.class) {
			if (sInstance == this)
				sInstance = null;
		}
	}
}
