/*
 * Keeps the user's usage figures in memory and mirrors them in the "USAGE_ACTION_PREF"
 * SharedPreferences file. The constructor loads the saved values, so a new instance starts from
 * the last saved state. Each updateUsageInfo call compares the incoming values with the current
 * ones through modifiedUsage and, only when something differs, snapshots the old state, copies the
 * new values in and saves them.
 */
package com.privenex.common.polink;

import android.app.Activity;
import android.content.SharedPreferences;

import com.privenex.CommonContext;
import com.privenex.httpmodule.resultdata.Usage.PoResultUsageData;

public class PoLinkUsageInfoData implements Cloneable {

	public String userId = "";
	public long currentUsage;	// 사용량
	public long limitUsage;	// 사용량제한
	public int nextResetTime;	// 사용량이 초기화되는 시간
	public int viewCount;	// 조회수
	public int daysLeft;	// 일(Day)
	
	SharedPreferences mPref;

	/**
	 * Any change sets MODIFY_MASK_DEFAULT, bit 12 (4096); NONE is 0, so the update methods only
	 * test whether the mask is above zero.
	 */
	protected class MODIFY_MASK {
		public static final int MODIFY_MASK_NONE	= (0x0000);
		public static final int MODIFY_MASK_DEFAULT = (0x0001 << 12);
		public static final int MODIFY_MASK_LEVEL	= (0x0001);
	}
	
	public PoLinkUsageInfoData() {
		mPref = CommonContext.getApplicationContext().getSharedPreferences("USAGE_ACTION_PREF", Activity.MODE_PRIVATE);
		loadUsageInfo();
	}

	/**
	 * A field-by-field copy that shares the same SharedPreferences object with the original.
	 */
	@Override
	protected PoLinkUsageInfoData clone() throws CloneNotSupportedException
	{
		return (PoLinkUsageInfoData)super.clone();
	}
	
	/**
	 * Zeroes every field and saves at once, so a later load also reads the cleared values.
	 */
	public void resetUsageInfo() {
		this.userId = "";
		this.currentUsage = 0;
		this.limitUsage = 0;
		this.nextResetTime = 0;
		this.viewCount = 0;
		this.daysLeft = 0;
		saveUsageInfo();
	}
	
	/**
	 * Returns a snapshot of the values as they were before the update, or null when nothing
	 * differed and nothing was written.
	 */
	public PoLinkUsageInfoData updateUsageInfo(String userId, long currentUsage, long limitUsage, int nextResetTime, int viewCount, int daysLeft) {
		
		int usageModified = modifiedUsage(userId, currentUsage, limitUsage, nextResetTime, viewCount,daysLeft);
		PoLinkUsageInfoData old = null;
		
		if (usageModified > MODIFY_MASK.MODIFY_MASK_NONE) {
			try {
				old = this.clone();
			} catch (CloneNotSupportedException e) {
			}
			
			this.userId = userId;
			this.currentUsage = currentUsage;
			this.limitUsage = limitUsage;
			this.nextResetTime = nextResetTime;
			this.viewCount = viewCount;
			this.daysLeft = daysLeft;
			
			saveUsageInfo();
		}
		
		return old;
	}
	
	/**
	 * Same comparison and save as the other overload, with the values read from a server usage
	 * result.
	 */
	public PoLinkUsageInfoData updateUsageInfo(PoResultUsageData usageData) {
		
		int usageModified = modifiedUsage(usageData.userId, usageData.currentUsage, usageData.limitUsage, usageData.nextResetTime, usageData.viewCount, usageData.daysLeft);
		PoLinkUsageInfoData old = null;
		
		if (usageModified > MODIFY_MASK.MODIFY_MASK_NONE) {
			try {
				old = this.clone();
			} catch (CloneNotSupportedException e) {
			}
			
			this.userId = usageData.userId;
			this.currentUsage = usageData.currentUsage;
			this.limitUsage = usageData.limitUsage;
			this.nextResetTime = usageData.nextResetTime;
			this.viewCount = usageData.viewCount;
			this.daysLeft = usageData.daysLeft;
			
			saveUsageInfo();
		}
		
		return old;
	}
	
	/**
	 * Writes the same keys loadUsageInfo reads; renaming a key in one and not the other loses the
	 * values saved before.
	 */
	private void saveUsageInfo() {
		SharedPreferences.Editor edit = mPref.edit();
		
		edit.putString("USAGE_ACTION_USERID", this.userId);
		edit.putLong("USAGE_ACTION_CURRENTUSAGE", this.currentUsage);
		edit.putLong("USAGE_ACITON_LIMITUSAGE", this.limitUsage);
		edit.putInt("USAGE_ACTION_NEXT_RESET_TIME", this.nextResetTime);
		edit.putInt("USAGE_ACTION_VIEW_COUNT", this.viewCount);
		edit.putInt("USAGE_ACTION_DAYSLEFT", this.daysLeft);
		edit.commit();
	}
	
	/**
	 * Any field that differs sets the same bit, so the result shows that something changed but not
	 * which field: a changed view count alone gives 4096, identical values give 0.
	 */
	public int modifiedUsage(String userId, long currentUsage, long limitUsage, int nextResetTime, int viewCount, int daysLeft) {
		int modify_mask = MODIFY_MASK.MODIFY_MASK_NONE;
		
		if (this.userId.equals(userId) == false) {
			modify_mask |= MODIFY_MASK.MODIFY_MASK_DEFAULT;
		}
		
		if (currentUsage != this.currentUsage) {
			modify_mask |= MODIFY_MASK.MODIFY_MASK_DEFAULT;
		}
		
		if (limitUsage != this.limitUsage) {
			modify_mask |= MODIFY_MASK.MODIFY_MASK_DEFAULT;
		}
		
		if (nextResetTime != this.nextResetTime) {
			modify_mask |= MODIFY_MASK.MODIFY_MASK_DEFAULT;
		}
		
		if (viewCount != this.viewCount) {
			modify_mask |= MODIFY_MASK.MODIFY_MASK_DEFAULT;
		}
		
		if (daysLeft != this.daysLeft) {
			modify_mask |= MODIFY_MASK.MODIFY_MASK_DEFAULT;
		}
		
		return modify_mask;
	}

	/**
	 * Missing keys fall back to "" for the user id and 0 for the numbers, the same values
	 * resetUsageInfo writes.
	 */
	public void loadUsageInfo() {
		this.userId = mPref.getString("USAGE_ACTION_USERID", "");
		this.currentUsage = mPref.getLong("USAGE_ACTION_CURRENTUSAGE", 0);
		this.limitUsage = mPref.getLong("USAGE_ACITON_LIMITUSAGE", 0);
		this.nextResetTime = mPref.getInt("USAGE_ACTION_NEXT_RESET_TIME", 0);
		this.viewCount = mPref.getInt("USAGE_ACTION_VIEW_COUNT", 0);
		this.daysLeft = mPref.getInt("USAGE_ACTION_DAYSLEFT", 0);
	}
}
