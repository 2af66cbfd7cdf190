/*
 * Provides a numeric field for a column width, inflated from a shared layout with its title
 * hidden. An InputFilter limits each insertion to digits and one dot. An InputValidator then
 * expands a lone dot and caps values above 255. In custom-keypad mode the field keeps input type 0
 * and no visible cursor. Focus is reported to a listener that defaults to a no-op.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;

import java.util.regex.Pattern;

public class UiColumnWidthView extends LinearLayout {

	public interface ColumnWidthConfirmListener { 
		public void OnColumnWidthConfirmStateChanged(boolean toogleButtonState);
		public void OnColumnWidthHasFocus(EditText focusedEdittext);
	}
    
	private EditText	m_oEdit;
	private UxDocViewerBase m_oActivity;
	/**
	 * Read from an integer resource on the first non-empty text change; 0 means not read yet.
	 */
	private int m_nMaxEditTextLength = 0;
	private float mColumnWidth;
	private boolean         m_bUseCustomKeypad = true; 	
	
	/**
	 * No-op default so the callbacks can fire before a listener is set;
	 * setColumnWidthConfirmListener ignores null to keep this.
	 */
	ColumnWidthConfirmListener mListener = new ColumnWidthConfirmListener() {
		@Override
		public void OnColumnWidthConfirmStateChanged(boolean toogleButtonState) {}

		@Override
		public void OnColumnWidthHasFocus(EditText focusedEdittext) {}
	};
	
	public UiColumnWidthView(Context context, float columnWidth) {
		this(context, null, columnWidth);
	}
	
	public UiColumnWidthView(Context context, AttributeSet attrs, float columnWidth) {
		this(context, attrs, 0, columnWidth);
	}
	
	public UiColumnWidthView(Context context, AttributeSet attrs, int defStyle, float columnWidth) {
		super(context, attrs, defStyle);
		init(context, columnWidth);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiColumnWidthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, float columnWidth) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, columnWidth);
	}

	private void init(Context context, float columnWidth) {
		// The context must be a UxDocViewerBase, which the validator uses for resources and
		// toasts; any other context throws ClassCastException.
		m_oActivity = (UxDocViewerBase) context;
		mColumnWidth = columnWidth;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.uirotate_view, this, false);
        addView(root);
        
		TextView title = (TextView) findViewById(R.id.rotate_title);
		title.setVisibility(View.GONE);
        m_oEdit = (EditText) findViewById(R.id.edittext_value);
        m_oEdit.addTextChangedListener(new InputValidator());
        m_oEdit.setCursorVisible(false);
        setListener();
        m_oEdit.setInputType(0);

        // A negative width shows an empty field, while 12.5f shows as "12.5". The watcher is
        // already attached, so this setText runs the validator. The filter, added afterwards,
        // never checks it.
        String strColumnWidth = (mColumnWidth<0) ? "" : Float.toString(mColumnWidth);
        m_oEdit.setText(strColumnWidth);
        m_oEdit.selectAll();
        
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            	// A lone "." is dropped when the text left outside the replaced range holds one.
            	if((dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).contains(".") && source.toString().equals(".")) {
					return "";
				} else {
					// Accepts digits with at most one dot in the inserted text. Returning null
					// keeps the source as typed and "" drops it, so a paste such as "1a" is
					// rejected whole.
					Pattern sPattern = Pattern.compile("[0-9]*\\.?[0-9]*", Pattern.CASE_INSENSITIVE);
		    		if (sPattern.matcher(source).matches()) {
		    			return null;
		    		} else {
		    			return "";
		    		}
		    	}
            }
    	};
    	m_oEdit.setFilters(new InputFilter[]{filter});
	}

    /**********************************************************
     *              Set Listener
     *********************************************************/
	private void setListener() {

		m_oEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(m_bUseCustomKeypad)
                {
                    // In custom keypad mode the input type is reset to 0 on every finger lift,
                    // before the EditText handles the event itself and its result is returned.
                    if(event.getAction() == MotionEvent.ACTION_UP)
                    {
                        m_oEdit.setInputType(0);
                    }
                }

				return m_oEdit.onTouchEvent(event);
			}
        });
				
		m_oEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Only gaining focus is reported, together with a click sound; losing focus does
				// nothing.
				if(view == m_oEdit && hasFocus) {
					mListener.OnColumnWidthHasFocus(m_oEdit);
					view.playSoundEffect(SoundEffectConstants.CLICK);
				}
			}
		});
	}
	
	public void setColumnWidthConfirmListener(ColumnWidthConfirmListener listener) {
		if(listener != null)
			mListener = listener;
	}
	
	public EditText getEditText() {
		return m_oEdit;
	}
	
	private class InputValidator implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (null == s || s.length() == 0) return;
			if(m_nMaxEditTextLength == 0) {
				m_nMaxEditTextLength = m_oActivity.getResources().getInteger(R.integer.max_edit_length_column_width);
			}
			// A lone dot becomes "0."; the replace fires this watcher again, where "0." parses to
			// 0 and changes nothing.
			if (s.toString().equals(".")) {	
				s.replace(0, s.length(), "0.");				
			}
			String input = s.toString();
			
			try{
				Float mFloat = Float.parseFloat(input);
				if(mFloat < 0) {
					EditorUtil.popupInputLimitationToast(m_oActivity,0,m_nMaxEditTextLength);
				}else if(mFloat > 255) {
					s.replace(0, s.length(), String.valueOf(m_nMaxEditTextLength));
					EditorUtil.popupInputLimitationToast(m_oActivity,0,255);
				}
				
			} catch(NumberFormatException e){
			}
		}
	}
	
	public void setUseCustomKeypad(boolean useCustomKeypad) {
		m_bUseCustomKeypad = useCustomKeypad;

		// Custom keypad means input type 0 and a hidden cursor, as in init; otherwise decimal
		// number input with a visible cursor is enabled.
		if(m_bUseCustomKeypad) {
			m_oEdit.setInputType(0);
			m_oEdit.setCursorVisible(false);
		} else {
			m_oEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			m_oEdit.setCursorVisible(true);
		}
	}
}
