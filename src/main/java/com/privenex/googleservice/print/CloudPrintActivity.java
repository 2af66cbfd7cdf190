/*
 * Hosts the cloud-print dialog fragment. onCreate sets the layout, looks the fragment up by its
 * TAG, passes it the intent's MIME type, "title" extra and data URI, and registers for its
 * dismissal. Dismissal finishes the activity with RESULT_OK, the back key returns RESULT_CANCELED,
 * and the help menu item opens the fragment's help page.
 */
package com.privenex.googleservice.print;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.privenex.office.link.R;

public class CloudPrintActivity extends Activity implements DialogInterface.OnDismissListener 
{
	private CloudPrintDialogFragment 	m_oCloudPrintDialogFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_cloud_print_activity_layout);
		setTitle(R.string.string_google_cloud_printer);
		
        // The result is used with no null check, so a fragment with this tag must exist once the
        // content view is set. The intent must also carry extras.
        m_oCloudPrintDialogFragment = (CloudPrintDialogFragment)getFragmentManager().findFragmentByTag( CloudPrintDialogFragment.TAG );
        m_oCloudPrintDialogFragment.setPrintData( getIntent().getType(), getIntent().getExtras().getString("title"), getIntent().getData() );
        m_oCloudPrintDialogFragment.setOnDismissListener( this );
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.cloud_activity_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		final int nItemId = item.getItemId();
		
		if(nItemId == R.id.help)
		{
			m_oCloudPrintDialogFragment.goHelpPage();
			return true;
		}
		
		return false;
	}

	@Override
	public void onBackPressed( )
	{
		Bundle oBundle = new Bundle();
		Intent oIntent = new Intent();
		oIntent.putExtras(oBundle);
		// The cancel result carries an empty extras bundle.
		setResult(RESULT_CANCELED,oIntent);
		super.onBackPressed();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// The fragment calls this when the web dialog posts its close message.
		setResult( RESULT_OK );
		finish();
	}
}
