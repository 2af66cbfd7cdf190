/*
 * Shows a two-item list whose labels and actions depend on a flag kept in the fragment's
 * arguments; tapping an item asks the core to insert or delete a whole row or column. setMenuType
 * has to be called after newInstance and before the dialog is created, because onCreateDialog
 * reads the flag only from the arguments.
 */
package com.privenex.office.uxcontrol.uicontrol.word;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

/** Asks whether a whole row or a whole column is inserted (or deleted) at the selected cell. */
public class UiSheetCellPopupFragment extends DialogFragment
{
	private static final String ARG_INSERT = "insert";

	public static UiSheetCellPopupFragment newInstance()
	{
		UiSheetCellPopupFragment fragment = new UiSheetCellPopupFragment();
		// An empty Bundle is set here so that setMenuType has something to write into.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	/** true: the choices insert; false: they delete. */
	public void setMenuType(boolean isInsert)
	{
		getArguments().putBoolean(ARG_INSERT, isInsert);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// A missing key reads as false, so without setMenuType the dialog offers deletion.
		final boolean bInsert = getArguments().getBoolean(ARG_INSERT);
		String[] items = bInsert
				? new String[] { getString(R.string.string_contextmenu_object_insert_row), getString(R.string.string_contextmenu_object_insert_column) }
				: new String[] { getString(R.string.string_contextmenu_object_delete_row), getString(R.string.string_contextmenu_object_delete_column) };
		return new AlertDialog.Builder(getActivity())
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
						// which is 0 for the first item (row) and 1 for the second (column), in
						// the order of the items array.
						if(bInsert)
						{
							if(which == 0) core.insertRow(false);
							else core.insertColumn(false);
						}
						else
							core.deleteCell(which == 0 ? UserClasses.DELETE_MODE.DELETE_ROW : UserClasses.DELETE_MODE.DELETE_COL);
					}
				})
				.create();
	}
}
