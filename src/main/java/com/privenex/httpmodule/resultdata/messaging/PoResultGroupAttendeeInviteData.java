/*
 * Wraps one PoMessagingAttendeeData object for an invite response.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultGroupAttendeeInviteData extends IPoResultData {
	public PoMessagingAttendeeData attendeeData;
}
