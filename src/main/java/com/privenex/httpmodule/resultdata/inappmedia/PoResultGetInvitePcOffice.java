/*
 * Three display strings, a title, a body and a button label; the parse runs the base class first,
 * then readFields.
 */
package com.privenex.httpmodule.resultdata.inappmedia;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultGetInvitePcOffice extends IPoResultData {
	public String title;
	public String body;
	public String button;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
