/*
 * A task-list parse result with a nested user type that can travel inside an Android Parcel. The
 * user is parcelled as a single string. writeToParcel writes the JSON text that
 * IPoResultData.writeOut builds. The Parcel constructor reads that string back and hands it, as a
 * JSONObject, to IPoResultData.readInto.
 */
package com.privenex.httpmodule.resultdata.task;

import org.json.JSONObject;
import android.os.Parcelable;
import android.os.Parcel;
import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultTaskListData extends IPoResultData {
	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}

	public static class TaskListDataUser implements Parcelable {
		public String userId;
		public String email;
		public String name;
		public long friendId;

		public TaskListDataUser() {
		}

		protected TaskListDataUser(Parcel in) {
			try {
				IPoResultData.readInto(this, new JSONObject(in.readString()));
			} catch (JSONException e) {
				// Creators cannot throw checked exceptions, so malformed parcelled text surfaces
				// as an unchecked IllegalStateException.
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

		public static final Creator<TaskListDataUser> CREATOR = new Creator<TaskListDataUser>() {
			@Override
			public TaskListDataUser createFromParcel(Parcel in) {
				return new TaskListDataUser(in);
			}

			@Override
			public TaskListDataUser[] newArray(int size) {
				return new TaskListDataUser[size];
			}
		};
	}
}
