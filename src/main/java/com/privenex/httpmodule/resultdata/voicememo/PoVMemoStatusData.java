/*
 * Reads one integer status from a response body; a missing key gives 0, and empty or non-object
 * input makes the JSONObject constructor throw JSONException.
 */
package com.privenex.httpmodule.resultdata.voicememo;

import com.privenex.httpmodule.resultdata.IPoResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class PoVMemoStatusData extends IPoResultData {
		
	public int status;
	
	@Override
	public void parseJSONString( String json_string ) throws JSONException
	{
		super.parseJSONString(json_string);
		
		JSONObject json = new JSONObject(json_string);
		status = json.optInt("status");
	}
}
