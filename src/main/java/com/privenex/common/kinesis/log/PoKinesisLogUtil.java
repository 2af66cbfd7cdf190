/*
 * Static helpers that each build one analytics record and pass it to the PoKinesisManager
 * singleton. They cover app lifecycle events, automatic guest creation, ad info update results,
 * the menu device-info icon and tooltips, plus a template click label builder. Lifecycle records
 * use tracking type "a" with app fields, and the other records use "e". Resume and pause also send
 * the same record over HTTP when the network is up, and the two PDF conversion helpers delegate to
 * a new PdfConvertLog.
 */
package com.privenex.common.kinesis.log;

import android.os.Bundle;

import com.privenex.CommonContext;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.service.data.UINewDocData;
import com.privenex.service.fragment.FmtHomeNavigatorDeviceInfoPresenter;
import com.privenex.util.DeviceUtil;

public class PoKinesisLogUtil {

	// AppStart
	public static void recordAppStartLog() {
		// The four lifecycle methods differ only in the app action: "s" here, and "e", "r" and "p"
		// in the end, resume and pause methods.
		PoKinesisLogData appStartLog = new PoKinesisLogData();
		appStartLog.setTrackingType("a");
		appStartLog.setAppCategory("System");
		appStartLog.setAppAction("s");

		PoKinesisManager.getInstance().recordKinesisLog(appStartLog.makeKinesisLogJson());
	}

	// AppEnd
	public static void recrodAppEndLog() {
		PoKinesisLogData appEndLog = new PoKinesisLogData();
		appEndLog.setTrackingType("a");
		appEndLog.setAppCategory("System");
		appEndLog.setAppAction("e");

		PoKinesisManager.getInstance().recordKinesisLog(appEndLog.makeKinesisLogJson());
	}

	// AppResume
	public static void recordAppResumeLog() {
		PoKinesisLogData appResumeLog = new PoKinesisLogData();
		appResumeLog.setTrackingType("a");
		appResumeLog.setAppCategory("System");
		appResumeLog.setAppAction("r");
		PoKinesisManager.getInstance().recordKinesisLog(appResumeLog.makeKinesisLogJson());

		// The record is serialized a second time for the HTTP analysis log. This copy is sent only
		// when DeviceUtil reports the network enabled, while the Kinesis copy above is always
		// recorded.
		if (true == DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
			PoLinkHttpInterface.getInstance().IHttpCustomAnalysislog(appResumeLog.makeKinesisLogJson());
		}
	}

	// AppPause
	public static void recrodAppPauseLog() {
		PoKinesisLogData appPauseLog = new PoKinesisLogData();
		appPauseLog.setTrackingType("a");
		appPauseLog.setAppCategory("System");
		appPauseLog.setAppAction("p");
		PoKinesisManager.getInstance().recordKinesisLog(appPauseLog.makeKinesisLogJson());

		if (true == DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
			PoLinkHttpInterface.getInstance().IHttpCustomAnalysislog(appPauseLog.makeKinesisLogJson());
		}
	}

	// 자동 게스트 생성 로그 기록을 위한
	public static void recordAutoGuestRegist() {
		// Uses tracking type "e" but fills the app fields, adding property "AutoGuestRegist" to a
		// start action.
		PoKinesisLogData guestRegistLog = new PoKinesisLogData();
		guestRegistLog.setTrackingType("e");
		guestRegistLog.setAppCategory("System");
		guestRegistLog.setAppAction("s");
		guestRegistLog.setAppProperty("AutoGuestRegist");

		PoKinesisManager.getInstance().recordKinesisLog(guestRegistLog.makeKinesisLogJson());
	}

	
	public static void recordADInfoUpdateADReponseLog(boolean isSuccess, boolean isAutoUpdate, POAdvertisementDefine.AdErrorResult errorResult) {
		PoKinesisLogData data = new PoKinesisLogData();
		data.setTrackingType("e");
		data.setEventCategory("System");
		data.setEventAction("AD");
		data.setDocPage("ADInfoUpdate");
		data.setEventAction("Update");

		// The label is "Update.Ok" when isSuccess is true and "Update.Fail" otherwise.
		if (isSuccess) {
			data.setEventLabel("Update.Ok");
		} else {
			data.setEventLabel("Update.Fail");
		}

		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}

