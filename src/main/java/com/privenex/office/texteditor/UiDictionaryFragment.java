package com.privenex.office.texteditor;

import android.app.Fragment;
import android.view.View;

/**
 * Panel that shows dictionary results over a document; the viewer closes it when the document
 * needs the space back.
 */
public class UiDictionaryFragment extends Fragment {

	private boolean mIsShown = false;

	public boolean isShown() {
		return mIsShown;
	}

	public void showDictionary(boolean show) {
		mIsShown = show;
		View view = getView();
		if (view != null)
			view.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
