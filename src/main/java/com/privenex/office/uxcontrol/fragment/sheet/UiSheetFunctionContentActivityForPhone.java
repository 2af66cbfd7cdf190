/*
 * Lists the functions of the category given by the "position" extra. The list comes from the
 * resource id at that index of sheet_function_category_lists, and the title comes from the same
 * index of sheet_function_categories. Tapping a function inserts its opening text into the current
 * cell and finishes with RESULT_OK. The Up button finishes without a result.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.accessory.AccessoryActivity;

/**
 * The functions of one category (extra "position": the category's row): a tap writes
 * "=NAME(" into the current cell and closes this screen and its caller (RESULT_OK).
 */
public class UiSheetFunctionContentActivityForPhone extends AccessoryActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to category 0.
		int category = getIntent().getIntExtra("position", 0);
		String[] categories = getResources().getStringArray(R.array.sheet_function_categories);
		// Each entry of this typed array is the resource id of one category's string array. The
		// ids are read out before the array is recycled.
		TypedArray lists = getResources().obtainTypedArray(R.array.sheet_function_category_lists);
		// Declared final so the click listener can read it.
		final String[] functions = getResources().getStringArray(lists.getResourceId(category, 0));
		lists.recycle();

		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, functions));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For "SUM" this builds "=SUM(" with length 5, and that length goes to
				// insertString with the text.
				String text = "=" + functions[position] + "(";
				CoCoreFunctionInterface.getInstance().insertString(text, text.length(), 0, 0);
				// The result is set before finish so the caller receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		});
		setContentView(list);
		if (getSupportActionBar() != null) {
			// The category name is only shown when the activity has an action bar.
			getSupportActionBar().setTitle(categories[category]);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up closes the screen without calling setResult, so the caller gets the default
			// RESULT_CANCELED.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
