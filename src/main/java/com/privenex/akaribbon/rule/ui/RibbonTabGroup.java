package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.List;

/** The row of tab buttons of the tablet ribbon; the checked one is the shown tab. */
public class RibbonTabGroup extends LinearLayout
{
	public interface OnTabSelectListener
	{
		void onTabSelected(String tabKey);
	}

	public RibbonTabGroup(Context context)
	{
		this(context, null);
	}

	public RibbonTabGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** Shows one button per tab (titles and keys in the same order), the current one checked. */
	public void setTabs(List<String> titles, final List<String> keys, String currentKey, final OnTabSelectListener listener)
	{
		removeAllViews();
		for(int i = 0; i < keys.size(); i++)
		{
			final String key = keys.get(i);
			RadioButton button = new RadioButton(getContext());
			button.setText(titles.get(i));
			button.setChecked(key.equals(currentKey));
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onTabSelected(key);
				}
			});
			addView(button);
		}
	}
}
