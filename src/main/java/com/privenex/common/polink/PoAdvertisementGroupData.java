/*
 * Keeps the server-supplied list of ad groups, persisted as a JSON string in private shared
 * preferences, and turns it into one PoAdvertisementGroupInfo per show location. The constructor
 * restores the last saved list; updateAdGroupInfo later replaces it with a fresh array, reports
 * whether the parsed result differs from what was held, and saves the raw array back. Each JSON
 * object is parsed by convertJsonData, whose setters fill vendor, bid, scenario, scene, condition,
 * location and design fields. advertisementClassified then files the result into a map where the
 * first group per location wins.
 */
package com.privenex.common.polink;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.kinesis.log.PoKinesisLogUtil;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdCondition;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdScenarioId;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdSceneType;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdTypeDesign;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdVendorType;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoAdvertisementGroupData {

    private JSONArray mJsAdvertisementList; // 광고 groupInfo 전체 정보
    private HashMap<PoAdShowLocation, PoAdvertisementGroupInfo> mAdGroupMap; // PoAdvertisementGroupInfo 지역별 정보
    /**
     * Preferences file "ad_info_key"; key "ad_info_list" holds the raw JSON array text that
     * loadAdInfo reads back.
     */
    private SharedPreferences mPref;

    PoAdvertisementGroupData () {
        // The map must exist before loadAdInfo runs, because loading fills this same instance.
        mPref = CommonContext.getApplicationContext().getSharedPreferences("ad_info_key", Context.MODE_PRIVATE);
        mAdGroupMap = new HashMap<>();
        loadAdInfo();
    }

    /**
     * Rebuilds mAdGroupMap from the saved string. A missing or empty string leaves both the array
     * and the map empty. A saved "[]" parses to an empty array and adds nothing.
     */
    private void loadAdInfo() {
        try {
            String strJsData = mPref.getString("ad_info_list", null);
            if (!TextUtils.isEmpty(strJsData)) {
                mJsAdvertisementList = new JSONArray(strJsData);
            }
            if(mJsAdvertisementList != null) {
                int nNum = mJsAdvertisementList.length();
                for (int i = 0; i < nNum; i++) {
                    // Each element is cast to JSONObject, and the first JSONException ends the
                    // loop. Groups filed before it stay in the map and later ones are dropped.
                    PoAdvertisementGroupInfo advertisementGroupInfo = convertJsonData((JSONObject) mJsAdvertisementList.get(i));
                    advertisementClassified(advertisementGroupInfo, mAdGroupMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty array wipes the local data and returns false, even when groups were held
     * before. Any other array is parsed and saved, and the result says whether it differs from the
     * held data.
     */
    public boolean updateAdGroupInfo(JSONArray groupDatas) {
        boolean bIsModified = false;
        if(groupDatas == null || groupDatas.length() == 0) { // data가 없으면 로컬 데이터 초기화
            resetAdInfo();
        } else {
            bIsModified = saveAdGroupInfo(groupDatas);
        }
        return bIsModified;
    }

    /**
     * The new map is built separately so it can be compared with the current one before the
     * current one is overwritten. The caller's array becomes the stored list by reference.
     */
    private boolean saveAdGroupInfo(JSONArray groupDatas) {
        boolean bIsModified = false;
        try {
            // Assigned before parsing, so if an element fails to parse, this field already points
            // to the new array while the map and preferences keep the old data.
            mJsAdvertisementList = groupDatas;

            HashMap<PoAdShowLocation, PoAdvertisementGroupInfo> adGroupMap = new HashMap();
            int nNum = mJsAdvertisementList.length();
            for (int i = 0; i < nNum; i++) {
                PoAdvertisementGroupInfo advertisementGroupInfo = convertJsonData((JSONObject) mJsAdvertisementList.get(i));
                advertisementClassified(advertisementGroupInfo, adGroupMap);
            }
            bIsModified = isModifiedAdvertiseGroupData(adGroupMap);
            CoLog.d("Ad Group Data", "saveAdGroupInfo isModifiedAdvertiseGroupData = " + bIsModified);
            // Contents are swapped in place instead of replacing the field, so a map returned
            // earlier by getAdGroupList sees the new groups.
            mAdGroupMap.clear();
            mAdGroupMap.putAll(adGroupMap);
            SharedPreferences.Editor edit = mPref.edit();
            edit.putString("ad_info_list", mJsAdvertisementList.toString());
            // apply writes to disk asynchronously; the in-memory map is already current when this
            // returns.
            edit.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bIsModified;
    }

    // 기존 AdGroup요청 데이터와 새로 요청한 데이터에 변경이 있는지 판단
    private boolean isModifiedAdvertiseGroupData(HashMap<PoAdShowLocation,PoAdvertisementGroupInfo> newAdGroupMap) {
        // Compares only location keys, each group's vendorPriorityList in order, and count. A
        // change limited to other fields, such as position, autoRefresh or typeDesign, reports no
        // change.
        if(newAdGroupMap.size() != this.mAdGroupMap.size()) {
            return true;
        }

        Iterator<PoAdShowLocation> iterator = newAdGroupMap.keySet().iterator();
        while (iterator.hasNext()) {
            PoAdShowLocation key = iterator.next();
            PoAdvertisementGroupInfo oldAdGroupInfo =  this.mAdGroupMap.get(key);
            if (oldAdGroupInfo == null) return true;
            PoAdvertisementGroupInfo newAdGroupInfo = newAdGroupMap.get(key);
            if (newAdGroupInfo.vendorPriorityList.size() != oldAdGroupInfo.vendorPriorityList.size()) return true;
            for (int i = 0; i < newAdGroupInfo.vendorPriorityList.size(); i++) { // vendorPriorityList는 vendorBids순서에 맞춰서 정렬되어있음
                // Order matters here. [ADMOB, CAULY] against [CAULY, ADMOB] counts as modified,
                // because setVendorBids can reorder the list by bid.
                if (!newAdGroupInfo.vendorPriorityList.get(i).equals(oldAdGroupInfo.vendorPriorityList.get(i))) return true;
            }
            if(newAdGroupInfo.count != oldAdGroupInfo.count) return true;
        }
        return false;
    }

    /**
     * The map is cleared before saving, so the comparison inside saveAdGroupInfo sees two empty
     * maps and returns false. An empty "[]" is still persisted, and the reset is logged.
     */
    public void resetAdInfo() { // 광고 요청 데이터 초기화
        mJsAdvertisementList = new JSONArray();
        mAdGroupMap.clear();
        saveAdGroupInfo(mJsAdvertisementList);
        PoKinesisLogUtil.recordADInfoUpdateADReponseLog(true, false, null);
    }

    // 위치별 광고 분류
    private void advertisementClassified(PoAdvertisementGroupInfo advertisementGroupInfo, HashMap<PoAdShowLocation,PoAdvertisementGroupInfo> adGroupMap) {
        // Only the first group for a location is kept. If the array holds a Recent_Document_List_4
        // group and then a Home_Card_TOP group, both map to MY_POLARIS_DRIVE, and only the
        // Recent_Document_List_4 group remains. Groups whose scenario set no location share one
        // null key, which HashMap accepts.
        if (!adGroupMap.containsKey(advertisementGroupInfo.showLocation)) {
            adGroupMap.put(advertisementGroupInfo.showLocation, advertisementGroupInfo);
        }
    }

    /**
     * Returns the live internal map, not a copy, so its contents change on every save or reset.
     */
    public HashMap<PoAdShowLocation, PoAdvertisementGroupInfo> getAdGroupList() {
        return mAdGroupMap;
    }

    /**
     * Call order matters. setVendorTypes must fill vendorPriorityList before setVendorBids indexes
     * into it, and setScenarioId must run before setShowLocation reads scenarioId.
     */
    private PoAdvertisementGroupInfo convertJsonData(JSONObject jsonObject) throws JSONException {
        PoAdvertisementGroupInfo adGroupInfo = new PoAdvertisementGroupInfo();

        setVendorType(jsonObject, adGroupInfo);
        setVendorTypes(jsonObject, adGroupInfo);
        setVendorBids(jsonObject, adGroupInfo);
        setScenarioId(jsonObject, adGroupInfo);
        setSceneType(jsonObject, adGroupInfo);

        adGroupInfo.position = jsonObject.optInt("position");
        setCondition(jsonObject, adGroupInfo);

        setShowLocation(adGroupInfo);
        setTypeDesign(jsonObject, adGroupInfo);

        // optInt yields 0 for any missing or non-numeric key, so absent sizes, hours and count all
        // read as 0.
        adGroupInfo.maxPositionLandscape = jsonObject.optInt("maxPositionLandscape");
        adGroupInfo.maxPositionPortrait = jsonObject.optInt("maxPositionPortrait");
        adGroupInfo.autoRefresh = jsonObject.optInt("autoRefresh");
        adGroupInfo.startExposeHour = jsonObject.optInt("startExposeHour");
        adGroupInfo.endExposeHour = jsonObject.optInt("endExposeHour");
        adGroupInfo.adWidth = jsonObject.optInt("adWidth");
        adGroupInfo.adHeight = jsonObject.optInt("adHeight");
        adGroupInfo.count = jsonObject.optInt("count");

        return adGroupInfo;
    }

    /**
     * Matches ADMOB or CAULY ignoring case. Any other text, including the empty string optString
     * gives for a missing key, leaves vendorType unchanged.
     */
    private void setVendorType(JSONObject jsonObject, PoAdvertisementGroupInfo adGroupInfo) {
        String vendorType = jsonObject.optString("vendorType");
        if (vendorType != null) {
            if (vendorType.equalsIgnoreCase(PoAdVendorType.ADMOB.toString())) {
                adGroupInfo.vendorType = PoAdVendorType.ADMOB;
            } else if(vendorType.equalsIgnoreCase(PoAdVendorType.CAULY.toString())) {
                adGroupInfo.vendorType = PoAdVendorType.CAULY;
            }
        }
    }

    /**
     * Splits a semicolon list such as "ADMOB;CAULY" into [ADMOB, CAULY] in the given order. Names
     * that do not exactly match a constant are skipped, and a name listed twice is added twice.
     */
    private void setVendorTypes(JSONObject jsonObject, PoAdvertisementGroupInfo adGroupInfo) {
        String vendorTypes = jsonObject.optString("vendorTypes");
        if (TextUtils.isEmpty(vendorTypes)) return;
        try {
            String[] tempType = vendorTypes.split(";");
            for (String vendor : tempType) {
                if (isAvailableAdVendorType(vendor)) {
                    adGroupInfo.vendorPriorityList.add(PoAdVendorType.valueOf(vendor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs the i-th bid with the i-th entry of vendorPriorityList, so the bids must follow the
     * same order as vendorTypes.
     */
    private void setVendorBids(JSONObject jsonObject, PoAdvertisementGroupInfo adGroupInfo) {
        String vendorBids = jsonObject.optString("vendorBids");
        if (TextUtils.isEmpty(vendorBids)) return;
        try {
            String[] tempBids = vendorBids.split(";");

            if (TextUtils.isEmpty(vendorBids)) return;

            int nCount = 0;
            int nPriority = 0;
            for (String vendorBid : tempBids) {
                // A non-numeric bid, or more bids than listed vendors, throws here. The catch
                // below then empties mapVendorPriorityList and leaves vendorPriorityList in its
                // vendorTypes order.
                adGroupInfo.mapVendorPriorityList.put(adGroupInfo.vendorPriorityList.get(nPriority), Double.valueOf(vendorBid));
                nPriority++;
            }
            // Example: vendorTypes "ADMOB;CAULY" with vendorBids "0.5;1.2" gives {ADMOB=0.5,
            // CAULY=1.2}, sorted to {CAULY=1.2, ADMOB=0.5}.
            adGroupInfo.mapVendorPriorityList = sortByComparator(adGroupInfo.mapVendorPriorityList, false); // 내림차순

            // The list is rebuilt only when every vendor got a distinct map entry. With fewer bids
            // than vendors, or a vendor listed twice, the sizes differ and the list keeps its
            // original order. In the example above, the list becomes [CAULY, ADMOB].
            if (adGroupInfo.vendorPriorityList.size() == adGroupInfo.mapVendorPriorityList.size()) {
                adGroupInfo.vendorPriorityList.clear();
                for (Map.Entry<PoAdVendorType, Double> set : adGroupInfo.mapVendorPriorityList.entrySet()) {
                    adGroupInfo.vendorPriorityList.add(nCount, set.getKey());
                    nCount++;
                }
            }
        } catch (Exception e) {
            adGroupInfo.mapVendorPriorityList.clear();
            e.printStackTrace();
        }
    }

    /**
     * Sorts the entries by value, ascending when order is true and descending when false. The
     * result is a LinkedHashMap so that iteration follows the sorted order. Collections.sort is
     * stable, so equal bids keep the order in which the input map iterated them.
     */
    private static Map<PoAdVendorType, Double> sortByComparator(Map<PoAdVendorType, Double> unsortMap, final boolean order) {
        List<Map.Entry<PoAdVendorType, Double>> list = new LinkedList<Map.Entry<PoAdVendorType, Double>>(unsortMap.entrySet());
        Collections.sort(list, (Comparator<? super Map.Entry<PoAdVendorType, Double>>) ((o1, o2) -> {
            if (order) {
                return o1.getValue().compareTo(o2.getValue());
            }else {
                return o2.getValue().compareTo(o1.getValue());
            }
        }));
        Map<PoAdVendorType, Double> sortedMap = new LinkedHashMap<PoAdVendorType, Double>();
        for (Map.Entry<PoAdVendorType, Double> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Case-sensitive comparison against each constant's toString, unlike the ignore-case matching
     * used for vendorType, sceneType and condition.
     */
    private boolean isAvailableAdVendorType(String strVendor) {
        PoAdVendorType[] vendorList = PoAdVendorType.values();
        for(PoAdVendorType adVendorType: vendorList) {
            if(adVendorType.toString().equals(strVendor)) {
                return true;
            }
        }
        return false;
    }

    private void setScenarioId(JSONObject jsonObject, PoAdvertisementGroupInfo adGroupInfo) {
        // -1 marks a missing or non-integer adScenarioId, and returns without setting a scenario.
        int nId = jsonObject.optInt("adScenarioId", -1);
        if (nId == -1) return;

        // Server ids are matched to enum ordinals, so reordering or inserting PoAdScenarioId
        // constants changes which scenario each id selects. An id matching none of the listed
        // constants leaves scenarioId unchanged.
        if (nId == PoAdScenarioId.My_Polaris_Drive_List_4.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.My_Polaris_Drive_List_4;
        } else if (nId == PoAdScenarioId.My_Polaris_Drive_List_10.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.My_Polaris_Drive_List_10;
        } else if (nId == PoAdScenarioId.Recent_Document_List_4.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Recent_Document_List_4;
        } else if (nId == PoAdScenarioId.Recent_Document_List_10.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Recent_Document_List_10;
        } else if (nId == PoAdScenarioId.Share_Document_List_4.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Share_Document_List_4;
        } else if (nId == PoAdScenarioId.Favorite_Document_List_4.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Favorite_Document_List_4;
        } else if (nId == PoAdScenarioId.Cloud_Document_List_4.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Cloud_Document_List_4;
        } else if (nId == PoAdScenarioId.Local_Document_List_4.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Local_Document_List_4;
        } else if (nId == PoAdScenarioId.Home_Card_TOP.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Home_Card_TOP;
        } else if (nId == PoAdScenarioId.Home_Card_BOTTOM.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Home_Card_BOTTOM;
        } else if (nId == PoAdScenarioId.Exit_Application.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Exit_Application;
        } else if (nId == PoAdScenarioId.Exit_Application_Dialog.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Exit_Application_Dialog;
        } else if (nId == PoAdScenarioId.Editor.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Editor;
        } else if (nId == PoAdScenarioId.Editor_Task_Kill.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Editor_Task_Kill;
        } else if (nId == PoAdScenarioId.Interstitial.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.Interstitial;
        } else if (nId == PoAdScenarioId.PdfExportRewarded.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.PdfExportRewarded;
        } else if (nId == PoAdScenarioId.PasscordBanner.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.PasscordBanner;
        } else if (nId == PoAdScenarioId.PasscordSettingRewarded.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.PasscordSettingRewarded;
        } else if (nId == PoAdScenarioId.RemoveAdRewarded.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.RemoveAdRewarded;
        } else if (nId == PoAdScenarioId.SettingNativeAd.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.SettingNativeAd;
        } else if (nId == PoAdScenarioId.DocMenuNativeAd.ordinal()) {
            adGroupInfo.scenarioId = PoAdScenarioId.DocMenuNativeAd;
        }
    }

    /**
     * Matches LIST, EXIT or NORMAL ignoring case; anything else leaves sceneType unchanged.
     */
    private void setSceneType(JSONObject jsonObject, PoAdvertisementGroupInfo adGroupInfo) {
        String sceneType = jsonObject.optString("sceneType");
        if (sceneType != null) {
            if (sceneType.equalsIgnoreCase(PoAdSceneType.LIST.toString())) {
                adGroupInfo.sceneType = PoAdSceneType.LIST;
            } else if(sceneType.equalsIgnoreCase(PoAdSceneType.EXIT.toString())) {
                adGroupInfo.sceneType = PoAdSceneType.EXIT;
            } else if(sceneType.equalsIgnoreCase(PoAdSceneType.NORMAL.toString())) {
                adGroupInfo.sceneType = PoAdSceneType.NORMAL;
            }
        }
    }

    /**
     * Matches ALWAYS, ONCE_PER_DAY or LAUNCH_APP ignoring case; other text leaves condition
     * unchanged.
     */
    private void setCondition(JSONObject jsonObject, PoAdvertisementGroupInfo adGroupInfo) {
        String condition = jsonObject.optString("condition");
        if (condition != null) {
            if (condition.equalsIgnoreCase(PoAdCondition.ALWAYS.toString())) {
                adGroupInfo.condition = PoAdCondition.ALWAYS;
            } else if(condition.equalsIgnoreCase(PoAdCondition.ONCE_PER_DAY.toString())) {
                adGroupInfo.condition = PoAdCondition.ONCE_PER_DAY;
            } else if(condition.equalsIgnoreCase(PoAdCondition.LAUNCH_APP.toString())) {
                adGroupInfo.condition = PoAdCondition.LAUNCH_APP;
            }
        }
    }

    /**
     * Derives the location purely from scenarioId. Without a scenario, showLocation stays as
     * initialised, and the group is filed under that value.
     */
    private void setShowLocation(PoAdvertisementGroupInfo adGroupInfo) {
        if(adGroupInfo.scenarioId == null) {
            return;
        }
        // All ten document-list and home-card scenarios collapse to one location. Because
        // classification keeps the first group per location, only one of them can be held at a
        // time.
        if(adGroupInfo.scenarioId.equals(PoAdScenarioId.My_Polaris_Drive_List_4)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.My_Polaris_Drive_List_10)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.Recent_Document_List_4)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.Recent_Document_List_10)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.Share_Document_List_4)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.Favorite_Document_List_4)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.Cloud_Document_List_4)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.Local_Document_List_4)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.Home_Card_TOP)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.Home_Card_BOTTOM)) {
            adGroupInfo.showLocation = PoAdShowLocation.MY_POLARIS_DRIVE;
        } else if (adGroupInfo.scenarioId.equals(PoAdScenarioId.Exit_Application)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.Exit_Application_Dialog)) {
            adGroupInfo.showLocation = PoAdShowLocation.EXIT;
        } else if (adGroupInfo.scenarioId.equals(PoAdScenarioId.Editor)
                || adGroupInfo.scenarioId.equals(PoAdScenarioId.Editor_Task_Kill)) {
            adGroupInfo.showLocation = PoAdShowLocation.EDITOR;
        } else if (adGroupInfo.scenarioId.equals(PoAdScenarioId.Interstitial)) {
            adGroupInfo.showLocation = PoAdShowLocation.INTERSTITIAL;
        } else if (adGroupInfo.scenarioId.equals(PoAdScenarioId.PdfExportRewarded)) {
            adGroupInfo.showLocation = PoAdShowLocation.REWARDED_PDF_EXPORT;
        } else if (adGroupInfo.scenarioId.equals(PoAdScenarioId.PasscordBanner)) {
            adGroupInfo.showLocation = PoAdShowLocation.PASSWORD;
        } else if (adGroupInfo.scenarioId.equals(PoAdScenarioId.PasscordSettingRewarded)) {
            adGroupInfo.showLocation = PoAdShowLocation.REWARDED_PASSWORD_SETTING;
        } else if (adGroupInfo.scenarioId.equals(PoAdScenarioId.RemoveAdRewarded)) {
            adGroupInfo.showLocation = PoAdShowLocation.REWARDED_REMOVE_AD;
        } else if (adGroupInfo.scenarioId.equals(PoAdScenarioId.SettingNativeAd)) {
            adGroupInfo.showLocation = PoAdShowLocation.SETTING;
        } else if (adGroupInfo.scenarioId.equals(PoAdScenarioId.DocMenuNativeAd)) {
            adGroupInfo.showLocation = PoAdShowLocation.DOC_MENU;
        }
    }

    /**
     * Exact, case-sensitive string matches. A missing key yields an empty string, which matches
     * nothing and leaves typeDesign unchanged.
     */
    private void setTypeDesign(JSONObject jsonObject, PoAdvertisementGroupInfo adGroupInfo) {
        String typeDesign = jsonObject.optString("typeDesign"); // TEST, FIX
        // The two ABTEST values map to the STYLE_A and STYLE_B test designs. The matching _FIX
        // values below map to the plain STYLE_A and STYLE_B designs.
        if ("EDIT_BANNER_ABTEST1".equals(typeDesign)) {
            adGroupInfo.typeDesign = PoAdTypeDesign.STYLE_A_TEST;
        } else if ("EDIT_BANNER_ABTEST2".equals(typeDesign)) {
            adGroupInfo.typeDesign = PoAdTypeDesign.STYLE_B_TEST;
        } else if ("EDIT_BANNER_ABTEST_FIX1".equals(typeDesign)) {
            adGroupInfo.typeDesign = PoAdTypeDesign.STYLE_A;
        } else if ("EDIT_BANNER_ABTEST_FIX2".equals(typeDesign)) {
            adGroupInfo.typeDesign = PoAdTypeDesign.STYLE_B;
        } else if ("RELAUNCH_EXPOSE".equals(typeDesign)) {
            adGroupInfo.typeDesign = PoAdTypeDesign.RELAUNCH_EXPOSE;
        } else if ("RELAUNCH_EXPOSE_NOT".equals(typeDesign)) {
            adGroupInfo.typeDesign = PoAdTypeDesign.RELAUNCH_EXPOSE_NOT;
        } else if ("EDIT_BANNER_STYLE_A".equals(typeDesign)) {
            adGroupInfo.typeDesign = PoAdTypeDesign.EDITOR_BANNER_STYLE_A_TEST;
        } else if ("EDIT_BANNER_STYLE_B".equals(typeDesign)) {
            adGroupInfo.typeDesign = PoAdTypeDesign.EDITOR_BANNER_STYLE_B_TEST;
        } else if ("EDIT_BANNER_STYLE_A_FIX".equals(typeDesign)) {
            adGroupInfo.typeDesign = PoAdTypeDesign.EDITOR_BANNER_STYLE_A;
        } else if ("EDIT_BANNER_STYLE_B_FIX".equals(typeDesign)) {
            adGroupInfo.typeDesign = PoAdTypeDesign.EDITOR_BANNER_STYLE_B;
        }
    }
}
