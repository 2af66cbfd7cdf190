/*
 * Lists the function categories for the fx button on phones. A tap passes the row index to the
 * host's showContentFragment, and that index selects the category's function list.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;

/**
 * The function categories of a sheet (phone, from the fx button): a tap opens the category's
 * functions (UiSheetFunctionActivityForPhone.showContentFragment with the category's position).
 */
public class UiSheetFunctionFragmentByFxButton extends UiCommonBaseFragment {

	/**
	 * Set only through newInstance and not saved in the fragment's arguments, so it can be null
	 * after the fragment is recreated.
	 */
	private UiSheetFunctionActivityForPhone mHost;

	public static UiSheetFunctionFragmentByFxButton newInstance(UiSheetFunctionActivityForPhone host) {
		UiSheetFunctionFragmentByFxButton fragment = new UiSheetFunctionFragmentByFxButton();
		fragment.mHost = host;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(inflater.getContext());
		list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.sheet_function_categories)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When no host was given, the attached activity is used, and it must be a
				// UiSheetFunctionActivityForPhone for the cast to succeed.
				UiSheetFunctionActivityForPhone host = mHost != null ? mHost : (UiSheetFunctionActivityForPhone) getActivity();
				// The position is the category index in sheet_function_categories.
				host.showContentFragment(position);
			}
		});
		return list;
	}

	/** The list scrolls by itself. */
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_sheet_contextmenu_insert_function);
	}
}
