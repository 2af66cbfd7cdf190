/*
 * Shows a popup panel with brightness, contrast and opacity pickers and one reset row, tied to the
 * selected image's properties in the core engine. onStart sets each picker's range, step,
 * formatter and listener, hides the opacity row, and then calls onRefresh, which copies the
 * engine's current values into the pickers. When the user changes a picker, the image properties
 * are read again, the changed field is patched, and brightness and contrast go back through
 * setImgEffect. The reset row zeroes the pickers and sends zeros. The m_bUpdateUI flag is shared
 * by these paths so that setValue calls made by the code are not written back to the engine.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UiImageAdjustFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UiHorizontalNumberPicker.OnValueChangeListener
{
	private View mView;

	private UiHorizontalNumberPicker m_oBrightnessNumberPicker		= null;
	private UiHorizontalNumberPicker m_oContrastNumberPicker		= null;
	private UiHorizontalNumberPicker m_oOpacityNumberPicker			= null;
	private LinearLayout			 m_oOpacityLayout = null;
	private ListView				 m_listViewReset				= null;

	/**
	 * True only while onRefresh or the reset row writes values into the pickers. Any onValueChange raised by
	 * those setValue calls then returns early instead of writing the same values back to the
	 * engine.
	 */
	private boolean					m_bUpdateUI = false;

	/**
	 * Labels for the reset list, read in order in onCreateView. onItemClick ignores the clicked
	 * position, so any row added here would also act as a reset.
	 */
	private int[] resetItemIds = new int[] {
		R.string.string_panel_format_reset,
	};

	public UiImageAdjustFragment() {}

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_ribbon_unit_name_brightness_and_constrast);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The pickers and the list are only looked up here. They are configured in onStart, which
		// depends on these fields already being set.
		mView = inflater.inflate(R.layout.frame_page_word_property_format_adjust, container, false);

		m_oBrightnessNumberPicker = (UiHorizontalNumberPicker)mView.findViewById(R.id.np_brightness);
		m_oContrastNumberPicker = (UiHorizontalNumberPicker)mView.findViewById(R.id.np_contrast);
		m_oOpacityNumberPicker = (UiHorizontalNumberPicker)mView.findViewById(R.id.np_opacity);
		m_oOpacityLayout = (LinearLayout) mView.findViewById(R.id.layout_opacity);

		m_listViewReset = (ListView)mView.findViewById(R.id.reset_listview);

		// With one id in resetItemIds, the adapter holds exactly one row.
		List<String> itemStrings = new ArrayList<String>();
		for (int i = 0; i < resetItemIds.length; i++)
			itemStrings.add(mView.getContext().getString(resetItemIds[i]));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mView.getContext(), R.layout.center_textview_list_item, itemStrings);
		m_listViewReset.setAdapter(adapter);

		return mView;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Shared by all three pickers. The cast truncates toward zero, so 12.7 is shown as "12"
		// and -12.7 as "-12".
		UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter() {

			@Override
			public String format(float value)
			{
				return Integer.toString((int)value);
			}
		};

		m_oBrightnessNumberPicker.setUnit("%");
		// A range of -100 to 100 with a step of 10 gives 21 values reachable by the buttons: -100,
		// -90, …, 0, …, 100.
		m_oBrightnessNumberPicker.setMinValue(-100);
		m_oBrightnessNumberPicker.setMaxValue(100);
		m_oBrightnessNumberPicker.setVariationValue(10);
		m_oBrightnessNumberPicker.UpdateValues();
		m_oBrightnessNumberPicker.setFormatter(formatter);
		m_oBrightnessNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Minus);

		m_oContrastNumberPicker.setUnit("%");
		m_oContrastNumberPicker.setMinValue(-100);
		m_oContrastNumberPicker.setMaxValue(100);
		m_oContrastNumberPicker.setVariationValue(10);
		m_oContrastNumberPicker.UpdateValues();
		m_oContrastNumberPicker.setFormatter(formatter);
		m_oContrastNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Minus);

		m_oOpacityNumberPicker.setUnit("%");
		// Opacity starts at 0 rather than -100 and has no universal button, unlike the other two
		// pickers.
		m_oOpacityNumberPicker.setMinValue(0);
		m_oOpacityNumberPicker.setMaxValue(100);
		m_oOpacityNumberPicker.setVariationValue(10);
		m_oOpacityNumberPicker.UpdateValues();
		m_oOpacityNumberPicker.setFormatter(formatter);
		m_oOpacityNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);

		m_oBrightnessNumberPicker.setUseCustomKeypadDialogForTablet(false);
		m_oContrastNumberPicker.setUseCustomKeypadDialogForTablet(false);
		m_oOpacityNumberPicker.setUseCustomKeypadDialogForTablet(false);

		// Listeners are attached only after the ranges are set, so the configuration calls above
		// cannot reach onValueChange in this fragment.
		m_oBrightnessNumberPicker.setOnValueChangedListener(this);
		m_oContrastNumberPicker.setOnValueChangedListener(this);
		m_oOpacityNumberPicker.setOnValueChangedListener(this);

		m_listViewReset.setOnItemClickListener(this);

		m_oOpacityLayout.setVisibility(View.GONE);

		// Runs last, so the pickers are already bound to this listener when they receive the
		// engine values, and m_bUpdateUI silences those callbacks.
		onRefresh();
	}

	/**
	 * Reads fresh properties from the engine on every call instead of caching them. It also runs
	 * when the selection moves to another object of the same type.
	 */
	public void onRefresh()
	{
		m_bUpdateUI = true;
		EV.BWP_GRAP_ATTR_INFO imgAttr =
				CoCoreFunctionInterface.getInstance().getImageProperty();

		m_oBrightnessNumberPicker.setValue(imgAttr.nBright);
		m_oContrastNumberPicker.setValue(imgAttr.nContrast);
		m_oOpacityNumberPicker.setValue(imgAttr.nTransparency);
		m_bUpdateUI = false;
	}

	@Override
	public void onDocumentObjectChangedToSameType()
	{
		onRefresh();
	}


	@Override
	public void onValueChange( View vTarget, float fValue, float fChangeValue )
	{
		// The flag is set by onRefresh and the reset handler while they assign values, so their
		// own setValue calls stop here.
		if(m_bUpdateUI)
			return;

		// The properties are read again each time, so the fields the user did not touch keep the
		// engine's current values.
		EV.BWP_GRAP_ATTR_INFO imgAttr =
				CoCoreFunctionInterface.getInstance().getImageProperty();

		// The picker is matched by view id. fChangeValue is truncated, so 30.0 becomes 30. Any
		// other id changes no field but still reaches the setImgEffect call below.
		if (vTarget.getId() == R.id.np_brightness)
			imgAttr.nBright = (int)fChangeValue;
		else if (vTarget.getId() == R.id.np_contrast)
			imgAttr.nContrast = (int)fChangeValue;
		else if (vTarget.getId() == R.id.np_opacity)
			imgAttr.nTransparency = (int)fChangeValue;

		// Only brightness and contrast are passed. The third argument is false here and true in
		// the reset handler.
		CoCoreFunctionInterface.getInstance().setImgEffect(imgAttr.nBright, imgAttr.nContrast, false, true);
	}


	/**
	 * Reset 아이템 클릭에 대한 처리 함수 - 밝기, 대비, 투명도를 초기값으로 설정하고 UI에 적용한다.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
	{
		if(m_bUpdateUI)
			return;

		EV.BWP_GRAP_ATTR_INFO imgAttr =
				CoCoreFunctionInterface.getInstance().getImageProperty();

		imgAttr.nBright = 0;
		imgAttr.nContrast = 0;
		imgAttr.nTransparency = 0;

		// The flag is raised before the pickers move, so the onValueChange calls they trigger
		// return early. The engine then gets one combined update after the flag is lowered.
		m_bUpdateUI = true;
		m_oBrightnessNumberPicker.setValue(0);
		m_oBrightnessNumberPicker.changeCurrent(100);

		m_oContrastNumberPicker.setValue(0);
		m_oContrastNumberPicker.changeCurrent(100);

		// The opacity picker is reset only when it is enabled.
		if (m_oOpacityNumberPicker.isEnabled()) {
			m_oOpacityNumberPicker.setValue(0);
			m_oOpacityNumberPicker.changeCurrent(100);
		}

		m_bUpdateUI = false;
		CoCoreFunctionInterface.getInstance().setImgEffect(imgAttr.nBright, imgAttr.nContrast, true, true);
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		// The border and style fragments return the same -1. The replace fragment returns -2.
		return -1;
	}
}
