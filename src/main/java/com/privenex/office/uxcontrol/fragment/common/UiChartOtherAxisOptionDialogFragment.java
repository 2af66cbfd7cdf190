/*
 * A dialog for a chart's axis options: whether axis labels show, the label slope of the X and Y
 * axes, whether the Y axis line shows, and whether the Y axis is logarithmic. initLayout finds the
 * views and builds both slope spinners. It then calls updateUI, which copies the chart's current
 * state from CoCoreFunctionInterface into the widgets and into mirror fields. The checkbox and
 * spinner listeners keep those fields in step with the user's edits. The fields are written to the
 * chart only when OK is pressed; cancel just closes the dialog.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreChartProperty.ChartAxis;
import com.privenex.office.evengine.CoCoreChartProperty.ChartAxisShow;
import com.privenex.office.evengine.CoCoreChartProperty.CommonChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

import java.util.ArrayList;

public class UiChartOtherAxisOptionDialogFragment extends UiCommonBaseDialogFragment implements OnKeyListener, OnItemSelectedListener
{
	private CheckBox	m_oAxisLabelCheckOnOff;
	private CheckBox	m_oAxisLineCheckOnOff;
	private CheckBox	m_oYAxisLogCheckOnOff;

	private Spinner 	m_nXAxisLabelSlopeSpinner;
	private Spinner 	m_nYAxisLabelSlopeSpinner;
	
	private ArrayList<String> m_oXAxisLabelSlopeLists	= null;
	private ArrayList<String> m_oYAxisLabelSlopeLists	= null;
	
	private ArrayAdapter m_oXAxisSlopeAdapters;
	private ArrayAdapter m_oYAxisSlopeAdapters;
	
	/**
	 * Slope indices 0 to 4, matching spinner positions and the list order built in the init
	 * methods; they are set only by onItemSelected.
	 */
	private int m_nXAxisSlope;
	private int m_nYAxisSlope;
	/**
	 * Pending checkbox states. These are what onOKButtonClick sends, not the checkboxes
	 * themselves.
	 */
	private boolean isAxisLabelChecked;
	private boolean isAxisLineChecked;
	private boolean isAxisYAxisChecked;
	
	/**
	 * True while updateUI sets widgets from the core, so the checkbox listener ignores those
	 * changes.
	 */
	private boolean bUpdateUI = false;
    /**
     * Chart type read in updateUI; it decides which option groups updateUIAxis shows.
     */
    private CoCoreChartProperty.ChartTypeList eChartType;
    
    /**
     * Option groups hidden or shown by chart type in updateUIAxis.
     */
    private LinearLayout m_oAxisLabelHolder;
    private LinearLayout m_oAxisLineLogHolder;
    private LinearLayout m_oAxisXSlopeHolder;
	
	public static UiChartOtherAxisOptionDialogFragment newInstance() 
	{
		return new UiChartOtherAxisOptionDialogFragment();
	}

	//////////////////////////////////////////////////////////////////////////////////
	// life & override cycle
	//////////////////////////////////////////////////////////////////////////////////
	@Override
	protected int getDialogWidth() { return 360; }
	
	@Override
	protected int getLayoutId(){ return R.layout.frame_page_property_chart_axis_other_option; }
	
	@Override
	protected void onOKButtonClick() 
	{
		// A fresh common property is filled with every mask below and then applied in one call by
		// setChartAxesInfo.
		CommonChartProperty oProperty = CoCoreFunctionInterface.getInstance().getCommonChartProperty();
		// One checkbox drives both axes, so the same flag goes to the X and Y label masks.
		CoCoreFunctionInterface.getInstance().setChartLayoutAxisMask(oProperty, ChartAxisShow.X_Axis_Label, isAxisLabelChecked);
		CoCoreFunctionInterface.getInstance().setChartLayoutAxisMask(oProperty, ChartAxisShow.Y_Axis_Label, isAxisLabelChecked);
		
		// Spinner positions are sent as is. For example, "45" is position 3, so 3 is sent.
		CoCoreFunctionInterface.getInstance().setChartLabelSlopeMask(oProperty, ChartAxis.X, m_nXAxisSlope);
		CoCoreFunctionInterface.getInstance().setChartLabelSlopeMask(oProperty, ChartAxis.Y, m_nYAxisSlope);
		
		CoCoreFunctionInterface.getInstance().setChartLayoutAxisMask(oProperty, ChartAxisShow.Y_Axis_Line, isAxisLineChecked);
		
		//SheetEditor에 setChartLogYAxis()를 이용해 값 올려줌
		if( getActivity() instanceof UxSheetEditorActivity){
			((UxSheetEditorActivity)getActivity()).setChartLogYAxis(isAxisYAxisChecked);
		}
	
		CoCoreFunctionInterface.getInstance().setChartLayoutAxisMask(oProperty, ChartAxisShow.Y_log, isAxisYAxisChecked);
		
		// Must run after every mask setter above, since it applies the property they filled.
		CoCoreFunctionInterface.getInstance().setChartAxesInfo(oProperty);
		// The dialog closes first, then the navigation panel that opened it.
		dismiss();
		
		UiNavigationController.getInstance().dismiss();
	}

	//////////////////////////////////////////////////////////////////////////////////
	// init
	//////////////////////////////////////////////////////////////////////////////////
	
	
	// listener
	private final class OnOffCheckedChangeListener implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton view, boolean isChecked)
		{
			// Without this return, updateUI's setChecked calls would also toggle spinner
			// enablement while the values are still loading.
			if (bUpdateUI)
				return;
			
			// The label checkbox also enables or disables both slope spinners, since slopes only
			// matter when labels show.
			if(view.getId() == R.id.axis_label_onoff_check){
				isAxisLabelChecked = isChecked;
				
				if(m_oAxisLabelCheckOnOff.isChecked() == false){
					m_nXAxisLabelSlopeSpinner.setEnabled(false);
					m_nYAxisLabelSlopeSpinner.setEnabled(false);
				}else{
					m_nXAxisLabelSlopeSpinner.setEnabled(true);
					m_nYAxisLabelSlopeSpinner.setEnabled(true);
				}
			
			}else if(view.getId() == R.id.axis_line_onoff_check){
				// No widget state depends on these two boxes, so only the mirror field changes.
				isAxisLineChecked = isChecked;
			
			}else if(view.getId() == R.id.y_axis_log_onoff_check){	
				isAxisYAxisChecked = isChecked;
			}
		}
	};
	
	
	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}
	@Override
	protected String getTitleString(Context context){
		return context.getString(R.string.string_chart_element_axis_other_axis_option);
	}
	@Override
	protected void initLayout(Dialog dlg)
	{
		// mView must already hold the inflated layout, since every view here is looked up in it.
		m_oAxisLabelCheckOnOff	= (CheckBox)mView.findViewById(R.id.axis_label_onoff_check);	
		m_oAxisLineCheckOnOff	= (CheckBox)mView.findViewById(R.id.axis_line_onoff_check);	
		m_oYAxisLogCheckOnOff	= (CheckBox)mView.findViewById(R.id.y_axis_log_onoff_check);	
		
		m_oAxisXSlopeHolder = (LinearLayout)mView.findViewById(R.id.x_axis_slope_holder);
		m_oAxisLabelHolder = (LinearLayout)mView.findViewById(R.id.axis_label_holder);
		m_oAxisLineLogHolder = (LinearLayout)mView.findViewById(R.id.axis_line_log_holder);
		
		// The spinners must exist before updateUI, which enables them and sets their selection.
		initXAxisLabelSlopeSpinner();
		initYAxisLabelSlopeSpinner();
		
		// One listener serves all three boxes and tells them apart by view id.
		OnOffCheckedChangeListener listener = new OnOffCheckedChangeListener();
		m_oAxisLabelCheckOnOff.setOnCheckedChangeListener(listener);
		m_oAxisLineCheckOnOff.setOnCheckedChangeListener(listener);
		m_oYAxisLogCheckOnOff.setOnCheckedChangeListener(listener);
		// The key listener lets the space key toggle a focused checkbox.
		m_oAxisLabelCheckOnOff.setOnKeyListener(this);
		m_oAxisLineCheckOnOff.setOnKeyListener(this);	
		m_oYAxisLogCheckOnOff.setOnKeyListener(this);
		// Listeners are attached before this call, which is why updateUI raises bUpdateUI around
		// its setChecked calls.
		updateUI();
	}

	/**
	 * Builds the five X slope labels from -90 to 90 in steps of 45. A label's position in this
	 * list is the index kept in m_nXAxisSlope and sent to the core.
	 */
	public void initXAxisLabelSlopeSpinner(){
		m_oXAxisLabelSlopeLists = new ArrayList<String>();
		
		m_oXAxisLabelSlopeLists.add("-90");
	
		m_oXAxisLabelSlopeLists.add("-45");
				
		// Horizontal	
		m_oXAxisLabelSlopeLists.add("0");
			
		m_oXAxisLabelSlopeLists.add("45");
				
		m_oXAxisLabelSlopeLists.add("90");		
				
		// The closed spinner uses the item layout. The dropdown rows use a separate text layout,
		// inflated in getDropDownView.
		m_oXAxisSlopeAdapters = new ArrayAdapter(getActivity(), R.layout.sheet_sort_spinner_item,
				R.id.textview_spinner, m_oXAxisLabelSlopeLists) {

			
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused and only its text is replaced; a new row is inflated
				// only when none is given.
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					convertView = inflater.inflate(R.layout.sheet_sort_spinner_textview, parent, false);
				}
				
				TextView tv = (TextView) convertView.findViewById(R.id.textview_in_sort_spinner);
				tv.setText(m_oXAxisLabelSlopeLists.get(position));
				
				return convertView;
			}
		};
			
		// Selection events go to this fragment's onItemSelected, which tells the two spinners
		// apart by id.
		m_nXAxisLabelSlopeSpinner =  (Spinner)mView.findViewById(R.id.x_label_slope_spinner);
		m_nXAxisLabelSlopeSpinner.setAdapter(m_oXAxisSlopeAdapters);	
		m_nXAxisLabelSlopeSpinner.setOnItemSelectedListener(this);
		
	}
	
	
	
	/**
	 * Builds the Y axis spinner the same way, with the same five labels and positions 0 to 4.
	 */
	public void initYAxisLabelSlopeSpinner(){
		m_oYAxisLabelSlopeLists = new ArrayList<String>();
		
		m_oYAxisLabelSlopeLists.add("-90");
	
		m_oYAxisLabelSlopeLists.add("-45");
				
		// Horizontal	
		m_oYAxisLabelSlopeLists.add("0");
			
		m_oYAxisLabelSlopeLists.add("45");
				
		m_oYAxisLabelSlopeLists.add("90");		
				
		m_oYAxisSlopeAdapters = new ArrayAdapter(getActivity(), R.layout.sheet_sort_spinner_item,
				R.id.textview_spinner, m_oYAxisLabelSlopeLists) {

			
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					convertView = inflater.inflate(R.layout.sheet_sort_spinner_textview, parent, false);
				}
				
				TextView tv = (TextView) convertView.findViewById(R.id.textview_in_sort_spinner);
				tv.setText(m_oXAxisLabelSlopeLists.get(position));
				
				return convertView;
			}
		};
			
		m_oYAxisLabelSlopeLists = new ArrayList<String>();
		m_oYAxisLabelSlopeLists.add("-90");
	
		m_oYAxisLabelSlopeLists.add("-45");
				
		// Horizontal	
		m_oYAxisLabelSlopeLists.add("0");
			
		m_oYAxisLabelSlopeLists.add("45");
			
		m_oYAxisLabelSlopeLists.add("90");
			
		// Like the X spinner, this one reports selections to onItemSelected.
		m_nYAxisLabelSlopeSpinner =  (Spinner)mView.findViewById(R.id.y_label_slope_spinner);
		m_nYAxisLabelSlopeSpinner.setAdapter(m_oYAxisSlopeAdapters);		
		m_nYAxisLabelSlopeSpinner.setOnItemSelectedListener(this);
	}
	/////////
	private void updateUI()
	{
		// Raised first so the checkbox listener skips every setChecked below.
		bUpdateUI = true;
		CommonChartProperty oProperty = CoCoreFunctionInterface.getInstance().getCommonChartProperty();
		// 2: sheet document
		if ( CoCoreFunctionInterface.getInstance().getCurrentDocType() ==  2 )
		{
			// Sheet documents keep their chart type in the sheet chart property; all other types
			// use the word/slide property.
			eChartType = CoCoreFunctionInterface.getInstance().getChartProperty().getChartTypeList();
		}
		else
		{
			eChartType = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty().getChartTypeList();	
		}
	
		// Visibility is set before values, based on the chart type just read.
		updateUIAxis();
		
		if ( updateUIDataLabel() )
		{
			m_oAxisLabelCheckOnOff.setChecked(CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(oProperty, ChartAxisShow.X_Axis_Label));
			isAxisLabelChecked = CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(oProperty, ChartAxisShow.X_Axis_Label);
		}
		else
		{
			m_oAxisLabelCheckOnOff.setChecked(CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(oProperty, ChartAxisShow.X_Axis_Label));
			isAxisLabelChecked = CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(oProperty, ChartAxisShow.X_Axis_Label);
		}
		
		// The slopes are loaded from the core even when labels are off, since the spinners'
		// selection is what gets sent on OK.
		if (m_oAxisLabelCheckOnOff.isChecked() == false) 
		{	
			m_nXAxisLabelSlopeSpinner.setEnabled(false);
			m_nYAxisLabelSlopeSpinner.setEnabled(false);
		} 
		else 
		{
			m_nYAxisLabelSlopeSpinner.setEnabled(true);
			m_nYAxisLabelSlopeSpinner.setEnabled(true);
		}
		
		// The core's slope index is used directly as the spinner position, so it must fall in 0 to
		// 4 to match the list order.
		int indexX = CoCoreFunctionInterface.getInstance().getIndexChartLabelSlope(oProperty, ChartAxis.X);
		m_nXAxisLabelSlopeSpinner.setSelection(indexX);
		
		int indexY = CoCoreFunctionInterface.getInstance().getIndexChartLabelSlope(oProperty, ChartAxis.Y);
		m_nYAxisLabelSlopeSpinner.setSelection(indexY);
	
		// Each checkbox and its mirror field are set from the same core query, so they start out
		// equal.
		m_oAxisLineCheckOnOff.setChecked(CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(oProperty, ChartAxisShow.Y_Axis_Line));
		isAxisLineChecked = CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(oProperty, ChartAxisShow.Y_Axis_Line);
		
		m_oYAxisLogCheckOnOff.setChecked(CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(oProperty, ChartAxisShow.Y_log));
		isAxisYAxisChecked = CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(oProperty, ChartAxisShow.Y_log);
		
		// Cleared only at the end, so user edits are handled from here on.
		bUpdateUI = false;
	}

	/**
	 * Pie, 3D pie and doughnut charts hide both the label group and the line/log group. Radar
	 * shows both but hides the X slope row. Every other type shows both groups.
	 */
	private void updateUIAxis()
	{
		switch(eChartType)
		{
			case Pie:
			case Pie_3d:
			case Doughnut:
				m_oAxisLabelHolder.setVisibility(View.GONE);
				m_oAxisLineLogHolder.setVisibility(View.GONE);
			break;
			
			case Radar:
				m_oAxisLabelHolder.setVisibility(View.VISIBLE);
				m_oAxisLineLogHolder.setVisibility(View.VISIBLE);
				m_oAxisXSlopeHolder.setVisibility(View.GONE); 
			break;
			
			default:	
				m_oAxisLabelHolder.setVisibility(View.VISIBLE);
				m_oAxisLineLogHolder.setVisibility(View.VISIBLE);
		}
	}

	private boolean updateUIDataLabel()
	{
		switch(eChartType)
		{
			case Pie:
			case Pie_3d:
			case Verticalbar:
			case Horizontalbar:
			case Stacked_Verticalbar:
			case Stacked_Horizontalbar:
			case Line:
			case Scatter:
				return true;
			default:
				return false;
		}
	}
	/////////////////////////
	// onOffSlpt disable
	//////////////////////////
	private void setAxisSlopEnable(boolean bEnable)
	{
		for(int i = 0; i<m_nXAxisLabelSlopeSpinner.getChildCount(); i++){
			m_nXAxisLabelSlopeSpinner.getChildAt(i).setClickable(bEnable);
		}
	
		for(int i = 0; i<m_nYAxisLabelSlopeSpinner.getChildCount(); i++){
			m_nYAxisLabelSlopeSpinner.getChildAt(i).setClickable(bEnable);
		}
	}
	//////////////////////////////////////////
	// space key toggles the check box
	//////////////////////////////////////////
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only key-down events are acted on, so a single press toggles once and not again on
		// release.
		if ( event.getAction() == KeyEvent.ACTION_DOWN )
		{
			// setChecked fires OnOffCheckedChangeListener, so a space toggle updates the mirror
			// field just as a tap does. Returning true consumes the key.
			if ( v instanceof CheckBox)
			{
				switch (keyCode)
				{
				case KeyEvent.KEYCODE_SPACE:
					((CheckBox)v).setChecked( !((CheckBox)v).isChecked() );
					return true;
				}
			}
			return false;
		} 
		return false;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Any spinner other than the X one is taken to be the Y spinner. Positions outside 0 to 4
		// leave the stored slope unchanged.
		if (parent.getId() == R.id.x_label_slope_spinner){
			switch(position){
			case 0:
					m_nXAxisSlope = 0;
					break;
				case 1:
					m_nXAxisSlope = 1;
					break;
				case 2:
					m_nXAxisSlope = 2;
					break;
				case 3:
					m_nXAxisSlope = 3;
					break;
				case 4:
					m_nXAxisSlope = 4;
					break;
			}
		}else{		
			switch(position) {
				case 0:
					m_nYAxisSlope = 0;
					break;
				case 1:
					m_nYAxisSlope = 1;
					break;
				case 2:
					m_nYAxisSlope = 2;
					break;
				case 3:
					m_nYAxisSlope = 3;
					break;
				case 4:
					m_nYAxisSlope = 4;
					break;
			}
		
		}
	}
	
	/**
	 * No selection keeps the last stored slope.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
	}
}
