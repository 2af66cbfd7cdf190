/*
 * One PC install entry: id, resource url, language, rotation period and count, menu, text, landing
 * page, auto-close flag and activation start, end and last-modified times.
 */
package com.privenex.httpmodule.resultdata.inappmedia;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultPcInstallList extends IPoResultData {
	public long id;
	public String resourceUrl;
	public String language;
	public long rotationPeriod;
	public long rotationTimes;
	public String menu;
	public String text;
	public int landingPage;
	public boolean autoClose;
	public long activationStartTime;
	public long activationEndTime;
	public long lastModifiedTime;

	/**
	 * The base class parse runs first, then readFields reads the same string.
	 */
	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
