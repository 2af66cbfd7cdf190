/*
 * Picks the border colour for the sheet border panel's next drawing, not for any cell right away.
 * The colour is read from and written to UiCellInfo rather than the engine. The panel stays open
 * after a pick, and opacity is left out of the picker.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;

import com.privenex.common.UDM;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.common.UiColorPaletteFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiCellInfo;

import java.util.ArrayList;

/**
 * The colour of the cell borders that the sheet border panel draws next: it is kept in UiCellInfo
 * and the panel stays open.
 */
public class UiCellBorderColorPaletteFragment extends UiColorPaletteFragment {

	public static UiCellBorderColorPaletteFragment newInstance() {
		return new UiCellBorderColorPaletteFragment();
	}

	/**
	 * No upper rows, so this palette has no automatic-colour entry.
	 */
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> list) {
	}

	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> list) {
		list.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
	}

	@Override
	protected void onColorChanged(UiColorPaletteView view, int color, int opacity) {
		// Opacity is ignored, and nothing is dismissed or refreshed, so the panel remains open for
		// further choices.
		UiCellInfo.getInstance().setBorderColor(color);
	}

	@Override
	protected int getColorFromEngine() {
		// The checked colour comes from the stored border colour, not from the document.
		return UiCellInfo.getInstance().getBorderColor();
	}

	@Override
	public UDM.preferenceColor getPreferenceColor() {
		return UDM.preferenceColor.TABLE_LINE_COLORS;
	}

	@Override
	public boolean doNotUseOpacityInColorPicker() {
		return true;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.slide_ani_emphasis_12);
	}
}
