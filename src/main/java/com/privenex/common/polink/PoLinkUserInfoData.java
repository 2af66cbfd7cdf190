/*
 * Holds the account fields taken from a user-info result: public fields plus an email that is
 * private and has only a getter. updateUserInfo turns loose server values (null, text, numbers or
 * flags) into fixed types. It decides whether the id, level, status, name or email changed, and if
 * so returns the earlier state as a field-by-field clone. updateUserInfo, updateDriveUsage and
 * resetUserInfo each finish by saving every field in one edit.
 */
package com.privenex.common.polink;

import android.app.Activity;
import android.content.SharedPreferences;

import com.privenex.CommonContext;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData.PoAccountPaymentGateType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData.PoAccountUserStatus;

/**
 * The signed-in user's account data, mirrored in the "USER_INFO_PREF" preferences. The
 * constructor loads the stored values, and every update is written back, so the last known user
 * is there at the next start before the server answers.
 */
public class PoLinkUserInfoData implements Cloneable {
	/**
	 * Text fields start as "" and this class never sets them to null, so updateUserInfo can call
	 * equals on them directly.
	 */
	public String userId = "";
	private String email = "";
	public String fullName = "";
	public String firstName = "";
	public String lastName = "";
	/**
	 * One of the PoLinkUserInfo level numbers, or 0 when nothing is stored.
	 */
	public int level;
	public PoAccountUserStatus userStatus = PoAccountUserStatus.USERSTATUS_NORMAL;
	/**
	 * Holds the gate type's name after toGateType, which PoLinkUserInfo compares with the enum's
	 * toString.
	 */
	public String gateType = "";
	public boolean hasPassword;
	public boolean portrait;
	public String socialProvider = "";
	public String partnersAds = "";
	public boolean sendAnyWhere;
	public String deviceId = "";
	public int deviceCount;
	public int mobileDeviceCount;
	public int pcDeviceCount;
	public int pcOfficeCount;
	public int limitedMobileDeviceCount;
	public int limitedPCDeviceCount;
	/** When the account was registered, in seconds. */
	public long timeRegist;
	/**
	 * Drive figures, which updateDriveUsage can also replace on their own.
	 */
	public long driveUsage;
	public long localDriveUsage;
	public long scannerUsage;
	public long trashcanUsage;
	public long userCapacity;
	public long teamUsage;

	/**
	 * Kept for the object's whole life. Every save writes all fields in one edit.
	 */
	private final SharedPreferences mPref;

	public PoLinkUserInfoData() {
		mPref = CommonContext.getApplicationContext().getSharedPreferences("USER_INFO_PREF", Activity.MODE_PRIVATE);
		loadUserInfo();
	}

	public String getEmail() {
		return email;
	}

	@Override
	protected PoLinkUserInfoData clone() throws CloneNotSupportedException {
		// Object.clone copies field by field, so the strings, the status and the preferences
		// handle are shared with the copy.
		return (PoLinkUserInfoData) super.clone();
	}

	/**
	 * Takes the values of a user-info result. Returns a copy of the previous values when the user,
	 * level, status or name changed, and null otherwise.
	 */
	public PoLinkUserInfoData updateUserInfo(PoAccountResultUserInfoData data) {
		// Stays null unless a change is found, which tells the caller there is nothing to report.
		PoLinkUserInfoData old = null;
		// Converted before the comparison, so the status is compared as an enum and not as raw
		// text.
		PoAccountUserStatus status = toStatus(data.userStatus);
		// Compares only the id, level, status, full name and email. A change in any other field,
		// such as the device counts or the gate type, is saved but not reported.
		boolean modified = !userId.equals(str(data.userId)) || level != data.level
				|| userStatus != status || !fullName.equals(str(data.fullName))
				|| !email.equals(str(data.email));
		if (modified) {
			try {
				// Cloned before any field is overwritten, so the copy holds the values from before
				// this result.
				old = clone();
			} catch (CloneNotSupportedException e) {
				// If cloning fails, old stays null and the change is not reported, but the new
				// values are still taken.
				e.printStackTrace();
			}
		}
		// Every field is replaced, whether or not a change was found.
		userId = str(data.userId);
		email = str(data.email);
		fullName = str(data.fullName);
		firstName = str(data.firstName);
		lastName = str(data.lastName);
		level = data.level;
		userStatus = status;
		gateType = toGateType(data.gateType);
		hasPassword = bool(data.hasPassword);
		portrait = bool(data.portrait);
		socialProvider = str(data.socialProvider);
		partnersAds = str(data.partnersAds);
		sendAnyWhere = bool(data.sendAnyWhere);
		deviceId = str(data.deviceId);
		deviceCount = data.deviceCount;
		mobileDeviceCount = data.mobileDeviceCount;
		pcDeviceCount = data.pcDeviceCount;
		pcOfficeCount = data.pcOfficeCount;
		limitedMobileDeviceCount = data.limitedMobileDeviceCount;
		limitedPCDeviceCount = data.limitedPCDeviceCount;
		timeRegist = data.timeRegist;
		driveUsage = data.driveUsage;
		scannerUsage = data.scannerUsage;
		trashcanUsage = data.trashcanUsage;
		userCapacity = data.userCapacity;
		teamUsage = data.teamUsage;
		saveUserInfo();
		return old;
	}

