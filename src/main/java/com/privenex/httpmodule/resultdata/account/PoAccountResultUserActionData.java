/*
 * Holds user action lists and times. After the base fields, readFields stores each array item of
 * dataSetList and clickSetList as a String, and the enum declared below is never applied to them.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;
import org.json.JSONException;

public class PoAccountResultUserActionData extends IPoResultData {
	public ArrayList<String> dataSetList;
	public ArrayList<String> clickSetList;
	public int timeRegist;
	public int timeUpdate;
	public String lastAction;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}

	public enum PoAccountUserActionClickSet {
		UPGRADE_BY_PAYMENT, UPGRADE_BY_COUPON, UPGRADE_BY_PRELOAD, TIP_BY_PAYMENT, TIP_BY_COUPON;
	}
}
