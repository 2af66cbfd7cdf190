package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultGroupShareAddData extends IPoResultData {
	public String groupId;
	public String mid;
	public long time;
}
