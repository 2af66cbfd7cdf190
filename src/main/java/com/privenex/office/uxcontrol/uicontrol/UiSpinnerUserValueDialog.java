/*
 * Shows a two-button dialog with one edit field for a user-typed value, and checks the value on
 * every edit against m_nMin and m_nMax. For number input types the OK button is disabled when the
 * field is empty, unparsable or below the minimum, and values above the maximum are overwritten
 * with the maximum. For text input types, characters beyond m_nMax are cut off. On a positive
 * dismiss the text is forwarded to the registered listener as eUC_UserValueInput. A one-shot timer
 * raises the soft keyboard shortly after construction.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitBuilder;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Dialog;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Edit;
import com.privenex.util.EditorUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UiSpinnerUserValueDialog implements UiUnitView.OnCommandListener
{
	private final Context m_oContext;

	private UiUnit_Edit m_oEditUserValue;

	private UiUnit_Dialog m_oDialog;
	private UiUnitView.OnCommandListener m_oCommandListener;

	/**
	 * m_nMax is 0 until setMax is called; the watcher reads both bounds live, so setMin and setMax
	 * take effect on the next edit.
	 */
	private int m_nMax;
	private int m_nMin = 0;

	public UiSpinnerUserValueDialog(Context context)
	{
		m_oContext = context;

		createView();
	}

	private void createView()
	{
		m_oDialog = new UiUnitBuilder(m_oContext).createDialog(UiEnum.EUnitStyle.eUS_Dialog2Button, R.layout.frame_dialog_common_simpleedit);
		m_oDialog.registerCommandListener(this);

		/* 텍스트 입력구간을 위한 Edit Set */
		m_oEditUserValue = new UiUnit_Edit(m_oContext, 0);
		m_oEditUserValue.getNativeView().addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s)
			{
				if (s == null){
					return;
				}
				
				// Numeric input is clamped to [min, max]; text input is cut to max characters.
				if ((m_oEditUserValue.getNativeView().getInputType() & InputType.TYPE_CLASS_NUMBER) > 0)
				{
					// An empty field disables OK without a toast, so clearing the field to retype
					// is allowed.
					if (s == null || s.length() == 0)
					{
						m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
						return;
					}
					
					final int len = s.length();
					final int intInput;
					try
					{
						// parseInt fails on input such as a lone "-" or a value past the int range
						// like "99999999999", and OK is disabled then.
						intInput = Integer.parseInt(s.toString());
					}
					catch (NumberFormatException e)
					{
						m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
						return;
					}
					// A value below the minimum is kept so typing can continue; with min 10, the
					// first keystroke "1" disables OK until "12" is typed.
					if (intInput < m_nMin)
					{
						// Cant Entry
						m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);							
						EditorUtil.popupInputLimitationToast(m_oContext, m_nMin, m_nMax);
					}
					else 
					{
						// Can Entry
						m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
						
						// With max 100, typing "150" becomes "100"; the replace re-enters this
						// watcher with 100, which passes, and the outer call then shows the limit
						// toast.
						if (intInput > m_nMax)
						{
							s.replace(0, len, String.valueOf(m_nMax));
							EditorUtil.popupInputLimitationToast(m_oContext, m_nMin, m_nMax);
						}
						else
						{
							EditorUtil.hideInputLimitationToast();
						}
					}
				}
				else
				if ((m_oEditUserValue.getNativeView().getInputType() & InputType.TYPE_CLASS_TEXT) > 0)
				{
					// Number class is tested first, so only non-number text types reach here; with
					// max 5, "abcdefg" is cut to "abcde", and with m_nMax still 0 every character
					// is removed.
					if (s.length() > m_nMax)
					{
						s.delete(m_nMax, s.length());
					}					
				}
			}
		});
		// These take the bounds at construction (min 0, max 0); later setMin and setMax calls do
		// not update them.
		m_oEditUserValue.setMinEditSize(m_nMin);
		m_oEditUserValue.setMaxEditSize(m_nMax);
		m_oDialog.addComponent(R.id.holder_edit_common_simpleedit_edit, m_oEditUserValue);
		
        // The task cancels its own timer, so the timer thread ends after the single run;
        // showSoftInput is called from that timer thread.
        final Timer oVKShowTimer = new Timer();
        // Timertask 생성.
        TimerTask oVKShowTask = new TimerTask() {
            public void run() {
            	oVKShowTimer.cancel();
            	InputMethodManager imm = (InputMethodManager)m_oContext.getSystemService( Context.INPUT_METHOD_SERVICE );
            	if ( null != m_oEditUserValue && null != m_oEditUserValue.getNativeView() )
            	{
                	imm.showSoftInput( m_oEditUserValue.getNativeView(), 0 );
            	}
            }
        };
        // Timer 생성하고 Timertask 를 0.1초 후에 실행.
        oVKShowTimer.schedule(oVKShowTask, 0x64);
	}

	public int getInputType()
	{
		return m_oEditUserValue.getNativeView().getInputType();
	}

	public void setInputType(int npType)
	{
		m_oEditUserValue.getNativeView().setInputType(npType);
	}

	public void setHint(String hint)
	{
		m_oEditUserValue.setHint(hint);
	}

	public void setTitle(CharSequence title)
	{
		m_oDialog.setTitle(title);
	}

	public void setTitle(int resid)
	{
		m_oDialog.setTitle(resid);
	}

	public void setMessage(CharSequence text)
	{
	}

	public void setMessage(int resid)
	{
	}

	public void setDefault(CharSequence text)
	{
		m_oEditUserValue.setText(text);
		m_oEditUserValue.setSelectionAtEnd();
	}

	public void show(boolean show)
	{
		m_oDialog.show(show);
		if (show == false)
		{
			// Clearing the text gives the next show an empty field; for number types the watcher
			// then also disables OK.
			m_oEditUserValue.getNativeView().setText(null);
		}
	}

	@Override
	public void onCommand(UiUnitView oSender, UiEnum.EUnitCommand eCmd, Object... oArrParam)
	{
		switch (eCmd)
		{
		case eUC_DialogPositiveDismiss:
		
			// The listener receives the field text as a string; the dialog closes whether or not a
			// listener is set.
			if (m_oCommandListener != null)
				m_oCommandListener.onCommand(oSender, UiEnum.EUnitCommand.eUC_UserValueInput, m_oEditUserValue.getNativeView().getText().toString());
				
			m_oDialog.show(false);
			break;
		default:
			break;
		}
	}

	public void registerCommandListener(UiUnitView.OnCommandListener listener)
	{
		m_oCommandListener = listener;
	}

	public void setMax(int nMax)
	{
		m_nMax = nMax;
	}
	
	public void setMin(int nMin)
	{
		m_nMin = nMin;
	}
}
