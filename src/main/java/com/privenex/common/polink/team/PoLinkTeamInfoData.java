/*
 * Caches the user's team details in a private SharedPreferences file and mirrors them in public
 * fields. The constructor opens the preferences through CommonContext and loads them at once.
 * writePrefTeamInfo stores the teamInfo from a server reply, and loadTeamInfo refreshes the fields
 * from storage, so callers write and then load to see new data. Each member is kept as one JSON
 * string inside a string set, and payment info as a single JSON string. resetTeamInfo blanks the
 * fields and passes an empty plan object to the writer.
 */
package com.privenex.common.polink.team;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.privenex.CommonContext;
import com.privenex.httpmodule.resultdata.team.PoResultTeamMemberDTO;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPaymentInfoVO;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PoLinkTeamInfoData {

	public static final int ROLE_USER = 0;
	public static final int ROLE_HALF_LOGIN_USER = 1;

	public static final int ROLE_TEAM_USER = 2;
	public static final int ROLE_TEAM_MANAGER = 3;
	public static final int ROLE_TEAM_ADMIN = 4;
	
	
	public long teamId;
	public long teamCapacity;
	
	public long registTime;
	public String teamName;
	public int paidLicenseCount;
	public int useLicenseCount;
	public boolean isExternalShared;
	public ArrayList<PoResultTeamMemberDTO> memberList;
	public String strMemberEmailInfo;
	public PoResultTeamPaymentInfoVO paymentInfoVO;
	/**
	 * Neither loadTeamInfo nor writePrefTeamInfo reads or stores authLevel, so it keeps ROLE_USER
	 * unless a caller assigns another role code.
	 */
	public int authLevel = ROLE_USER;
	
	SharedPreferences m_pref;
	
	/**
	 * Needs the CommonContext application context to be available; the lists and payment object
	 * are created before loadTeamInfo because loading clears and fills them in place.
	 */
	public PoLinkTeamInfoData(){
		memberList = new ArrayList<PoResultTeamMemberDTO>();
		strMemberEmailInfo = "";
		paymentInfoVO = new PoResultTeamPaymentInfoVO();
		m_pref = CommonContext.getApplicationContext().getSharedPreferences(PoLinkTeamInfokey.TEAM_INFO_PREF, Context.MODE_PRIVATE); 
		loadTeamInfo();
	}	
	
	
	/**
	 * paymentInfoVO and authLevel are left untouched, and the stored values are overwritten only
	 * if a new PoResultTeamPlanData has a non-null teamInfo, because writePrefTeamInfo returns
	 * early otherwise.
	 */
	public void resetTeamInfo(){
		teamId = 0;
		teamCapacity = 0;
		registTime = 0;
		teamName = "";
		paidLicenseCount = 0;
		useLicenseCount = 0;
		isExternalShared = false;		
		memberList = new ArrayList<PoResultTeamMemberDTO>();
		strMemberEmailInfo = "";

		PoResultTeamPlanData planData = new PoResultTeamPlanData();
		writePrefTeamInfo(planData);
	}	
	
	
	
	public void loadTeamInfo(){
		
		
		// Missing keys fall back to 0, an empty string or false, so a device that never stored
		// team data loads as teamId 0 with no name.
		teamId = m_pref.getLong(PoLinkTeamInfokey.TEAM_ID_KEY, 0);
		teamCapacity = m_pref.getLong(PoLinkTeamInfokey.TEAM_CAPACITY_KEY, 0);
		registTime = m_pref.getLong(PoLinkTeamInfokey.TEAM_REGIST_TIME_KEY, 0);
		teamName = m_pref.getString(PoLinkTeamInfokey.TEAM_NAME_KEY, "");
		paidLicenseCount = m_pref.getInt(PoLinkTeamInfokey.TEAM_PAID_LICENSE_COUNT_KEY, 0);
		useLicenseCount = m_pref.getInt(PoLinkTeamInfokey.TEAM_USE_LICENSE_COUNT_KEY, 0);
		isExternalShared = m_pref.getBoolean(PoLinkTeamInfokey.TEAM_IS_EXTERNAL_SHARED_KEY, false);
		
			
		Set<String> prefMemberList = new HashSet<String>();
		prefMemberList = m_pref.getStringSet(PoLinkTeamInfokey.TEAM_MEMBER_LIST_KEY, null);
		// When no member set is stored, memberList keeps its current contents instead of being
		// emptied.
		if(prefMemberList != null){
			memberList.clear();
			
			// The stored set is unordered, so members may come back in a different order than they
			// were written.
			for(String strMember : prefMemberList){
				PoResultTeamMemberDTO data = new PoResultTeamMemberDTO();
				try {
					// A member whose JSON fails to parse is still added, as a default
					// PoResultTeamMemberDTO.
					data.parseJson(strMember);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				memberList.add(data);
			}
		}
		
		strMemberEmailInfo = m_pref.getString(PoLinkTeamInfokey.TEAM_MEMBER_EMAIL_INFO_KEY, "");
		
		
		String pref = "";
		pref = m_pref.getString(PoLinkTeamInfokey.TEAM_PAYMENT_INFO_KEY, "");
		try {					
			// Payment info is parsed into the existing paymentInfoVO, and only when a non-empty
			// string is stored; otherwise the object keeps its earlier values.
			if(pref.length() > 0){					
				paymentInfoVO.parseJson(pref);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Does nothing when the reply or its teamInfo is null; otherwise all fields and the member set
	 * are replaced in one batch.
	 */
	public void writePrefTeamInfo(PoResultTeamPlanData prData){
		
		if(prData == null || prData.teamInfo == null){
			return;
		}
		
		Editor editor = m_pref.edit();
		
		
		// Since this is a set, two members with identical JSON are stored once, so memberList can
		// shrink by one per duplicate on the next load.
		Set<String> ensurePref = new HashSet<String>();
		
		editor.putLong(PoLinkTeamInfokey.TEAM_ID_KEY, prData.teamInfo.teamId);	
		editor.putLong(PoLinkTeamInfokey.TEAM_CAPACITY_KEY, prData.teamInfo.teamCapacity);		
		editor.putLong(PoLinkTeamInfokey.TEAM_REGIST_TIME_KEY, prData.teamInfo.registTime);	
		editor.putString(PoLinkTeamInfokey.TEAM_NAME_KEY, prData.teamInfo.teamName);	
		
		editor.putInt(PoLinkTeamInfokey.TEAM_PAID_LICENSE_COUNT_KEY, prData.teamInfo.paidLicenseCount);	
		editor.putInt(PoLinkTeamInfokey.TEAM_USE_LICENSE_COUNT_KEY, prData.teamInfo.useLicenseCount);	
		
		editor.putBoolean(PoLinkTeamInfokey.TEAM_IS_EXTERNAL_SHARED_KEY, prData.teamInfo.isExternalShared);	
		
		if(prData.teamInfo.memberList != null){
			for(PoResultTeamMemberDTO member : prData.teamInfo.memberList){
				try {
					// A member whose toJSON throws is left out of the stored set; a null
					// memberList stores an empty set.
					ensurePref.add(member.toJSON().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		editor.putStringSet(PoLinkTeamInfokey.TEAM_MEMBER_LIST_KEY, ensurePref);	
		
		editor.putString(PoLinkTeamInfokey.TEAM_MEMBER_EMAIL_INFO_KEY, prData.teamInfo.strMemberEmailInfo);	
		
		// Without payment info in the reply, the previously stored payment JSON is kept.
		if(prData.teamInfo.paymentInfo != null){
			JSONObject obj;
			try {
				obj = prData.teamInfo.paymentInfo.toJSON();
				editor.putString(PoLinkTeamInfokey.TEAM_PAYMENT_INFO_KEY, obj.toString());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
		
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a loadTeamInfo right after this call already sees the new values.
		editor.apply();		
	}
	
	/**
	 * Preference file name and keys; the keys must match between writePrefTeamInfo and
	 * loadTeamInfo, or stored data stops loading.
	 */
	public static class PoLinkTeamInfokey{
		public static final String TEAM_INFO_PREF = "TEAM_INFO_PREF";
		
		public static final String TEAM_ID_KEY = "TEAM_ID_KEY";
		public static final String TEAM_CAPACITY_KEY = "TEAM_CAPACITY_KEY";
		public static final String TEAM_REGIST_TIME_KEY = "TEAM_REGIST_TIME_KEY";
		public static final String TEAM_NAME_KEY = "TEAM_NAME_KEY";
		public static final String TEAM_PAID_LICENSE_COUNT_KEY = "TEAM_PAID_LICENSE_COUNT_KEY";
		public static final String TEAM_USE_LICENSE_COUNT_KEY = "TEAM_USE_LICENSE_COUNT_KEY";
		public static final String TEAM_IS_EXTERNAL_SHARED_KEY = "TEAM_IS_EXTERNAL_SHARED_KEY";
		public static final String TEAM_MEMBER_LIST_KEY = "TEAM_MEMBER_LIST_KEY";
		public static final String TEAM_MEMBER_EMAIL_INFO_KEY = "TEAM_MEMBER_EMAIL_INFO_KEY";
		public static final String TEAM_PAYMENT_INFO_KEY = "TEAM_PAYMENT_INFO_KEY";	
	}

}
