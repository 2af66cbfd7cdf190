/*
 * Shows a two-row chart-data popup. The first row opens a chart data editor suited to the host
 * activity. The second row carries a checkbox that reflects the chart property bPlotVisOnly and
 * writes through setChartPlotVisModify. EditDataAdapter builds the rows and stores the most recent
 * row's checkbox and text view in fields, and onItemClick reads the checkbox field. Every click
 * dismisses the popup after its action.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.common.UiChartDataSheetDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiDataSheetActivity;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class UiSheetChartEditDataFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

	public View	mView;
	private ListView    mListView;            // listview
    private ArrayList<String> listItems;
    /**
     * Assigned on every getView call, so it refers to the checkbox of the most recently built row.
     */
    private CheckBox chCheckBox;
    private TextView tvTextView;
	
	public UiSheetChartEditDataFragment() {
	}
	
	public static UiSheetChartEditDataFragment newInstance() {
		UiSheetChartEditDataFragment f = new UiSheetChartEditDataFragment();
        return f;
    }
	
	@Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_ribbon_unit_name_edit_data);
    }	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 opens the data editor. Any other row sends the stored checkbox's checked state to
		// the engine.
		if(position == 0) {
			showChartDataSheet();
		} else {
			CoCoreFunctionInterface.getInstance().setChartPlotVisModify(chCheckBox.isChecked());
			chCheckBox.setChecked(chCheckBox.isChecked());
		}
        // Runs after either branch, closing the popup.
        UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public void onStart() {
	    super.onStart();

	}
	
	@Override
	 @Nullable
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		    	// inflate fragment layout
		        mView = inflater.inflate(R.layout.fragment_frame_conditional_format_list, container, false);
		        // get reference of view
		        mListView = (ListView)mView.findViewById(R.id.lv_conditional_formatting_list_view);
		        // Order matters: onItemClick and getView treat index 0 as the data-select row and
		        // any other index as the checkbox row.
		        listItems = new ArrayList<String>();
		        
		        listItems.add(getResources().getString(R.string.string_panel_chart_data_select));
		        listItems.add(getResources().getString(R.string.string_panel_chart_data_show_hidden_cell_data));
		        
		        EditDataAdapter adaptor = new EditDataAdapter();
		        mListView.setAdapter(adaptor);

		        mListView.setOnItemClickListener(this);
		        
		        return mView;
		    }
	 
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	 	super.onActivityCreated(savedInstanceState);
	 }
	 
	 /**
	  * Picks the editor by host. The sheet editor switches into its data-range action mode. On a
	  * handset, a separate data sheet activity is started with the document type as the doctype
	  * extra. Otherwise a dialog fragment is shown. The last two branches cast the activity to
	  * UxDocEditorBase, so the host must be of that type.
	  */
	 private void showChartDataSheet() {
		 if (getActivity() instanceof UxSheetEditorActivity) {
			 UxSheetEditorActivity chartapp  = (UxSheetEditorActivity) getActivity(); 
			 chartapp.changeChartDataRangeActionMode();
		 } else if (DeviceUtil.isHandSet(((UxDocEditorBase) getActivity()))) {
			 Intent intent = new Intent(((UxDocEditorBase)getActivity()), UiDataSheetActivity.class);
	         intent.putExtra("doctype", ((UxDocEditorBase)getActivity()).getDocType());
	         ((UxDocEditorBase)getActivity()).startActivity(intent);
		 } else {
			 UiChartDataSheetDialogFragment uiSheetChartDataDialogFragment = new UiChartDataSheetDialogFragment();
			 uiSheetChartDataDialogFragment.show();
		 }
	 }

	@Override
	protected int getPopupFragmentWidthFromChild() {
		// The popup is only as wide as its content.
		return FrameLayout.LayoutParams.WRAP_CONTENT;
	}

	protected class EditDataAdapter extends BaseAdapter {
        public EditDataAdapter() {
        }

        @Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handling uses positions only.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call without reusing convertView, and overwrites
			// chCheckBox and tvTextView each time.
			LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.po_7_common_list_item_checkbox_layout, parent, false);
            
            chCheckBox = (CheckBox) v.findViewById(R.id.check_box);
            tvTextView = (TextView) v.findViewById(R.id.text);
            
            // Row 0 hides its checkbox. On other rows the box is checked unless the chart property
            // bPlotVisOnly equals 1.
            if(position == 0) {
            	chCheckBox.setVisibility(View.GONE);
            }
            else if(CoCoreFunctionInterface.getInstance().getChartProperty().bPlotVisOnly == 1) {
            	chCheckBox.setChecked(false);
            } else {
            	chCheckBox.setChecked(true);
            }
            
            tvTextView.setText(listItems.get(position));
            return v;
		}
    }
}
