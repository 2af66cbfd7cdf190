/*
 * Log collection config: a region and a stream name for a guest stream and for a developer-auth
 * stream, plus a region, a pool id and a guest id. The parse runs the base class first, then
 * readFields.
 */
package com.privenex.httpmodule.resultdata.logcollect;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoLogCollectGetConfigResultData extends IPoResultData {
	public String kinesisGuestRegion;
	public String kinesisGuestStreamName;
	public String kinesisDeveloperAuthRegion;
	public String kinesisDeveloperAuthStreamName;
	public String cognitoRegion;
	public String cognitoPoolID;
	public String cognitoGuestAID;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
