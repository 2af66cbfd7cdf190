/*
 * Edit banner entry with text, type strings, an id, a file format list, rotation settings, an
 * auto-close flag, a url and a landing page. Each getter returns its public field as is, so
 * reading a field directly gives the same value.
 */
package com.privenex.httpmodule.resultdata.inappmedia;

import com.privenex.httpmodule.resultdata.IPoResultData;

import java.util.ArrayList;

public class PoResultInAppMediaEditBannerResponseDTO extends IPoResultData {
	public String text;
	public String editBannerType;
	public String buttonText;
	public long id;
	public String metaphorType;
	public String funnelType;
	public ArrayList<String> fileFormatList;
	public String extraInfo;
	public int rotationTimes;
	public int rotationPeriod;
	public boolean autoClose;

	public String getText() {
		return text;
	}

	public String getEditBannerType() {
		return editBannerType;
	}

	public String getButtonText() {
		return buttonText;
	}

	public long getId() {
		return id;
	}

	public String getMetaphorType() {
		return metaphorType;
	}

	public String getFunnelType() {
		return funnelType;
	}

	/**
	 * Returns the stored list itself, so any change a caller makes shows up in this object.
	 */
	public ArrayList<String> getFileFormatList() {
		return fileFormatList;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public int getRotationTimes() {
		return rotationTimes;
	}

	public int getRotationPeriod() {
		return rotationPeriod;
	}

	public boolean isAutoClose() {
		return autoClose;
	}
	/**
	 * Declared after the getters; Java lets methods use fields declared later in the class, so
	 * this order has no effect.
	 */
	public String url;

	public String getUrl() {
		return url;
	}
	public int landingPage;

	public int getLandingPage() {
		return landingPage;
	}
}
