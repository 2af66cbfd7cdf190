/*
 * Builds a row-height entry field on the shared rotate layout, with the layout's title hidden and
 * the field prefilled from the height passed to the constructor. An InputFilter limits typed text
 * to digits with at most one decimal point. The InputValidator watcher then caps the parsed value
 * at 409, replacing larger values and showing a limit toast. Focus changes are reported to a
 * RowHeightConfirmListener, and setUseCustomKeypad switches between the custom keypad and the
 * system decimal keyboard.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiRowHeightView extends LinearLayout {

	public interface RowHeightConfirmListener
	{
		void OnRowHeightConfirmStateChanged(boolean ok);
		void OnRowHeightHasFocus(EditText editText);
	}

	/**
	 * init casts the context passed to any constructor to this type, so the view must be created
	 * from a UxDocViewerBase activity.
	 */
	private UxDocViewerBase m_oActivity;
	/**
	 * A no-op default, so the focus handler can call mListener before a real listener is set.
	 */
	RowHeightConfirmListener mListener = new RowHeightConfirmListener() {
		
		@Override
		public void OnRowHeightHasFocus(EditText editText) {}
		
		@Override
		public void OnRowHeightConfirmStateChanged(boolean ok) {}
	};

	private EditText m_oEdit;
	/**
	 * Largest accepted height; InputValidator replaces larger values with it.
	 */
	private int MAX_ROW_HEIGHT = 409;
	
	private float mRowHeight;
	/**
	 * Stays 0 until the first non-empty edit, when InputValidator sets it to MAX_ROW_HEIGHT.
	 */
	private int m_nMaxEditTextLength = 0;
	private boolean m_bUseCustomKeypad = true;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UiRowHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, float rowHeight) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, rowHeight);
    }

    public UiRowHeightView(Context context, float rowHeight) {
        this(context, null, rowHeight);
    }

    public UiRowHeightView(Context context, AttributeSet attrs, float rowHeight) {
        this(context, attrs, 0, rowHeight);
    }

    public UiRowHeightView(Context context, AttributeSet attrs, int defStyleAttr, float rowHeight) {
        super(context, attrs, defStyleAttr);
        init(context, rowHeight);
    }
	private void init(Context context, float rowHeight)
	{
		this.m_oActivity = (UxDocViewerBase) context;
		this.mRowHeight = rowHeight;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.uirotate_view, this, false));

		TextView title = (TextView) findViewById(R.id.rotate_title);
		title.setVisibility(View.GONE);
		
		m_oEdit = (EditText) findViewById(R.id.edittext_value);
		m_oEdit.addTextChangedListener(new InputValidator());
		m_oEdit.setCursorVisible(false);
		
		setListener();
		m_oEdit.setInputType(InputType.TYPE_NULL);
		// A negative height leaves the field empty; otherwise Float.toString shows the value, so
		// 15 appears as "15.0" and 12.5 as "12.5".
		String rowHeightText = (rowHeight < 0) ? "" : Float.toString(this.mRowHeight);
		m_oEdit.setText(rowHeightText);
		m_oEdit.selectAll();
		
		// The filter is attached after setText, so the prefilled text is not filtered. Returning
		// null keeps the inserted text, and returning "" drops it.
		InputFilter filter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				
				//.이 2개 이상 올수 없게 한다.
				if((dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).contains(".") && source.toString().equals(".")){
					return "";
				}
				
				// The inserted text itself must be digits with at most one point. With "12.5" in
				// the field, typing "." is dropped by the check above. Replacing the whole
				// selection with "." is kept, because no point remains outside the selection.
				Pattern ps = Pattern.compile("[0-9]*\\.?[0-9]*", Pattern.CASE_INSENSITIVE);
				Matcher ms = ps.matcher(source);
				if(ms.matches()) 
					return null;
				else
					return "";
			}
		};
		m_oEdit.setFilters(new InputFilter[]{filter});
	}

	private void setListener()
	{
		// In custom-keypad mode, each touch release resets the input type to TYPE_NULL before the
		// EditText's own handling runs.
		m_oEdit.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(m_bUseCustomKeypad)
				{
					if(event.getAction() == MotionEvent.ACTION_UP){
						m_oEdit.setInputType(InputType.TYPE_NULL);
					}
				}
				return m_oEdit.onTouchEvent(event);
			}
		});

		// When the field gains focus it is handed to the listener and a click sound plays.
		m_oEdit.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(v == m_oEdit && hasFocus){
					mListener.OnRowHeightHasFocus(m_oEdit);
					v.playSoundEffect(SoundEffectConstants.CLICK);
				}
			}
		});
	}

	public void setRowHeightConfirmListener(RowHeightConfirmListener listener)
	{
		if(listener != null)
			mListener = listener;
	}
	
	public EditText getEditText(){
		return m_oEdit;
	}

	private class InputValidator implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable editable) {
			// Empty text is left alone, so the field can be cleared.
			if(editable == null || editable.length() == 0)
				return;
			
			if(m_nMaxEditTextLength == 0)
				m_nMaxEditTextLength = MAX_ROW_HEIGHT;
			
			// A lone "." becomes "0."; this replacement runs the watcher again, and "0." parses as
			// 0.
			if(editable.toString().equals(".")){
				editable.replace(0, editable.length(), "0.");
			}
			try
			{
				// For example, "500" is replaced with "409" and a toast shows the limit, while a
				// negative value only shows the toast. Text that does not parse is left as typed.
				Float app_value = Float.parseFloat(editable.toString());
				if(app_value < 0)
				{
					EditorUtil.popupInputLimitationToast(m_oActivity, 0, m_nMaxEditTextLength);
				}
				else if(app_value> MAX_ROW_HEIGHT)
				{
					editable.replace(0, editable.length(), String.valueOf(m_nMaxEditTextLength));
					EditorUtil.popupInputLimitationToast(m_oActivity, 0, MAX_ROW_HEIGHT);
				}
			}catch(NumberFormatException e){}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
	}

	/**
	 * Keypad mode uses no input type and hides the cursor; otherwise the system numeric keyboard
	 * is used and accepts a decimal point.
	 */
	public void setUseCustomKeypad(boolean useCustomKeypad)
	{
		m_bUseCustomKeypad = useCustomKeypad;

		if (m_bUseCustomKeypad)
		{
			m_oEdit.setInputType(InputType.TYPE_NULL);
			m_oEdit.setCursorVisible(false);
		}
		else
		{
			m_oEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			
			m_oEdit.setCursorVisible(true);
		}
	}
}
