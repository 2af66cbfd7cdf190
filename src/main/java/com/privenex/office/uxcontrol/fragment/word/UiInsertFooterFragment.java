/*
 * Shows a popup for a document's footer, with two template buttons and a list below them holding a
 * blank row, an edit row and a delete row. onCreateView turns the row table into list items, wraps
 * them in a UiUnit_ListControl, inflates the shared header/footer layout and calls init to wire
 * the buttons. A button click sends a template number to the core engine through
 * setHeaderFooterTemplate. A list selection arrives in onCommand, which looks up the row's action
 * and hands it to onRunSelectedItemFuction. Each of these paths ends by dismissing the popup
 * through UiNavigationController.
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

public class UiInsertFooterFragment extends UiCommonBaseFragment implements View.OnClickListener, E.EV_HEADER_FOOTER_TYPE_MASK, UiUnitView.OnCommandListener
{
	public static final String TAG = "add_footer";

	private View mView;
	private UiUnit_ListControl m_oListControl;
	private LinearLayout m_oFooterOneColumnBtn;
	private LinearLayout m_oFooterThreeColumnBtn;
	private TextView m_oFooterThreeColumnTextView;
	
	private View mRootView = null;
	
	private List<UiUnit_ListControl.Item> mMenuItems;
	 
	/**
	 * Each row is {string id, icon id, accessory id, action}. A negative first column makes a
	 * blank row, so row 0 becomes a spacer. Row order fixes each item's list position, and
	 * onCommand later receives that position as its index.
	 */
	private final int[][] mIndentMenu =
	{
		{-1,									-1,							-1,	-1},
		{R.string.string_word_footer_edit,	R.drawable.p7_rb_ico_edit,	-1,	InsertFooterMenuItem.FOOTER_EDIT},
		{R.string.string_word_footer_delete,	R.drawable.p7_rb_ico_delete,		-1,	InsertFooterMenuItem.FOOTER_DELETE},
	};
	
	/**
	 * onCreateView reads this alias rather than mIndentMenu directly.
	 */
	private int[][] mMenuArray = mIndentMenu;
	
	public static UiInsertFooterFragment newInstance()
	{
		UiInsertFooterFragment oFragment = new UiInsertFooterFragment();
		
		return oFragment;
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// The list is rebuilt on each view creation, so list positions match mMenuArray rows one
		// for one.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
	
		InsertFooterMenuItem oItem;
		int nSize = mMenuArray.length;
		for( int i = 0; i < nSize; i++ )
		{
			// Only the first column decides whether a row is blank; a blank row ignores its other
			// three values.
			if( mMenuArray[i][0] < 0 )
			{
				oItem = new InsertFooterMenuItem( true );
			}
			else
			{
				oItem = new InsertFooterMenuItem( getResources().getString( mMenuArray[i][0] ), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3] );
			}
			
			mMenuItems.add( oItem );
		}
		
		m_oListControl = new UiUnit_ListControl( getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems );
		m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
		m_oListControl.registerCommandListener( this );
		
		// The list view goes into fragment_container of the layout that the header fragment also
		// uses. mRootView must be assigned before init runs, because init looks up the buttons in
		// it.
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
		// Skips sizing when onCreateView has not built the list control.
		if(m_oListControl != null)
			m_oListControl.setListViewHeightBasedOnItems( m_oListControl.getNativeView() );
	}
	
	/**
	 * Binds both template buttons to this fragment's onClick. For document type 6 the three-column
	 * button and its label are hidden, which leaves only the one-column template.
	 */
	public void init()
	{
		m_oFooterOneColumnBtn = (LinearLayout)mRootView.findViewById(R.id.btn_word_header_footer_one_column);
		m_oFooterThreeColumnBtn = (LinearLayout)mRootView.findViewById(R.id.btn_word_header_footer_three_column);
		m_oFooterThreeColumnTextView = (TextView)mRootView.findViewById(R.id.header_footer_three_column_textview);
		
		m_oFooterOneColumnBtn.setOnClickListener(this);
		m_oFooterThreeColumnBtn.setOnClickListener(this);
		
		// HWP documents
		if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6)
		{
			m_oFooterThreeColumnTextView.setVisibility(View.GONE);
			m_oFooterThreeColumnBtn.setVisibility(View.GONE);
		}
			
	}

	@Override
	public void onClick( View v )
	{
		// Template number is 1 for the one-column button and 2 for the three-column button. It
		// stays 0 if the view is neither.
		int templateNum = 0;
		
		if(v.getId() == R.id.btn_word_header_footer_one_column )
			templateNum = 1;
		else if(v.getId() == R.id.btn_word_header_footer_three_column )
			templateNum = 2;
		
		// The IME call runs only for an editor activity that has a ribbon provider, while the
		// caret update below needs only the editor type.
		if(getActivity() instanceof UxDocEditorBase && ((UxDocEditorBase) getActivity()).getRibbonProvider() != null )
			((UxDocEditorBase)getActivity()).insertObjectShowImeIgnoreRibbon();
		
		// The first argument is 2 here, where the header fragment passes 1 to the same call; the
		// middle value is 0 in both.
		CoCoreFunctionInterface.getInstance().setHeaderFooterTemplate( 2, 0, templateNum );
		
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
		return activity.getString(R.string.string_word_page_layout_footer);
	}

	/**
	 * Only eUC_ItemSelect is handled. params[0] must be an Integer list position and is used
	 * directly as an index into mMenuItems. For example, a click on position 2 fetches the delete
	 * item and runs FOOTER_DELETE.
	 */
	@Override
	public void onCommand( UiUnitView oView, UiEnum.EUnitCommand eCmd, Object... params )
	{
		switch(eCmd)
		{
		case eUC_ItemSelect :
			int nIndex = (Integer)params[0];
			InsertFooterMenuItem item = (InsertFooterMenuItem) mMenuItems.get( nIndex );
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
		case InsertFooterMenuItem.FOOTER_EDIT :
			// For document type 6 the edit flag comes from the engine's type mask. A mask of 0
			// gives true, any of bits 0x10, 0x20 or 0x40 gives false, and other bits alone give
			// true. For example, 0x08 yields true and 0x30 yields false. Other document types
			// always pass false.
			if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6 )
			{
				boolean isEditMode = false;
				
				int hwpHeaderFooterType = CoCoreFunctionInterface.getInstance().getHwpHeaderFooterTypeMask();
				
				if(hwpHeaderFooterType != 0 )
				{
					if( (hwpHeaderFooterType & 0x10) == 0x10 ||
					    (hwpHeaderFooterType & 0x20) == 0x20 ||
					    (hwpHeaderFooterType & 0x40) == 0x40 )
					{
						isEditMode = false;
					}
					else
					{
						isEditMode = true;
					}
				}
				else
				{
					isEditMode = true;
				}
				
				CoCoreFunctionInterface.getInstance().setHeaderFooterEdit( 2, 0, isEditMode );
				
			}
			else
			{
				CoCoreFunctionInterface.getInstance().setHeaderFooterEdit( 2, 0, false );
			}
			UiNavigationController.getInstance().dismiss();
			break;
		// The delete passes 1 as the second argument, where edit passes 0. For type 6 the delete
		// happens only when the activity is a UxWordEditBaseActivity. If its surface view reports
		// edit mode 134217728, setHeaderFooterNavigation(2) is called before the delete, and the
		// caret is refreshed after it.
		case InsertFooterMenuItem.FOOTER_DELETE:
			
			// hwp need an update on the screen.
			if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6)
			{
				if(getActivity() instanceof UxWordEditBaseActivity)
				{
					if(((UxWordEditBaseActivity) getActivity()).getSurfaceView().getHedaerFooterEditMode() == 134217728)
						CoCoreFunctionInterface.getInstance().setHeaderFooterNavigation(2);
					
					CoCoreFunctionInterface.getInstance().setHeaderFooterEdit( 2, 1, false );
					((UxDocViewerBase)getActivity()).getSurfaceView().updateCaretPos();
				}
				
			}
			else
			{
				CoCoreFunctionInterface.getInstance().setHeaderFooterEdit( 2, 1, false );
			}
		
			// Dismiss runs for every document type, even when the type-6 branch skipped the
			// delete.
			UiNavigationController.getInstance().dismiss();
			break;
		}
	}

	/**
	 * 메뉴 정보를 갖는 아이템 클래스
	 */
	public static class InsertFooterMenuItem extends UiUnit_ListControl.Item
	{
		public static final int FOOTER_EDIT	= 0;
		public static final int FOOTER_DELETE = 1;
		
		/**
		 * Action code read by onRunSelectedItemFuction; only the four-argument constructor sets
		 * it.
		 */
		protected int mWhatToDo;
	
		public InsertFooterMenuItem( String title, int iconResID, int accessoryResID, int whatToDo )
		{
			super( title, iconResID, accessoryResID );
			mWhatToDo = whatToDo;
		}
		
		/**
		 * Builds a blank spacer item; mWhatToDo keeps Java's default of 0.
		 */
		public InsertFooterMenuItem( boolean isBlank )
		{
			super( isBlank );
		}

		public int getWhatToDo()
		{
			return mWhatToDo;
		}
	}
}
