/*
 * Presents single and double underline as a two-row checkable list in a popup and toggles the
 * chosen style through the core engine. onCreateView builds the rows from mUnderlineMenu, then
 * updateUI checks the row that matches the current style. A selection arrives through onCommand,
 * which turns that style on or off, refreshes the ribbon state and dismisses the popup. Both paths
 * choose where to read the current state by the handler's object type: the sheet format flags for
 * types 1, 11 and 12, and the engine's underline style for all others.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiFontUnderLineFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener{

	private View mView;
	private UiUnit_ListControl m_oListControl;

	/**
	 * Each row holds a title string resource, an icon drawable and a command id. Row order fixes
	 * the list positions, 0 for single and 1 for double, that onRunSelectedItemFuction and
	 * updateUI rely on.
	 */
	private final int[][] mUnderlineMenu = {
			{R.string.string_word_subtoolbar_fontstyle_underline, R.drawable.p7_rb_ico_underlinecolor, -1},
			{R.string.string_fontstyle_double_underline, R.drawable.p7_rb_ico_underlinedouble,-1},
	};
	private int[][] mMenuArray = mUnderlineMenu;
	private UxDocViewerBase m_oActivity;
	private List<UiUnit_ListControl.Item> mMenuItems;
	private int objectType;
	private final static int NONE = 0;
	private final static int SINGLE = 1;
	private final static int DOUBLE = 2;
	/**
	 * Translates the local NONE, SINGLE and DOUBLE keys into the values passed to
	 * setUnderlineStyle. DOUBLE maps to 3, not 2, which is the same value getUnderlineStyle is
	 * compared with for a double underline.
	 */
	private final static SparseArray<Integer> UNDERLINE_TYPE_MAP = new SparseArray<Integer>();
    static {
    	UNDERLINE_TYPE_MAP.append(NONE,   0);
    	UNDERLINE_TYPE_MAP.append(SINGLE,  1);
    	UNDERLINE_TYPE_MAP.append(DOUBLE, 3);
    }

	@Override
	public void onCommand(UiUnitView uiUnitView, UiEnum.EUnitCommand eCommand, Object... params) {
		switch ( eCommand )
		{
			case eUC_ItemSelect:
				// The list control passes the selected row position as the first parameter.
				onRunSelectedItemFuction((Integer)params[0]);
				break;
			default:
				break;
		}
	}

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_word_subtoolbar_fontstyle_underline);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

		int nSize = mMenuArray.length;
		for (int i = 0; i < nSize; i++)
		{
			UnderLineItem item = new UnderLineItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2]);
			mMenuItems.add(item);
		}
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		mView = inflater.inflate(R.layout.fragment_frame_spacing, container, false);

		LinearLayout linear = (LinearLayout) mView.findViewById(R.id.fragment_container);
		linear.addView(m_oListControl.getNativeView());

		// Must run after mMenuItems is filled, since updateUI checks rows 0 and 1 by index.
		updateUI();

		return mView;
	}
	public void onRunSelectedItemFuction(int Pos)
	{
		m_oActivity = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
		objectType =  m_oActivity.getObjectHandler().getObjectType();
		// object types 1, 11 and 12 read the underline state from the sheet cell format
		if(objectType != 1 && objectType != 12 && objectType != 11)
		{
			// Each case toggles. Choosing single while the style is already 1 sets NONE (0),
			// otherwise it sets 1. So with double underline (3) active, choosing row 0 switches
			// straight to single.
			switch (Pos) {
				case 0:
					if(CoCoreFunctionInterface.getInstance().getUnderlineStyle() == 1)
						CoCoreFunctionInterface.getInstance().setUnderlineStyle(UNDERLINE_TYPE_MAP.get(NONE));
					else
						CoCoreFunctionInterface.getInstance().setUnderlineStyle(UNDERLINE_TYPE_MAP.get(SINGLE));
					break;
				case 1:
					if(CoCoreFunctionInterface.getInstance().getUnderlineStyle() == 3)
						CoCoreFunctionInterface.getInstance().setUnderlineStyle(UNDERLINE_TYPE_MAP.get(NONE));
					else
						CoCoreFunctionInterface.getInstance().setUnderlineStyle(UNDERLINE_TYPE_MAP.get(DOUBLE));
					break;
			}
		} else
		{
			// For these object types the toggle reads the boolean-like format flags instead, but
			// it still writes through the same setUnderlineStyle values.
			switch (Pos) {
				case 0:
					if(CoCoreFunctionInterface.getInstance().getSheetFormatInfo().bUnderLine == 1)
						CoCoreFunctionInterface.getInstance().setUnderlineStyle(UNDERLINE_TYPE_MAP.get(NONE));
					else
						CoCoreFunctionInterface.getInstance().setUnderlineStyle(UNDERLINE_TYPE_MAP.get(SINGLE));
					break;
				case 1:
					if(CoCoreFunctionInterface.getInstance().getSheetFormatInfo().bDoubleUnderLine == 1)
						CoCoreFunctionInterface.getInstance().setUnderlineStyle(UNDERLINE_TYPE_MAP.get(NONE));
					else
						CoCoreFunctionInterface.getInstance().setUnderlineStyle(UNDERLINE_TYPE_MAP.get(DOUBLE));
					break;
			}
		}
		updateRibbonUnitState();
		UiNavigationController.getInstance().dismiss();
	}

	private void updateUI()
	{
		m_oActivity = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
		objectType =  m_oActivity.getObjectHandler().getObjectType();
		if(objectType != 1 && objectType != 12 && objectType != 11)
		{
			int nUnderlineStyle =  CoCoreFunctionInterface.getInstance().getUnderlineStyle();

			if(nUnderlineStyle == 1)
				mMenuItems.get(0).setChecked(true);
			if(nUnderlineStyle == 3)
				mMenuItems.get(1).setChecked(true);
		} else
		{
			// The else-if means at most one row is checked here, even if both flags are 1. The
			// branch above checks each row by comparing the single style value separately.
			if(CoCoreFunctionInterface.getInstance().getSheetFormatInfo().bUnderLine == 1)
				mMenuItems.get(0).setChecked(true);
			else if(CoCoreFunctionInterface.getInstance().getSheetFormatInfo().bDoubleUnderLine == 1)
				mMenuItems.get(1).setChecked(true);
		}
	}

    public static class UnderLineItem extends UiUnit_ListControl.Item
	{
		public UnderLineItem(String itemName, int resource, int commandId)
		{
			super(itemName, resource, commandId);
			//set Check Image
			setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
		}
	}

	@Override
	public boolean isChecked(RibbonCommandEvent a_oRibbonEvent)
	{
		// Reports the ribbon button as checked for any underline style, without telling single
		// from double.
		return CoCoreFunctionInterface.getInstance().hasUnderlineStyle();
	}
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}
}
