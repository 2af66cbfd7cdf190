/*
 * Shows an underline popup made of a two-row list (no underline, underline color) above a grid of
 * underline style images, and applies the chosen style through the document engine. onCreateView
 * builds the list and the grid, and onStart calls updateUI to tick the entry that matches the
 * engine's current underline value. onItemClick converts a grid position into an engine style
 * value, while onCommand handles the list rows: "none" clears the underline and the color row
 * opens the color palette. Every path that changes the style refreshes the ribbon state and then
 * dismisses the popup.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiHomeUnderlineFragment extends UiCommonBaseFragment implements View.OnKeyListener, AdapterView.OnItemClickListener, UiUnitView.OnCommandListener {

	/**
	 * Grid of underline styles, created in onCreateView and read by updateUI and the "none"
	 * action, so both must run only after the view has been built.
	 */
	private GridView						m_oGridview;
	private UiUnit_ListControl				m_oListControl;
	private List<UiUnit_ListControl.Item>	mMenuItems;
	private View mRootView = null;

	// Under Line 설정
	public static final int UNDERLINE_STYLE_SINGLE = 0;
	/**
	 * These constants, together with SINGLE = 0, are grid cell positions and not engine style
	 * values; onItemClick and updateUI convert between the two.
	 */
	public static final int UNDERLINE_STYLE_DOUBLE = 1;
	public static final int UNDERLINE_STYLE_THICK = 2;
	public static final int UNDERLINE_STYLE_DOTTED = 3;
	public static final int UNDERLINE_STYLE_DASH = 4;
	public static final int UNDERLINE_STYLE_DOTDASH = 5;
	public static final int UNDERLINE_STYLE_WAVY = 6;
	public static final int UNDERLINE_STYLE_WAVYHEAVY = 7;
	public static final int UNDERLINE_STYLE_WAVYDOUBLE = 8;

	// LinearLayout Base Menu Item Strings & Icons
	private final int[][] mUnderlineMenu = {
			{R.string.slide_ani_menu_none, R.drawable.p7_rb_ico_colornone, -1, 0},
			{R.string.string_fontstyle_underline_color, R.drawable.p7_rb_ico_underlinecolor,
				R.drawable.p7_pop_ico_listarrow, 1}
	};

	// 어떤 Menu를 보여줄것인가?
	private int[][] mMenuArray = mUnderlineMenu;

	public UiHomeUnderlineFragment() {
		super();
	}

	public static UiHomeUnderlineFragment newInstance() {
		return new UiHomeUnderlineFragment();
	}

	//========================================================================================
	// 3.1 Overriding LifeCycle
	//========================================================================================

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Row 0 is "none" with action code 0 and row 1 is "underline color" with action code 1 and
		// a list arrow on the right, matching the UnderlineMenuItem constants.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int length = mMenuArray.length;
		for (int i = 0; i < length; i++) {

			UnderlineMenuItem item = new UnderlineMenuItem(
					getResources().getString(mMenuArray[i][0]),		// Item String Title
					mMenuArray[i][1],								// Item Icon ID
					mMenuArray[i][2],								// Item's Right View ID
					mMenuArray[i][3]);								// What To Do
			mMenuItems.add(item);
		}

		// Selections on the list are routed as eUC_ItemSelect to onCommand; a transparent divider
		// of height 1 keeps the rows apart.
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		m_oListControl.getNativeView().setDivider(new ColorDrawable(0x00000000));
		m_oListControl.setDividerHeight(1);

		// mRootView의 fragment_container에 ListControl 붙임.
		mRootView = inflater.inflate(R.layout.p7_frame_font_underline_fragment_layout, container, false);
		// The list is placed in the fragment_container of the underline layout, and the grid comes
		// from the same inflated layout.
		LinearLayout rootLayout = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		rootLayout.addView(m_oListControl.getNativeView());

		// Grid images come from the home_underline_list array resource, one cell per entry, in the
		// order the position constants assume.
		UnderlineGridAdapter adapter = new UnderlineGridAdapter(getActivity(), R.array.home_underline_list);
		m_oGridview = (GridView)mRootView.findViewById(R.id.underline_gridview);
		m_oGridview.setAdapter(adapter);
		// Grid taps go to onItemClick and list taps go to onCommand, so the two controls are
		// handled separately.
		m_oGridview.setOnItemClickListener(this);
		return mRootView;
	}

	/**
	 * Consumes the space key on key-down when the source view is a CheckBox, so space does not
	 * toggle it; every other key or view returns false and proceeds as usual.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// CheckBox에서 스페이스 키 이벤트를 막음.
		if (event.getAction() == KeyEvent.ACTION_DOWN &&
				v instanceof	CheckBox)
		{
		    switch (keyCode)
		    {
		    case KeyEvent.KEYCODE_SPACE:
		        return true;
		    default:
		    	break;
		    }
		}
	    return false;
	}

	//========================================================================================
	//2. InnerClass UnderlineGridAdapter
	//========================================================================================

	private class UnderlineGridAdapter extends RadioGridImageArrayAdaptor {
		public UnderlineGridAdapter(final Activity activity, final int nResourceID) {
			super(activity, nResourceID, 6);
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// Reuses the recycled cell when there is one and otherwise inflates a new checkable
			// cell.
			CheckableLinearLayout ll = (CheckableLinearLayout) convertView;
			if (ll == null)
				ll = (CheckableLinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.common_gridview_item, parent, false);
			final ImageView item = (ImageView)ll.findViewById(android.support.design.R.id.image);
			// The image for a cell is the resource id at that position in the array, wrapped by
			// getEnableStateDrawable.
			item.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(position, 0)));

			// The engine's current underline value is compared with 0; when it matches, the cell
			// is unchecked, otherwise the common check background is set on it.
			if (CoCoreFunctionInterface.getInstance().getUnderlineStyle() == UNDERLINE_STYLE_SINGLE)
				ll.setChecked(false);
			else
				setViewBackground(ll, CommonControl.getCommonCheckBackground());

			return ll;
		}
	}

	@Override
	public void onCommand(UiUnitView oUnit, UiEnum.EUnitCommand eUC, Object... params) {

		switch (eUC) {
		case eUC_ItemSelect:		// List Item Selected
			// The list control passes the tapped row index as the first parameter; its action code
			// picks the branch below.
			int nSelectedIndex = (Integer)params[0];
			UnderlineMenuItem curItem = (UnderlineMenuItem)mMenuItems.get(nSelectedIndex);
			onRunSelectedItemFuction(curItem.getWhatToDo());
			break;
		}
	}

	public void onRunSelectedItemFuction(int selectItemFunction) {

		switch (selectItemFunction) {
		// Sets engine underline style 0 with the second argument false, then clears the grid
		// selection so no style cell stays ticked.
		case UnderlineMenuItem.UNDERLINE_NONE:
			CoCoreFunctionInterface.getInstance().setUnderlineStyle(UnderlineMenuItem.UNDERLINE_NONE, false);
			m_oGridview.clearChoices();
			((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
			break;
		case UnderlineMenuItem.UNDERLINE_COLOR:
			// Opens the color palette as the next page in the same navigation, without dismissing,
			// so the popup stays open.
			UiNavigationController.getInstance().show(new UiFontUnderlineColorPaletteFragment());
			break;
		}
	}

	//========================================================================================
	//3. Implementation OnItemClickListener
	//========================================================================================

	@Override public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Stays -1 when the position matches no case, and -1 is then sent to the engine as is.
		int result = -1;

		// Grid 위치를 엔진의 밑줄 스타일 값으로 변환
		switch (position) {
		// Each case maps a grid position to an engine style value; for example a tap on position 2
		// (THICK) sets style 11, and position 7 (WAVYHEAVY) sets 17.
		case UNDERLINE_STYLE_SINGLE:
			result = 1;
			break;
		case UNDERLINE_STYLE_DOUBLE:
			result = 3;
			break;
		case UNDERLINE_STYLE_THICK:
			result = 11;
			break;
		case UNDERLINE_STYLE_DOTTED:
			result = 4;
			break;
		case UNDERLINE_STYLE_DASH:
			result = 5;
			break;
		case UNDERLINE_STYLE_DOTDASH:
			result = 7;
			break;
		case UNDERLINE_STYLE_WAVY:
			result = 9;
			break;
		case UNDERLINE_STYLE_WAVYHEAVY:
			result = 17;
			break;
		case UNDERLINE_STYLE_WAVYDOUBLE:
			result = 10;
			break;
		}

		// After setting the style, the ribbon is refreshed so the underline button reflects it,
		// and then the popup closes.
		CoCoreFunctionInterface.getInstance().setUnderlineStyle(result);
		((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();
		UiNavigationController.getInstance().dismiss();
	}

	//========================================================================================
	// 4. UI Implementation
	//========================================================================================

	private void updateUI() {
		// Reads the engine underline value once and ticks the matching list row or grid cell,
		// using the inverse of the onItemClick table.
		final int nStyle = CoCoreFunctionInterface.getInstance().getUnderlineStyle();

		// Engine value 0 ticks the "none" row; any other value clears its tick.
		if (nStyle == 0)
			((UnderlineMenuItem)mMenuItems.get(0)).setChecked(true);
		else
			((UnderlineMenuItem)mMenuItems.get(0)).setChecked(false);

		// Each check below only sets a cell to checked and never clears one; for example value 11
		// ticks position 2 (THICK), while a value outside the table ticks no cell.
		if(nStyle == 1)
			m_oGridview.setItemChecked(UNDERLINE_STYLE_SINGLE, true);

		if(nStyle == 3)
			m_oGridview.setItemChecked(UNDERLINE_STYLE_DOUBLE, true);

		if(nStyle == 11)
			m_oGridview.setItemChecked(UNDERLINE_STYLE_THICK, true);

		if(nStyle == 4)
			m_oGridview.setItemChecked(UNDERLINE_STYLE_DOTTED, true);

		if(nStyle == 5)
			m_oGridview.setItemChecked(UNDERLINE_STYLE_DASH, true);

		if(nStyle == 7)
			m_oGridview.setItemChecked(UNDERLINE_STYLE_DOTDASH, true);

		if(nStyle == 9)
			m_oGridview.setItemChecked(UNDERLINE_STYLE_WAVY, true);

		if(nStyle == 17)
			m_oGridview.setItemChecked(UNDERLINE_STYLE_WAVYHEAVY, true);

		if(nStyle == 10)
			m_oGridview.setItemChecked(UNDERLINE_STYLE_WAVYDOUBLE, true);
	}

	//========================================================================================
	// 4. Implementation BaseFragment - UI Interface
	//========================================================================================

	@Override public String getTitleString(Activity activity) {
		// The popup header shows the underline string resource.
		return activity.getString(R.string.string_word_subtoolbar_fontstyle_underline);
	}

	@Override protected int getPopupFragmentWidthFromChild() {
		// The popup stretches to its parent's width so the style grid has room.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public boolean isChecked(RibbonCommandEvent event) {
		// The ribbon underline button is checked whenever the engine reports any underline style.
		if (CoCoreFunctionInterface.getInstance().hasUnderlineStyle())
			return true;

		return false;
	}
	//========================================================================================
	//	5. Implementation Lifecycle
	//========================================================================================

    private boolean hasUnderlineStyle(int style) {
		// Compares the raw engine underline value, not a grid position, with the given style.
		final int nStyle = CoCoreFunctionInterface.getInstance().getUnderlineStyle();
		return (nStyle == style);
	}

    @Override
    public void onStart() {
    	super.onStart();
    	// Runs on every start, after onCreateView has created the grid and rows, so the ticks
    	// always follow the engine's current style.
    	updateUI();
    }

	/**
	 * List row that carries an action code; onRunSelectedItemFuction switches on it.
	 */
	public static class UnderlineMenuItem extends UiUnit_ListControl.Item {

		public static final int UNDERLINE_NONE = 0;
		public static final int UNDERLINE_COLOR  = 1;

		// 메뉴 선택시 Command 처리를 위한 변수
		protected int mWhatToDo;
		public UnderlineMenuItem(String strItemTitle, int nItemIconResID, int nRightViewResID, int nWhatToDo){
			super(strItemTitle, nItemIconResID, nRightViewResID);
			mWhatToDo = nWhatToDo;
			// Sets the drawable that the row uses when it is shown checked.
			setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
		}
		public int getWhatToDo(){ return mWhatToDo; }
	}

}
