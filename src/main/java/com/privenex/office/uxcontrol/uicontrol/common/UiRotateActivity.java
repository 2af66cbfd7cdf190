/*
 * Hosts the rotate-angle screen. onCreate reads the starting angle and the document type from the
 * launching intent, hands the angle to the UiRotateView and points the keypad view at the view's
 * angle field. The activity acts as the view's RotateConfirmListener, so changes in text validity
 * enable or disable the action-bar OK item, and focus changes redirect the keypad. Choosing OK
 * calls the view's execute with the document type and closes the screen; Up closes it without
 * applying anything.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.privenex.common.UiKeyPadView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;

public class UiRotateActivity extends AppCompatActivity implements UiRotateView.RotateConfirmListener
{
	UiRotateView mRotateView;
	UiKeyPadView m_oKeyPad;
	RadioGroup mRotateRadioGroup;
	CoCoreFunctionInterface m_oCoreInterface = null;
	
	/**
	 * Set in onCreateOptionsMenu so that later confirm-state changes can toggle the OK item
	 * directly; it is null until then.
	 */
	protected Menu mMenu = null;
	
	private int m_nRotate;
	protected int m_documentType;
	/**
	 * Holds the last confirm state the view reported, starting as true; onPrepareOptionsMenu
	 * applies it to OK.
	 */
	private boolean mConfirmOk = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rotate);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Both extras are read from getExtras(), so the launching intent must carry a bundle; a
		// missing key reads as 0.
		m_nRotate = getIntent().getExtras().getInt("ROTATE_ANGLE");
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_documentType = getIntent().getExtras().getInt("DOCTYPE");
		mRotateView = (UiRotateView)findViewById(R.id.rotate_view);
		// The listener is registered before setOriAngle because that call's setText runs the
		// view's text watcher, and any confirm state the watcher reports must reach this activity.
		mRotateView.setRotateConfirmListener(this);
		mRotateView.setOriAngle(m_nRotate);
		
		// initKeyBoard runs after mRotateView is assigned because it binds the keypad to the
		// view's angle field.
		initKeyBoard();
		initActionBar();
		
		setTitle(R.string.dialog_rotate_title);
		((LinearLayout)findViewById(R.id.ui_rotate_keypad_panel)).setVisibility(View.GONE);
	}
	
	private void initKeyBoard()
	{
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		m_oKeyPad = (UiKeyPadView)findViewById(R.id.ui_keypad_view);
		m_oKeyPad.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		m_oKeyPad.setEditText(mRotateView.getRotateEditText());
	}
	
	private void initActionBar()
	{
		getSupportActionBar().setTitle(R.string.dialog_rotate_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
	}

	@Override
	public void OnRotateConfirmStateChanged(boolean ok)
	{
		// The menu is only created after onCreate. Confirm-state changes that arrive earlier are
		// kept and applied when the menu is prepared.
		mConfirmOk = ok;
		if ( mMenu != null )
			mMenu.findItem(R.id.ok).setEnabled(ok);
	}

	@Override
	public void OnRotateHasFocus(EditText editText)
	{
		m_oKeyPad.setEditText(editText);
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		getMenuInflater().inflate(R.menu.btn_ok_actionbar, menu);
		
		if( menu.findItem(R.id.ok) != null )
		{
			menu.findItem(R.id.ok).setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS );
		}
		
		mMenu = menu;

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if (itemId == android.R.id.home)
		{
			finish();
		}
		else if (itemId == R.id.ok)
		{
			// Applies the entered angle to the document before the screen closes; both the Up and
			// OK branches still fall through to the superclass call.
			mRotateView.execute(m_documentType);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Runs each time the menu is prepared and sets OK to the state
		// OnRotateConfirmStateChanged last reported.
		menu.findItem(R.id.ok).setEnabled(mConfirmOk);
		return super.onPrepareOptionsMenu(menu);
	}
}
