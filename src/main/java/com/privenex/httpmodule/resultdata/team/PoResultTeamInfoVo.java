package com.privenex.httpmodule.resultdata.team;

import com.privenex.httpmodule.resultdata.IPoResultData;

import java.util.ArrayList;

/** A team as the team-plan calls describe it (its own team info and the two teams of an external share). */
public class PoResultTeamInfoVo extends IPoResultData {
	public long teamId;
	public String teamName;
	public long teamCapacity;
	public long registTime;
	public int paidLicenseCount;
	public int useLicenseCount;
	public boolean isExternalShared;
	public ArrayList<PoResultTeamMemberDTO> memberList;
	/** The members' e-mail addresses in one string (callers test contains(email)). */
	public String strMemberEmailInfo;
	public PoResultTeamPaymentInfoVO paymentInfo;
}
