/*
 * Turns JSON objects from server answers into result data objects, mostly by filling a new
 * instance through IPoResultData.readInto, and checks sync request bodies for upload events. It
 * also maps event-type names to FileEventType and empties the Volley cache folder.
 */
package com.privenex.httpmodule.common;

import android.content.Context;

import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentHistoryData;
import com.privenex.httpmodule.resultdata.payment.PoProductInfoData;
import com.privenex.httpmodule.resultdata.weblink.PoResultWeblinkData;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Helpers of the HTTP layer: JSON objects of answers to their data classes, and cache clean-up. */
public class PoHttpUtils {

	/** Deletes the files of Volley's disk cache (the queue itself runs without a cache). */
	public static void clearVollyCache(Context context) {
		File dir = new File(context.getCacheDir(), "volley");
		// listFiles gives null when the folder is missing, so nothing is deleted then; subfolders
		// are not descended into.
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}

	public static PoAccountResultData.Device jsDeviceInfoToDeviceData(JSONObject json) throws JSONException {
		PoAccountResultData.Device device = new PoAccountResultData.Device();
		IPoResultData.readInto(device, json);
		return device;
	}

	public static PoResultWeblinkData.WebLinkObject jsFileToWeblinkData(JSONObject json) throws JSONException {
		PoResultWeblinkData.WebLinkObject data = new PoResultWeblinkData.WebLinkObject();
		// optString yields an empty string for a missing fileId or url rather than throwing.
		data.fileId = json.optString("fileId");
		data.url = json.optString("url");
		return data;
	}

	public static PoDriveResultSyncData.EventHandleResultResponse JSobjectToVMemoSyncResultEvent(JSONObject json) throws JSONException {
		PoDriveResultSyncData.EventHandleResultResponse data = new PoDriveResultSyncData.EventHandleResultResponse();
		IPoResultData.readInto(data, json);
		return data;
	}

	public static PoPaymentHistoryData jsPaymentHistoryToPaymentHistoryData(JSONObject json) throws JSONException {
		PoPaymentHistoryData data = new PoPaymentHistoryData();
		IPoResultData.readInto(data, json);
		return data;
	}

	public static PoProductInfoData jsProductInfoToProductInfoData(JSONObject json) throws JSONException {
		PoProductInfoData data = new PoProductInfoData();
		IPoResultData.readInto(data, json);
		return data;
	}

	public static PoHttpEnum.FileEventType convertStringToFileEventType(String name) {
		// Case is ignored, so "fileadd" gives FILEADD; an unknown name or null gives null.
		for (PoHttpEnum.FileEventType t : PoHttpEnum.FileEventType.values())
			if (t.name().equalsIgnoreCase(name))
				return t;
		return null;
	}

	/** Whether a sync request body holds an event that uploads a file (FILEADD or UPDATE). */
	public static boolean isContainUploadEvent(JSONObject json) {
		if (json == null)
			return false;
		// A null body, or one without an eventList array, counts as having no upload.
		JSONArray events = json.optJSONArray("eventList");
		if (events == null)
			return false;
		for (int i = 0; i < events.length(); i++) {
			JSONObject e = events.optJSONObject(i);
			// Entries that are not JSON objects are skipped.
			if (e == null)
				continue;
			String type = e.optString("eventType");
			// Only FILEADD and UPDATE count, compared case-sensitively: a list of only RENAME and
			// DELETE events, or one holding "fileadd", gives false.
			if (PoHttpEnum.FileEventType.FILEADD.name().equals(type) || PoHttpEnum.FileEventType.UPDATE.name().equals(type))
				return true;
		}
		return false;
	}
}
