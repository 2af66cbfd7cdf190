/*
 * List of BusinessModelDTO entries, each with a user level, device limits, a maximum usage size
 * and a maximum view count.
 */
package com.privenex.httpmodule.resultdata.policy;

import java.util.ArrayList;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultBMInfoData extends IPoResultData {
	public ArrayList<BusinessModelDTO> businessModelDTOList;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}

	public static class BusinessModelDTO {
		public int userLevel;
		public int totalDeviceLimit;
		public int mobileDeviceLimit;
		public int pcDeviceLimit;
		public long maxUsageSize;
		public int maxViewCount;

		/**
		 * Builds a JSONObject from the string, which throws JSONException on malformed text, then
		 * passes it with this object to the base class's static readInto.
		 */
		public void parseJson(String json) throws org.json.JSONException {
			com.privenex.httpmodule.resultdata.IPoResultData.readInto(this, new org.json.JSONObject(json));
		}

		/**
		 * Returns whatever the static writeOut builds from this object.
		 */
		public org.json.JSONObject toJSON() throws org.json.JSONException {
			return com.privenex.httpmodule.resultdata.IPoResultData.writeOut(this);
		}
	}
}
