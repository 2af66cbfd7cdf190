/*
 * Picks the line style for the sheet border panel's next drawing. The list shows the
 * sheet_border_style_names array, and the row index itself is the stored style. The array order
 * must match UiCellInfo's style indexes, because the checked row is read back from
 * getSheetBorderStyleIndex.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiCellInfo;

/**
 * The line style of the cell borders that the sheet border panel draws next: the picked row is
 * kept in UiCellInfo.
 */
public class UiCellBorderStyleFragment extends UiCommonBaseFragment {

	public static UiCellBorderStyleFragment newInstance() {
		return new UiCellBorderStyleFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(inflater.getContext());
		list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(R.array.sheet_border_style_names)));
		// Checks the row whose index equals the stored style index, with no offset, unlike the
		// table pen list.
		list.setItemChecked(UiCellInfo.getInstance().getSheetBorderStyleIndex(), true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only UiCellInfo changes; no engine call or ribbon refresh happens here.
				UiCellInfo.getInstance().setSheetBorderStyle(position);
			}
		});
		return list;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_border_style);
	}
}
