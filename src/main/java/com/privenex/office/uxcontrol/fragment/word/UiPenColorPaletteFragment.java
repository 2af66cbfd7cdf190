/*
 * Shows the ink-colour palette for the current pen mode and pushes the picked colour both into the
 * stored per-mode pen data and into the slide-show pen colour. The current colour comes from the
 * same stored pen data, but only for premium or LG plan users, and the popup is wrapped in a
 * premium frame tagged for pen colour. Enabling depends on sheet protection, the user's service
 * plan and the engine's pen mode.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.fragment.common.UiColorPaletteFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;

import java.util.ArrayList;

public class UiPenColorPaletteFragment extends UiColorPaletteFragment {
	@Override
	public String getTitleString(Activity activity)
	{
		// The title is an empty string, so the popup shows no caption text.
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Left empty so the palette has no upper list entries.
	 */
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> item) {
	}

	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> item) {
		// The only bottom entry opens the extra colour picker, with no payload object.
		item.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
	}

	/**
	 * The colour is stored under the engine's current pen mode and keeps that mode's saved size;
	 * if no pen data exists for the mode, nothing is stored, but the engine colour is still set
	 * before the popup closes.
	 */
	@Override
	protected void onColorChanged(UiColorPaletteView view, int color, int font_kind) {
		int iType = mCoreInterface.getPenMode();
		UiPenDrawingData.PenData pendata = UiPenDrawingData.getPenData(getActivity(), iType);
		if (pendata != null)
			UiPenDrawingData.setPenData(getActivity(), iType, color, pendata.penSize);
		mCoreInterface.setSlideShowPenColor(color);
		
		UiNavigationController.getInstance().dismiss();
	}
		
	@Override
	protected int setNumColumns() {
		return 6;
	}

	@Override
	protected int getColorFromEngine() {
		// The pen mode selects which stored pen record is read, the same key that onColorChanged
		// writes to.
		int iType = mCoreInterface.getPenMode();
		UiPenDrawingData.PenData pendata = UiPenDrawingData.getPenData(getActivity(), iType);

		boolean bEnable= false;
		if(PoLinkUserInfo.getInstance().isPremiumServiceUser() || PoLinkUserInfo.getInstance().isLgPlanServiceUser())
			bEnable = true;

		// Users without a premium or LG plan always see opaque black, even when a pen colour is
		// stored.
		if (pendata == null || !bEnable)
			return 0xFF000000;	//default black
		
		return pendata.penColor;

	}
	
	@Override
	public UDM.preferenceColor getPreferenceColor() {
		return UDM.preferenceColor.INK_COLORS;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		CoCoreFunctionInterface evengine = CoCoreFunctionInterface.getInstance();
		// A protected current sheet disables the palette before any plan or pen mode checks.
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
			// For plan users the palette is enabled only in pen modes 1, 2, 5 and 8, and only if
			// the base class also allows it.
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
	public boolean doNotUseOpacityInColorPicker() {
		// Pen colours are picked without an opacity control.
		return true;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		// Fixed popup width handed to the base popup sizing.
		return 276;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The base layout must contain premiumFrameLayout, because the result is used without a
		// null check.
		UiPremiumFrameLayout m_oPremiumLayout = (UiPremiumFrameLayout) view.findViewById(R.id.premiumFrameLayout);
		m_oPremiumLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_color);
		m_oPremiumLayout.setPremiumServiceCheckActivate(true);
				
		return view;
	}
	
}
