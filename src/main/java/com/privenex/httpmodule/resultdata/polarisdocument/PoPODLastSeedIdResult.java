/*
 * Single int seedId; the parse runs the base class first, then readFields on the same string.
 */
package com.privenex.httpmodule.resultdata.polarisdocument;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoPODLastSeedIdResult extends IPoResultData {
	public int seedId;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
