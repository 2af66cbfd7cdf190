/*
 * Shows a popup for a document's header, with one-column and three-column template buttons above a
 * list of a blank row, an edit row and a delete row. onCreateView builds the items from a row
 * table, places the list control inside the shared header/footer layout, then calls init to style
 * and bind the buttons. A template click sends a template number to the engine, and a list
 * selection goes through onCommand to onRunSelectedItemFuction, which calls setHeaderFooterEdit
 * with 1 as its first argument. Every action closes the popup through UiNavigationController when
 * it finishes.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.office.word.UxWordEditBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UiInsertHeaderFragment extends UiCommonBaseFragment implements View.OnClickListener, E.EV_HEADER_FOOTER_TYPE_MASK, UiUnitView.OnCommandListener
{
	public static final String TAG = "add_header";

	private UiUnit_ListControl m_oListControl;
	private LinearLayout m_oHeaderOneColumnBtn;
	private LinearLayout m_oHeaderThreeColumnBtn;
	private TextView m_oHeaderThreeColumnTextView;
	
	private View mRootView = null;
	
	private List<UiUnit_ListControl.Item> mMenuItems;
	 
	/**
	 * Rows hold {string id, icon id, accessory id, action}, and a negative string id marks a blank
	 * row. Because items are added in row order, row index equals the list position later passed
	 * to onCommand.
	 */
	private final int[][] mIndentMenu =
	{
		{-1,									-1,							-1,	-1},
		{R.string.string_word_header_edit,	R.drawable.p7_rb_ico_edit,			-1,	InsertHeaderMenuItem.HEADER_EDIT},
		{R.string.string_word_header_delete,	R.drawable.p7_rb_ico_delete,		-1,	InsertHeaderMenuItem.HEADER_DELETE},
	};
	
	/**
	 * The build loop reads this alias, not mIndentMenu.
	 */
	private int[][] mMenuArray = mIndentMenu;
	
	public static UiInsertHeaderFragment newInstance()
	{
		UiInsertHeaderFragment oFragment = new UiInsertHeaderFragment();
		
		return oFragment;
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// Items are rebuilt on every view creation, keeping positions aligned with mMenuArray
		// rows.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
	
		InsertHeaderMenuItem oItem;
		int nSize = mMenuArray.length;
		for( int i = 0; i < nSize; i++ )
		{
			if( mMenuArray[i][0] < 0 )
			{
				oItem = new InsertHeaderMenuItem( true );
			}
			else
			{
				oItem = new InsertHeaderMenuItem( getResources().getString( mMenuArray[i][0] ), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3] );
			}
			
			mMenuItems.add( oItem );
		}
		
		m_oListControl = new UiUnit_ListControl( getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems );
		m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
		m_oListControl.registerCommandListener( this );
		
		// The inflated root must exist before init, which finds both buttons and the three-column
		// label in it.
		mRootView = inflater.inflate( R.layout.p7_frame_fragment_word_header_footer_layout, container, false );
		((LinearLayout)mRootView.findViewById( R.id.fragment_container )).addView( m_oListControl.getNativeView() );
		
		init();
		
		return mRootView;
	}

	/*
	 * Sizes the list view to fit its items.
	 */
	@Override
	public void onStart() 
	{
		super.onStart();
		// Sizing is skipped if onCreateView has not yet created the list control.
		if(m_oListControl != null)
			m_oListControl.setListViewHeightBasedOnItems( m_oListControl.getNativeView() );
	}
	
	/**
	 * Unlike the footer fragment, this gives both buttons the p7_pop_ico_headerfooter background
	 * before binding clicks. Document type 6 hides the three-column button and its text.
	 */
	public void init()
	{
		m_oHeaderOneColumnBtn = (LinearLayout)mRootView.findViewById(R.id.btn_word_header_footer_one_column);
		m_oHeaderThreeColumnBtn = (LinearLayout)mRootView.findViewById(R.id.btn_word_header_footer_three_column);
		m_oHeaderThreeColumnTextView = (TextView)mRootView.findViewById(R.id.header_footer_three_column_textview);
		
		m_oHeaderOneColumnBtn.setBackgroundResource(R.drawable.p7_pop_ico_headerfooter);
		m_oHeaderThreeColumnBtn.setBackgroundResource(R.drawable.p7_pop_ico_headerfooter);
		
		m_oHeaderOneColumnBtn.setOnClickListener(this);
		m_oHeaderThreeColumnBtn.setOnClickListener(this);
		
		// HWP documents
		if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6)
		{
			m_oHeaderThreeColumnTextView.setVisibility(View.GONE);
			m_oHeaderThreeColumnBtn.setVisibility(View.GONE);
		}
			
	}

	@Override
	public void onClick( View v )
	{
		// The default of 0 remains when the clicked view matches neither button; otherwise
		// one-column maps to 1 and three-column to 2.
		int templateNum = 0;
		
		if(v.getId() == R.id.btn_word_header_footer_one_column )
			templateNum = 1;
		else if(v.getId() == R.id.btn_word_header_footer_three_column )
			templateNum = 2;
		
		if(getActivity() instanceof UxDocEditorBase && ((UxDocEditorBase) getActivity()).getRibbonProvider() != null )
			((UxDocEditorBase)getActivity()).insertObjectShowImeIgnoreRibbon();
		
		// The first argument is 1 here, against 2 in the footer fragment. The caret is updated
		// only after the template call returns.
		CoCoreFunctionInterface.getInstance().setHeaderFooterTemplate( 1, 0, templateNum );
		
		if(getActivity() instanceof UxDocEditorBase)
			((UxDocEditorBase) getActivity()).getGestureDetector().updateCaretPos(true, true );
		
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public String getTitleString( Activity activity )
	{
		return activity.getString(R.string.string_word_page_layout_header);
	}

	/**
	 * The switch handles only eUC_ItemSelect. params[0] is cast to Integer, so the list control
	 * must send the selected position first; position 1, for instance, fetches the edit item and
	 * runs HEADER_EDIT.
	 */
	@Override
	public void onCommand( UiUnitView oView, UiEnum.EUnitCommand eCmd, Object... params )
	{
		switch(eCmd)
		{
		case eUC_ItemSelect :
			int nIndex = (Integer)params[0];
			InsertHeaderMenuItem item = (InsertHeaderMenuItem) mMenuItems.get( nIndex );
			onRunSelectedItemFuction( item.getWhatToDo() );
			break;
		}
	}
	
	/**
	 * 각 메뉴 아이템에서 생성하는 펑션을 선언하여 호출한다.
	 */
	public void onRunSelectedItemFuction( int whatToDo )
	{
		switch ( whatToDo )
		{
		case InsertHeaderMenuItem.HEADER_EDIT :
			
			// For type 6, the edit flag is false when the mask has bit 1, 2 or 4 set, and true
			// when the mask is 0 or has only other bits. For example, a mask of 8 yields true and
			// a mask of 6 yields false. Other types pass false unconditionally.
			if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6 )
			{
				boolean isEditMode = false;
				
				int hwpHeaderFooterType = CoCoreFunctionInterface.getInstance().getHwpHeaderFooterTypeMask();
				
				if(hwpHeaderFooterType != 0 )
				{
					if( (hwpHeaderFooterType & 1) == 1 ||
					    (hwpHeaderFooterType & 2) == 2 ||
					    (hwpHeaderFooterType & 4) == 4 )
					{
						isEditMode = false;
					}
					else
						isEditMode = true;
				}
				else
				{
					isEditMode = true;
				}
				
				CoCoreFunctionInterface.getInstance().setHeaderFooterEdit( 1, 0, isEditMode );
			}
			else
				CoCoreFunctionInterface.getInstance().setHeaderFooterEdit( 1, 0, false );
			
			UiNavigationController.getInstance().dismiss();
			break;
		// Deletion uses 1 as the middle argument instead of 0. For type 6 nothing is deleted
		// unless the activity is a UxWordEditBaseActivity. When its surface view reports edit mode
		// 67108864, navigation with argument 2 is set first, and the caret is refreshed after the
		// delete.
		case InsertHeaderMenuItem.HEADER_DELETE:
			
			// hwp need an update on the screen.
			if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6)
			{
				if(getActivity() instanceof UxWordEditBaseActivity)
				{
					if(((UxWordEditBaseActivity) getActivity()).getSurfaceView().getHedaerFooterEditMode() == 67108864)
						CoCoreFunctionInterface.getInstance().setHeaderFooterNavigation(2);
					
					CoCoreFunctionInterface.getInstance().setHeaderFooterEdit( 1, 1, false );
					((UxDocViewerBase)getActivity()).getSurfaceView().updateCaretPos();
				}
				
			}
			else
				CoCoreFunctionInterface.getInstance().setHeaderFooterEdit( 1, 1, false );
			
			// The popup is dismissed regardless of which branch ran.
			UiNavigationController.getInstance().dismiss();
			break;
		}
	}

	/**
	 * 메뉴 정보를 갖는 아이템 클래스
	 */
	public static class InsertHeaderMenuItem extends UiUnit_ListControl.Item
	{
		public static final int HEADER_EDIT	= 0;
		public static final int HEADER_DELETE = 1;
		
		/**
		 * Holds the action that onRunSelectedItemFuction switches on; only the four-argument
		 * constructor assigns it.
		 */
		protected int mWhatToDo;
	
		public InsertHeaderMenuItem( String title, int iconResID, int accessoryResID, int whatToDo )
		{
			super( title, iconResID, accessoryResID );
			mWhatToDo = whatToDo;
		}
		
		/**
		 * Builds a blank spacer row, leaving mWhatToDo at its default of 0.
		 */
		public InsertHeaderMenuItem( boolean isBlank )
		{
			super( isBlank );
		}

		public int getWhatToDo()
		{
			return mWhatToDo;
		}
	}
}
