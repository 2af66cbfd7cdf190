/*
 * Group id plus two lists of user id strings, returned after attendees are added.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultGroupAttendeeAddData extends IPoResultData {
	public long groupId;
	public ArrayList<String> otherServiceUserList;
	public ArrayList<String> kt_otherteamMemberList;
}
