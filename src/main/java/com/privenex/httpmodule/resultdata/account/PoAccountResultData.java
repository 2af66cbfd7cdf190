/*
 * Holds account details, device limits and a device list. After the base fields, readFields builds
 * each Device from the devicelist array with its no-arg constructor.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;
import org.json.JSONException;

public class PoAccountResultData extends IPoResultData {
	public String linkUrl;
	public int level;
	public String userId;
	/**
	 * Bound from the lowercase key devicelist, not deviceList as in PoAccountResultDeviceListData,
	 * because key matching is case-sensitive.
	 */
	public ArrayList<PoAccountResultData.Device> devicelist;
	public int deviceLimit;
	public int mobileDeviceLimit;
	public int pcDeviceLimit;
	public ArrayList<String> providerList;
	public int failCount;
	public String securityKey;
	public long securityKeyRemainTime;
	public String email;
	public long securityKeyExpireTime;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}

	public static class Device {
		public boolean isOn;
		public String type;
		public String deviceId;
		public String deviceName;
		public long lastAccessTime;
		public String requester;
	}
}
