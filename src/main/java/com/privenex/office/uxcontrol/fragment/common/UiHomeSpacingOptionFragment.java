/*
 * Builds a paragraph-spacing popup that reads the current paragraph's attributes from the core
 * engine, shows them in a type spinner and three horizontal number pickers, and writes each user
 * change straight back to the engine. init runs from onCreateView. It picks the spinner list by
 * document type and configures the line-spacing picker through initLineSpaceWheel. Two numbering
 * schemes meet here: the engine's integer line-space codes and the LineSpacingType ordinals stored
 * in the spinner tables. m_SpacingTypeMap links spinner positions to ordinals, and onValueChange
 * turns m_nSpacingType back into an engine code before calling setLineSpacing.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UiHomeSpacingOptionFragment extends UiCommonBaseFragment implements AdapterView.OnItemSelectedListener, UiHorizontalNumberPicker.OnValueChangeListener {
	
	private ArrayList<String> m_oLineSpacingLists  = null;
	/**
	 * Maps spinner position to LineSpacingType ordinal and is filled in init from column 0 of the
	 * chosen table. For the HWP table it holds 0→3 (BYCHARACTER), 1→0, 2→1 and 3→4 (MARGIN), so
	 * positions and ordinals differ.
	 */
	private HashMap<Integer, Integer> m_SpacingTypeMap  = null;
	private UiHorizontalNumberPicker	m_npLineSpacing = null;
	private UiHorizontalNumberPicker	m_npBefore	= null;
	private UiHorizontalNumberPicker	m_npAfter	= null;
	/**
	 * Current type shown by the line-spacing picker. onValueChange reads it to choose the engine
	 * code sent with every change, so it is assigned before initLineSpaceWheel reconfigures the
	 * picker.
	 */
	private LineSpacingType				m_nSpacingType;
	private Spinner			 	m_nLineSpacingSpinner;
	private View 				mView;
	private TextView 			mTvLineSpace;
	/**
	 * Table in use, either the Word or the HWP table. Each row is {LineSpacingType ordinal, string
	 * resource id}, and row order is spinner order.
	 */
	private int[][]				LineSpacingSpinnerList;
	private int					m_oCurrPT;
	private double				m_oCurrMultiple;
	/**
	 * Set true in init so onItemSelected ignores the first selection callback, which the Spinner
	 * delivers for the initial setSelection rather than for a user choice. Without it the
	 * paragraph's own value would be replaced by a default.
	 */
	private Boolean				isFirst;
	
	/**
	 * The Word-style list has no BYCHARACTER or MARGIN row, so a paragraph of those types finds no
	 * spinner position and getSpacingType falls back to 0.
	 */
	private final int[][] wordLineSpacingSpinnerList = { { LineSpacingType.MIN.ordinal()	  , R.string.string_text_linespace_minimum},
														 { LineSpacingType.FIX.ordinal()	  , R.string.string_text_linespace_fixing},
														 { LineSpacingType.MULTIPLE.ordinal() , R.string.string_text_linespace_multiple}, };
	private final int[][] hwpLineSpacingSpinnerList = { { LineSpacingType.BYCHARACTER.ordinal() , R.string.string_by_character},
														{ LineSpacingType.MIN.ordinal()   	   , R.string.string_text_linespace_minimum},
														{ LineSpacingType.FIX.ordinal()	       , R.string.string_text_linespace_fixing},
														{ LineSpacingType.MARGIN.ordinal()     , R.string.string_text_linespace_margin} };
	
	private EV.PARAATT_INFO oInfo;
	
	/**
	 * Rounds to the nearest whole number, so 4.6 shows as 5. The before and after pickers use it.
	 */
	UiHorizontalNumberPicker.Formatter m_oFormatterPt = new UiHorizontalNumberPicker.Formatter() {
		@Override
		public String format(float f) {
			return Integer.toString(Math.round(f));
		}
	};
	
	UiHorizontalNumberPicker.Formatter m_oFormatterPercent = new UiHorizontalNumberPicker.Formatter() {
		@Override
		public String format(float f) {
			return Integer.toString( (int) f );
		}
	};
	
	/**
	 * Shows the raw float, so 1.25 becomes "1.25" and 2 becomes "2.0". The multiple and
	 * by-character types use it.
	 */
	UiHorizontalNumberPicker.Formatter m_oFloatPercentFomatter = new UiHorizontalNumberPicker.Formatter() {
		@Override
		public String format(float value) {
			return Float.toString(value);
		}
	};
	
	/**
	 * Truncates toward zero, so 12.9 shows as 12.
	 */
	UiHorizontalNumberPicker.Formatter m_oIntegerPTFomatter = new UiHorizontalNumberPicker.Formatter() {
		@Override
		public String format(float value) {
			return Integer.toString( (int) value );
		}
	};

	/**
	 * Ordinals (MIN=0 through MARGIN=4) are what the spinner tables store. They are not the
	 * engine's line-space codes used in init, initLineSpaceWheel and setLineSpacing.
	 */
	public enum LineSpacingType
	{
		MIN, FIX, MULTIPLE, BYCHARACTER, MARGIN,
	}
	
	@Override
    public String getTitleString(Activity activity) {
        Resources oResources = activity.getResources();
        return oResources.getString(R.string.string_word_paragraph_spacing_linespacing_option);
    }
	
	public static UiHomeSpacingOptionFragment newInstance() {
		return new UiHomeSpacingOptionFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.po7_fragment_frame_spacing_option, container, false);
		init();
		return mView;
	}

	/**
	 * Must run after mView is inflated, since every view lookup below goes through it. Reads the
	 * document type and paragraph info once, builds the spinner labels, then sets up the pickers
	 * from oInfo.
	 */
	public void init() {
		int docType = CoCoreFunctionInterface.getInstance().getDocumentExtType();
		oInfo = CoCoreFunctionInterface.getInstance().getParagraphInfo();
		isFirst = true;
		m_oLineSpacingLists  = new ArrayList<String>();
		m_SpacingTypeMap = new HashMap<>();
		
		int evType = CoCoreFunctionInterface.getInstance().convetToEvDocType(docType);
		// 6 is the HWP document type
		if(evType == 6) {
			LineSpacingSpinnerList = hwpLineSpacingSpinnerList;
		} else {
			LineSpacingSpinnerList = wordLineSpacingSpinnerList;
		}
		
		// Parallel fill: index i of m_oLineSpacingLists is the label for the ordinal stored under
		// key i. onItemSelected and getSpacingType rely on that pairing.
		for(int i=0 ; i<LineSpacingSpinnerList.length ; i++) {
			m_SpacingTypeMap.put(i, LineSpacingSpinnerList[i][0]);
			m_oLineSpacingLists.add(getString(LineSpacingSpinnerList[i][1]));
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.sheet_sort_spinner_item, R.id.textview_spinner, m_oLineSpacingLists)
		{
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				// Reuses convertView when the Spinner supplies one, so a dropdown row is inflated
				// only when none is passed in.
				if(convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.sheet_sort_spinner_textview, parent, false);
				}
				
				TextView oListText = (TextView) convertView.findViewById(R.id.textview_in_sort_spinner);
				oListText.setText(m_oLineSpacingLists.get(position));
				return convertView;
			}
		};

		m_nLineSpacingSpinner = (Spinner)mView.findViewById(R.id.spinner_line_spacing);
		m_nLineSpacingSpinner.setAdapter(adapter);
		m_nLineSpacingSpinner.setOnItemSelectedListener(this);
		
		m_npLineSpacing = (UiHorizontalNumberPicker)mView.findViewById(R.id.np_linespacing);
		m_npBefore = (UiHorizontalNumberPicker)mView.findViewById(R.id.np_before);
		m_npAfter = (UiHorizontalNumberPicker)mView.findViewById(R.id.np_after);
		mTvLineSpace = (TextView)mView.findViewById(R.id.text_line_space);
		
		// Before and after spacing share the range 0 to 316 with a variation of 5, and
		// UpdateValues is called only after the limits are set.
		m_npBefore.setMinValue(0);
		m_npBefore.setMaxValue(316);
		m_npBefore.setVariationValue(5);
		m_npBefore.UpdateValues();
		
		m_npAfter.setMinValue(0);
		m_npAfter.setMaxValue(316);
		m_npAfter.setVariationValue(5);
		m_npAfter.UpdateValues();
		
		// Line space types: 0 margin, 1 by character, 2 fixed, 3 minimum, 4 multiple
		if( oInfo.a_LineSpace == 3 ) {
			m_nSpacingType = LineSpacingType.MIN;
			m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
			initLineSpaceWheel(3);
		} else if( oInfo.a_LineSpace == 2 ) {
			m_nSpacingType = LineSpacingType.FIX;
			m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
			initLineSpaceWheel(2);
		} else if( oInfo.a_LineSpace == 4 ) {
			m_nSpacingType = LineSpacingType.MULTIPLE;
			m_npLineSpacing.setFormatter(m_oFloatPercentFomatter);
			initLineSpaceWheel(4);
		} else if( oInfo.a_LineSpace == 1) {
			m_nSpacingType = LineSpacingType.BYCHARACTER;
			m_npLineSpacing.setFormatter(m_oFloatPercentFomatter);
			mTvLineSpace.setText(R.string.string_text_linespace_value_percent);
			initLineSpaceWheel(1);
		} else if( oInfo.a_LineSpace == 0 ) {
			m_nSpacingType = LineSpacingType.MARGIN;
			m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
			initLineSpaceWheel(0);
		}
		// Converts the enum back to a spinner position. For example, an HWP paragraph with MARGIN
		// (ordinal 4) selects position 3.
		m_nLineSpacingSpinner.setSelection(getSpacingType());
		// Apply the current line space value after a short delay
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if( m_nSpacingType == LineSpacingType.MULTIPLE) {
					m_npLineSpacing.setLineSpaceMultipleValue( (float) oInfo.a_LineSpaceValue );
				} else {
					m_npLineSpacing.setLineSpaceValue( (int) oInfo.a_LineSpaceValue );
				}
			}
		}, 300);
		// The change listeners are registered only after these initial values and formatters are
		// set.
		m_npBefore.setValue(oInfo.a_ParaTopValue);
		m_npBefore.setFormatter(m_oFormatterPt);
		m_npAfter.setValue(oInfo.a_ParaBottomValue);
		m_npAfter.setFormatter(m_oFormatterPt);
		
		m_npLineSpacing.setOnValueChangedListener(this);
		m_npBefore.setOnValueChangedListener(this);
		m_npAfter.setOnValueChangedListener(this);
		
		m_npLineSpacing.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		m_npBefore.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		m_npAfter.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
	}
	
	/**
	 * Reconfigures the line-spacing picker for an engine code: formatter, range, step, unit label
	 * and a value read fresh from getParagraphInfo. The local oInfo shadows the field. Callers set
	 * m_nSpacingType themselves.
	 */
	private void initLineSpaceWheel(int lineSpaceType) {
		final EV.PARAATT_INFO oInfo = CoCoreFunctionInterface.getInstance().getParagraphInfo();
		switch(lineSpaceType) {		
			// Multiple uses the range 0 to 132 with a step of 0.25 and a Point button. The value
			// stays a double in m_oCurrMultiple, so 1.5 is not truncated.
			case 4:	{
				/////////////////////////////////////////////////////////////////
				// Formatter made number to string.
				// So input float type of variable in setLineSpaceMultipleValue()
				/////////////////////////////////////////////////////////////////
				m_oCurrMultiple = oInfo.a_LineSpaceValue;
				m_npLineSpacing.setFormatter(m_oFloatPercentFomatter);
				m_npLineSpacing.setMinValue(0);
				m_npLineSpacing.setMaxValue(132);
				m_npLineSpacing.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Point);
				m_npLineSpacing.setStep(0.25f);
				m_npLineSpacing.setVariationValue(1);
				m_npLineSpacing.UpdateValues();
				m_npLineSpacing.setLineSpaceMultipleValue((float)m_oCurrMultiple);
				mTvLineSpace.setText(R.string.string_text_linespace_value_line);
			} 
			break;
			
			// Fixed, minimum and margin share the same setup: whole-point steps from 0 to 200,
			// with the value truncated to int.
			case 2: {
				m_oCurrPT = (int)oInfo.a_LineSpaceValue;
				m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
				m_npLineSpacing.setMinValue(0);
				m_npLineSpacing.setMaxValue(200);
				m_npLineSpacing.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
				m_npLineSpacing.setStep(1);
				m_npLineSpacing.setVariationValue(1);
				m_npLineSpacing.UpdateValues();
				m_npLineSpacing.setLineSpaceValue(m_oCurrPT);
				mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
			}				
			break;
			
			case 3: {
				m_oCurrPT = (int)oInfo.a_LineSpaceValue;
				m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
				m_npLineSpacing.setMinValue(0);
				m_npLineSpacing.setMaxValue(200);
				m_npLineSpacing.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
				m_npLineSpacing.setStep(1);
				m_npLineSpacing.setVariationValue(1);
				m_npLineSpacing.UpdateValues();
				m_npLineSpacing.setLineSpaceValue(m_oCurrPT);
				mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
			}	
			break;
			
			// By character has the widest range, 0 to 500, and the percent label. This case does
			// not set the button type, so the picker keeps whatever type it already had.
			case 1:  {
				m_oCurrPT = (int)oInfo.a_LineSpaceValue;
				m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
				m_npLineSpacing.setMinValue(0);
				m_npLineSpacing.setMaxValue(500);
				m_npLineSpacing.setStep(1);
				m_npLineSpacing.setVariationValue(1);
				m_npLineSpacing.UpdateValues();
				m_npLineSpacing.setLineSpaceMultipleValue(m_oCurrPT);
				mTvLineSpace.setText(R.string.string_text_linespace_value_percent);			
			}
			break;
			
			case 0:
			{
				m_oCurrPT = (int)oInfo.a_LineSpaceValue;
				m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
				m_npLineSpacing.setMinValue(0);
				m_npLineSpacing.setMaxValue(200);
				m_npLineSpacing.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
				m_npLineSpacing.setStep(1);
				m_npLineSpacing.setVariationValue(1);
				m_npLineSpacing.UpdateValues();
				m_npLineSpacing.setLineSpaceValue(m_oCurrPT);
				mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
			}	
			break;
		}
	}

	/**
	 * Routes by view id. The line-spacing picker sends the full type-plus-value update, while the
	 * before and after pickers each send one integer through setLinespace.
	 */
	@Override
	public void onValueChange(View nativeView, float fBefore, float fAfter) {
		
		if(nativeView.getId() == R.id.np_linespacing) {
			// Maps the enum back to engine codes. Any type not matched above, which here means
			// MARGIN, falls to code 0.
			if(m_nSpacingType == LineSpacingType.MIN) {
				setLineSpacing(3, fAfter);
			} else if(m_nSpacingType == LineSpacingType.FIX) {
				setLineSpacing(2, fAfter);
			} else if(m_nSpacingType == LineSpacingType.MULTIPLE) {
				setLineSpacing(4, fAfter);
			} else if(m_nSpacingType == LineSpacingType.BYCHARACTER) {
				setLineSpacing(1, fAfter);
			} else  {
				setLineSpacing(0, fAfter);
			}
			
		} else if(nativeView.getId() == R.id.np_before) {
			// Passes -1 in the two positions this picker does not drive. The value is truncated,
			// so 12.6 becomes 12.
			CoCoreFunctionInterface.getInstance().setLinespace(-1, (int) fAfter, -1);
			
		} else if(nativeView.getId() == R.id.np_after) {
			CoCoreFunctionInterface.getInstance().setLinespace(-1, -1, (int) fAfter);
		}
	}
	
	/**
	 * Sends the type code and value to the engine, then refreshes the ribbon state. The navigation
	 * controller's activity must be a UxDocViewerBase, or the cast throws.
	 */
	public void setLineSpacing(int nSpacingType, double lineSpacing)
	{
		CoCoreFunctionInterface.getInstance().setParaMask(13, 24, 0, 0, 0, 0, 0, 0, nSpacingType, lineSpacing, 0, 0, 0, 0);
		((UxDocViewerBase) (UiNavigationController.getInstance().getActivity())).getRibbonProvider().updateRibbonUnitState();
	}

	/**
	 * Switching type reconfigures the picker and then overrides its value with a fixed default: 12
	 * for the point types, 3.0 lines for multiple and 160 for by character.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(isFirst) {
			isFirst = false;
		} else {
			
			// The spinner position goes through m_SpacingTypeMap to an ordinal. For example, HWP
			// position 0 gives ordinal 3, which is BYCHARACTER.
			int index = (int) m_SpacingTypeMap.get(position);
			
			// Rejects ordinals past the end of the enum, so values()[index] cannot go out of
			// bounds.
			if(index >= LineSpacingType.values().length) {
				return;
			}
			
			LineSpacingType type = LineSpacingType.values()[index];
			
			switch(type) {
				case MIN: 					
					m_nSpacingType = LineSpacingType.MIN;
					initLineSpaceWheel(3);
					mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
					m_npLineSpacing.setLineSpaceValue(12f);
					break;
					
				case FIX:
					m_nSpacingType = LineSpacingType.FIX;
					initLineSpaceWheel(2);
					mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
					m_npLineSpacing.setLineSpaceValue(12f);
					break;
					
				case MULTIPLE: 
					m_nSpacingType = LineSpacingType.MULTIPLE;
					initLineSpaceWheel(4);
					mTvLineSpace.setText(R.string.string_text_linespace_value_line);
					m_npLineSpacing.setLineSpaceMultipleValue(3.0f);
					break;
					
				case BYCHARACTER:
					m_nSpacingType = LineSpacingType.BYCHARACTER;
					initLineSpaceWheel(1);
					mTvLineSpace.setText(R.string.string_text_linespace_value_percent);
					m_npLineSpacing.setLineSpaceValue(160f);
					break;

				case MARGIN: 
					m_nSpacingType = LineSpacingType.MARGIN;
					initLineSpaceWheel(0);
					mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
					m_npLineSpacing.setLineSpaceValue(12f);
					break;
					
				default:
					break;
			}
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * Reverse lookup over the map by value. Ordinals are unique within each table, so at most one
	 * key matches; 0, the first row, is returned when none does.
	 */
	private int getSpacingType() {
		int value = m_nSpacingType.ordinal();
		
		for(Map.Entry<Integer, Integer> entry : m_SpacingTypeMap.entrySet()) {
			if(value == entry.getValue()) {
				return entry.getKey();
			}
		}
		
		return 0;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
}
