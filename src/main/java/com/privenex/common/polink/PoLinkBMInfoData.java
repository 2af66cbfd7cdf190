/*
 * Holds per-user-level limits in a SparseArray keyed by userLevel and mirrors them to private
 * preferences as a set of JSON strings. The constructor loads the stored set, so the map starts
 * with the last saved list, and updateBMInfoData then merges new entries in and replaces the
 * stored set.
 */
package com.privenex.common.polink;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.privenex.CommonContext;
import com.privenex.httpmodule.resultdata.policy.PoResultBMInfoData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

public class PoLinkBMInfoData {

	public static class BMInfo {
		public int userLevel;
		public int totalDeviceLimit;
		public int mobileDeviceLimit;
		public int pcDeviceLimit;
		public long maxUsageSize;
		public int maxViewCount;
	}

	private SparseArray<BMInfo> mBusinessModelMap = new SparseArray<>();

	SharedPreferences mPref;

	public PoLinkBMInfoData() {
		mPref = CommonContext.getApplicationContext().getSharedPreferences("bm_info_pref", 0);
		loadBMInfo();
	}

	/**
	 * A repeated userLevel overwrites the earlier entry. Levels missing from resultList stay in
	 * the map for this process but drop out of the stored set, which holds only this list.
	 */
	public void updateBMInfoData(ArrayList<PoResultBMInfoData.BusinessModelDTO> resultList) {
		for(PoResultBMInfoData.BusinessModelDTO bm: resultList) {
			BMInfo info = new BMInfo();
			info.userLevel = bm.userLevel;
			info.totalDeviceLimit = bm.totalDeviceLimit;
			info.mobileDeviceLimit = bm.mobileDeviceLimit;
			info.pcDeviceLimit = bm.pcDeviceLimit;
			info.maxUsageSize = bm.maxUsageSize;
			info.maxViewCount = bm.maxViewCount;
			mBusinessModelMap.put(bm.userLevel, info);
		}
		writePrefBMInfo(resultList);
	}

	/**
	 * SparseArray.get returns null for a level with no entry, so callers must handle an unknown
	 * level.
	 */
	public BMInfo getBMInfoData(int userLevel) {
		return mBusinessModelMap.get(userLevel);
	}

	/**
	 * Returns the live map rather than a copy, so callers see later updates and any changes they
	 * make alter this cache.
	 */
	public SparseArray<BMInfo> getBMInfoArray() {
		return mBusinessModelMap;
	}

	/**
	 * Shared Preference 에 저장된 BM 정보를 읽어온다.
	 */
	public void loadBMInfo() {
		Set<String> bmInfoSet = mPref.getStringSet("BMIMFO_PREF_KEY", null);
		if(bmInfoSet != null) {
			for (String bminfo : bmInfoSet) {
				PoResultBMInfoData.BusinessModelDTO bm = new PoResultBMInfoData.BusinessModelDTO();

				// A JSONException is only printed; the entry is still built from whatever fields
				// the DTO holds and is then stored.
				try {
					bm.parseJson(bminfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				BMInfo info = new BMInfo();
				info.userLevel = bm.userLevel;
				info.totalDeviceLimit = bm.totalDeviceLimit;
				info.mobileDeviceLimit = bm.mobileDeviceLimit;
				info.pcDeviceLimit = bm.pcDeviceLimit;
				info.maxUsageSize = bm.maxUsageSize;
				info.maxViewCount = bm.maxViewCount;
				mBusinessModelMap.put(bm.userLevel, info);
			}
		}
	}

	public void writePrefBMInfo(ArrayList<PoResultBMInfoData.BusinessModelDTO> resultList) {
		SharedPreferences.Editor editor = mPref.edit();
		Set<String> bmInfoSet = new HashSet<>();
		for(PoResultBMInfoData.BusinessModelDTO bm: resultList) {
			try {
				// An entry whose toJSON fails is left out of the saved set.
				bmInfoSet.add(bm.toJSON().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		editor.putStringSet("BMIMFO_PREF_KEY", bmInfoSet);
		editor.apply();
	}
}
