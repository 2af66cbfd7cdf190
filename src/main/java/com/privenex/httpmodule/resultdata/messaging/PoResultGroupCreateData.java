/*
 * Group creation result: the new group id, two string lists, and strOsu and strNst strings.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultGroupCreateData extends IPoResultData {
	public ArrayList<String> otherServiceUserList;
	public ArrayList<String> kt_otherteamMemberList;
	public String strOsu;
	public String strNst;
	public long groupId;
}
