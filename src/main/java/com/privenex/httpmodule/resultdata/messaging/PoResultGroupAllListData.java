/*
 * Page of messaging groups, with a hasMore flag that stays false unless something sets it.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.requestdata.messaging.PoMessagingGroupData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultGroupAllListData extends IPoResultData {
	public ArrayList<PoMessagingGroupData> groupList;
	public boolean hasMore;
}
