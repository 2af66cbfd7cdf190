/*
 * Does not override parseJSONString, so its device fields are filled only through
 * parseJsonByJackson.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoAccountResultCurrentDeviceData extends IPoResultData {
	public String pushId;
	public String deviceName;
	public String deviceId;
}
