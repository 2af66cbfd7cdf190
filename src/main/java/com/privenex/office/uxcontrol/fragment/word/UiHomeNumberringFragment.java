/*
 * Word numbering panel: a grid of numbering styles above a one-row checkbox list for restarting
 * numbering. Tapping a grid cell converts its position into an engine numbering type, inserts it,
 * refreshes the ribbon and closes the panel. Tapping the list row toggles its checkmark and passes
 * the new state to newNumberingSetValue. onStart calls updateUI, which reads the current bullet
 * info and checks the matching cell, so the grid built in onCreateView must already exist.
 * isChecked uses the same bullet info to tell the ribbon whether a numbering style is active.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.office.word.WordPageLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid taps arrive through onItemClick and list-row commands through onCommand.
 */
public class UiHomeNumberringFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UiUnitView.OnCommandListener {

	/**
	 * HOME_NUMBERRING_NEW is the action code of the list row. The NUMBERING_ constants are grid
	 * positions, not engine types; onItemClick and updateUI convert between the two.
	 */
	public static final int HOME_NUMBERRING_NEW				= 0;
	public static final int NUMBERING_NONE 					= 0;
	public static final int NUMBERING_DIGIT_DOT 			= 1;
	public static final int NUMBERING_CIRCLE_DIGIT 			= 2;
	public static final int NUMBERING_UPPER_ROMAN 			= 3;
	public static final int NUMBERING_KOREAN_PARANETHESIS 	= 4;
	public static final int NUMBERING_CHOSUNG_PARANETHESIS 	= 5;
	public static final int NUMBERING_UPPER_ALPABET 		= 6;
	public static final int NUMBERING_LOWER_ROMAN 			= 7;

	/**
	 * List row that keeps an action code beside its label and the two ints handed to the base
	 * item.
	 */
	static public class LayoutMarginMenuItem extends UiUnit_ListControl.Item {
		public static final int LAYOUT_MARGIN_CUSTOM = 0;

		protected int mWhatToDo;

		public LayoutMarginMenuItem(String text, int top, int bottom, int whatToDo) {
			super(text, top, bottom);
			mWhatToDo = whatToDo;
		}

		public int getWhatToDo() {
			return mWhatToDo;
		}
	}

	private GridView m_oGridview = null;
	private UiUnit_ListControl m_oListControl = null;
	private List<UiUnit_ListControl.Item> mMenuItems;
	private View mRootView = null;
	private WordPageLayoutInfo mPageLayoutInfo;

	/**
	 * Entry layout is {label string resource, top int, bottom int, action code}; the single row
	 * has action code 0.
	 */
	private final int[][] mIndentMenu = 
	{
			{ R.string.string_panel_list_restarting_numbering, -1, -1, HOME_NUMBERRING_NEW },
	};
	private int [][] mMenuArray = mIndentMenu;

	public static UiHomeNumberringFragment newInstance() {
		UiHomeNumberringFragment fragment = new UiHomeNumberringFragment();
		return fragment;
	}

	@Override
    protected int getPopupFragmentWidthFromChild()
    {
        return 248;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Rebuilt on each view creation so rows are not added twice.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

		for(int i = 0, size = mMenuArray.length; i < size; i++)
		{
			// Action code 0 doubles as a list index in onRunSelectedItemFuction, which holds
			// because the single row sits at position 0.
			LayoutMarginMenuItem menuItem = new LayoutMarginMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2] ,mMenuArray[i][3]);
			mMenuItems.add(menuItem);
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem_checkbox, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		m_oListControl.getNativeView().setDivider( new ColorDrawable(Color.TRANSPARENT) );
		m_oListControl.setDividerHeight(1);

		mRootView = inflater.inflate(R.layout.fragment_word_home_numberring, container, false);
		((LinearLayout)mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());

