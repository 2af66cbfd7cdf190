/*
 * Group id, localId, messageId and echoTime for a message that was added.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultGroupMessageAddData extends IPoResultData {
	public long groupId;
	public int localId;
	public int messageId;
	public int echoTime;
}
