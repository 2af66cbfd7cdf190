package com.privenex.httpmodule.http.monitor;

/**
 * Keeps the last service status that the server reported (maintenance windows). Status codes
 * 20001..20005 mean the service is under maintenance; 0 means it runs.
 */
public class PoLinkHttpServiceStatusMonitor {

	public static class PoLinkServiceStatusInfo {
		public int statusCode;
		public long startTime;
		public long endTime;
	}

	private static PoLinkServiceStatusInfo sLastStatus;

	public static synchronized void setLastStatus(PoLinkServiceStatusInfo info) {
		sLastStatus = info;
	}

	public static synchronized PoLinkServiceStatusInfo getLastStatus() {
		return sLastStatus;
	}

	public static synchronized boolean isOnManagement() {
		return sLastStatus != null && sLastStatus.statusCode >= 20001 && sLastStatus.statusCode <= 20005;
	}
}
