package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.office.link.R;

/**
 * A ribbon button: an icon and a text; a click sends its event to its command, which carries it
 * out for the command's category; the button then shows the command's enabled and checked state.
 */
public class RibbonUnit implements IRibbonUnit, View.OnClickListener {

	/** Told when the ribbon leaves the tab that holds the unit. */
	public interface OnRibbonTabChangeListener {
		void onTabChanged();
	}

	private final RibbonCommandEvent mEvent;
	private final RibbonCommand mCommand;
	private final LinearLayout mView;
	private final ImageView mIcon;
	private final TextView mText;
	private final boolean mShowText;
	private OnRibbonTabChangeListener mTabChangeListener;

	public RibbonUnit(Context context, RibbonCommandEvent event, RibbonCommand command, Drawable icon, String text, boolean showText) {
		mEvent = event;
		mCommand = command;
		mShowText = showText;
		mView = new LinearLayout(context);
		mView.setOrientation(LinearLayout.HORIZONTAL);
		mView.setGravity(Gravity.CENTER_VERTICAL);
		mIcon = new ImageView(context);
		mIcon.setImageDrawable(icon);
		mText = new TextView(context);
		mText.setId(R.id.text);
		mText.setText(text);
		mView.addView(mIcon);
		mView.addView(mText);
		mView.setClickable(true);
		mView.setOnClickListener(this);
		mView.setContentDescription(text);
		mView.setTag(this);
		if (!showText)
			mText.setVisibility(View.GONE);
		// a command that shows a value on its unit (an encoding, a font) is handed the unit's label
		if (command instanceof RibbonDataAccessExtension)
			((RibbonDataAccessExtension) command).sendData(event, mText);
		// no state asked here: the program updates its units (updateRibbonUnitState) once its editor has its objects
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public RibbonCommand getRibbonCommand() {
		return mCommand;
	}

	@Override
	public RibbonCommandEvent getCommandEvent() {
		return mEvent;
	}

	@Override
	public void setPriority(RibbonUnitPriority priority) {
		switch (priority) {
			case HIDDEN:
				mView.setVisibility(View.GONE);
				break;
			case ICON_ONLY:
				mView.setVisibility(View.VISIBLE);
				mText.setVisibility(View.GONE);
				break;
			case NO_CHANGE:
				break;
			default:
				mView.setVisibility(View.VISIBLE);
				mText.setVisibility(mShowText ? View.VISIBLE : View.GONE);
				break;
		}
	}

	@Override
	public void updateState() {
		if (mCommand == null) {
			mView.setEnabled(false);
			return;
		}
		mView.setEnabled(mCommand.isEnable(mEvent));
		mView.setActivated(mCommand.isChecked(mEvent));
	}

	@Override
	public void setOnRibbonTabChangeListener(OnRibbonTabChangeListener listener) {
		mTabChangeListener = listener;
	}

	@Override
	public void onTabChanged() {
		if (mTabChangeListener != null)
			mTabChangeListener.onTabChanged();
	}

	@Override
	public void onClick(View v) {
		if (mCommand == null || !mCommand.isEnable(mEvent))
			return;
		mCommand.execute(mCommand.getCommandCategory(mEvent), mEvent);
		Object parent = v.getParent();
		while (parent instanceof View && !(parent instanceof GroupDesk))
			parent = ((View) parent).getParent();
		if (parent instanceof GroupDesk && ((GroupDesk) parent).getGroup() != null)
			((GroupDesk) parent).getGroup().updateUnitState();
		else
			updateState();
	}
}
