/*
 * Holds announcements. After the base fields, readFields turns each list item into an
 * AnnouncementDTO, keeps its dates and times as the body's text, and leaves keys absent from an
 * item at their defaults.
 */
package com.privenex.httpmodule.resultdata.announce;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;
import org.json.JSONException;

public class PoAnnounceResultData extends IPoResultData {
	public ArrayList<PoAnnounceResultData.AnnouncementDTO> list;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}

	public static class AnnouncementDTO {
		public int type;
		public int id;
		public String startDate;
		public String startTime;
		public String endDate;
		public String endTime;
		public String announcement;
		public int landingPage;
		public String landingPageUrl;
		public String title;
	}
}
