package com.privenex.httpmodule.resultdata.inappmedia;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultInAppMediaEditBannerResponseDTO extends IPoResultData {
	public String text;
	public String editBannerType;
	public String buttonText;
	public String id;
	public String metaphorType;
	public String funnelType;
	public String fileFormatList;
	public String extraInfo;
	public String rotationTimes;
	public String rotationPeriod;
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

	public String getId() {
		return id;
	}

	public String getMetaphorType() {
		return metaphorType;
	}

	public String getFunnelType() {
		return funnelType;
	}

	public String getFileFormatList() {
		return fileFormatList;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getRotationTimes() {
		return rotationTimes;
	}

	public String getRotationPeriod() {
		return rotationPeriod;
	}

	public boolean isAutoClose() {
		return autoClose;
	}
	public String url;

	public String getUrl() {
		return url;
	}
	public String landingPage;

	public String getLandingPage() {
		return landingPage;
	}
}
