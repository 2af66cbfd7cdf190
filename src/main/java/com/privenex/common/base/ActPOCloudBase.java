/*
 * Base activity that gives the PoLinkUserInfo singleton the application context on every creation
 * and supplies default fragment binding callbacks.
 */
package com.privenex.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privenex.common.polink.PoLinkUserInfo;

public class ActPOCloudBase extends AppCompatActivity implements UIControllerChannel
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PoLinkUserInfo.getInstance().setApplicationContext(getApplicationContext());
	}

	@Override
	public UIControllerChannel onFragmentBinded(String fragmentID, FmtPOCloudBase fragment)
	{
		// Returning null hands no controller channel to the binding fragment; subclasses override
		// this to supply one.
		return null;
	}

	@Override
	public void onFragmentUnbinded(String fragmentID, FmtPOCloudBase fragment)
	{

	}
}
