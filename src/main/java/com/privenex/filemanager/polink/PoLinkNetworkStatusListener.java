package com.privenex.filemanager.polink;

import android.content.Context;
import android.net.ConnectivityManager;

import com.privenex.CommonContext;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;

/**
 * While the home screen runs: when a network comes back, the cloud drive is synchronized again
 * (on Wi-Fi only, when the user asked for that).
 */
public class PoLinkNetworkStatusListener implements NetworkStatusReceiver.NetworkStatusListener {

	@Override
	public void onNetworkStatusChangeReceived(boolean isEnableNetwork, int nNetworkType, int nWifiState) {
		if (!isEnableNetwork)
			return;
		Context context = CommonContext.getApplicationContext();
		if (PoLinkDriveUtil.isAutoSynchronizeWiFiOnly(context) && nNetworkType != ConnectivityManager.TYPE_WIFI)
			return;
		PoLinkDriveUtil.synchronizePoDrive(context);
	}
}
