/*
 * Shared helpers for the login tests. They start the CloudServer with the app context set up, type
 * into a screen's field, and search the latest dialog's views for a text.
 */
package com.privenex.service.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.httpmodule.StandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cloudservice.CloudServer;

/** For the account tests: the stand-in started for the login screens, and what a screen shows. */
public final class LoginScreens {

	private LoginScreens() {
	}

	public static CloudServer start() throws Exception {
		// Initializes CommonContext only when none is set yet, so later tests in the same process
		// reuse the first one.
		if (CommonContext.getApplicationContext() == null)
			CommonContext.initialize(RuntimeEnvironment.getApplication());
		return StandIn.start();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Whether the latest dialog is up and shows the text. */
	public static boolean dialogShows(String text) {
		// Null when no dialog has been shown yet, which counts as not showing.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && holds(d.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search that returns true as soon as any TextView under v shows exactly the text.
	 */
	private static boolean holds(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (holds(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}
}
