/*
 * Wraps a single angle field that accepts whole degrees from 0 to 359 and applies the result to
 * the document through CoCoreFunctionInterface. A RotateTextWatcher clamps each edit into that
 * range and tells the RotateConfirmListener whether OK may be enabled. Touch, click and focus
 * handlers keep the field on the custom keypad and tell the listener when the field gains focus.
 * Callers set the listener, then set the starting angle with setOriAngle, and finally call
 * execute. Unless a rotate preset is set, execute sends an angle only when the text differs from
 * that starting angle.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.common.CoLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.util.EditorUtil;

public class UiRotateView extends LinearLayout
{
	/**
	 * Upper bound of the accepted angle; the lower bound is 0, so valid input runs from 0 to 359.
	 */
	private final int ROTATE_MAX_DATA = 359;
	
	public interface RotateConfirmListener
	{
		void OnRotateConfirmStateChanged(boolean ok);
		void OnRotateHasFocus(EditText editText);
	}

	/**
	 * A no-op default keeps mListener non-null, so the watcher and the focus handler can call it
	 * before setRotateConfirmListener runs.
	 */
	RotateConfirmListener mListener = new RotateConfirmListener() {
		
		@Override
		public void OnRotateHasFocus(EditText editText) {}
		
		@Override
		public void OnRotateConfirmStateChanged(boolean ok) {}
	};

	private EditText m_oEdit;
	private int mOriAngle;
	protected CoCoreFunctionInterface m_oCoreInterface;
	/**
	 * When true, the field takes input from the custom keypad instead of the system soft keyboard;
	 * setUseCustomKeypad changes it.
	 */
	private boolean m_bUseCustomKeypad = true;
	
	/**
	 * Grid adapter that shows one row of image items: getCount returns the per-row count, so only
	 * that many positions are requested.
	 */
	public static class RotateArrayAdaptor extends
			RadioGridImageArrayAdaptor
	{
		private int mItemCountInRow;
		private Activity mActivity;
		
		public RotateArrayAdaptor(Activity activity, int res,
				int itemCountInRow)
		{
			super(activity, res, itemCountInRow);
			mActivity = activity;
			mItemCountInRow = itemCountInRow;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses convertView when one is given and otherwise inflates a grid item. The image
			// is the enabled-state drawable for the resource ID at this position, or for 0 if the
			// array holds none.
			CheckableLinearLayout v = (CheckableLinearLayout) convertView;

			if (v == null)
			{
				v = (CheckableLinearLayout) LayoutInflater.from(mContext)
						.inflate(R.layout.common_gridview_item, parent, false);
			}
			
			ImageView image = (ImageView) v.findViewById(R.id.image);
			image.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity,
					m_ResIDArray.getResourceId(position, 0)));
			image.setBackgroundResource(R.drawable.panel_icon_press_select_gridview);

			return v;
		}

		@Override
		public int getCount()
		{
			return mItemCountInRow;
		}

		@Override
		public long getItemId(int arg0)
		{
			return 0;
		}
	}
	
	/**
	 * Clamps the angle after each edit. Changing the editable inside this method runs the watcher
	 * again with the new text.
	 */
	class RotateTextWatcher implements TextWatcher
	{
		UiResizeView resizeView = new UiResizeView(getContext());
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void afterTextChanged(Editable editable)
		{
			if ( editable == null)
			{
				mListener.OnRotateConfirmStateChanged(false);
				return;
			}
			
			String rotateAngle = editable.toString();
			
			try
			{
				// Four or more characters are cleared and replaced, with a toast giving the 0–359
				// limit. For example, "1234" becomes "359" and "0000" becomes "0".
				if ( rotateAngle.length() > 3)
				{
					editable.clear();
					
					EditorUtil.popupInputLimitationToast(getContext(), 0, ROTATE_MAX_DATA);
					
					if ( Integer.parseInt(rotateAngle) == 0)
					{
						editable.append("0");
					}
					else
					{
						editable.append("359");
					}
				}
				else
				{
					// Up to three characters are parsed: "400" becomes "359" and "-5" becomes "0".
					// An in-range value such as "90" returns here without notifying the listener.
					int nRotateAngle = Integer.parseInt(rotateAngle);
					int nValidAngle = -1;
					
					if(nRotateAngle < 0)
					{
						nValidAngle = 0;
					}
					else if(nRotateAngle > 359)
					{
						nValidAngle = ROTATE_MAX_DATA;
					}
					else
						return;
					
					editable.clear();
					
					EditorUtil.popupInputLimitationToast( getContext(), 0, ROTATE_MAX_DATA );
					editable.append(String.valueOf(nValidAngle));
				}
			}
			catch(NumberFormatException e)
			{
				// Text that does not parse, including the empty string left by a clear, is emptied
				// and still reported as confirmable.
				editable.clear();
			}
			
			// Reached after any correction or parse failure, so OK is enabled.
			mListener.OnRotateConfirmStateChanged(true);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UiRotateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public UiRotateView(Context context) {
        this(context, null);
    }

    public UiRotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Reports the initial state once the view is attached: empty text or an angle in range
		// enables OK.
		mListener.OnRotateConfirmStateChanged( isInputValid());
	}
	
	private void init(Context context)
	{
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated layout is added as this view's single child, so m_oEdit is found inside it.
		addView(inflater.inflate(R.layout.uirotate_view, this, false));

		m_oEdit = (EditText) findViewById(R.id.edittext_value);
		// TYPE_NULL keeps the system keyboard closed; input comes from the keypad that the
		// listener binds in OnRotateHasFocus.
		m_oEdit.setInputType(InputType.TYPE_NULL);
		m_oEdit.setCursorVisible(false);
		m_oEdit.addTextChangedListener( new RotateTextWatcher());

		setListener();
		mRotatePreset	= 0;
	}

	private void setListener()
	{
		// In custom-keypad mode, each touch release resets the field to TYPE_NULL before the
		// EditText handles the event. Returning the EditText's own result keeps its default touch
		// handling.
		m_oEdit.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (m_bUseCustomKeypad)
				{
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						m_oEdit.setInputType(InputType.TYPE_NULL);
					}
				}
				return m_oEdit.onTouchEvent(event);
			}
		});

		// A click queues a switch to numeric input, and the switch runs after the current event
		// handling has finished.
		m_oEdit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_oEdit.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (m_bUseCustomKeypad)
						{
							m_oEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
						}
					}
				});
			}
		});

		// A long press selects the whole value after the event, and returning true stops the
		// default long-press handling.
		m_oEdit.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				m_oEdit.post(new Runnable()
				{
					@Override
					public void run()
					{
						m_oEdit.selectAll();
					}
				});

				return true;
			}
		});

		// When the field gains focus it is handed to the listener, which in UiRotateActivity
		// points the keypad at it, and a click sound plays.
		m_oEdit.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (v == m_oEdit && hasFocus)
				{
					mListener.OnRotateHasFocus(m_oEdit);
					v.playSoundEffect(SoundEffectConstants.CLICK);
				}
			}
		});
	}

	/**
	 * A null listener is ignored, so the no-op default stays in place.
	 */
	public void setRotateConfirmListener(RotateConfirmListener listener)
	{
		if (listener != null)
			mListener = listener;
	}
	
	/**
	 * Empty text counts as valid; otherwise the parsed angle must lie between 0 and 359.
	 */
	private boolean isInputValid()
	{
		int inputLen = m_oEdit.getText().length();
		if (inputLen == 0) return true;
		
		int angle = Integer.parseInt(m_oEdit.getText().toString());
		if (angle < 0 || angle > ROTATE_MAX_DATA) return false;
		
		return true;
	}
	
	/**
	 * Stores the angle that isModified compares against, then shows it with the whole text
	 * selected.
	 */
	public void setOriAngle(int angle)
	{
		mOriAngle = angle;
		m_oEdit.setText(String.valueOf(mOriAngle));
		m_oEdit.selectAll();
	}

	/**
	 * Returns false for empty text. Otherwise it returns true only when the parsed value differs:
	 * with a starting angle of 90, the text "45" gives true and "90" gives false.
	 */
	public boolean isModified()
	{
		if (m_oEdit.getText().length() == 0) return false;
		
		if (mOriAngle != Integer.parseInt(m_oEdit.getText().toString())) return true;
		else return false;
	}

	public EditText getRotateEditText()
	{
		return m_oEdit;
	}
	
	private int mRotatePreset;

	/**
	 * A non-zero mRotatePreset is sent as a preset and takes priority. Otherwise the typed angle
	 * is sent only if isModified reports a change. init sets mRotatePreset to 0.
	 */
	public void execute(int docType)
	{
		CoLog.d("View", "");
		
		if (mRotatePreset != 0) 		m_oCoreInterface.setShapeRotatePresetInfo(mRotatePreset, true);
		else if (isModified()) {
			int value = -1;
			// value stays -1 if the text does not parse.
			try { value = Integer.parseInt(m_oEdit.getText().toString()); } catch ( NumberFormatException e ) {}
			m_oCoreInterface.setShapeRotateInfo(value, null, true);
		}
		
		// For document type 2, move focus back to the angle field after rotating
		if ( docType == 2 )
		{
			m_oEdit.requestFocus();
		}
	}

	/**
	 * Switches between keypad mode (no input type, hidden cursor) and the system numeric keyboard
	 * with a visible cursor. There is no decimal flag, so only whole degrees can be entered.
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
			m_oEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_oEdit.setCursorVisible(true);
		}
	}
}
