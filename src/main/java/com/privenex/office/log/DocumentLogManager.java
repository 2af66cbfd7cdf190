/*
 * Builds analytics log records for the document editor and hands each one, as JSON, to
 * PoKinesisManager for recording. One shared PoKinesisLogData, filled in mainly by
 * recordLoadCompleteLog, holds the current page, title, code ID and document ID. Most record
 * methods copy those values into a fresh PoKinesisLogData, add a category, action and label, and
 * send it. The load, page, page-event and view-mode methods send the shared object itself. Many
 * event methods return without sending while the shared page or title is empty, so the load log
 * (or setLogData) must come first for them to emit anything; PDF-to-Office events are passed
 * straight to a PdfConvertLog.
 */
package com.privenex.office.log;

import android.text.TextUtils;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.kinesis.LogToast;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.kinesis.data.PoKinesisLogGenerator;
import com.privenex.common.kinesis.log.PdfConvertLog;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultInAppMediaEditBannerResponseDTO;
import com.privenex.office.banner.BannerConstants;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.privenex.office.pdf.pdftooffice.PdfToOfficeListItem;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;

import java.io.File;

/**
 * 문서에디터 및 기타 문서 컨버팅 관련 Kinesis Log를 관리한다.
 */
public class DocumentLogManager {

    /**
     * Lazily created singleton; resetDocLogData clears it so the next getInstance builds a fresh
     * manager with fresh log data.
     */
    private static DocumentLogManager mDocLogManager;

	/**
	 * Shared state of the open document (page, title, code ID, document ID); most other methods
	 * read from it rather than taking these values as arguments.
	 */
	PoKinesisLogData mLogData = new PoKinesisLogData();
	/**
	 * Page-view data written only by recordDocADPageViewLog when the shared log data has no page
	 * or title yet.
	 */
	PoKinesisLogData mPvLogData = new PoKinesisLogData();
	/**
	 * Supplies preset log objects for the ad page-view and document-close records.
	 */
	PoKinesisLogGenerator mGenerator = new PoKinesisLogGenerator();

	PdfConvertLog mPdfConvertLog = new PdfConvertLog();

	/**
	 * Last banner type that recordBannerLog actually sent, used to drop an immediate repeat of the
	 * same banner.
	 */
	BannerConstants.BANNER_TYPE mSaveBannerType;

	/**
	 * File extension from the last load-complete log, reused by recordViewModeChange to rebuild
	 * titles such as "View.docx".
	 */
	String mStrExt;

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from
     * creating two managers.
     */
    public static DocumentLogManager getInstance() {
        if ( mDocLogManager == null ) {
            synchronized (DocumentLogManager.class) {
                if ( mDocLogManager == null ) {
                    mDocLogManager = new DocumentLogManager();
                }
            }
        }
        return mDocLogManager;
    }

    /**
     * Drops the singleton and nulls this object's log data, page-view data and PDF convert log, so
     * callers must fetch a new manager through getInstance after this call instead of reusing this
     * reference.
     */
    public void resetDocLogData() {
        mDocLogManager = null;
        mPvLogData = null;
        mLogData = null;
        mPdfConvertLog = null;
    }

    /**
     * Replaces the shared log data wholesale; every guard that checks page and title then reads
     * the new object.
     */
    public void setLogData(PoKinesisLogData _logData) {
        mLogData = _logData;
    }


	public PoKinesisLogData getLogData() {
		return mLogData;
	}

	/**
	 * 로드 완료 로그
	 * @param pageName
	 * @param ext
	 */
	public void recordLoadCompleteLog(String pageName, String ext,String title,String doc_Id) {

		// Kept for recordViewModeChange, which builds view and edit titles from this extension.
		mStrExt = ext;

		mLogData.setTrackingType("p");
		mLogData.setDocPage(pageName);

		// The title is the name plus extension, e.g. title "report" and ext "docx" give
		// "report.docx".
		String docTitle = title + "." + ext;

		mLogData.setDocTitle(docTitle);

		mLogData.setDocID(doc_Id);

		// Sends the shared object itself as a page record ("p"), then the start event, which now
		// passes its page and title guard because both were just set.
		PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
		// 시작 로그를 보낸다.
		recordStartLog();
	}