	public static void recordDeviceInfoLog(int deviceCount) {
		PoKinesisLogData data = new PoKinesisLogData();
		data.setEventCategory("System");
		data.setTrackingType("e");
		data.setDocPage("Menu");
		data.setEventAction("Icon");

		// Guest status is checked first, so a guest with 3 devices is still logged as "Guest".
		// Other users get "PCExist" for a positive count and "PCNoExist" for 0 or below.
		if (PoLinkUserInfo.getInstance().isGuestUser()) {
			data.setEventLabel("Guest");
		} else if (deviceCount > 0) {
			data.setEventLabel("PCExist");
		} else {
			data.setEventLabel("PCNoExist");
		}

		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}

	public static void recordDeviceInfoTooTipLog(FmtHomeNavigatorDeviceInfoPresenter.TooltipEventType type) {
		PoKinesisLogData data = new PoKinesisLogData();
		data.setEventCategory("System");
		data.setTrackingType("e");
		data.setDocPage("Menu");
		// Type NONE gives action "ToolTip"; any other type gives "AutoToolTip".
		if (type == FmtHomeNavigatorDeviceInfoPresenter.TooltipEventType.NONE) {
			data.setEventAction("ToolTip");
		} else {
			data.setEventAction("AutoToolTip");
		}

		// The device count comes from the current user data rather than from a parameter, with the
		// same guest-first order as recordDeviceInfoLog.
		int pcDeviceCount = PoLinkUserInfo.getInstance().getUserData().pcDeviceCount;
		if (PoLinkUserInfo.getInstance().isGuestUser()) {
			data.setEventLabel("Guest");
		} else if (pcDeviceCount > 0) {
			data.setEventLabel("PCExist");
		} else {
			data.setEventLabel("PCNoExist");
		}

		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}
	
	public static void recordDeviceInfoToolTipClick(FmtHomeNavigatorDeviceInfoPresenter.TooltipEventType type) {
		PoKinesisLogData data = new PoKinesisLogData();
		data.setTrackingType("e");
		data.setEventCategory("ux");
		data.setEventAction("cl");
		data.setDocPage("Menu");

		// The label joins the tooltip prefix with the device state. For example, a type other than
		// NONE for a non-guest with pcDeviceCount 0 gives "AutoToolTip.PCNoExist".
		if ( type == FmtHomeNavigatorDeviceInfoPresenter.TooltipEventType.NONE) {
			if (PoLinkUserInfo.getInstance().isGuestUser()) {
				data.setEventLabel("ToolTip.Guest");
			} else if (PoLinkUserInfo.getInstance().getUserData().pcDeviceCount > 0) {
				data.setEventLabel("ToolTip.PCExist");
			} else {
				data.setEventLabel("ToolTip.PCNoExist");
			}
		} else {
			if (PoLinkUserInfo.getInstance().isGuestUser()) {
				data.setEventLabel("AutoToolTip.Guest");
			} else if (PoLinkUserInfo.getInstance().getUserData().pcDeviceCount > 0) {
				data.setEventLabel("AutoToolTip.PCExist");
			} else {
				data.setEventLabel("AutoToolTip.PCNoExist");
			}
		}


		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}

	/**
	 * A new PdfConvertLog per call is enough here because neither delegated method reads
	 * mPdfLogData; a null bundle is ignored inside it.
	 */
	public static void recordPdfConversion(Bundle bundle) {

		PdfConvertLog log = new PdfConvertLog();
		log.recordPdfConversion(bundle);
	}

	public static void recordConversionAlarmClickLog(Bundle bundle) {
		PdfConvertLog log = new PdfConvertLog();
		log.recordConversionAlarmClickLog(bundle);
	}

	/**
	 * Builds "Template." plus a format prefix plus a name. For example, type 1 with a template
	 * named Budget gives "Template.xlsx.Budget", and type 0 with template id -1 gives
	 * "Template.docx.Blank".
	 */
	public static String getTemplateClickLabel(UINewDocData data) {
		String Label = null;
		if(data != null){
			// document type codes: 0 word, 1 sheet, 2 slide, 3 hwp, 4 text
			switch (data.getType()) {
				case 0:
					Label = "docx.";
					break;

				case 1:
					Label = "xlsx.";
					break;

				case 2:
					Label = "pptx.";
					break;

				case 3:
					Label = "hwp.";
					break;

				case 4:
					Label = "txt.";
					break;
			}
		}

		Label = "Template." + Label;

		// A null data or a template id of -1 selects the "Blank" suffix instead of the display
		// name.
		if (data == null || data.getTemplateId() == -1) {
			Label += "Blank";
		} else {
			Label += data.getTemplateDisplayName();
		}
		return Label;
	}

}
