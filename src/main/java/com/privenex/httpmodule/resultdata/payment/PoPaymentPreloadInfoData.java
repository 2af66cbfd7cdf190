/*
 * Preload info with the level and type kept as Strings, plus coupon and preload flags.
 */
package com.privenex.httpmodule.resultdata.payment;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoPaymentPreloadInfoData extends IPoResultData {
	public String preloadLevel;
	public boolean isCoupon;
	public boolean isPreload;
	public String preloadType;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}

	/**
	 * Neither enum is the type of a field in this class, so no conversion from the String fields
	 * happens here.
	 */
	public enum PoPreloadLevel {
		SMART, FREE;
	}

	public enum PoPreloadType {
		ACER, NONE;
	}
}
