/*
 * Attendees of one group, as PoMessagingAttendeeData, along with the group's long id.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultGroupAttendeeListData extends IPoResultData {
	public long groupId;
	public ArrayList<PoMessagingAttendeeData> attendeeList;
}
