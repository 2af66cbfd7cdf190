/*
 * Messages of one group, as PoMessagingMessageData, with the group's long id.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.requestdata.messaging.PoMessagingMessageData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultGroupMessageListData extends IPoResultData {
	public ArrayList<PoMessagingMessageData> messageList;
	public long groupId;
}