		// Grid cells follow the order of the word_numberring_list array, and the NUMBERING_
		// positions index into that order.
		NumberingGridAdapter adapter = new NumberingGridAdapter(getActivity(), R.array.word_numberring_list);

		m_oGridview = (GridView) mRootView.findViewById(R.id.margin_gridview);
		m_oGridview.setAdapter(adapter);
		m_oGridview.setOnItemClickListener(this);
		// Page layout info is loaded from the engine only while the field is null, so a re-created
		// view reuses the copy held by this instance.
		if(mPageLayoutInfo == null) {
			mPageLayoutInfo = new WordPageLayoutInfo();
			mPageLayoutInfo.loadFrom(CoCoreFunctionInterface.getInstance().getPageLayoutInfo(9));
		}

		return mRootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Re-syncs the checked grid cell with the engine each time the fragment starts. It relies
		// on onCreateView having set m_oGridview, which runs before onStart.
		updateUI();
	}

	@Override
	public void onCommand(UiUnitView sender, UiEnum.EUnitCommand nID, Object... param) {
		switch ( nID )
		{
		case eUC_ItemSelect:
			int itemPosition = (Integer) param[0];
			LayoutMarginMenuItem menuItem = (LayoutMarginMenuItem) mMenuItems.get(itemPosition);
			onRunSelectedItemFuction(menuItem.getWhatToDo());
			break;
		}//switch
	}

	/**
	 * Toggles the restart row, flipping its checkmark before calling the engine. Turning it on
	 * sends (true, false, true, 1); turning it off sends (false, true, false, 1).
	 */
	public void onRunSelectedItemFuction(int itemPosition) 
	{
		boolean curState = false;
		boolean isItemSelected = mMenuItems.get(itemPosition).getSelected();
		switch(itemPosition)
		{
		case HOME_NUMBERRING_NEW:
			if(isItemSelected) {
				mMenuItems.get(itemPosition).setSelected(false);
			} else {
				mMenuItems.get(itemPosition).setSelected(true);
				curState = true;
			}
			m_oListControl.getAdapter().notifyDataSetChanged();
			CoCoreFunctionInterface.getInstance().newNumberingSetValue(curState, !curState, curState, 1);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Grid position to engine type: positions 0 and 1 pass through unchanged, and positions 2
		// to 7 add one, so engine type 2 is never sent. Example: the circled-digit cell at
		// position 2 sends 3.
		int numberingType = NUMBERING_NONE;
		switch(position)
		{
		case NUMBERING_NONE: numberingType = 0; break;
		case NUMBERING_DIGIT_DOT: numberingType = 1; break;
		case NUMBERING_CIRCLE_DIGIT: numberingType = 3;	break;
		case NUMBERING_UPPER_ROMAN: numberingType =  4; break;
		case NUMBERING_KOREAN_PARANETHESIS: numberingType = 5; break;
		case NUMBERING_CHOSUNG_PARANETHESIS: numberingType = 6; break;
		case NUMBERING_UPPER_ALPABET: numberingType = 7; break;
		case NUMBERING_LOWER_ROMAN: numberingType = 8; break;
		}

		// The ribbon is refreshed so its numbering state follows the insert. The cast assumes the
		// navigation controller's activity is a UxDocViewerBase.
		CoCoreFunctionInterface.getInstance().insertWordNumberring(numberingType, false);
		((UxDocViewerBase) UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();
		UiNavigationController.getInstance().dismiss();//close panel
	}

	/**
	 * Fills each grid cell with the image at that position in the resource array passed to the
	 * base adapter.
	 */
	private class NumberingGridAdapter extends RadioGridImageArrayAdaptor
    {
        public NumberingGridAdapter( Activity activity, int nResId) {
            super( activity, nResId, 4 );
        }

        @Override
        public View getView( int position, View view, ViewGroup parent )
        {
        	CheckableLinearLayout grid = (CheckableLinearLayout) view;

            // Reuses the recycled cell when one is passed and inflates a new one only when none
            // is.
            if( grid == null ) {
                LayoutInflater inflater = LayoutInflater.from( UiHomeNumberringFragment.this.getActivity() );
                grid = (CheckableLinearLayout) inflater.inflate(R.layout.common_gridview_item, parent, false);
            }

            ImageView imageView_item = (ImageView) grid.findViewById(R.id.image);
            // The 0 is the fallback resource id used when the array has no entry at this position.
            imageView_item.setImageDrawable(CommonControl.getEnableStateDrawable(UiHomeNumberringFragment.this.getActivity(), m_ResIDArray.getResourceId(position, 0)));


            // The background is reapplied on every bind, so a recycled cell still gets the common
            // checkable background.
            UiHomeNumberringFragment.this.setViewBackground(grid, CommonControl.getCommonCheckBackground());

            return grid;
        }
    }

	/**
	 * Reverse of the onItemClick mapping: engine type 3 checks position 2 and type 8 checks
	 * position 7. In mode 1, types other than 0, 1 and 3 to 8 clear every choice; any other bullet
	 * mode checks the None cell.
	 */
	private void updateUI()
	{
		EV.BULLET_TYPE.BULLETITEM_INFO bulletItemInfo = CoCoreFunctionInterface.getInstance().getBulletItemInfo();

		int nBulletType = bulletItemInfo.nBulletType;

		if(bulletItemInfo.nBulletMode ==  1 )
		{
			if(nBulletType == 1)
			{
				m_oGridview.setItemChecked(NUMBERING_DIGIT_DOT, true);
			}
			else if(nBulletType == 3)
			{
				m_oGridview.setItemChecked(NUMBERING_CIRCLE_DIGIT, true);
			}
			else if(nBulletType == 4)
			{
				m_oGridview.setItemChecked(NUMBERING_UPPER_ROMAN, true);
			}
			else if(nBulletType == 5)
			{
				m_oGridview.setItemChecked(NUMBERING_KOREAN_PARANETHESIS, true);
			}
			else if(nBulletType == 6)
			{
				m_oGridview.setItemChecked(NUMBERING_CHOSUNG_PARANETHESIS, true);
			}
			else if(nBulletType == 7)
			{
				m_oGridview.setItemChecked(NUMBERING_UPPER_ALPABET, true);
			}
			else if(nBulletType == 8)
			{
				m_oGridview.setItemChecked(NUMBERING_LOWER_ROMAN, true);
			}
			else if(nBulletType == 0)
			{
				m_oGridview.setItemChecked(NUMBERING_NONE, true);
			}
			else
				m_oGridview.clearChoices();
		}
		else
		{
			m_oGridview.setItemChecked(NUMBERING_NONE, true);
		}
	}

	@Override
	public String getTitleString( Activity activity ){
		return activity.getString(R.string.string_numbering);
	}

	@Override
    public boolean isChecked( RibbonCommandEvent event )
    {
        // True only while the bullet mode is 1 and the type is one of 3 to 8. Types 0 and 1 leave
        // the ribbon control unchecked.
        return hasNumbering(3)
                || hasNumbering(4)
                || hasNumbering(5)
                || hasNumbering(6)
                || hasNumbering(7)
                || hasNumbering(8);
    }
	
	/**
	 * Fetches the bullet info anew on each call, so one isChecked pass can query the engine up to
	 * six times.
	 */
	private boolean hasNumbering(int paragraphCommandId)
	{
		EV.BULLET_TYPE.BULLETITEM_INFO bulletItemInfo = CoCoreFunctionInterface.getInstance().getBulletItemInfo();

        if ( bulletItemInfo.nBulletMode != 1 )
        {
            return false;
        }

        switch ( paragraphCommandId )
        {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
	            break;
            default:
	            break;
        }

		// The result is decided solely by this comparison, once the mode check has passed.
		return bulletItemInfo.nBulletType == paragraphCommandId;
	}
}
