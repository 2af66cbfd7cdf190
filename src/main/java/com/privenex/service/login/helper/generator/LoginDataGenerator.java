package com.privenex.service.login.helper.generator;

import android.content.Context;
import android.os.Build;

import com.privenex.httpmodule.requestdata.account.PoRequestAccountLoginData;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.office.link.R;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.util.PoLinkServiceUtil;

/**
 * Builds the login and sign-up requests from what the login screens put into PoLinkLoginSetupData,
 * with this device's id, name and push id. A flavour may add to the sign-up request
 * (addRegistParams).
 */
public abstract class LoginDataGenerator {

	public PoRequestAccountLoginData getLoginData(Context context, PoLinkLoginSetupData loginData, boolean bAutoLogin) {
		PoRequestAccountLoginData data = new PoRequestAccountLoginData();
		// The login right after a sign-up (ActNLoginBase.doLogin(true)) uses what was just registered.
		data.email = bAutoLogin ? loginData.getRegEmail() : loginData.getLoginEmail();
		data.password = bAutoLogin ? loginData.getRegPw() : loginData.getLoginPw();
		data.deviceId = PoLinkServiceUtil.getDeviceId(context.getApplicationContext());
		data.pushId = PushNotificationManager.getInstance().getRegistrationPushId(context.getApplicationContext());
		data.autoLogin = bAutoLogin;
		data.deviceName = Build.MODEL;
		data.manufacturerId = Build.MANUFACTURER;
		data.marketName = getMarketName(context);
		return data;
	}

	public PoRequestAccountRegistData getRegistData(Context context, PoLinkLoginSetupData loginData) {
		PoRequestAccountRegistData data = newRegistData(context);
		data.firstName = loginData.getRegFirstName();
		data.lastName = loginData.getRegLastName();
		data.email = loginData.getRegEmail();
		data.password = loginData.getRegPw();
		data.emailReceive = loginData.ismRegReceivedMail();
		addRegistParams(data);
		return data;
	}

	public PoRequestAccountRegistData getGuestRegistData(Context context, boolean bAdmobTest) {
		PoRequestAccountRegistData data = newRegistData(context);
		data.admobTest = bAdmobTest;
		addRegistParams(data);
		return data;
	}

	/** The store the app was installed from, as the server knows it. */
	public String getMarketName(Context context) {
		return context.getString(R.string.market_name);
	}

	protected void addRegistParams(PoRequestAccountRegistData data) {
	}

	private PoRequestAccountRegistData newRegistData(Context context) {
		PoRequestAccountRegistData data = new PoRequestAccountRegistData();
		data.deviceId = PoLinkServiceUtil.getDeviceId(context.getApplicationContext());
		data.deviceName = Build.MODEL;
		data.pushId = PushNotificationManager.getInstance().getRegistrationPushId(context.getApplicationContext());
		data.marketName = getMarketName(context);
		data.autoLogin = true;
		return data;
	}
}
