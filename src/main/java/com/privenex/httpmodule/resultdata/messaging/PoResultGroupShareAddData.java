/*
 * Group id plus the mid and time ints returned after adding a share.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultGroupShareAddData extends IPoResultData {
	public long groupId;
	public int mid;
	public int time;
}