	/**
	 * pagename과 title만을 갱신한다.
	 * @param pageName
	 * @param title
	 */
	public void updateActCreateLog(String pageName, String title) {

		// Changes only page name and title on the shared data; nothing is sent until a later
		// record call.
		mLogData.updatePageCreateLog(pageName, title);
	}

	/**
	 * act , resume 로그
	 */
	public void recordPageLog() {

		// Clears the code ID on the shared data before sending it, and the cleared value stays for
		// later events that copy it.
		mLogData.resetdocCodeID();

		PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
	}

	/**
	 * 클릭 이벤트 로그
	 * @param usageClick
	 */
	public void recordClickEvent(String usageClick) {

		// Without a current page and title there is no document context, so the click is dropped.
		if ( TextUtils.isEmpty(mLogData.getDocPage()) || TextUtils.isEmpty(mLogData.getDocTitle()) ) {
			return;
		}


		// A separate object is sent so the click event fields never leak into the shared page
		// state.
		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.updatePageCreateLog(mLogData.getDocPage(), mLogData.getDocTitle());
		clickLog.setDocCodeID(mLogData.getDocCodeID());
		clickLog.updateClickEvent(usageClick);
		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/**
	 * @brief 클릭 이벤트 로그
	 */
	public void recordClickEvent(String pageName, String docName ,String usageClick) {

		// The guard checks the shared page and title even though the record itself uses the
		// pageName and docName passed in.
		if ( TextUtils.isEmpty(mLogData.getDocPage()) || TextUtils.isEmpty(mLogData.getDocTitle()) ) {
			return;
		}


		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setDocCodeID(mLogData.getDocCodeID());
		clickLog.updatePageCreateLog(pageName, docName);
		clickLog.updateClickEvent(usageClick);
		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}


	/**
	 * page 이벤트 로그
	 * @param usageClick
	 */
	public void recordPageEvent(String usageClick) {
		// Writes the event into the shared object and sends it, so the event stays on the shared
		// data for later sends of that object.
		mLogData.updatePageEvent(usageClick);
		PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
	}

	public PoKinesisLogData recordDlgPopUpEvent(String popUpTitle) {
		// Uses the current page of the shared log data as the popup's page.
		return recordDlgPopUpEvent(mLogData.getDocPage(), popUpTitle);
	}

	public PoKinesisLogData recordDlgPopUpEvent(String pageName, String popUpTitle){


		// An empty popup title sends nothing and returns null, so callers must handle a null
		// result.
		if ( TextUtils.isEmpty(popUpTitle) )
			return null;

		PoKinesisLogData info = new PoKinesisLogData();
		info.makePopUpShowLog(pageName,popUpTitle);

		PoKinesisManager.getInstance().recordKinesisLog(info.makeKinesisLogJson());
		// Returned so the caller can later pass it to recordUsageDlgClickEvent to log the popup's
		// button click.
		return info;
	}

	public PoKinesisLogData recordInlinePopUpEvent(String popupTitle) {

		PoKinesisLogData clickLog = new PoKinesisLogData();
		// The popup record takes the document title where the title is usually expected; the popup
		// name goes into the event label instead.
		clickLog.makePopUpShowLog(mLogData.getDocPage(),mLogData.getDocTitle());
		clickLog.setEventLabel(popupTitle);
		clickLog.setEventCategory("System");
		clickLog.setEventAction("InlineMenu");

		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
		return clickLog;
	}

	public void recordDlgActionEvent(String eventCategory, String eventAction, String eventLabel) {
		PoKinesisLogData clickLog = new PoKinesisLogData();

		clickLog.makePopupEvent(eventCategory, eventAction, eventLabel);
		// Only the document ID is copied from the shared data; page and title come from
		// makePopupEvent's arguments.
		clickLog.setDocID(mLogData.getDocID());

		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/**
	 * 결제 로그
	 * @param eventLabel
	 */
	public void recordPaymentEvent ( String eventLabel ) {
		PoKinesisLogData clickLog = new PoKinesisLogData();

		// Page and title come from the shared data, so this overload reflects whatever document
		// was last loaded.
		clickLog.makePaymentEvent(mLogData.getDocPage(), mLogData.getDocTitle(), eventLabel);
		clickLog.setDocID(mLogData.getDocID());

		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	public void recordPaymentEvent(String pageName, String docTitle, String eventLabel) {
		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.makePaymentEvent(pageName, docTitle, eventLabel);
		// Document ID is still taken from the shared data even though page and title are caller
		// supplied.
		clickLog.setDocID(mLogData.getDocID());
		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/**
	 * Chrom Cast 관련 로그
	 */
	public void recordChromCastLog() {
		// Stand-alone page record with no document fields; it does not touch the shared log data.
		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setTrackingType("p");
		clickLog.setDocPage("CromCast");
		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/**
	 * 보기,편집 전환 로그
	 */
	public void recordViewModeChange(int viewType, boolean isNewDoc) {
		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setTrackingType("e");
		clickLog.setEventCategory("ux");
		clickLog.setEventAction("cl");
		clickLog.setDocPage("FileView");

		// viewType 0: 편집 모드, 1: 보기 모드
		String curLabel = null;
		// Only 0 (edit) and 1 (view) get a label; any other viewType sends a null label and leaves
		// the shared title as it is.
		if( viewType == 1 )
			curLabel = "ChangeViewMode";
		else if( viewType == 0 )
			curLabel = "ChangeEditMode";

		clickLog.setEventLabel(curLabel);
		// Also rewrites the shared title. For example, with mStrExt "docx", view mode gives
		// "View.docx", edit of a new document gives "NewEdit.docx" and edit of an existing one
		// gives "Edit.docx". An existing document whose extension is empty or contains "pdf" keeps
		// its previous title.
		if( viewType == 0 ) {
			if( isNewDoc ){
				mLogData.setDocTitle("NewEdit." + mStrExt);
			}else{
                if(! TextUtils.isEmpty(mStrExt) && !mStrExt.contains("pdf")) {
                    mLogData.setDocTitle("Edit." + mStrExt);
                }
            }
		}
		else if( viewType == 1 ) {
			mLogData.setDocTitle("View." + mStrExt);
		}

		// The click record copies the title just updated above, so both records sent below carry
		// the same title.
		clickLog.setDocTitle(mLogData.getDocTitle());
		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
		// The shared object is re-sent after the title change.
		PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
	}

	/** 시작 로그 */
	public void recordStartLog() {
		// Start, resume, pause and end all use the same guard and the same field copy, differing
		// only in the event action.
		if( TextUtils.isEmpty(mLogData.getDocPage()) || TextUtils.isEmpty(mLogData.getDocTitle()) )
			return;

		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setTrackingType("e");
		clickLog.setDocCodeID(mLogData.getDocCodeID());
		clickLog.setEventCategory("Activity");
		clickLog.setEventAction("Start");
		clickLog.setDocPage(mLogData.getDocPage());
		clickLog.setDocTitle(mLogData.getDocTitle());
		clickLog.setDocID(mLogData.getDocID());

		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/** Resume 로그 */
	public void recordResumeLog() {
		if( TextUtils.isEmpty(mLogData.getDocPage()) || TextUtils.isEmpty(mLogData.getDocTitle()) )
			return;

		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setTrackingType("e");
		clickLog.setDocCodeID(mLogData.getDocCodeID());
		clickLog.setEventCategory("Activity");
		clickLog.setEventAction("Resume");
		clickLog.setDocPage(mLogData.getDocPage());
		clickLog.setDocTitle(mLogData.getDocTitle());
		clickLog.setDocID(mLogData.getDocID());


		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/** Pause 로그 */
	public void recordPauseLog() {
		if( TextUtils.isEmpty(mLogData.getDocPage()) || TextUtils.isEmpty(mLogData.getDocTitle()) )
			return;

		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setTrackingType("e");
		clickLog.setDocCodeID(mLogData.getDocCodeID());
		clickLog.setEventCategory("Activity");
		clickLog.setEventAction("Pause");
		clickLog.setDocPage(mLogData.getDocPage());
		clickLog.setDocTitle(mLogData.getDocTitle());
		clickLog.setDocID(mLogData.getDocID());

		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/** End 로그 */
	public void recordEndLog() {
		if( TextUtils.isEmpty(mLogData.getDocPage()) || TextUtils.isEmpty(mLogData.getDocTitle()) )
			return;

		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setTrackingType("e");
		clickLog.setDocCodeID(mLogData.getDocCodeID());
		clickLog.setEventCategory("Activity");
		clickLog.setEventAction("End");
		clickLog.setDocPage(mLogData.getDocPage());
		clickLog.setDocTitle(mLogData.getDocTitle());
		clickLog.setDocID(mLogData.getDocID());

		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/** Auto Save 로그 */
	public void recordAutoSaveEventLog(String path) {
		if( TextUtils.isEmpty(mLogData.getDocPage()) || TextUtils.isEmpty(mLogData.getDocTitle()) || TextUtils.isEmpty(path) )
			return;

		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setTrackingType("e");
		clickLog.setDocCodeID(mLogData.getDocCodeID());
		clickLog.setDocPage(mLogData.getDocPage());
		clickLog.setDocTitle(mLogData.getDocTitle());
		clickLog.setDocID(mLogData.getDocID());
		// File size is read from the file at the given path when the log is built, so the size is
		// the one at the moment of logging.
		FmFileItem item = FmFileUtil.makeFileItem(new File(path));
		clickLog.makeCustomLog("filesize", String.valueOf(item.m_nSize));
		clickLog.setEventCategory("System");
		clickLog.setEventAction("Save");
		clickLog.setEventLabel("LeftMenu.Save");
		// Auto save always reports "Cache" as its save location, unlike recordSaveEventLog, which
		// maps the storage type.
		clickLog.makeCustomLog("savePath", "Cache");

		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/** Save / Save As 로그 */
	public void recordSaveEventLog(int type, PoServiceStorageType storageType, String path) {
		if( TextUtils.isEmpty(mLogData.getDocPage()) || TextUtils.isEmpty(mLogData.getDocTitle()) )
			return;

		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setTrackingType("e");
		clickLog.setDocCodeID(mLogData.getDocCodeID());
		clickLog.setDocPage(mLogData.getDocPage());
		clickLog.setDocTitle(mLogData.getDocTitle());
		clickLog.setDocID(mLogData.getDocID());
		FmFileItem item = FmFileUtil.makeFileItem(new File(path));
		clickLog.setEventAction("cl");
		clickLog.setEventCategory("ux");
		clickLog.makeCustomLog("filesize", String.valueOf(item.m_nSize));
		// May be null for storage types the mapping does not list.
		String targetVal = getLogSaveTargetValue(storageType);
		clickLog.makeCustomLog("savePath", targetVal);

		// type 1: Save, 2: Save As
		if( type == 1 ){
			clickLog.setEventLabel("LeftMenu.Save");
		}
		else if( type == 2 ){
			clickLog.setEventLabel("LeftMenu.SaveAs");
		}

		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/**
	 * Storage Type에 따라 저장 위치를 지정
	 */
	private String getLogSaveTargetValue(PoServiceStorageType storageType){
		String result = null;

		// The three device storages (LocalStorage, USB and SDCard) all report "LocalStorage"; each
		// listed cloud service has its own name; unlisted types give null.
		switch ( storageType ) {
			case PoLink:
				result = "PO";
				break;
			case DropBox:
				result = "DropBox";
				break;
			case Google:
				result = "GoogleDrive";
				break;
			case BoxNet:
				result = "BoxNet";
				break;
			case OneDrive:
				result = "OneDrive";
				break;
			case SugarSync:
				result = "SugarSync";
				break;
			case WebDav:
				result = "WebDAV";
				break;
			case UCloud:
				result = "uCloud";
				break;
			case LocalStorage:
			case USB:
			case SDCard:
				result = "LocalStorage";
				break;
			default:
				result = null;
				break;
		}
		return result;
	}

	/**
	 * 배너 팝업 로그
	 * @param bannerType
	 */
	public void recordBannerLog(BannerConstants.BANNER_TYPE bannerType) {
		// Needs both a banner type and document context before anything is logged.
		if(bannerType == null || TextUtils.isEmpty(mLogData.getDocTitle()) ||
				TextUtils.isEmpty(mLogData.getDocPage())) {
			return;
		}

		// 직전에 기록한 배너와 같으면 무시
		if(mSaveBannerType != null && mSaveBannerType.equals(bannerType))
			return;

		String label = null;
		if(bannerType != null){

			if(bannerType.equals(BannerConstants.BANNER_TYPE.OSS_BANNER)){
				label = getOSSBannerName();
			}else{
				label = getBannerName(bannerType);
			}

			// A banner with no label is not logged and is not remembered for the repeat check.
			if(TextUtils.isEmpty(label))return;

			PoKinesisLogData clickLog = new PoKinesisLogData();
			clickLog.setTrackingType("e");
			clickLog.setEventCategory("System");
			clickLog.setEventAction("Banner");
			clickLog.setDocPage(mLogData.getDocPage());
			clickLog.setDocTitle(mLogData.getDocTitle());
			clickLog.setEventLabel(label);

			PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());

			mSaveBannerType = bannerType;
		}
	}

	/**
	 * The label joins a "Normal" or "Expand" prefix with the banner ID, e.g. type "NORMAL" and ID
	 * 42 give "OSS.Banner.Normal.42". Any other banner type gives the Expand prefix, and null is
	 * returned when no banner data is available.
	 */
	private String getOSSBannerName(){
		String label = null;
		PoResultInAppMediaEditBannerResponseDTO data = OSSBannerListener.getInstance().getEditBannerDTO();
		if(data != null){

			if("NORMAL".equals(data.getEditBannerType())){
				label = "OSS.Banner.Normal.";
			}else{
				label = "OSS.Banner.Expand.";
			}

			label += Long.toString(data.getId());
		}
		return label;
	}
	/**
	 * Click 이벤트 로그
	 * @param bannerType Banner Type
	 */
	public void recordBannerClickLog(BannerConstants.BANNER_TYPE bannerType) {
		// A one-argument call counts as a run click.
		recordBannerClickLog(bannerType, true);					// Default Run
	}

	/**
	 * Click 이벤트 로그
	 * @param bannerType Banner Type
	 * @param isRun 실행(true), 닫기(false)
	 */
	public void recordBannerClickLog(BannerConstants.BANNER_TYPE bannerType, boolean isRun) {
		// isRun is not used when building this record, so run and close clicks produce the same
		// label.
		if( bannerType == null) {
			return;
		}

		String label = null;
		PoKinesisLogData clickLog = new PoKinesisLogData();

		if(bannerType.equals(BannerConstants.BANNER_TYPE.OSS_BANNER)){
			label = getOSSBannerName();
		}else{
			label = getBannerName(bannerType);
		}

		// Banner types with no label, including OSS banners without data, send nothing.
		if(TextUtils.isEmpty(label))return;

		clickLog.setTrackingType("e");
		clickLog.setEventCategory("ux");
		clickLog.setEventAction("cl");
		clickLog.setDocPage(mLogData.getDocPage());
		clickLog.setDocTitle(mLogData.getDocTitle());
		clickLog.setDocCodeID(mLogData.getDocCodeID());
		clickLog.setEventLabel(label);
		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/**
	 * Only the four usage banner types map to a label; any other type returns null, which callers
	 * treat as "do not log".
	 */
	private String getBannerName(BannerConstants.BANNER_TYPE bannerType){

		String label = null;
		switch (bannerType){
			case USAGE_EXCEED_AND_NOT_RESET:
				label = "Banner.1";
				break;
			case USAGE_WARNING:
				label = "Banner.4";
				break;
			case USAGE_EXCEED:
				label = "Banner.2";
				break;
			case USAGE_NOT_RESET:
				label = "Banner.3";
				break;
		}
		return label;
	}

	/**
	 * 배너 버튼 클릭 로그
	 * @param bannerType Banner Type
	 * @param isRun 실행(true), 닫기(false)
	 */
	public void recordBannerButtonClickLog(BannerConstants.BANNER_TYPE bannerType, boolean isRun) {
		// The button label is sent as an ordinary click, so it is dropped when there is no current
		// page or title.
		String buttonEvent = getBannerButtonEventLabel(bannerType, isRun);
		if(!TextUtils.isEmpty(buttonEvent))
			recordClickEvent(buttonEvent);
	}

	/**
	 * The run button is a payment for the warning and exceed banners, and a plain run for the
	 * other two. For example, USAGE_EXCEED with isRun false gives "Banner.2.Close".
	 */
	private String getBannerButtonEventLabel(BannerConstants.BANNER_TYPE bannerType, boolean isRun){
		String label = null;
		switch (bannerType){
			case USAGE_EXCEED_AND_NOT_RESET:
				label = isRun ? "Banner.1.Run" : "Banner.1.Close";
				break;
			case USAGE_WARNING:
				label = isRun ? "Banner.4.Payment" : "Banner.4.Close";
				break;
			case USAGE_EXCEED:
				label = isRun ? "Banner.2.Payment" : "Banner.2.Close";
				break;
			case USAGE_NOT_RESET:
				label = isRun ? "Banner.3.Run" : "Banner.3.Close";
				break;
		}
		return label;
	}

	public void recordOSSBannerButtonClickEvent(BannerConstants.BANNER_TYPE bannerType, boolean isRun) {
		// Ignores every banner type except the OSS banner.
		if(!bannerType.equals(BannerConstants.BANNER_TYPE.OSS_BANNER))return;
		recordClickEvent(getOSSBannerClickEvent(isRun));
	}

	/**
	 * Appends the button action to the OSS banner name, e.g. "OSS.Banner.Expand.7" becomes
	 * "OSS.Banner.Expand.7.Run". Without banner data the label stays null.
	 */
	private String getOSSBannerClickEvent(boolean isRun) {
		String label = getOSSBannerName();

		if(!TextUtils.isEmpty(label)){
			if(isRun){
				label += ".Run";
			}else{
				label += ".Close";
			}
		}

		return label;
	}

	public void recordUsageDlgClickEvent(PoKinesisLogData pvData, boolean isRun) {
		if(pvData == null)return;

		String label = null;
		PoKinesisLogData clickLog = new PoKinesisLogData();

		// Only the two usage-over popup titles are recognized; any other popup title sends nothing
		// for either button.
		if( "CapacityOver.ChangeEditMode.Us".equals(pvData.getDocTitle()) ){
			label = "ChangeEditMode.UsageOver.Payment";
		}else if("CapacityOver.NewDoc.UsageOver".equals(pvData.getDocTitle())) {
			label = "NewDoc.UsageOver.Payment";
		}

		if(!TextUtils.isEmpty(label)) {
			if(isRun) {		// Payments
				// Payment clicks use the mapped label, e.g. "ChangeEditMode.UsageOver.Payment",
				// while close clicks always use "Close". Both reuse the popup's own page and
				// title.
				clickLog.makePopupEvent(pvData.getDocPage(), pvData.getDocTitle(), label);
			}
			else {			// Close
				clickLog.makePopupEvent(pvData.getDocPage(), pvData.getDocTitle(), "Close");
			}
			PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
		}
	}

	/**
	 * PremiumFrameLayout 결제 로그
	 * @param data
	 */
	public void recordPremiumLog(UiPremiumFrameLayout.PremiumFrameLayoutMessageType data) {
		// Premium feature taps are logged as payment events on the current page and title, and
		// only for types that have a label.
		if( data == null )
			return;

		String label = getPremiumKinesisEventLabel(data);

		if( !TextUtils.isEmpty(label) )
			getInstance().recordPaymentEvent(mLogData.getDocPage(), mLogData.getDocTitle(), label);
	}

	/**
	 * Has one more mapping than getDocPremiumDlgEventLabel: Annotation_line gives
	 * "PDFAnnotation.LineDraw" here but null there.
	 */
	private String getPremiumKinesisEventLabel(UiPremiumFrameLayout.PremiumFrameLayoutMessageType type) {
		String result = null;

		switch ( type ) {
			case Pen:
				result = "Pen.Size";
				break;
			case Pen_highlight:
				result = "Pen.Highlighter";
				break;
			case Pen_Linear:
				result = "Pen.Ruler";
				break;
			case Pen_Ink:
				result = "Brush";
				break;
			case Annotation:
				result = "PDFAnnotation.Memo";
				break;
			case Annotation_Figure:
				result = "PDFAnnotation.Figure";
				break;
			case Annotation_textMarking:
				result = "PDFAnnotation.TextMarking";
				break;
			case Annotation_line:
				result = "PDFAnnotation.LineDraw";
				break;
			case PDF_Export:
				result = "LeftMenu.PDFExport";
				break;
			default:
				result = null;
				break;
		}
		return result;

	}

	/**
	 * Public counterpart for dialog labels; Annotation_line and any unlisted type return null.
	 */
	public String getDocPremiumDlgEventLabel(UiPremiumFrameLayout.PremiumFrameLayoutMessageType type) {
		String result = null;

		switch ( type ) {
			case Pen:
				result = "Pen.Size";
				break;
			case Pen_highlight:
				result = "Pen.Highlighter";
				break;
			case Pen_Linear:
				result = "Pen.Ruler";
				break;
			case Pen_Ink:
				result = "Brush";
				break;
			case Annotation:
				result = "PDFAnnotation.Memo";
				break;
			case Annotation_Figure:
				result = "PDFAnnotation.Figure";
				break;
			case Annotation_textMarking:
				result = "PDFAnnotation.TextMarking";
				break;
			case PDF_Export:
				result = "LeftMenu.PDFExport";
				break;
			default:
				result = null;
				break;
		}
		return result;
	}

	/**
	 * 리본 명령 결제 로그
	 * @param data
	 */
	public void recordPremiumLog(RibbonCommandEvent data) {
		if( data == null ) {
			return;
		}

		String label = getRibbonKinesisEventLabel(data);
		if( !TextUtils.isEmpty(label) ) {
			recordPaymentEvent(mLogData.getDocPage(), mLogData.getDocTitle(), label);
		}
	}

	/**
	 * Only pen color and pen thickness commands get a label; other ribbon commands are not logged
	 * as payments.
	 */
	private String getRibbonKinesisEventLabel(RibbonCommandEvent type) {
		String result = null;

		switch ( type ) {
		case PEN_COLOR:
			result = "Pen.Color";
			break;

		case PEN_THICKNESS:
			result = "Pen.Size";
			break;
	    }
		return result;
	}

	public void recordStarClickLog(boolean isOn){
		// Sent through recordClickEvent, so a star toggle is dropped when there is no current page
		// or title.
		if(isOn){
			recordClickEvent("OnStar");
		}else{
			recordClickEvent("OffStar");
		}
	}

	public void recordToolTipLog(String toolTipName){
		// No tracking type is set and no page or title guard is applied, so a tip is sent even
		// before a document is loaded.
		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setDocPage(mLogData.getDocPage());
		clickLog.setDocTitle(mLogData.getDocTitle());
		clickLog.setDocID(mLogData.getDocID());

		clickLog.setEventCategory("System");
		clickLog.setEventAction("Tip");
		clickLog.setEventLabel(toolTipName);

		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	/**
	 * 편집 시작시 호출
	 */
	public void recordStartEditLog() {
        // Sent once for each call; the code does not track whether editing already started.
        if( TextUtils.isEmpty(mLogData.getDocPage()) || TextUtils.isEmpty(mLogData.getDocTitle()) )
			return;

		PoKinesisLogData clickLog = new PoKinesisLogData();
		clickLog.setTrackingType("e");
		clickLog.setDocPage(mLogData.getDocPage());
		clickLog.setDocTitle(mLogData.getDocTitle());
		clickLog.setDocID(mLogData.getDocID());

		clickLog.setEventCategory("dd");
		clickLog.setEventAction("Edit");
		clickLog.setEventLabel("UseEdit");

		PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
	}

	public void recordDocADPageViewLog(boolean isNewDoc,String docTitle,String docID,boolean bExDoc) {
		// Starts from the generator's preset ad page-view object and adds the page, title and
		// label.
		PoKinesisLogData AdPvConvert = mGenerator.getAdViewLogParm();
		// Without document context the record falls back to page "FileView" and the title passed
		// in, prefixed for new documents, e.g. "docx" becomes "NewEdit.docx". The fallback values
		// also go into the page-view data.
		if( TextUtils.isEmpty(mLogData.getDocPage()) || TextUtils.isEmpty(mLogData.getDocTitle()) ){
			// 문서 정보가 없으면 FileView 기준으로 PV 로그를 만든다.
			AdPvConvert.setDocPage("FileView");
			if( isNewDoc )
                docTitle = "NewEdit." + docTitle;
			mPvLogData.setDocPage("FileView");
			mPvLogData.setDocTitle(docTitle);
			AdPvConvert.setDocTitle(docTitle);
		}else{
			AdPvConvert.setDocPage(mLogData.getDocPage());
			AdPvConvert.setDocTitle(mLogData.getDocTitle());
		}
		// The document ID and external flag go into the shared data in both branches, so later
		// events copy them.
		mLogData.setDocID(docID);
		mLogData.setExternalDoc(bExDoc);

        // The "AD" label with group details is used only when an editor ad group exists; otherwise
        // it is a plain "PV" record.
        if ( hasDocGroupInfo() ) {
			AdPvConvert.setEventLabel("AD");
			AdPvConvert.recordCutomObj(mGenerator.getGroupInfoLog(POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR)));
		} else {
			AdPvConvert.setEventLabel("PV");
		}

		PoKinesisManager.getInstance().recordKinesisLog(AdPvConvert.makeKinesisLogJson());

		LogToast.Toast("recordDocADPageViewLog");
	}

	private boolean hasDocGroupInfo() {
		return POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR) != null;
	}

	/**
	 * 문서 종료 로그
	 */
	public void recordDocCloseLog() {
		// No page or title guard here, so the end record is sent even with empty document context.
		PoKinesisLogData AdClickLog = mGenerator.getClickLogParm();
		AdClickLog.setDocPage(mLogData.getDocPage());
		AdClickLog.setDocTitle(mLogData.getDocTitle());
		AdClickLog.setDocID(mLogData.getDocID());
		AdClickLog.setEventLabel("End");
		PoKinesisManager.getInstance().recordKinesisLog(AdClickLog.makeKinesisLogJson());
	}

	/************************ PDF convert to Office *******************************************************/
	public void recordPdfConvertView() {
		mPdfConvertLog.recordPdfConvertView();
	}

	public void recordPdfEdit(PdfToOfficeListItem.PdfToOfficeCategory selectCategory) {
		mPdfConvertLog.recordPdfEdit(selectCategory);
	}

	public void recordPdfToOfficeUpgrade(boolean isLogin) {
		mPdfConvertLog.recordPdfToOfficeUpgrade(isLogin);
	}

	public void recordPdfToOfficePayemnt(boolean isLogin) {
		mPdfConvertLog.recordPdfToOfficePayemnt(isLogin);
	}

	public void recordPdfToOfficeClose(boolean isLogin) {
		mPdfConvertLog.recordPdfToOfficeClose(isLogin);
	}

	public void recordPdfToOfficeFreeOnce(boolean isLogin) {
		mPdfConvertLog.recordPdfToOfficeFreeOnce(isLogin);
	}

	public void recordPdfToOfficeContact() {
		mPdfConvertLog.recordPdfToOfficeContact();
	}

	public void recordConversionPrevShow() {
		mPdfConvertLog.recordConversionPrevShow();
	}

	public void recordConversionPrevClick() {
		mPdfConvertLog.recordConversionPrevClick();
	}

	/**
	 * Conversion completion Popup Show
	 */
	public void recordConversionComplatePopUpShow() {
		mPdfConvertLog.recordConversionComplatePopUpShow();
	}

	/**
	 * Conversion Fail  Popup Show
	 */
	public void recordConversionFailPopUpShow() {
		mPdfConvertLog.recordConversionFailPopUpShow();
	}

	/**
	 * Conversion completion Popup Click
	 */
	public void recordConversionComplatePopUpClick(boolean isOpen) {
		// isOpen is passed through unchanged; the meaning of true and false is set in
		// PdfConvertLog.
		mPdfConvertLog.recordConversionComplatePopUpClick(isOpen);
	}

	public void recordConversionFailPopUpClick(boolean isYes) {
		mPdfConvertLog.recordConversionFailPopUpClick(isYes);
	}

	/**
	 * Account registration popup events also go through the PDF convert log.
	 */
	public void recordAccountRegistPopUp() {
		mPdfConvertLog.recordAccountRegistPopUp();
	}

	public void recordRegistPopUpRegist() {
		mPdfConvertLog.recordRegistPopUpRegist();
	}

    /************************************************************************************/

}
