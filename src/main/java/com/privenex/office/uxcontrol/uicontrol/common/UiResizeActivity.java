/*
 * Shows a UiResizeView filled with the width and height from the intent. The OK action makes the
 * view apply the typed size and then closes the screen. The up button closes without applying
 * anything.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.privenex.office.link.R;

/** Sets the size of the selected objects (WIDTH, HEIGHT float extras: the shape size they share). */
public class UiResizeActivity extends AppCompatActivity
{
	private UiResizeView mResizeView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mResizeView = new UiResizeView(this);
		// The float extras are rounded to whole numbers: 12.5 becomes 13 and 12.4 becomes 12. A
		// missing extra gives 0, which leaves that field empty.
		mResizeView.setSize(Math.round(getIntent().getFloatExtra("WIDTH", 0)), Math.round(getIntent().getFloatExtra("HEIGHT", 0)));
		setContentView(mResizeView);
		setTitle(R.string.string_resize_title);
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
