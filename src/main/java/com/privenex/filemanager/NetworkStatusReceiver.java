package com.privenex.filemanager;

/**
 * Network status changes as CommonContext's connectivity receiver hands them on.
 */
public class NetworkStatusReceiver {

	public interface NetworkStatusListener {
		/**
		 * @param isEnableNetwork a network is connected
		 * @param nNetworkType    ConnectivityManager's type of the active network (-1 for none)
		 * @param nWifiState      the active network's subtype (-1 for none)
		 */
		void onNetworkStatusChangeReceived(boolean isEnableNetwork, int nNetworkType, int nWifiState);
	}
}
