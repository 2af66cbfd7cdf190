/*
 * Highlight-colour picker built on the shared colour palette fragment. A palette colour, or the
 * single "no colour" row below the palette, is sent to the engine as the font background colour;
 * the ribbon is then refreshed and the panel dismissed. The current colour is read back from the
 * engine, with two special values shown as transparent.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.privenex.common.UDM;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.common.UiColorPaletteFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

public class UiHomeTextHilightFragment extends UiColorPaletteFragment {

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return FrameLayout.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> arrItem) {
		//not init..
	}
	
	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> arrItem){
		// The only bottom row, which makes it position 0 in onBottomListViewItemSelected.
		arrItem.add( new ColorPaletteListItem( R.string.common_color_no_color,  R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor ));
	}
	
	@Override
	protected void onBottomListViewItemSelected( View v, int nPosition ){
		switch ( nPosition ) {
		case 0: 
			mCoreInterface.setFontBackgroundColor( Color.TRANSPARENT );
			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss(); break;
		}
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString( R.string.string_ribbon_unit_name_font_highlight );
	}

	@Override
	public UDM.preferenceColor getPreferenceColor() {
		return UDM.preferenceColor.FONT_HIGHLIGHT_COLORS;
	}
	
	@Override
	protected void onColorChanged( UiColorPaletteView view, int nColor, int opacity ){
		// The colour is applied first, then the ribbon refreshed, then the panel closed.
		mCoreInterface.setFontBackgroundColor(nColor);
		updateRibbonUnitState();
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	protected int getColorFromEngine() {
		int nColor = mCoreInterface.getFontBackgroundColor();
		// Both -1 and 16579836 are reported as transparent, so the palette shows no highlight for
		// either value.
		if( nColor == -1 || nColor == 16579836 )
			nColor = Color.TRANSPARENT;
		return nColor;
	}

	@Override
	protected int getTransparentColorValue() {
		return Color.TRANSPARENT;
	}

}
