/*
 * Supplies preset PoKinesisLogData instances for page, advertisement, exit popup, PDF conversion
 * and payment logs, and turns an advertisement group's settings into a JSON object. Each get*Parm
 * call creates a new instance, so each has its own random document code and custom-object state.
 * The caller fills in the remaining fields and later calls makeKinesisLogJson on it. Only the
 * tracking type, event category and event action are preset, plus page and title in some methods.
 */
package com.privenex.common.kinesis.data;

import com.privenex.common.polink.PoAdvertisementGroupInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PoKinesisLogGenerator {
    // Log Page
    public PoKinesisLogData getPageLogParm() {
        PoKinesisLogData data = new PoKinesisLogData();
        // Common
        data.setTrackingType("p");
        return data;
    }
    
    // Advertisement
    public PoKinesisLogData getAdViewLogParm() {
        // The three advertisement presets differ only in the event action: "PV", "AD" or "result".
        PoKinesisLogData data = new PoKinesisLogData();
        // Common
        data.setTrackingType("e");
        data.setEventCategory("System");
        data.setEventAction("PV");
        return data;
    }
    
    public PoKinesisLogData getADSystemLogParm() {
        PoKinesisLogData data = new PoKinesisLogData();
        // Common
        data.setTrackingType("e");
        data.setEventCategory("System");
        data.setEventAction("AD");
        return data;
    }

    public PoKinesisLogData getAdShowLogParm() {
        PoKinesisLogData data = new PoKinesisLogData();
        // Common
        data.setTrackingType("e");
        data.setEventCategory("System");
        data.setEventAction("result");
        return data;
    }
    
    public PoKinesisLogData getClickLogParm() {
        PoKinesisLogData data = new PoKinesisLogData();
        // Common
        data.setTrackingType("e");
        data.setEventCategory("ux");
        data.setEventAction("cl");
        return data;
    }

    public JSONObject getGroupInfoLog(PoAdvertisementGroupInfo groupInfo) {
        // Copies the group's settings under fixed keys; vendorType, sceneType and condition are
        // left out when null, scenarioId is stored as its enum ordinal number, and sceneType and
        // condition as their toString text.
        JSONObject jsonObj = new JSONObject();

        try {
            if(groupInfo.vendorType != null) {
                jsonObj.put("vendorType", groupInfo.vendorType);
            }
            jsonObj.put("adScenarioId", groupInfo.scenarioId.ordinal());
            if(groupInfo.sceneType != null) {
                jsonObj.put("sceneType", groupInfo.sceneType.toString());
            }
            jsonObj.put("position", groupInfo.position);
            if(groupInfo.condition != null) {
                jsonObj.put("condition", groupInfo.condition.toString());
            }
            jsonObj.put("startExposeHour", groupInfo.startExposeHour);
            jsonObj.put("endExposeHour", groupInfo.endExposeHour);
            jsonObj.put("adWidth", groupInfo.adWidth);
            jsonObj.put("autoRefresh" , groupInfo.autoRefresh);
            jsonObj.put("maxPositionLandscape", groupInfo.maxPositionLandscape);
            jsonObj.put("maxPositionPortrait", groupInfo.maxPositionPortrait);
        } catch (JSONException e) {
            // Any JSONException discards the partial object, so callers get null rather than an
            // incomplete one.
            return null;
        }

        return jsonObj;
    }
    
    // Exit
    public PoKinesisLogData getExitLogParm(String vendorType, String scenarioID) {
        // The exit popup presets share page "ExitPopup" and a title joining the two arguments with
        // a dot, e.g. "A" and "7" give "A.7"; they differ only in event category and action.
        PoKinesisLogData data = new PoKinesisLogData();
        // Common
        data.setTrackingType("e");
        data.setEventCategory("System");
        data.setEventAction("PV");
        data.setDocPage("ExitPopup");
        data.setDocTitle(vendorType + "." + scenarioID);
        return data;
    }
    
    public PoKinesisLogData getExitRequestParm(String vendorType, String scenarioID) {
        PoKinesisLogData data = new PoKinesisLogData();
        data.setTrackingType("e");
        data.setEventCategory("System");
        data.setEventAction("AD");                  // Adview 호출 로그
        data.setDocPage("ExitPopup");
        data.setDocTitle(vendorType + "." + scenarioID);
        return data;
    }
    
    public PoKinesisLogData getExitClickLogParm(String vendorType, String scenarioID) {
        PoKinesisLogData data = new PoKinesisLogData();
        data.setTrackingType("e");
        data.setEventCategory("ux");
        data.setEventAction("cl");
        data.setDocPage("ExitPopup");
        data.setDocTitle(vendorType + "." + scenarioID);
        return data;
    }
    
    // PDf Conversion
    public PoKinesisLogData getPdfConversionResultParm() {
        // System "export" event on the "PdfConversion" page, with no title or label preset.
        PoKinesisLogData data = new PoKinesisLogData();
        
        data.setTrackingType("e");
        data.setEventCategory("System");
        data.setDocPage("PdfConversion");
        data.setEventAction("export");
        return data;
    }
    
    // Payment
    public PoKinesisLogData getPaymentLogParm() {
        // System "logPayment" event on the "Payment" page, with no title or label preset.
        PoKinesisLogData data = new PoKinesisLogData();
        data.setTrackingType("e");
        data.setEventCategory("System");
        data.setDocPage("Payment");
        data.setEventAction("logPayment");
        return data;
    }
}