	/** The server's value as text; a missing value is "". */
	private static String str(Object value) {
		// Any non-null value becomes text; for example, the number 12 becomes "12".
		return value == null ? "" : String.valueOf(value);
	}

	/** true, "true", "1" and "Y" count as true. */
	private static boolean bool(Object value) {
		String s = str(value);
		// Anything else, including null, "false", "0" and "N", is false.
		return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("Y");
	}

	private static PoAccountUserStatus toStatus(Object value) {
		String s = str(value);
		for (PoAccountUserStatus status : PoAccountUserStatus.values()) {
			// Matches the enum name with or without its USERSTATUS_ prefix, ignoring case. For
			// example, "temporary" finds USERSTATUS_TEMPORARY.
			if (status.name().equalsIgnoreCase(s) || ("USERSTATUS_" + s).equalsIgnoreCase(status.name()))
				return status;
		}
		// Unknown and missing values become USERSTATUS_NORMAL.
		return PoAccountUserStatus.USERSTATUS_NORMAL;
	}

	/** The gate type's name; the server may send the name or its number. */
	private static String toGateType(Object value) {
		String s = str(value);
		PoAccountPaymentGateType[] types = PoAccountPaymentGateType.values();
		// Digits are read as an index into the enum's values, so "0" gives the first gate type's
		// name. An index past the end keeps the digits as they came.
		if (s.matches("\\d+")) {
			int i = Integer.parseInt(s);
			return i < types.length ? types[i].toString() : s;
		}
		// Text that is not all digits, including "" for a missing value, is kept unchanged.
		return s;
	}

	public void updateDriveUsage(long driveUsage, long localDriveUsage, long scannerUsage, long trashcanUsage, long userCapacity, long teamUsage) {
		this.driveUsage = driveUsage;
		this.localDriveUsage = localDriveUsage;
		this.scannerUsage = scannerUsage;
		this.trashcanUsage = trashcanUsage;
		this.userCapacity = userCapacity;
		this.teamUsage = teamUsage;
		// Saves every field, not only the usage ones.
		saveUserInfo();
	}

