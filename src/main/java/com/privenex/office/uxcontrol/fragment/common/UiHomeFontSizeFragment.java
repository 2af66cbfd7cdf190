/*
 * Lets the user pick a font size from a preset list or a horizontal number picker. The size is
 * written either to the text editor's preference or to the engine. onCreateView builds the preset
 * list from resource arrays, then sets up the picker, then creates the Handler. getFontSize and
 * setFontSize take the text editor path when the navigation activity is UxTextEditorActivity, and
 * use the engine otherwise. A picker change sets the size and posts mPickerValueChangeRunnable to
 * redo the list's check marks, while a list tap sets the size and closes the popup.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiHomeFontSizeFragment extends UiCommonBaseFragment implements RibbonDataAccessExtension,
																				UiHorizontalNumberPicker.OnValueChangeListener,
																				UiUnitView.OnCommandListener {
	
	private UiUnit_ListControl m_oListControl;
	private List<UiUnit_ListControl.Item> mMenuItems;
	private UiHorizontalNumberPicker m_oFontSizeNumberPicker;
	private TextView 			m_oRibbonTextView;
	/**
	 * Preset sizes from the slide or word resource array. Both the first list and every rebuild
	 * read from it.
	 */
	private int[]				mSizes;
	private CoCoreFunctionInterface mCoreInterface;
	/**
	 * The picker range is inclusive, 1 to 72, in steps of 1.
	 */
	private final int 			FONT_SIZE_MIN			 = 1;
	private final int 			FONT_SIZE_MAX			= 72;
	private long mIntervalMillis = 300;

	/**
	 * Created in onCreateView, so posted runnables run later on the looper of that same thread.
	 */
	private Handler mHandler;
	
	@Override
	public void onValueChange(View picker, float oldVal, float newVal) {

		// The cast truncates, so 12.9 becomes 12. Other pickers skip the size change but still
		// post the list rebuild.
		if (picker.getId() == R.id.fontsize_picker) {
			setFontSize((int)newVal);
		}
		// Posting defers the list rebuild until after the current callback returns.
		mHandler.post(mPickerValueChangeRunnable);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		Context context = inflater.getContext();

		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

		// initList has to run first, because its list control view is added to the container
		// below.
		initList();
		
		View view = inflater.inflate(R.layout.frame_fontsize_fragment_container_layout, container, false);
		LinearLayout container_layout = (LinearLayout)view.findViewById(R.id.fragment_container);
		container_layout.addView(m_oListControl.getNativeView());
		
		m_oFontSizeNumberPicker = (UiHorizontalNumberPicker)view.findViewById(R.id.fontsize_picker);
		
		initPicker(context);
		mHandler = new Handler();
		return view;
	}
	
	 @Override
     public void onActivityCreated(@Nullable Bundle savedInstanceState) {
         super.onActivityCreated(savedInstanceState);

         Activity activity = getActivity();
		 // The click event is recorded only for the text editor.
		 if (activity instanceof UxTextEditorActivity) {
 			DocumentLogManager.getInstance().recordClickEvent("ViewSetting");
 		}
	 }
	
	private void initPicker(Context context) {
		
		m_oFontSizeNumberPicker.setMinValue(FONT_SIZE_MIN);
		m_oFontSizeNumberPicker.setMaxValue(FONT_SIZE_MAX);
		m_oFontSizeNumberPicker.setStep(1);
		m_oFontSizeNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		m_oFontSizeNumberPicker.setVisibleRowCountOne(true);
		m_oFontSizeNumberPicker.UpdateValues();
		
		UiHorizontalNumberPicker.Formatter mFormatter = new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				// Rounds to the nearest whole number, so 11.6 is shown as "12".
				int Formattedvalue = Math.round(value);
				return Integer.toString(Formattedvalue);
			}
		};
		m_oFontSizeNumberPicker.setFormatter(mFormatter);
		m_oFontSizeNumberPicker.setOnValueChangedListener(this);
		// Starts from the current size, read from the same store that setFontSize writes to.
		m_oFontSizeNumberPicker.setValue(getFontSize());
	
	}
	
	private void initList() {
		
		// document type 3 is a slide document
		if(UiNavigationController.getInstance().getActivity().getDocType() == 3) {
			mSizes = getActivity().getResources().getIntArray(R.array.slide_font_size);
		} else {
			mSizes = getActivity().getResources().getIntArray(R.array.word_font_size); 
		}
		
		int fontSize = getFontSize();
			
		// Checks the entry equal to the current size. A size that is not in the array leaves no
		// entry checked.
		for (int i = 0, cnt = mSizes.length; i < cnt; i++) {
			menuItem = new FontSizeItem(mSizes[i]);
			if (fontSize == mSizes[i])
				menuItem.setChecked(true);
			else
				menuItem.setChecked(false);
			mMenuItems.add(menuItem);			
		}
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

	}

	/**
	 * Scratch item shared by initList and the runnable.
	 */
	FontSizeItem menuItem = null;
    private final Runnable mPickerValueChangeRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Empties the adapter, appends fresh items with the check on the current size, and
			// hands them back with setData.
			m_oListControl.getAdapter().clear();
			int fontSize = getFontSize();
			for (int i = 0, cnt = mSizes.length; i < cnt; i++) {
				menuItem = new FontSizeItem(mSizes[i]);
				if (fontSize == mSizes[i])
					menuItem.setChecked(true);
				else
					menuItem.setChecked(false);
				mMenuItems.add(menuItem);
			}
			 
			m_oListControl.setData(mMenuItems);
		}
	};
	
	public static class FontSizeItem extends UiUnit_ListControl.Item {

		public FontSizeItem(int size) {
			// The size string becomes the item name, which onCommand later parses back to an int.
			super(String.valueOf(size), -1);
			setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
		}

	}
	@Override
	public void onCommand(UiUnitView oView, UiEnum.EUnitCommand eCommand, Object... param) {
		switch (eCommand) {
		
		case eUC_ItemSelect:
			// param[0] is the tapped position in mMenuItems.
			int position = (Integer)param[0];
			// The item name is parsed back to a number, e.g. "14" becomes 14.
			setFontSize(Integer.valueOf(mMenuItems.get(position).getName()));
			UiNavigationController.getInstance().dismiss();
			break;
			
		}
	}
	
	
	private void setFontSize(int inFontSize) {
		final Activity activity = UiNavigationController.getInstance().getActivity();

			// The text editor keeps the size as its own preference. Other documents send it to the
			// engine.
			if (activity instanceof UxTextEditorActivity) {
				UxTextEditorActivity TVactivity = (UxTextEditorActivity) activity;
				TVactivity.setPrefFontSize(inFontSize);
			} else {
				mCoreInterface.setFontSize(inFontSize);
			}
		setRibbonData();
		// Keeps the picker in step with the size picked from the list.
		m_oFontSizeNumberPicker.setValue(inFontSize);
	}
	
	@Override
	public void sendData(RibbonCommandEvent eventType, Object data) {
		m_oRibbonTextView = (TextView)data;
		
		setRibbonData();
    }

	@Override
	public boolean isEnable(RibbonCommandEvent eventType) {
		
		final Activity activity = UiNavigationController.getInstance().getActivity();
		
			// Outside the text editor a selected chart disables the command, and the label is not
			// refreshed in that case.
			if (!(activity instanceof UxTextEditorActivity)) {
		
				// object type 8 is a chart
				if (CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 8) {
					return false;
				}
			}
			setRibbonData();
		return super.isEnable(eventType);
	}
	
	private void setRibbonData() {
		if (m_oRibbonTextView != null) {
			// Shows the current size as a plain integer.
			m_oRibbonTextView.setText(String.valueOf(getFontSize()));
		}
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_font_fontsize);
	}
	
	private int getFontSize(){
		int FontSize;

		FontSize = CoCoreFunctionInterface.getInstance().getFontSize();

		final UxOfficeBaseActivity baseActivity = UiNavigationController.getInstance().getActivity();
	
		// The text editor's preference overrides the value read from the engine.
		if(baseActivity instanceof UxTextEditorActivity){
			final UxTextEditorActivity activity = (UxTextEditorActivity) baseActivity;
			FontSize =  activity.getPrefFontSize();
		}
		return FontSize;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		// A fixed popup width is returned instead of a layout constant.
		return 206;
	}
}
