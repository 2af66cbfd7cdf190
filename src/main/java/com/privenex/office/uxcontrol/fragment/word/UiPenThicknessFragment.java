/*
 * Shows a 1 to 40 pt thickness picker for the current pen mode and maps the chosen value to and
 * from the 0 to 500 size scale kept in the stored pen data. The picker is filled after layout from
 * the stored size, and each change writes the new size back and sends it to the engine. Modes 1
 * and 5 send a reduced size to the engine. The view sits in a premium frame tagged for pen size,
 * and enabling follows the same sheet protection, plan and pen mode rules as the pen colour
 * palette.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.fragment.common.UiLineThicknessFragment;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;

public class UiPenThicknessFragment extends UiLineThicknessFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the thickness layout directly instead of calling the base onCreateView, so the
		// fields used later are set here.
		mView = inflater.inflate(R.layout.fragment_line_thickness, container, false);
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		// 1. Picker위젯의 객체획득
		mLlWidthValue = (UiHorizontalNumberPicker) mView.findViewById(R.id.line_width);
		mLlWidthValue.setUnit("pt"); //$NON-NLS-1$
		// A picker range of 1 to 40 matches the divisor 40 used in the size conversions below.
		mLlWidthValue.setMinValue(1);
		mLlWidthValue.setMaxValue(40);
		mLlWidthValue.setStep(1);
		mLlWidthValue.setVariationValue(1);
		// Applies the range, step and variation settings set just above.
		mLlWidthValue.UpdateValues();
		mLlWidthValue.setUseCustomKeypadDialogForTablet(false);
		
		// 2. Picker위젯의 Formatter 생성
		UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				// Labels show whole numbers only, for example 7.6 displays as "8".
				return Integer.toString(Math.round(value));
			}
		};
		
		// 3. Picker위젯에 Formatter 설정
		mLlWidthValue.setFormatter(formatter);
		// 4. Picker위젯에 ValueChangedListener 등록
		mLlWidthValue.setOnValueChangedListener(UiPenThicknessFragment.this);

		// Posting defers setting the start value until the picker has run through its message
		// queue after creation.
		mLlWidthValue.post(new Runnable() {
			@Override
			public void run() {
				int size = getPenSize();
				mLlWidthValue.setValue(size);
			}
		});

		UiPremiumFrameLayout m_oPremiumLayout = (UiPremiumFrameLayout) mView.findViewById(R.id.premiumFrameLayout);
		m_oPremiumLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_size);
		m_oPremiumLayout.setPremiumServiceCheckActivate(true);
		
		return mView;
	}

	@Override
	public void onValueChange(View picker, float oldVal, float newVal) {
		// A detached fragment has no activity to read pen data from, so the change is ignored.
		if(getActivity() == null)
		{
			return;
		}
		
		int penType = mCoreInterface.getPenMode();
		UiPenDrawingData.PenData penData = UiPenDrawingData.getPenData(getActivity(), penType);
		
		// The cast applies before the multiplication, so 10.7 becomes 10 and then 10 * 500 / 40 =
		// 125; 1 gives 12 and 40 gives 500.
		int setValue = (int) newVal * 500 /40;
		
		if (penData != null)
			UiPenDrawingData.setPenData(getActivity(), penType, penData.penColor, setValue); 
		
		// These pen modes are drawn at 60% of the stored size
		if(penType == 5 
				|| penType == 1)
		{
			// For example, a stored 125 is sent to the engine as 125 * 3 / 5 = 75, while the
			// stored value stays 125.
			setValue = setValue * 3/5;
		}
			
		mCoreInterface.setPenSize(setValue);

	}
	
	/**
	 * Converts the stored 0 to 500 size back to picker units and never returns less than 1, so 125
	 * gives 10, 12 gives 0.96 which rounds to 1, and 0 is raised to 1.
	 */
	private int getPenSize() {
		int penType = mCoreInterface.getPenMode();
		UiPenDrawingData.PenData penData = UiPenDrawingData.getPenData(getActivity(), penType);

		if (penData == null) {
			return 1;
		}

		return Math.max(Math.round(penData.penSize * 40 / 500.0f), 1);
	}

	/**
	 * Same rules as the pen colour palette: a protected sheet disables the picker, users without a
	 * plan always get true, and plan users also need base enabling and pen mode 1, 2, 5 or 8.
	 */
	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		CoCoreFunctionInterface evengine = CoCoreFunctionInterface.getInstance();
		boolean sheetProtection = evengine.isSheetProtected(evengine.getCurrentSheetIndex());
		if (sheetProtection) return false;
		// Users without a premium or LG plan service skip the pen mode check
		if(!PoLinkUserInfo.getInstance().isPremiumServiceUser() && !PoLinkUserInfo.getInstance().isLgPlanServiceUser())
		{
			return true;
		}
		else if(super.isEnable(event))
		{
			int iType = CoCoreFunctionInterface.getInstance().getPenMode();
			if ( iType == 1
					|| iType == 2
					|| iType == 5
					|| iType == 8)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public boolean needRemoveBottomPadding() {
		return true;
	}
	
	
}
