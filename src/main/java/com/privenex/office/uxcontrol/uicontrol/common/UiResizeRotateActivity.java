/*
 * Stacks a UiResizeView over a UiRotateView in one vertical layout, each started from the intent's
 * extras. The OK action applies the size first, then the angle for the document type, and closes
 * the screen. The up button closes without applying either.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.privenex.office.link.R;

/**
 * Sets the size and the angle of the selected objects (WIDTH, HEIGHT, ROTATE_ANGLE, DOCTYPE
 * extras); OK applies both.
 */
public class UiResizeRotateActivity extends AppCompatActivity implements UiRotateView.RotateConfirmListener
{
	private UiResizeView mResizeView;
	private UiRotateView mRotateView;
	private int mDocumentType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Kept for the OK action, where the rotate view needs the document type to apply the
		// angle. A missing extra gives 0.
		mDocumentType = getIntent().getIntExtra("DOCTYPE", 0);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mResizeView = new UiResizeView(this);
		// Read here as int extras. A missing one gives 0, which leaves that field empty.
		mResizeView.setSize(getIntent().getIntExtra("WIDTH", 0), getIntent().getIntExtra("HEIGHT", 0));
		layout.addView(mResizeView);
		mRotateView = new UiRotateView(this, null);
		mRotateView.setRotateConfirmListener(this);
		// A missing ROTATE_ANGLE extra starts the rotate view from 0.
		mRotateView.setOriAngle(getIntent().getIntExtra("ROTATE_ANGLE", 0));
		layout.addView(mRotateView);
		setContentView(layout);
		setTitle(R.string.string_resize_title);
	}

	@Override
	public void OnRotateConfirmStateChanged(boolean ok)
	{
	}

	@Override
	public void OnRotateHasFocus(EditText editText)
	{
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.btn_ok_actionbar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == R.id.ok)
		{
			mResizeView.execute();
			mRotateView.execute(mDocumentType);
			finish();
			return true;
		}
		if(item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
