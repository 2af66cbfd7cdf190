/*
 * Reads voiceId and converts the optional "result" object through
 * PoHttpUtils.JSobjectToVMemoSyncResultEvent into a sync result event.
 */
package com.privenex.httpmodule.resultdata.voicememo;

import com.privenex.httpmodule.common.PoHttpUtils;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;

import org.json.JSONException;
import org.json.JSONObject;

public class PoVMemoVoiceUploadData extends IPoResultData {
	public String voiceId;
	public PoDriveResultSyncData.EventHandleResultResponse result;
	
	@Override
	public void parseJSONString( String json_string ) throws JSONException {
		super.parseJSONString(json_string);
		
		// There is no empty-input check, so an empty string throws JSONException here.
		JSONObject json = new JSONObject(json_string);
		voiceId = json.optString("voiceId");
		JSONObject jsonResult = json.optJSONObject("result");
		// Without a "result" object, result stays null, so callers must check it before use.
		if( null != jsonResult ) {
			result = PoHttpUtils.JSobjectToVMemoSyncResultEvent(jsonResult);
			
			// attach the top-level voiceId to the sync result
			result.voiceId = voiceId;
		}
	}

}
