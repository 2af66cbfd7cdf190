package com.privenex.service.activity;

import android.os.Bundle;

import com.privenex.office.link.R;
import com.privenex.service.data.PoLinkLoginSetupData;

/**
 * The device-limit screen of an account that has not paid: it says that an upgrade would allow
 * more devices, and otherwise works as ActNLoginChangeDevice (sign out a device, sign in again).
 */
public class ActNLoginPaymentInduce extends ActNLoginChangeDevice {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTvTitle.setText(getString(R.string.payment_induce_device_limit, PoLinkLoginSetupData.getInstance().getDeviceLimit()));
	}
}
