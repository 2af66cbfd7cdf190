/*
 * Single PoShareData from a share info response; the parse runs the base class first, then
 * readFields.
 */
package com.privenex.httpmodule.resultdata.shares;

import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.requestdata.messaging.PoShareData;
import org.json.JSONException;

public class PoResultSharesInfoData extends IPoResultData {
	public PoShareData shareData;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
