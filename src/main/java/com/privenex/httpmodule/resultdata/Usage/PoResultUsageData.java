/*
 * Holds usage counters and limits. After the base result fields, readFields binds each counter by
 * its key, and absent or null keys leave the counter at 0.
 */
package com.privenex.httpmodule.resultdata.Usage;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultUsageData extends IPoResultData {
	public String userId;
	public long currentUsage;
	public long limitUsage;
	public int nextResetTime;
	public int viewCount;
	public int daysLeft;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
