/*
 * Holds account profile, device count and storage usage fields. Without a parse override, it is
 * filled only through parseJsonByJackson. userStatus and gateType stay as text, because the
 * binding does not map them to the enums declared here. adGroupList keeps the raw JSONArray
 * unchanged, and readFields does not touch it.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;

import org.json.JSONArray;

public class PoAccountResultUserInfoData extends IPoResultData {
	public boolean androidStart;
	public int level;
	public String email;
	public String fullName;
	public long timeRegist;
	public long userCapacity;
	public long scannerUsage;

	public enum PoAccountUserStatus {
		USERSTATUS_UNVERIFIED, USERSTATUS_NORMAL, USERSTATUS_TEMPORARY;
	}

	public enum PoAccountPaymentGateType {
		ANDROID, COUPON;
	}
	public String userId;
	public String userStatus;
	public String firstName;
	public String lastName;
	public String gateType;
	public boolean hasPassword;
	public boolean portrait;
	public String socialProvider;
	public boolean partnersAds;
	public boolean sendAnyWhere;
	public String deviceId;
	public int deviceCount;
	public int mobileDeviceCount;
	public int pcDeviceCount;
	public int pcOfficeCount;
	public long driveUsage;
	public long trashcanUsage;
	public long teamUsage;
	public int limitedMobileDeviceCount;
	public int limitedPCDeviceCount;
	/** The account's ad groups, in the answer of getAdvertiseinfo (each as PoAdvertisementGroupData reads it). */
	public JSONArray adGroupList;
}
