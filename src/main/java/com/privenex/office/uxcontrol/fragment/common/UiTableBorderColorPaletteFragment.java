/*
 * Color palette for table border color: the upper list offers pen style and pen thickness
 * sub-fragments plus an auto-color entry, and the bottom list offers a more-color entry. A picked
 * color is not sent to the engine here but stored in the shared UiTableInfo singleton, which
 * getColorFromEngine reads back and UiTableBorderFragment uses when it applies borders.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInfo;

import java.util.ArrayList;

public class UiTableBorderColorPaletteFragment extends UiColorPaletteFragment
{
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> list)
	{
		list.add(new ColorPaletteListItem(R.string.common_pen_style, R.drawable.p7_rb_ico_dash, UiPenStyleFragment.newInstance()));
		list.add(new ColorPaletteListItem(R.string.common_pen_line_thickness, R.drawable.p7_rb_ico_thick, UiPenThicknessFragment.newInstance()));
		list.add(new ColorPaletteListItem(R.string.common_color_auto_color, R.drawable.color_none_color, null, ColorPaletteListItemType.AutoColor));
	}
	
	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> list)
	{
		list.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
	}
	
	@Override
	protected void onColorChanged(UiColorPaletteView picker, int color, int opacity)
	{
		// The opacity argument is ignored. The color only takes effect when a border is next
		// switched on, because CommonBorderStyle.on reads it from UiTableInfo.
		UiTableInfo.getInstance().setBorderColor(color);
	}
	
	@Override
	public UDM.preferenceColor getPreferenceColor()
	{
		return UDM.preferenceColor.TABLE_LINE_COLORS;
	}
	
	@Override
	protected void onUpperListViewItemSelected(View v, int position)
	{
		switch (position)
		{
			// Position 2 is the third upper item, auto color, which stores opaque black. Positions
			// 0 and 1 carry their own fragments and need no action here.
			case 2:
				UiTableInfo.getInstance().setBorderColor(0xFF000000);
				break;
		}
	}
	
	@Override
	protected int getColorFromEngine()
	{
		return UiTableInfo.getInstance().getBorderColor();
	}
	
	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_ribbon_unit_name_table_border_option);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -1;
	}
	
	@Override
	public boolean doNotUseOpacityInColorPicker()
	{
		return true;
	}
}
