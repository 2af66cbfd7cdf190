/*
 * Carries one request through the HTTP layer, including across Android parcels, as the transfer
 * results do. Fields are public and set directly; the Parcel constructor reads them back in
 * exactly the order writeToParcel writes them, with the body passed as its JSON string.
 */
package com.privenex.httpmodule.http.requestdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request: its full URL, its JSON body (null for a GET), the category and sub-category codes
 * by which PoResultHandler routes the answer, and the key of the listener registered for it.
 */
public class PoHttpRequestData implements Parcelable {

	public String Url;
	public JSONObject JsonParam;
	public int categoryCode;
	public int subCategoryCode;
	public int listenerKey = -1;
	public Request.Priority priority = Request.Priority.NORMAL;

	public PoHttpRequestData() {
	}

	public PoHttpRequestData(int categoryCode, int subCategoryCode, String url, JSONObject jsonParam) {
		this.categoryCode = categoryCode;
		this.subCategoryCode = subCategoryCode;
		this.Url = url;
		this.JsonParam = jsonParam;
	}

	protected PoHttpRequestData(Parcel in) {
		Url = in.readString();
		String json = in.readString();
		if (json != null) {
			try {
				JsonParam = new JSONObject(json);
			} catch (JSONException e) {
				// A body that fails to parse comes back as null instead of failing the unparcel.
				JsonParam = null;
			}
		}
		categoryCode = in.readInt();
		subCategoryCode = in.readInt();
		listenerKey = in.readInt();
		// Priority travels as its ordinal, so writer and reader must share one Priority enum
		// order.
		priority = Request.Priority.values()[in.readInt()];
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Url);
		// A null body is written as a null string and read back as a null JsonParam.
		dest.writeString(JsonParam == null ? null : JsonParam.toString());
		dest.writeInt(categoryCode);
		dest.writeInt(subCategoryCode);
		dest.writeInt(listenerKey);
		dest.writeInt(priority.ordinal());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PoHttpRequestData> CREATOR = new Creator<PoHttpRequestData>() {
		@Override
		public PoHttpRequestData createFromParcel(Parcel in) {
			return new PoHttpRequestData(in);
		}

		@Override
		public PoHttpRequestData[] newArray(int size) {
			return new PoHttpRequestData[size];
		}
	};

	@Override
	public String toString() {
		// Used in log lines: category 3, sub-category 8 gives "[3/8] " followed by the URL.
		return "[" + categoryCode + "/" + subCategoryCode + "] " + Url;
	}
}
