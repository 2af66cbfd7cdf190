/*
 * Holds a list of edit banner DTOs; the parse delegates to the base class and then to readFields,
 * throwing JSONException on failure.
 */
package com.privenex.httpmodule.resultdata.inappmedia;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

import java.util.ArrayList;

public class PoResultEditBannerList extends IPoResultData {
	public ArrayList<PoResultInAppMediaEditBannerResponseDTO> editBannerList;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
