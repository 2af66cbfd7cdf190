package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultGroupMessageAddData extends IPoResultData {
	public String groupId;
	public String localId;
	public String messageId;
	public long echoTime;
}