	/** Forgets the user (logout). */
	public void resetUserInfo() {
		userId = "";
		email = "";
		fullName = "";
		firstName = "";
		lastName = "";
		level = 0;
		userStatus = PoAccountUserStatus.USERSTATUS_NORMAL;
		gateType = "";
		hasPassword = false;
		portrait = false;
		socialProvider = "";
		partnersAds = "";
		sendAnyWhere = false;
		deviceId = "";
		deviceCount = mobileDeviceCount = pcDeviceCount = pcOfficeCount = 0;
		limitedMobileDeviceCount = limitedPCDeviceCount = 0;
		timeRegist = 0;
		driveUsage = localDriveUsage = scannerUsage = trashcanUsage = userCapacity = teamUsage = 0;
		// Writes the cleared values, so the next start loads an empty user.
		saveUserInfo();
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private void saveUserInfo() {
		// Each key has to match its key in loadUserInfo. A key renamed in only one place makes
		// that field load its default at the next start.
		mPref.edit()
				.putString("USER_INFO_USERID", userId)
				.putString("USER_INFO_EMAIL", email)
				.putString("USER_INFO_FULLNAME", fullName)
				.putString("USER_INFO_FIRSTNAME", firstName)
				.putString("USER_INFO_LASTNAME", lastName)
				.putInt("USER_INFO_LEVEL", level)
				.putString("USER_INFO_STATUS", userStatus.name())
				.putString("USER_INFO_GATETYPE", gateType)
				.putBoolean("USER_INFO_HASPASSWORD", hasPassword)
				.putBoolean("USER_INFO_PORTRAIT", portrait)
				.putString("USER_INFO_SOCIALPROVIDER", socialProvider)
				.putString("USER_INFO_PARTNERSADS", partnersAds)
				.putBoolean("USER_INFO_SENDANYWHERE", sendAnyWhere)
				.putString("USER_INFO_DEVICEID", deviceId)
				.putInt("USER_INFO_DEVICECOUNT", deviceCount)
				.putInt("USER_INFO_MOBILEDEVICECOUNT", mobileDeviceCount)
				.putInt("USER_INFO_PCDEVICECOUNT", pcDeviceCount)
				.putInt("USER_INFO_PCOFFICECOUNT", pcOfficeCount)
				.putInt("USER_INFO_LIMITEDMOBILEDEVICECOUNT", limitedMobileDeviceCount)
				.putInt("USER_INFO_LIMITEDPCDEVICECOUNT", limitedPCDeviceCount)
				.putLong("USER_INFO_TIMEREGIST", timeRegist)
				.putLong("USER_INFO_DRIVEUSAGE", driveUsage)
				.putLong("USER_INFO_LOCALDRIVEUSAGE", localDriveUsage)
				.putLong("USER_INFO_SCANNERUSAGE", scannerUsage)
				.putLong("USER_INFO_TRASHCANUSAGE", trashcanUsage)
				.putLong("USER_INFO_USERCAPACITY", userCapacity)
				.putLong("USER_INFO_TEAMUSAGE", teamUsage)
				.apply();
	}

	private void loadUserInfo() {
		userId = mPref.getString("USER_INFO_USERID", "");
		email = mPref.getString("USER_INFO_EMAIL", "");
		fullName = mPref.getString("USER_INFO_FULLNAME", "");
		firstName = mPref.getString("USER_INFO_FIRSTNAME", "");
		lastName = mPref.getString("USER_INFO_LASTNAME", "");
		// Missing keys give the same values resetUserInfo sets, so a first start looks like a
		// logged-out user.
		level = mPref.getInt("USER_INFO_LEVEL", 0);
		try {
			// The status is stored by enum name. A stored name the enum does not have falls back
			// to USERSTATUS_NORMAL instead of throwing.
			userStatus = PoAccountUserStatus.valueOf(mPref.getString("USER_INFO_STATUS", PoAccountUserStatus.USERSTATUS_NORMAL.name()));
		} catch (IllegalArgumentException e) {
			userStatus = PoAccountUserStatus.USERSTATUS_NORMAL;
		}
		gateType = mPref.getString("USER_INFO_GATETYPE", "");
		hasPassword = mPref.getBoolean("USER_INFO_HASPASSWORD", false);
		portrait = mPref.getBoolean("USER_INFO_PORTRAIT", false);
		socialProvider = mPref.getString("USER_INFO_SOCIALPROVIDER", "");
		partnersAds = mPref.getString("USER_INFO_PARTNERSADS", "");
		sendAnyWhere = mPref.getBoolean("USER_INFO_SENDANYWHERE", false);
		deviceId = mPref.getString("USER_INFO_DEVICEID", "");
		deviceCount = mPref.getInt("USER_INFO_DEVICECOUNT", 0);
		mobileDeviceCount = mPref.getInt("USER_INFO_MOBILEDEVICECOUNT", 0);
		pcDeviceCount = mPref.getInt("USER_INFO_PCDEVICECOUNT", 0);
		pcOfficeCount = mPref.getInt("USER_INFO_PCOFFICECOUNT", 0);
		limitedMobileDeviceCount = mPref.getInt("USER_INFO_LIMITEDMOBILEDEVICECOUNT", 0);
		limitedPCDeviceCount = mPref.getInt("USER_INFO_LIMITEDPCDEVICECOUNT", 0);
		timeRegist = mPref.getLong("USER_INFO_TIMEREGIST", 0);
		driveUsage = mPref.getLong("USER_INFO_DRIVEUSAGE", 0);
		localDriveUsage = mPref.getLong("USER_INFO_LOCALDRIVEUSAGE", 0);
		scannerUsage = mPref.getLong("USER_INFO_SCANNERUSAGE", 0);
		trashcanUsage = mPref.getLong("USER_INFO_TRASHCANUSAGE", 0);
		userCapacity = mPref.getLong("USER_INFO_USERCAPACITY", 0);
		teamUsage = mPref.getLong("USER_INFO_TEAMUSAGE", 0);
	}
}
