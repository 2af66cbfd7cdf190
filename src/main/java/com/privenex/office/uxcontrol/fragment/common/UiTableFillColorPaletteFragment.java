/*
 * Color palette for table shading, with an empty upper list and a bottom list of no-fill and
 * more-color entries. The engine call for a chosen color or for no fill depends on the activity's
 * document type: type 2 uses setFillColor, type 3 uses setShapeFillColor for no fill only, and
 * other types use setTableProperty with flag 256. The popup is then dismissed. getColorFromEngine
 * reads the current color back per type and reports some engine states as 0, the value
 * getTransparentColorValue returns.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

public class UiTableFillColorPaletteFragment extends UiColorPaletteFragment
{
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> list)
	{
		// do nothing...
	}
	
	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> list)
	{
		list.add(new ColorPaletteListItem(R.string.common_color_no_fill_color, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor));
		list.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
	}
	
	@Override
	protected void onColorChanged(UiColorPaletteView picker, int color, int opacity)
	{
		UxDocViewerBase activity = ((UxDocViewerBase) UiNavigationController.getInstance().getActivity());
		
		// For types other than 2 the color goes in setTableProperty's sixth argument, with the
		// other values 0.
		if (activity.getDocType() == 2)
			mCoreInterface.setFillColor(color, true);
		else mCoreInterface.setTableProperty(256, 0, 0, 0, 0, color, 0);
		
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public UDM.preferenceColor getPreferenceColor()
	{
		return UDM.preferenceColor.TABLE_FILL_COLORS;
	}
	
	@Override
	protected void onBottomListViewItemSelected(View v, int position)
	{
		UxDocViewerBase activity = ((UxDocViewerBase) UiNavigationController.getInstance().getActivity());
		
		switch (position)
		{
			// Only the first bottom item is handled here; more color is left to the base palette.
			case 0: // 채우기 없음!!
				if (activity.getDocType() == 2)
					mCoreInterface.setFillColor(0, true);
				else if (activity.getDocType() == 3)
					mCoreInterface.setShapeFillColor(0, true);
				else mCoreInterface.setTableProperty(256, 0, 0, 0, 0, 0, 0);
				
				// The ribbon state is refreshed on this path only, before the popup closes.
				updateRibbonUnitState();
				UiNavigationController.getInstance().dismiss();
				break;
		}
	}
	
	// 배경색!!!
	@Override
	protected int getColorFromEngine()
	{
		UxDocViewerBase activity = ((UxDocViewerBase) UiNavigationController.getInstance().getActivity());
		
		// Type 2 reads from the sheet variant of the fill and border styles.
		if (activity.getDocType() == 2)
			return mCoreInterface.getFillBorderStylesForSheet().nFillColor;
		// For type 3 with an engine fill of -1, nFillSelector 0 is reported as 0 and any other
		// selector as -1.
		if (activity.getDocType() == 3 && mCoreInterface.getFillBorderStyles().nFillColor == -1)
		{
			if (mCoreInterface.getShapeFillInfo().nFillSelector == 0) return 0x00000000;
			else return -1;
		}
		// A color mask of 65536 is reported as 0, matching getTransparentColorValue.
		if (mCoreInterface.getFillBorderStyles().nColorMask == 65536)
			return 0x00000000;
		return mCoreInterface.getFillBorderStyles().nFillColor;
	}
	
	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_ribbon_unit_name_table_shading);
	}
	
	@Override
	protected boolean isCheckedTransparentColor()
	{
		UxDocViewerBase activity = ((UxDocViewerBase) UiNavigationController.getInstance().getActivity());
		
		// True only for document types 3, 1 and 6. Every other type gives false.
		return  (activity.getDocType() == 3)
			 || (activity.getDocType() == 1)
			 || (activity.getDocType() == 6);
	}
	
	@Override
	public boolean doNotUseOpacityInColorPicker()
	{
		return true;
	}
	
	@Override
	protected int getTransparentColorValue()
	{
		// Matches the 0 written by the no-fill entry and returned by getColorFromEngine.
		return 0;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -1;
	}
}
