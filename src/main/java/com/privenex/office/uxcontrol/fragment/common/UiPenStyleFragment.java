/*
 * Keeps the line style that the table border panel will use next, without touching the table
 * itself. The list shows the names from the table_pen_style_names array, and a tap stores that
 * row's style in UiTableInfo, where the border panel reads it. Row n maps to style n + 1, so rows
 * 0, 1, 2 store styles 1, 2, 3.
 */
package com.privenex.office.uxcontrol.fragment.common;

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
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInfo;

/**
 * The line style of the table borders that the table border panel draws next: row n is the
 * engine's line style n + 1, kept in UiTableInfo.
 */
public class UiPenStyleFragment extends UiCommonBaseFragment {

	public static UiPenStyleFragment newInstance() {
		return new UiPenStyleFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(inflater.getContext());
		list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(R.array.table_pen_style_names)));
		// Turns the stored style back into its row by taking one off, so style 1 is checked as row
		// 0.
		list.setItemChecked(UiTableInfo.getInstance().getTableLineStyle() - 1, true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the stored choice changes: no engine call or ribbon refresh happens here,
				// and the panel stays open.
				UiTableInfo.getInstance().setTableLineStyle(position + 1);
			}
		});
		return list;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.common_pen_style);
	}
}
