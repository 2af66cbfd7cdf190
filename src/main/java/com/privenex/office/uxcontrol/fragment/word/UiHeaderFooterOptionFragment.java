/*
 * Shows three Word header/footer options as a checkbox list and keeps their checkmarks in step
 * with the engine's header/footer option record. onCreateView builds one row per menu-array entry
 * and routes the list's item-selected event back to onCommand. It then calls updateUI to copy the
 * engine flags into the rows. A tap reaches onRunSelectedItemFuction, which reads the record,
 * flips one flag together with its row's checkmark, redraws the list and writes the whole record
 * back. Rows 0, 1 and 2 stand for the first-page, even/odd and document-text flags, in that order.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * header & footer option fragment (Word only)
 */
public class UiHeaderFooterOptionFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

	/**
	 * Action codes stored in each row. They equal the row positions 0, 1 and 2, which lets
	 * onRunSelectedItemFuction use a code directly as a list index.
	 */
	public static final int HEADER_FOOTER_OPTION_DIFFERENT_FIRST	= 0;
	public static final int HEADER_FOOTER_OPTION_DIFFERENT_EVEN_ODD	= 1;
	public static final int HEADER_FOOTER_OPITON_DOCUMENT_TEXT 		= 2;

	/**
	 * List row that pairs a label with one of the action codes above, so a tap can be turned back
	 * into an option.
	 */
	static public class HeaderFooterOpitonMenuItem extends UiUnit_ListControl.Item {
		protected int mWhatToDo;

		public HeaderFooterOpitonMenuItem(String text, int whatToDo) {
			super(text, null);
			mWhatToDo = whatToDo;
		}

		public int getWhatToDo() {
			return mWhatToDo;
		}
	}

	private UiUnit_ListControl m_oListControl = null;
	private List<UiUnit_ListControl.Item> mMenuItems;
	HeaderFooterOpitonMenuItem menuItem = null;
	private View mRootView = null;

	boolean isSelected = false;

	/**
	 * Each entry is {label string resource, action code}. onCreateView assigns mMenuArray anew on
	 * every call.
	 */
	private final int[][] mHeaderFooterOptionMenu = 
	{
			{ R.string.string_word_header_footer_option_different_first_page, HEADER_FOOTER_OPTION_DIFFERENT_FIRST },
			{ R.string.string_word_header_footer_option_different_even_odd, HEADER_FOOTER_OPTION_DIFFERENT_EVEN_ODD },
			{ R.string.string_header_footer_option_document_text_show, HEADER_FOOTER_OPITON_DOCUMENT_TEXT },
	};
	private int [][] mMenuArray = mHeaderFooterOptionMenu;

	public static UiHeaderFooterOptionFragment newInstance() {
		UiHeaderFooterOptionFragment fragment = new UiHeaderFooterOptionFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fresh list on every view creation, so rows from an earlier view are not added twice.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		// Either branch yields the same three rows in the same order, so positions 0 to 2 stay
		// fixed whatever bit 0x8000000 of the engine status holds.
		if( ( CoCoreFunctionInterface.getInstance().getStatusOP() & 0x8000000 ) == 0x8000000 )
		{
			mMenuArray = new int[][]
					{
						{ R.string.string_word_header_footer_option_different_first_page, HEADER_FOOTER_OPTION_DIFFERENT_FIRST },
						{ R.string.string_word_header_footer_option_different_even_odd, HEADER_FOOTER_OPTION_DIFFERENT_EVEN_ODD },
						{ R.string.string_header_footer_option_document_text_show, HEADER_FOOTER_OPITON_DOCUMENT_TEXT },				
					};
		}
		else
		{
			mMenuArray = new int[][]
					{
						{ R.string.string_word_header_footer_option_different_first_page, HEADER_FOOTER_OPTION_DIFFERENT_FIRST },
						{ R.string.string_word_header_footer_option_different_even_odd, HEADER_FOOTER_OPTION_DIFFERENT_EVEN_ODD },
						{ R.string.string_header_footer_option_document_text_show, HEADER_FOOTER_OPITON_DOCUMENT_TEXT },	
					};
		}

		// Rows are added in array order, so a row's list position equals its index in mMenuArray
		// and, here, its action code.
		for(int i = 0, size = mMenuArray.length; i < size; i++)
		{
			menuItem = new HeaderFooterOpitonMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1]);
			mMenuItems.add(menuItem);
		}

		// The checkbox item layout is what makes each row's selected state visible.
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem_checkbox, mMenuItems);
		// Maps the list's item-selected event to eUC_ItemSelect, which onCommand handles;
		// registerCommandListener makes this fragment the receiver.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		((LinearLayout)mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());

		// Must run after mMenuItems is filled, because updateUI reads rows 0 to 2 by index.
		updateUI();

		return mRootView;
	}

	@Override
    protected int getPopupFragmentWidthFromChild()
    {
        return 336;
    }

	@Override
	public void onCommand(UiUnitView sender, UiEnum.EUnitCommand nID, Object... param) {

		switch ( nID )
		{
		case eUC_ItemSelect:
			// param[0] carries the tapped position as an Integer; the cast fails with a
			// ClassCastException if anything else arrives.
			int itemPosition = (Integer) param[0];
			HeaderFooterOpitonMenuItem menuItem = (HeaderFooterOpitonMenuItem) mMenuItems.get(itemPosition);
			onRunSelectedItemFuction(menuItem.getWhatToDo());
			break;
		}//switch
	}

	@Override
	public String getTitleString( Activity activity ){
		return activity.getString(R.string.string_ribbon_unit_name_header_footer_option);
	}

	/**
	 * Toggles the row whose index is the given code and mirrors the change into the record.
	 * Example: the even/odd row shows checked; a tap reads true, clears the checkmark, sets
	 * bOptionDifferentOddEvenPage to false, redraws and sends the record back.
	 */
	public void onRunSelectedItemFuction(int itemPosition) 
	{
		boolean isItemSelected = mMenuItems.get(itemPosition).getSelected();

		// The record is fetched fresh each time, so the two flags not being toggled are written
		// back exactly as the engine holds them.
		EV.HEADER_FOOTER_OPTION stHeaderFooterOption = CoCoreFunctionInterface.getInstance().getHeaderFooterOption(0);

		switch (itemPosition) 
		{
		case HEADER_FOOTER_OPTION_DIFFERENT_FIRST://different first page
			if( isItemSelected == true )
			{
				mMenuItems.get(itemPosition).setSelected(false);
				stHeaderFooterOption.bOptionDifferentFirstPage = false;
			}
			else
			{	
				mMenuItems.get(itemPosition).setSelected(true);
				stHeaderFooterOption.bOptionDifferentFirstPage = true;
			}
			// Redraws the list so the new checkmark appears at once.
			m_oListControl.getAdapter().notifyDataSetChanged();
			break;
		case HEADER_FOOTER_OPTION_DIFFERENT_EVEN_ODD://different odd even page
			if( isItemSelected == true )
			{
				mMenuItems.get(itemPosition).setSelected(false);
				stHeaderFooterOption.bOptionDifferentOddEvenPage = false;
			}
			else
			{	
				mMenuItems.get(itemPosition).setSelected(true);
				stHeaderFooterOption.bOptionDifferentOddEvenPage = true;
			}
			m_oListControl.getAdapter().notifyDataSetChanged();
			break;
		case HEADER_FOOTER_OPITON_DOCUMENT_TEXT://document text show
			// Both branches toggle bOptionShowDocumentText the same way, so the status bit does
			// not change the outcome.
			if( ( CoCoreFunctionInterface.getInstance().getStatusOP() & 0x8000000 ) == 0x8000000 )
			{
				if( isItemSelected == true )
				{
					mMenuItems.get(itemPosition).setSelected(false);
					stHeaderFooterOption.bOptionShowDocumentText = false;
				}
				else
				{	
					mMenuItems.get(itemPosition).setSelected(true);
					stHeaderFooterOption.bOptionShowDocumentText = true;
				}
			}
			else
			{
				if( isItemSelected == true )
				{
					mMenuItems.get(itemPosition).setSelected(false);
					stHeaderFooterOption.bOptionShowDocumentText = false;
				}
				else
				{	
					mMenuItems.get(itemPosition).setSelected(true);
					stHeaderFooterOption.bOptionShowDocumentText = true;
				}
			}
			m_oListControl.getAdapter().notifyDataSetChanged();
			break;
		}
		// One setter call writes the whole record, covering all three flags together.
		CoCoreFunctionInterface.getInstance().setHeaderFooterOption(stHeaderFooterOption);
	}

	/**
	 * Copies the engine flags into the row checkmarks without notifying the adapter; onCreateView
	 * calls it after the rows exist and before the view is returned.
	 */
	public void updateUI()
	{
		EV.HEADER_FOOTER_OPTION stHeaderFooterOption = CoCoreFunctionInterface.getInstance().getHeaderFooterOption(0);
		mMenuItems.get(0).setSelected(stHeaderFooterOption.bOptionDifferentFirstPage);
		mMenuItems.get(1).setSelected(stHeaderFooterOption.bOptionDifferentOddEvenPage);
		if( ( CoCoreFunctionInterface.getInstance().getStatusOP() & 0x8000000 ) == 0x8000000 )
		{
			mMenuItems.get(2).setSelected(stHeaderFooterOption.bOptionShowDocumentText);
		}
		else
		{
			mMenuItems.get(2).setSelected(stHeaderFooterOption.bOptionShowDocumentText);
		}
	}

}
