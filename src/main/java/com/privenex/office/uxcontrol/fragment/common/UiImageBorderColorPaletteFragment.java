/*
 * Adapts the shared color palette popup to a picture or video outline: there is no upper list, and
 * the bottom list offers no-line, more-color, thickness and dash entries. Choosing a color writes
 * it to the engine's shape-line color and then closes the popup. The opacity is written too,
 * unless it is -18. Choosing the first bottom row sets the line color to 0 and refreshes the
 * ribbon unit state. The color shown as current comes from the engine and is reported as
 * transparent when the line's color selector is 0.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

public class UiImageBorderColorPaletteFragment extends UiColorPaletteFragment
{
	public interface OnDestroyListener{
		void onForceUpdate();
	}

	/**
	 * Left empty so the palette shows no upper list rows.
	 */
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> items)
	{

	}

	/**
	 * Row order matters, because onBottomListViewItemSelected treats position 0 as the no-line
	 * entry.
	 */
	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> items)
	{
		// Transparent
		items.add(new ColorPaletteListItem(R.string.common_color_no_line, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor));
		// More Color
		items.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
		// Thickness
		items.add(new ColorPaletteListItem(R.string.common_color_width, R.drawable.p7_rb_ico_thick, UiLineThicknessFragment.newInstance()));
		// Dash
		items.add(new ColorPaletteListItem(R.string.common_color_dash, R.drawable.p7_rb_ico_dash, UiLineDashFragment.newInstance()));
	}

	@Override
	protected void onColorChanged(UiColorPaletteView colorPaletteView, int nNewColor, int nNewOpacity)
	{
		mCoreInterface.setShapeLineColor(42, nNewColor, true);
		// An opacity of -18 skips the opacity call, so only the color is written. Otherwise the
		// opacity is sent with false, after the color.
		if(-18 != nNewOpacity)
			mCoreInterface.setShapeLineOpacity(nNewOpacity, false);
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public UDM.preferenceColor getPreferenceColor()
	{
		return UDM.preferenceColor.SHAPE_LINE_COLORS;
	}

	@Override
	protected void onBottomListViewItemSelected(View view, int nPosition)
	{
		// Only position 0 is handled in this method. Positions 1 to 3 take no action here.
		switch (nPosition)
		{
			case 0:
				mCoreInterface.setShapeLineColor(42, 0, true);
				updateRibbonUnitState();
				UiNavigationController.getInstance().dismiss();
				break;
		}
	}

	@ColorInt
	@Override
	protected int getColorFromEngine()
	{
		// When the selector is 0, transparent is returned without reading nSolidColor. Otherwise
		// getShapeLineColor is called a second time and its color is cast to int.
		if (mCoreInterface.getShapeLineColor().nLineColorSelector == 0)
			return Color.TRANSPARENT;

		return (int)mCoreInterface.getShapeLineColor().nSolidColor.nColor;
	}

	@Override
	protected int getOpacityFromEngine()
	{
		return mCoreInterface.getShapeLineOpacity();
	}

	@Override
	public String getTitleString(Activity activity)
	{
		// Picture and video borders each get their own title. Any other ribbon event falls back to
		// the generic border title.
		switch (mRibbonCommandEvent)
		{
		case PICTURE_BORDER:
			return activity.getString(R.string.string_ribbon_unit_name_picture_outline);

		case VIDEO_BORDER:
			return activity.getString(R.string.string_ribbon_unit_name_video_outline);
		}
		return activity.getString(R.string.string_common_toolbar_border);
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -1;
	}

	@ColorInt
	@Override
	protected int getTransparentColorValue()
	{
		return Color.TRANSPARENT;
	}
}
