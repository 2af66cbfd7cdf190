package com.privenex.googleservice.translation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Hands the selected text to the Google Translate app through Android's "process text" action;
 * when that app is missing, any app that takes the action may answer.
 */
public class GoogleTranslationHelper {

	static final String TRANSLATE_PACKAGE = "com.google.android.apps.translate";

	private final Context mContext;
	private List<ResolveInfo> mTranslationActivities;

	public GoogleTranslationHelper(Context context) {
		mContext = context;
	}

	/** Looks up, once more, which installed activities take the "process text" action. */
	public void initTranslationInfo() {
		Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
		mTranslationActivities = mContext.getPackageManager().queryIntentActivities(intent, 0);
	}

	/** Whether the last look-up found an activity that can translate. */
	public boolean isTranslationSupportedActivities() {
		return mTranslationActivities != null && !mTranslationActivities.isEmpty();
	}

	/** The intent that translates text; readOnly: the translation may not replace the text. */
	public Intent createProcessTextIntentForResolveInfo(String text, boolean readOnly) {
		Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_PROCESS_TEXT, text)
				.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly);
		List<ResolveInfo> handlers = mContext.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo info : handlers) {
			if (TRANSLATE_PACKAGE.equals(info.activityInfo.packageName)) {
				intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				break;
			}
		}
		return intent;
	}
}
