/*
 * Holds resultType as plain text and a nested loginInfo, which readFields builds with its no-arg
 * constructor. The binding never converts resultType into the enum declared below.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoAccountResultRegistByEmail extends IPoResultData {
	public String resultType;
	public PoAccountResultEmailLoginInfoData loginInfo;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}

	public enum PoRegistByEmailReSultType {
		LOGIN_INFO, REGIST;
	}
}
