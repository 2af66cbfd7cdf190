/*
 * Shows a data-validation drop-down as a single-choice list and sends the chosen entry to the core
 * engine. The caller must call setFilter before the dialog lays itself out, because initLayout
 * builds the adapter from the stored activity and item array and pre-checks the stored position.
 * OK then reads the checked row back and dismisses the dialog.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;

import java.util.ArrayList;

public class UiDataValidationDiaogFragment extends UiCommonBaseDialogFragment{

	public final static String TAG = "UiDataValidationDiaogFragment";

	private UxSheetEditorActivity m_oActivity = null;

	private ListView m_oFilterList;

	private ArrayAdapter m_oAdapter;

	private int m_nFocusedPosition;

	private ArrayList<String> m_arrFilterItems = null;

	private String[] filter_list_item = null;

	/**
	 * Only stores its arguments, so the array the caller passes is the one the list shows and the
	 * one OK reads from.
	 */
	public void setFilter(UxSheetEditorActivity activity,String[] filter_item,int nFocusedPosition)
	{
		m_oActivity = activity;
		filter_list_item = filter_item;
		m_nFocusedPosition = nFocusedPosition;
	}

	@Override
	protected void onOKButtonClick()
	{
		// The checked row index goes straight into filter_list_item, which works because the
		// adapter shows that same array in the same order.
		CoCoreFunctionInterface.getInstance().ISheetDataValidationDropDownInput(filter_list_item[m_oFilterList.getCheckedItemPosition()]);
		dismiss();
	}
	@Override
	protected void onCancelButtonClick()
	{
		dismiss();
	}

	@Override
	protected int getDialogWidth()
	{
		return 360;
	}
	@Override
	protected String getTitleString(Context context)
	{
		return "";
	}
	@Override
	protected int getLayoutId()
	{
		return R.layout.po7_frame_dialog_sheet_data_valid;
	}

	@Override
	protected void initLayout(Dialog dialog)
	{
		m_oFilterList = (ListView) mView.findViewById(R.id.list_data_valid);
		makeFilterlistitem();
		m_oAdapter = new ArrayAdapter<String>(m_oActivity, android.R.layout.simple_list_item_single_choice, filter_list_item);
		m_oFilterList.setAdapter(m_oAdapter);
		// Pre-selects the focused entry, so OK reads this position unless the user picks another
		// row.
		m_oFilterList.setItemChecked(m_nFocusedPosition, true);
	}

	public void makeFilterlistitem()
	{
		int nSize = filter_list_item.length;

		// Reuses the list on a later call and clears it first, so entries never pile up across
		// calls.
		if (m_arrFilterItems == null) {
			m_arrFilterItems = new ArrayList<String>();
		} else {
			m_arrFilterItems.clear();
		}
		for (int nCnt = 0; nCnt < nSize; nCnt++) {
			m_arrFilterItems.add(filter_list_item[nCnt]);
		}
	}
}
