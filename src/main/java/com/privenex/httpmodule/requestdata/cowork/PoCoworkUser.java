/*
 * Carries a cowork user's name, email, id and authority, and crosses an Android Parcel as one JSON
 * string. writeToParcel encodes the public fields with IPoResultData.writeOut, and the Parcel
 * constructor decodes them back with readInto.
 */
package com.privenex.httpmodule.requestdata.cowork;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONObject;
import org.json.JSONException;
import android.os.Parcelable;
import android.os.Parcel;
public class PoCoworkUser implements Parcelable {
	public String name;
	public String email;
	public String id;
	public int authority;

	public PoCoworkUser() {
	}

	/**
	 * Reads back the single string that writeToParcel wrote, so the two must change together; JSON
	 * that does not parse surfaces as IllegalStateException.
	 */
	protected PoCoworkUser(Parcel in) {
		try {
			IPoResultData.readInto(this, new JSONObject(in.readString()));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(IPoResultData.writeOut(this).toString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PoCoworkUser> CREATOR = new Creator<PoCoworkUser>() {
		@Override
		public PoCoworkUser createFromParcel(Parcel in) {
			return new PoCoworkUser(in);
		}

		@Override
		public PoCoworkUser[] newArray(int size) {
			return new PoCoworkUser[size];
		}
	};
}
