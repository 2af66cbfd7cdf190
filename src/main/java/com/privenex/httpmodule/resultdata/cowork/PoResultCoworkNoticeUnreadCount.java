/*
 * Holds two int counters, which stay 0 when the body omits them.
 */
package com.privenex.httpmodule.resultdata.cowork;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultCoworkNoticeUnreadCount extends IPoResultData {
	public int unreadCount;
	public int newMessageCount;
}
