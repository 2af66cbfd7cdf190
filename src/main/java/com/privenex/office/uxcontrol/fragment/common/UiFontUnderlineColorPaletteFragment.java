package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

/**
 * The underline colour of the selected text: a picked colour or "automatic colour" goes to the
 * engine, the ribbon is refreshed and the panel closes.
 */
public class UiFontUnderlineColorPaletteFragment extends UiColorPaletteFragment {

	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> list) {
		list.add(new ColorPaletteListItem(R.string.common_color_auto_color, R.drawable.color_none_color, null, ColorPaletteListItemType.AutoColor));
	}

	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> list) {
		list.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
	}

	@Override
	protected void onColorChanged(UiColorPaletteView view, int color, int opacity) {
		mCoreInterface.setUnderlineColor(color);
		updateRibbonUnitState();
		UiNavigationController.getInstance().dismiss();
	}

	/** Position 0 is the automatic colour, the only upper row. */
	@Override
	protected void onUpperListViewItemSelected(View v, int position) {
		if (position != 0)
			return;
		mCoreInterface.setUnderlineColorAutoColor();
		updateRibbonUnitState();
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	protected int getColorFromEngine() {
		try {
			return mCoreInterface.getUnderlineColor();
		} catch (Exception e) {
			// A sheet keeps no underline colour: none is shown as checked.
			return getTransparentColorValue();
		}
	}

	@Override
	public UDM.preferenceColor getPreferenceColor() {
		return UDM.preferenceColor.FONT_COLORS;
	}

	@Override
	public boolean doNotUseOpacityInColorPicker() {
		return true;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_fontstyle_underline_color);
	}
}
