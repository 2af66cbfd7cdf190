/*
 * Holds the partial-upload pool size and the installType values that IHttpSendMailPcOfficeDownload
 * sends.
 */
package com.privenex.httpmodule.define;

public class PoHTTPDefine {
	public static final int PO_PARTIAL_UPLOAD_THREAD_POOL_SIZE = 4;

	public enum SendEmailPcInstallType {
			TOOLTIP, BANNER1, LOGIN, NORMAL, POPUP, HOMECARD, NAVDRAWTOOLTIP, OVERFLOWMENU, PUSH, BANNER2, BANNER3, DEEPLINK, SHARETIP, CARD7, CARD8, CARD9, CARD10, CARD11;
	}
}
