/*
 * Reads the market version and update type from a response body, mapping the updateType text onto
 * one of the three int constants.
 */
package com.privenex.httpmodule.resultdata.version;

import android.text.TextUtils;

import com.privenex.httpmodule.resultdata.IPoResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class PoResultVersionUdateinfo extends IPoResultData {
	
	public static int VERSION_UPDATE_TYPE_FORCE = 1;
	public static int VERSION_UPDATE_TYPE_RECOMMAND = 2;
	public static int VERSION_UPDATE_TYPE_PERFECT = 3;
	
	public String m_marketVersion = null;	// 구글 마켓에 등록되어 있는 버전 
	/**
	 * Stays -1 until parseJSONString runs on non-empty input; after that it is always 1, 2 or 3.
	 */
	public int m_updateType = -1; 
	
	
	public void parseJSONString( String json_string ) throws JSONException
	{
		super.parseJSONString(json_string);
		
		if( TextUtils.isEmpty(json_string) == false )
		{
			JSONObject json = new JSONObject(json_string);
			
			m_marketVersion = json.optString("version");
			// optString gives "" when the key is absent, so a missing type falls to the last
			// branch.
			String updateType = json.optString("updateType");
			
			// Matching is exact and case-sensitive: "FORCE" gives 1, "RECOMMAND" gives 2, and
			// anything else, such as "force" or "", gives 3.
			if(updateType.equals("FORCE")){
				m_updateType = VERSION_UPDATE_TYPE_FORCE;
			}else if(updateType.equals("RECOMMAND")){
				m_updateType = VERSION_UPDATE_TYPE_RECOMMAND;
			}else{
				m_updateType = VERSION_UPDATE_TYPE_PERFECT;
			}
		}
	}
}
