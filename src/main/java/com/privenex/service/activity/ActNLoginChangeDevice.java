package com.privenex.service.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.polink.UIDeviceInfo;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.office.link.R;
import com.privenex.service.data.PoLinkLoginSetupData;

import java.util.ArrayList;

/**
 * Shown when a sign-in failed because the account reached its device limit: lists the account's
 * devices (PoLinkLoginSetupData.getDeviceList), signs out the ones the user picks and signs in
 * again. Closes with RESULT_LOGIN_SUCCESS (and the announcements) once signed in.
 */
public class ActNLoginChangeDevice extends ActNLoginBase implements View.OnClickListener {

	protected TextView mTvTitle;
	private ListView mLvDevice;
	private Button mBtnChange;
	private ArrayList<UIDeviceInfo> mDevices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_n_login_change_device);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mLvDevice = (ListView) findViewById(R.id.lvDevice);
		mBtnChange = (Button) findViewById(R.id.btnChangeDevice);

		mDevices = PoLinkLoginSetupData.getInstance().getDeviceList();
		if (mDevices == null)
			mDevices = new ArrayList<UIDeviceInfo>();
		ArrayList<String> names = new ArrayList<String>();
		for (UIDeviceInfo device : mDevices)
			names.add(device.getDeviceName());
		mLvDevice.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mLvDevice.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		mTvTitle.setText(getString(R.string.change_device_limit, PoLinkLoginSetupData.getInstance().getDeviceLimit()));
		mBtnChange.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> ids = new ArrayList<String>();
		SparseBooleanArray checked = mLvDevice.getCheckedItemPositions();
		for (int i = 0; i < mDevices.size(); i++)
			if (checked.get(i))
				ids.add(mDevices.get(i).getDeviceId());
		if (!ids.isEmpty())
			doChangeDevice(ids);
	}

	@Override
	public void OnAccountResult(PoAccountResultData result) {
		super.OnAccountResult(result);
		if ("disconnectdevices".equals(result.requestSubCategory)) {
			// The freed place is used at once: the same account signs in again.
			if (result.resultCode == 0) {
				if (PoLinkLoginSetupData.getInstance().isSNSLoginChangeDevice())
					doGooglePlusLogin();
				else
					doLogin(false);
			}
		} else if ("login".equals(result.requestSubCategory)) {
			if (result.resultCode == 0)
				handleLoginSuccessResult(result, false);
			else
				handleLoginFailResult(result, false);
		}
	}
}
