/*
 * Shows the text editor's settings pane, with a font size picker, an encoding spinner, a font list
 * and a hidden background choice. The host gives the first values and takes changes through
 * OnPrefChangeListener, which falls back to the activity in onCreate. initUI builds the views and
 * adapters, setListener wires them to this fragment, and onActivityCreated loads the values from
 * the listener and applies them. Font size changes go straight to the listener. An encoding change
 * is only accepted when the file is neither new nor modified; otherwise the spinner is put back
 * and a dialog asks to save first.
 */
package com.privenex.office.texteditor.manager;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.util.text.CharsetDetector;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class UiTextEditorPreferenceFragment extends Fragment
	implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		RadioGroup.OnCheckedChangeListener, UiHorizontalNumberPicker.OnValueChangeListener {
	
	public static final String TAG = "TexteditorPreference";

	private final boolean m_fPickerMode = false;	
	
	// font size
	private int m_nFontSize = 0;	
	/**
	 * Range is 6 to 72 in steps of 1, set in initUI.
	 */
	UiHorizontalNumberPicker m_oFontSizePicker = null;
	
	// font type	
	private ListView m_oFontListView;
	private ArrayAdapter<String> m_oFontTypeAdaptor;
	private SupportFontTypeInfo m_oSupportFontTypeInfo; // 사용가능폰트리스트
	
	// encoding type
	private int m_nEncoding = 0;
	/**
	 * Position 0 is the auto-detect entry and position i is the i-th supported charset, so
	 * m_nEncoding is an index into this list, not a charset id.
	 */
	private Spinner m_EncodingTypeSpinner;
	private ArrayAdapter m_EncodingTypeSpinnerAdapter;

	// background
	private int m_eTheme = 0;
	private RadioGroup m_oGrpFontSize = null;
	private RadioGroup m_oGrpBackground = null;
	private TextView m_oStringTheme;
	
	private ArrayList<String> m_oAppliedAreaLists = null;
	/**
	 * Stays false until onActivityCreated has applied the saved values, so the check() made during
	 * setup is not handled as a user change.
	 */
	private boolean m_bInitialized = false;
	private Context mContext;
	/**
	 * Set either through setOnPrefChangeListener or, in onCreate, by casting the activity, which
	 * fails if the activity does not implement the interface.
	 */
	private OnPrefChangeListener mListener;
	
	public interface OnPrefChangeListener {
		
		public int getPrefFontSize();
		public int getPrefEncoding();
		public boolean isNewFile();
		public boolean isModified();
		public void onFontSizeChanged(int oFontSize);
		public void onEncodingChanged(int nEncoding);		
	}
	
	public void setOnPrefChangeListener(OnPrefChangeListener oListener){
		mListener = oListener;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		if ( mContext == null)
			mContext = getActivity();
		if ( mListener == null)
			mListener = (OnPrefChangeListener)getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.p7_dialog_texteditor_preference, container, false);
		
		initUI(view);		
		setListener(view);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// From here on the views exist, since onCreateView has already run initUI and setListener.
		getView().requestFocus();
		
		if ( mListener != null){
			m_nFontSize = mListener.getPrefFontSize();
			// Without a listener the font size and encoding stay at 0, the auto-detect entry.
			m_nEncoding = mListener.getPrefEncoding();
		}
		
		//initialize background theme 
		m_oGrpBackground.check(m_oGrpBackground.getChildAt(m_eTheme).getId());
		
		m_oFontListView.setFocusable(true);
	
		if(m_oSupportFontTypeInfo == null)
			m_oSupportFontTypeInfo = new SupportFontTypeInfo();
		
		m_oFontListView.setFocusable(true);
		m_oFontSizePicker.setValue(m_nFontSize);		
		m_EncodingTypeSpinner.setSelection(m_nEncoding);
		
		m_bInitialized = true;				
	}
	
	private void initUI(View view) {
		
		UiHorizontalNumberPicker.Formatter oFormatter;
			
		m_oFontSizePicker = (UiHorizontalNumberPicker) view.findViewById(R.id.picker_top);
		m_oGrpBackground = (RadioGroup) view.findViewById(R.id.grp_background);
		m_oStringTheme = (TextView) view.findViewById(R.id.tv_background);
		m_oFontListView = (ListView) view.findViewById(R.id.lv_fonttype);
		
		//reset the default
		oFormatter = new UiHorizontalNumberPicker.Formatter() {
			public String format(float value) {
				return Integer.toString((int) value);
			}
		};

		// font size		
		m_oFontSizePicker.setMinValue(6);
		m_oFontSizePicker.setStep(1f);
		m_oFontSizePicker.setMaxValue(72);
		m_oFontSizePicker.UpdateValues();
		m_oFontSizePicker.setFormatter(oFormatter);

		// text encoding
    	String[] charsetNames = CharsetDetector.getAllDetectableCharsets();
    	ArrayList<String> charsetList = new ArrayList<String>();
    	 
    	// Only charsets this runtime supports are listed; e.g. 5 detectable names of which 4 are
    	// supported give a list of 5 with auto-detect first.
    	for ( int i = 0 ; i < charsetNames.length; i++ ) {
    		if (Charset.isSupported(charsetNames[i] )) 
    			charsetList.add( charsetNames[i]);
    	}    	
    	
    	int nLength = charsetList.size()+1;
    	String []encodingItemNames = new String[nLength];
    	encodingItemNames[0] = getString(R.string.string_text_editor_encoding_auto_detect);;
    	for ( int i = 1 ;i< encodingItemNames.length; i++)
    	{
    		encodingItemNames[i]= charsetList.get(i-1);
    	}
    	
		m_oAppliedAreaLists = new ArrayList<String>();
		
		m_EncodingTypeSpinner = (Spinner) view.findViewById(R.id.spinner_encoding);
		// text encoding
		m_EncodingTypeSpinnerAdapter = new ArrayAdapter(getActivity(),
				R.layout.sheet_sort_spinner_item, R.id.textview_spinner, encodingItemNames) {
					
				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				if( null == row ) {
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					row = inflater.inflate(R.layout.p7_text_encoding_spinner_textview_imageview, parent, false);
				}
				TextView checkName = (TextView)row.findViewById(R.id.textview_in_sort_spinner);
				checkName.setText(encodingItemNames[position]);

				ImageView encoding_check = (ImageView)row.findViewById(R.id.encoding_check);

				// Only the row at the current selection shows the check mark; rows are reused, so
				// each branch sets the visibility.
				if(m_EncodingTypeSpinner.getSelectedItemPosition() == position){
					encoding_check.setImageResource( R.drawable.p7_pop_ico_colorcheck);
					// a recycled row may have been hidden before
					encoding_check.setVisibility( View.VISIBLE);
				}
				else{
					encoding_check.setVisibility( View.GONE);			
				}
				return row;
			}
		};
		m_EncodingTypeSpinner.setAdapter(m_EncodingTypeSpinnerAdapter);
		m_EncodingTypeSpinnerAdapter.notifyDataSetChanged();	

		// font type		
		if( m_oSupportFontTypeInfo == null )
		{
			m_oSupportFontTypeInfo = new SupportFontTypeInfo();
		}
		String[] FontType = m_oSupportFontTypeInfo.getFontTypeArray();
		m_oFontTypeAdaptor = new ArrayAdapter<String>( mContext, R.layout.custom_widget_encoding_type_listitem, R.id.text1, FontType);				
	    m_oFontListView.setAdapter(m_oFontTypeAdaptor );
	    m_oFontTypeAdaptor.notifyDataSetChanged();
	    	
		// background
		m_oStringTheme.setVisibility(View.GONE);
		m_oGrpBackground.setVisibility(View.GONE);
		
	}
	
	private void setListener(View view){
		m_oFontSizePicker.setOnValueChangedListener(this);
		m_oGrpBackground.setOnCheckedChangeListener(this);
		m_oFontListView.setOnItemClickListener(this);
		m_EncodingTypeSpinner.setOnItemSelectedListener(this);
	}
	
	
	public void onItemClick(AdapterView<?> adapter, View v, int position, long lid) {
		if( adapter == m_oFontListView)
		{
			setFonttypeSelected(position);
		}
	}
	
	public void showNeedSaveFileMsg(){
		DlgFactory.createDefaultDialog(mContext, getString(R.string.string_texteditor_pref_encoding), 
				0, 
				getString(R.string.string_toast_msg_texteditor_encoding), 
				getString(android.R.string.ok), 
				null, 
				null, 
				false, null).show();
	}
	
	/**
	 * With a new or modified file, a change is undone by selecting m_nEncoding again; that
	 * selection matches m_nEncoding, so it brings no second dialog.
	 */
	public void onItemSelected(AdapterView<?> adapter, View v, int position, long lid) {	
		// Set Encoding Type; only allowed when the file is neither new nor modified
		if ( mListener.isNewFile() == false && mListener.isModified() == false)
			setEncodingSelected(position);
		else
		{
			if ( position != m_nEncoding)
			{
				m_EncodingTypeSpinner.setSelection(m_nEncoding);
				showNeedSaveFileMsg();
			}
		}
	}
	
	public void onValueChange(View sender, float oldValue, float newValue) {
		// The value is truncated to int and passed on; m_nFontSize is not updated here.
		mListener.onFontSizeChanged((int) newValue);
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if(!m_bInitialized)
			return;
		
		if (group.getId() == R.id.grp_background) {
			// The buttons do not map in order: button 1 gives 1, button 2 gives 0, button 3 gives
			// 2.
			if(checkedId == R.id.btn_background_1){
				m_eTheme = 1;
			} else if(checkedId == R.id.btn_background_2){
				m_eTheme = 0;
			} else if(checkedId == R.id.btn_background_3){
				m_eTheme = 2;
			}
		}

	}
 
	private void setFonttypeSelected(int nPosition)
	{
		m_oFontTypeAdaptor.notifyDataSetChanged();
	}
	
	private void setEncodingSelected(int nPosition)
	{
		// The position is stored before the adapter refresh so the dropdown check mark moves to
		// the new row.
		m_nEncoding = nPosition;
		m_EncodingTypeSpinnerAdapter.notifyDataSetChanged();
		m_EncodingTypeSpinner.setSelection(m_nEncoding);
		mListener.onEncodingChanged(m_nEncoding);
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
