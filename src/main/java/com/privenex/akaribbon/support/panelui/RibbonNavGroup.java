/*
 * Shows the phone ribbon's tabs as a spinner of titles. setTabs replaces the adapter and the
 * selection listener each time. A selection whose key differs from mCurrentKey first reveals
 * hidden content through the status listener, then reports the key to the tab-select listener.
 * Because setTabs and the listener share mCurrentKey, the selection setTabs makes for the current
 * tab is not reported again.
 */
package com.privenex.akaribbon.support.panelui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.privenex.akaribbon.rule.ui.RibbonTabGroup;
import com.privenex.office.link.R;

import java.util.List;

/**
 * The phone ribbon's tab chooser: a spinner of the tab names. Choosing a tab first brings up the
 * hidden panel content.
 */
public class RibbonNavGroup extends LinearLayout
{
	/**
	 * Lets the owner say whether the ribbon content is showing and bring it up before a tab
	 * switch.
	 */
	public interface OnSpinnerClickStatusListener
	{
		boolean isContentShow();
		void showContentView();
	}

	private final Spinner mSpinner;
	private OnSpinnerClickStatusListener mStatusListener;
	private String mCurrentKey;

	public RibbonNavGroup(Context context)
	{
		this(context, null);
	}

	public RibbonNavGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mSpinner = new Spinner(context);
		mSpinner.setContentDescription(context.getString(R.string.doc_ribbon_tabs));
		addView(mSpinner);
	}

	public void setOnSpinnerClickStatusListener(OnSpinnerClickStatusListener listener)
	{
		mStatusListener = listener;
	}

	public void setTabs(List<String> titles, final List<String> keys, String currentKey, final RibbonTabGroup.OnTabSelectListener listener)
	{
		mCurrentKey = currentKey;
		mSpinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, titles));
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes keys, so titles and keys must be in the same order.
				String key = keys.get(position);
				if(key.equals(mCurrentKey))
					return;
				mCurrentKey = key;
				// Content is brought up only when it is hidden and a listener is set, and this
				// happens before the tab is reported.
				if(mStatusListener != null && !mStatusListener.isContentShow())
					mStatusListener.showContentView();
				listener.onTabSelected(key);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// A null or unknown current key leaves the spinner at the selection the adapter gives it.
		int nCurrent = currentKey == null ? -1 : keys.indexOf(currentKey);
		if(nCurrent >= 0)
			mSpinner.setSelection(nCurrent);
	}
}
