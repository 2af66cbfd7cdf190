/*
 * Builds and sends one analytics event each time an ad is shown. recordShowAD starts from a fixed
 * event record (tracking type "e", category "System", action "result", page
 * "ADTrackingLog.mobile"). It attaches a JSON object with the ad locale and the integer codes of
 * the two enums, serializes the record and hands it to the PoKinesisManager singleton.
 */
package com.privenex.common.kinesis.log;

import com.privenex.common.CoLog;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.polink.PoLinkUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ADLogRecorder {
    private static final String TAG = ADLogRecorder.class.getSimpleName();

    /**
     * Ad placement categories; getValue returns the integer code that is written into the
     * adCategory field.
     */
    public enum AdCategory{
        NONE(0),
        INTERSTITIAL(100),
        FILE_BROWSER(200),
        DOC_VIEW(300),
        CLOSE(400),
        REWARD(500),
        SETTING(600),
        DOC_MENU(700);
        int code;
        public int getValue() {
            return code;
        }
        AdCategory(int c) {
            code = c;
        }

    }

    /**
     * Finer ad detail codes; getValue is written into adCategoryDetail, and NONE carries 0.
     */
    public enum AdCategoryDetail {
        NONE(0),
        ADD_OTHER_STORAGE(101),
        SHARE_DOC(102),
        PRINT(103),
        RETURN_FOREGROUND(104),
        RETURN_FILE_BROWSER(105);
        int code;
        public int getValue() {
            return code;
        }
        AdCategoryDetail(int c) {
            code = c;
        }
    }

    private static PoKinesisLogData getShowAdvertisementData() {
        PoKinesisLogData showADInfo = new PoKinesisLogData();
        showADInfo.setTrackingType("e");
        showADInfo.setEventCategory("System");
        showADInfo.setEventAction("result");
        showADInfo.setDocPage("ADTrackingLog.mobile");

        return showADInfo;
    }

    /**
     * Reads the ad locale from the PoLinkUserInfo singleton at call time, so it reflects the
     * current user state; returns null instead of a partly filled object if any put throws
     * JSONException.
     */
    private static JSONObject getGroupInfoLog(AdCategory adCotegory, AdCategoryDetail categoryDetail) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", "show");
            json.put("adLocation", PoLinkUserInfo.getInstance().getAdLocale());
            json.put("adCategory", adCotegory.getValue());
            json.put("adCategoryDetail", categoryDetail.getValue());
        } catch (JSONException e) {
            return null;
        }

        return json;
    }

    /**
     * Neither argument may be null, since both are dereferenced for the debug line before any
     * record is built.
     */
    public static void recordShowAD(AdCategory category, AdCategoryDetail categoryDetail) {
        CoLog.d(TAG, "recordShowAD() adCategory =  " + category.toString() + " AdCategoryDetail = " + categoryDetail.toString());
        PoKinesisLogData data = ADLogRecorder.getShowAdvertisementData();
        data.recordCutomObj(ADLogRecorder.getGroupInfoLog(category, categoryDetail));
        PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
    }
}
