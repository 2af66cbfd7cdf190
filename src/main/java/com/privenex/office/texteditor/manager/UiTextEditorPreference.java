package com.privenex.office.texteditor.manager;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewStub;

import com.privenex.office.link.R;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.texteditor.listener.UiTextEditorPreferenceListener;

/**
 * The text editor's settings: font size, background theme and encoding, kept in the app's
 * preferences and applied to the editor through the listener. Also keeps each file's last shown
 * position and opens the settings panel.
 */
public class UiTextEditorPreference implements UiTextEditorPreferenceFragment.OnPrefChangeListener {

	private static final String PREF_NAME = "texteditor_preference";
	private static final String KEY_FONT_SIZE = "font_size";
	private static final String KEY_THEME = "theme";
	private static final String KEY_ENCODING = "encoding";
	private static final String KEY_LAST_BLOCK = "last_block_";
	private static final String KEY_LAST_CARET = "last_caret_";
	private static final int DEFAULT_FONT_SIZE = 14;

	private final UxTextEditorActivity mActivity;
	private final SharedPreferences mPref;
	private UiTextEditorPreferenceListener mListener;

	public UiTextEditorPreference(UxTextEditorActivity activity) {
		mActivity = activity;
		mPref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void setListener(UiTextEditorPreferenceListener listener) {
		mListener = listener;
	}

	/** Applies the stored settings to the editor. */
	public void setPreference() {
		if (mListener != null)
			mListener.onSetEditorPreference(getPrefFontSize(), getPrefTheme(), getPrefEncoding());
	}

	/** Stores the given settings and applies them to the editor. */
	public void setPreference(int fontSize, int theme, int encoding) {
		mPref.edit().putInt(KEY_FONT_SIZE, fontSize).putInt(KEY_THEME, theme).putInt(KEY_ENCODING, encoding).apply();
		setPreference();
	}

	public int getPrefFontSize() {
		return mPref.getInt(KEY_FONT_SIZE, DEFAULT_FONT_SIZE);
	}

	public void setPrefFontSize(int nSize) {
		mPref.edit().putInt(KEY_FONT_SIZE, nSize).apply();
	}

	public int getPrefTheme() {
		return mPref.getInt(KEY_THEME, 0);
	}

	public void setPrefTheme(int theme) {
		mPref.edit().putInt(KEY_THEME, theme).apply();
	}

	public int getPrefEncoding() {
		return mPref.getInt(KEY_ENCODING, 0);
	}

	/** Stores a new encoding (an index of the charset list, 0 = detect) and reloads the file with it. */
	public void setChangePrefEncoding(int nEncoding) {
		mPref.edit().putInt(KEY_ENCODING, nEncoding).apply();
		if (mListener != null)
			mListener.onDirectChangeEncoding(nEncoding);
	}

	/** Remembers the block and caret now shown for the open file. */
	public void setLastDisplayPosition() {
		if (mListener == null || mListener.getKey() == null)
			return;
		String key = mListener.getKey();
		mPref.edit().putInt(KEY_LAST_BLOCK + key, mListener.getCurBlock())
				.putInt(KEY_LAST_CARET + key, mListener.getTopCaret()).apply();
	}

	/** Opens the settings panel over the editor. */
	public void showPreference() {
		if (mListener != null)
			mListener.hideKeyBoard();
		View stub = mActivity.findViewById(R.id.stub_panel_holder);
		if (stub instanceof ViewStub)
			((ViewStub) stub).inflate();
		View panel = mActivity.findViewById(com.privenex.akaribbon.R.id.panel);
		if (panel == null)
			return;
		panel.setVisibility(View.VISIBLE);
		Fragment fragment = mActivity.getFragmentManager().findFragmentByTag(UiTextEditorPreferenceFragment.TAG);
		if (fragment == null) {
			UiTextEditorPreferenceFragment prefFragment = new UiTextEditorPreferenceFragment();
			prefFragment.setOnPrefChangeListener(this);
			mActivity.getFragmentManager().beginTransaction()
					.add(com.privenex.akaribbon.R.id.panel, prefFragment, UiTextEditorPreferenceFragment.TAG)
					.addToBackStack(null).commit();
		}
	}

	@Override
	public boolean isNewFile() {
		return mListener != null && mListener.isNewFile();
	}

	@Override
	public boolean isModified() {
		return mListener != null && mListener.isModified();
	}

	@Override
	public void onFontSizeChanged(int nFontSize) {
		setPrefFontSize(nFontSize);
		setPreference();
	}

	@Override
	public void onEncodingChanged(int nEncoding) {
		if (nEncoding != getPrefEncoding())
			setChangePrefEncoding(nEncoding);
	}
}
