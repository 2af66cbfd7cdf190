/*
 * Holds update information. After the base fields, readFields binds the version fields, and either
 * the text "true" or JSON true sets isUpdateRequired.
 */
package com.privenex.httpmodule.resultdata.appversion;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultAppVersionData extends IPoResultData {
	public boolean isUpdateRequired;
	public String currentVersion;
	public String appmarketVersion;
	public String appmarketURL;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
