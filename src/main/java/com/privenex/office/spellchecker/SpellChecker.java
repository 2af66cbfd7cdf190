package com.privenex.office.spellchecker;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.textservice.TextServicesManager;

import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The spell checker of a document: while it runs, the engine marks the misspelt words of the
 * screen. The words that the engine hands in (request) wait until the checker runs and is not
 * paused (a gesture pauses it); after a scroll only those in the visible range stay queued. The
 * user's on/off choice is kept in the preferences.
 */
public class SpellChecker {
	private static final String PREF_NAME = "spellchecker";
	private static final String PREF_ENABLED = "enabled";

	private final Context mContext;
	private final List<Words> mPending = new ArrayList<>();
	private boolean mActive;
	private boolean mRunning;
	private boolean mPaused;
	private boolean mActivityPaused;
	private boolean mLoaded;

	public SpellChecker(Context context) {
		mContext = context;
	}

	/** Whether the device has a spell checker service. */
	public static boolean isSupportSpellChecker(Context context) {
		TextServicesManager tsm = (TextServicesManager) context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
		return tsm != null && tsm.isSpellCheckerEnabled();
	}

	public static void setEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(PREF_ENABLED, enabled).apply();
	}

	static boolean isEnabled(Context context) {
		return prefs(context).getBoolean(PREF_ENABLED, true);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** Whether this document may be checked at all (some document types are never checked). */
	public void setActive(boolean active) {
		mActive = active;
	}

	public void onLoadComplete() {
		mLoaded = true;
		if (mActive && isEnabled(mContext))
			start();
	}

	/** Starts checking, if the document may be checked and has loaded. */
	public void start() {
		if (!mActive || !mLoaded || mRunning)
			return;
		mRunning = true;
		CoCoreFunctionInterface.getInstance().enableSpellCheck();
		flush();
	}

	public void stop() {
		if (mRunning)
			CoCoreFunctionInterface.getInstance().disableSpellCheck();
		mRunning = false;
		mPending.clear();
	}

	public boolean isRunning() {
		return mRunning;
	}

	/** A word of the document to check; it waits while the checker is paused. */
	public void request(Words words) {
		if (!mRunning)
			return;
		mPending.add(words);
		flush();
	}

	/** After a scroll: the words outside the visible range (top..bottom) are dropped from the queue. */
	public void reschedule(int top, int bottom) {
		for (Iterator<Words> it = mPending.iterator(); it.hasNext();) {
			int ordinate = it.next().groupId;
			if (ordinate < top || ordinate > bottom)
				it.remove();
		}
		flush();
	}

	public void pause() {
		mPaused = true;
	}

	public void resume() {
		mPaused = false;
		flush();
	}

	public void onActivityPause() {
		mActivityPaused = true;
	}

	public void onActivityResume() {
		mActivityPaused = false;
		flush();
	}

	/** Hands the queued words to the engine's screen check, unless paused. */
	private void flush() {
		if (!mRunning || mPaused || mActivityPaused || mPending.isEmpty())
			return;
		mPending.clear();
		CoCoreFunctionInterface.getInstance().enableSpellCheck();
	}
}
