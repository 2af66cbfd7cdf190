/*
 * Builds Kinesis analytics records for the home screen, file browser, popups, snack bars, home
 * cards and the authority dialog, and hands each one as JSON to
 * PoKinesisManager.getInstance().recordKinesisLog. One lazily created shared instance holds
 * mLogData, a base record whose page, title and code ID are copied into most click and payment
 * records. initFileBrowserDocTitle and recordPageEvent(String) change that base record, so they
 * should run before the logs that are meant to inherit their page and title. Most other methods
 * build a fresh PoKinesisLogData, fill it and send it. Lookup helpers map enum values to label
 * strings and return null for values they don't map; some callers skip sending on an empty label
 * and others pass the null on.
 */
package com.privenex.common.kinesis.log;

import android.text.TextUtils;

import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.kinesis.data.PoKinesisLogGenerator;
import com.privenex.service.card.data.POCardInAppMediaData;
import com.privenex.service.card.data.POCardUserStatusData;
import com.privenex.service.card.event.ECardAction;
import com.privenex.service.dialog.DlgReqAuthority;

/**
 *
 * Singleton manager for the home screen Kinesis logs
 *
 */

public class PoHomeLogMgr {

    /**
     * Doc titles written into records; initFileBrowserDocTitle and getCloudStorageLogName choose
     * among these by storage type.
     */
    public static final String DOC_TITLE_HOMETAB = "Home";
    /**
     * Page name used for the base record and as the fixed page for card, tip and authority-dialog
     * events.
     */
    public static final String DOC_PAGE_FILEBROWSER = "FileBrowser";
    public static final String DOC_TITLE_FILEBROWSER = "MyPolarisDrive";
    public static final String DOC_TITLE_SHAREDOCUMENT	= "ShareDocument";
    public static final String DOC_TITLE_IMPORTANTDOCUMENT = "ImportantDocument";
    public static final String DOC_TITLE_RECENTDOCUMENT	= "RecentDocument";
    public static final String DOC_TITLE_USB = "USB";
    public static final String DOC_TITLE_SD = "ExternalSDCard";
    public static final String DOC_TITLE_DEVICESTACE = "InternalStorage";
    public static final String DOC_TITLE_GOOGLEDRIVE = "GoogleDrive";
    public static final String DOC_TITLE_DROPBOX	= "DropBox";
    public static final String DOC_TITLE_BOXNET	= "BoxNet";
    public static final String DOC_TITLE_CHINA_POLARIS_DRIVE	= "uCloud";
    public static final String DOC_TITLE_WEBDAV	= "WebDAV";
    public static final String DOC_TITLE_ONEDRIVE = "OneDrive";
    public static final String DOC_TITLE_SUGARSYNC = "SugarSync";
    public static final String DOC_TITLE_AMAZONCLOUD = "AmazonCloudDrive";

    /**
     * Category and action values for hand-built "e" records: System marks things shown to the
     * user, and "ux" with "cl" marks user clicks.
     */
    public static final String EVENT_CATEGORY_SYSTEM = "System";
    public static final String EVENT_CATEGORY_UX = "ux";
    public static final String EVENT_ACTION_CLICK = "cl";

    /**
     * volatile makes getInstance's double-checked locking see a fully constructed object from
     * other threads.
     */
    public static volatile PoHomeLogMgr	mLogMgr = null;

    /**
     * Base record shared by every method of the instance; its page, title and code ID feed the
     * click, payment and Send Anywhere logs.
     */
    PoKinesisLogData		mLogData = new PoKinesisLogData();
    PoKinesisLogGenerator	mGenerator = new PoKinesisLogGenerator();
    /**
     * Receives every recordConversion... call made on this manager.
     */
    PdfConvertLog mPdfConvertLog = new PdfConvertLog();

    public static PoHomeLogMgr getInstance()
    {
        // Fast path: once the instance exists, callers skip the lock.
        if(mLogMgr == null)
        {
            synchronized(PoHomeLogMgr.class)
            {
                // Checked again under the lock, because another thread may have created the
                // instance between the first check and taking the lock; without it two instances
                // could be built.
                if(mLogMgr == null)
                {
                    mLogMgr = new PoHomeLogMgr ();
                }
            }
        }

        return mLogMgr;
    }

    public PoHomeLogMgr()
    {
        // Field initializers run before this body, so mLogData is already a fresh record here;
        // whenever its page is unset it is replaced by one whose page is "FileBrowser".
        if(this.mLogData == null || this.mLogData.getDocPage() == null)
            initFileBrowserLog();
    }

    private void initFileBrowserLog()
    {
        mLogData = new PoKinesisLogData();
        mLogData.setDocPage(DOC_PAGE_FILEBROWSER);
    }

    /**
     * Resets the base record to page "FileBrowser" and tracking type "p" and picks its title from
     * the storage type; a type with no case, or a cloud type getCloudStorageLogName doesn't map,
     * leaves the title null. For example, NewShare and CoworkShare both give "ShareDocument". A
     * null argument throws NullPointerException at the switch.
     */
    public void initFileBrowserDocTitle(EStorageType selStorageType)
    {
        String strDocTitle = null;
        String strPage = DOC_PAGE_FILEBROWSER;

        // 이벤트 데이터의 트래킹 타입은 p로 고정한다.
        mLogData.setTrackingType("p");
        mLogData.setDocPage(strPage);

        switch(selStorageType) {
            case FileBrowser:
                strDocTitle = DOC_TITLE_FILEBROWSER;
                break;
            case Home:
                strDocTitle = DOC_TITLE_HOMETAB;
                break;
            case NewShare:
            case CoworkShare:
                strDocTitle = DOC_TITLE_SHAREDOCUMENT;
                break;
            case Favorite:
                strDocTitle = DOC_TITLE_IMPORTANTDOCUMENT;
                break;
            case Recent:
                strDocTitle = DOC_TITLE_RECENTDOCUMENT;
                break;
            case USB:
                strDocTitle = DOC_TITLE_USB;
                break;
            case ExtSdcard:
                strDocTitle = DOC_TITLE_SD;
                break;
            case SDCard:
                strDocTitle = DOC_TITLE_DEVICESTACE;
                break;
            case GoogleDrive:
            case DropBox:
            case Box:
            case ucloud:
            case WebDAV:
            case OneDrive:
            case SugarSync:
            case Frontia:
            case Vdisk:
            case AmazonCloud:
                // Frontia and Vdisk reach this call but fall to the default there, so their title
                // becomes null.
                strDocTitle = getCloudStorageLogName(selStorageType);
                break;
        }

        mLogData.setDocTitle(strDocTitle);
    }

    /**
     * Maps the eight cloud types with their own constant to a title; every other type, including
     * Frontia and Vdisk, returns null.
     */
    public String getCloudStorageLogName(EStorageType storage)
    {
        String agent = null;

        switch(storage)
        {
            case GoogleDrive:
                agent = DOC_TITLE_GOOGLEDRIVE;
                break;

            case DropBox:
                agent = DOC_TITLE_DROPBOX;
                break;

            case Box:
                agent = DOC_TITLE_BOXNET;
                break;

            case ucloud:
                agent = DOC_TITLE_CHINA_POLARIS_DRIVE;
                break;

            case WebDAV:
                agent = DOC_TITLE_WEBDAV;
                break;

            case OneDrive:
                agent = DOC_TITLE_ONEDRIVE;
                break;

            case SugarSync:
                agent = DOC_TITLE_SUGARSYNC;
                break;

            case AmazonCloud:
                agent = DOC_TITLE_AMAZONCLOUD;
                break;

            default:
                break;
        }
        return agent;
    }

    /**
     * Sends a popup-shown record built only from the given page and title, and returns it so the
     * caller can reuse or inspect what was sent.
     */
    public PoKinesisLogData recordPopUpShowLog(String docPage, String docTitle)
    {
        PoKinesisLogData logEntity = new PoKinesisLogData();
        logEntity.makePopUpShowLog(docPage, docTitle);

        PoKinesisManager.getInstance().recordKinesisLog(logEntity.makeKinesisLogJson());
        return logEntity;
    }

    public void recordPopUpActionLog(String docPage, String docTitle, String eventLabel)
    {
        PoKinesisLogData logEntity = new PoKinesisLogData();
        logEntity.makePopupEvent(docPage, docTitle, eventLabel);

        PoKinesisManager.getInstance().recordKinesisLog(logEntity.makeKinesisLogJson());
    }

    /**
     * Same as the three-argument version, with one boolean custom parameter added through
     * makeCustomLog before the JSON is made.
     */
    public void recordPopUpActionLog(String docPage, String docTitle, String eventLabel, String paramKey, boolean paramValue)
    {
        PoKinesisLogData logEntity = new PoKinesisLogData();
        logEntity.makePopupEvent(docPage, docTitle, eventLabel);
        logEntity.makeCustomLog(paramKey, paramValue);

        PoKinesisManager.getInstance().recordKinesisLog(logEntity.makeKinesisLogJson());
    }

    /**
     * Payment record that takes its page, title and code ID from the base record, so it reflects
     * whatever initFileBrowserDocTitle or recordPageEvent(String) set last.
     */
    public void recordPaymentEventLog(String category)
    {
        PoKinesisLogData paymentEvent = new PoKinesisLogData();
        paymentEvent.setDocCodeID(this.mLogData.getDocCodeID());
        paymentEvent.makePaymentEvent(this.mLogData.getDocPage(), this.mLogData.getDocTitle(), category);

        PoKinesisManager.getInstance().recordKinesisLog(paymentEvent.makeKinesisLogJson());
    }

    /**
     * Page and title come from the caller, but the code ID still comes from the base record.
     */
    public void recordPaymentEventLog(String docPage, String docTitle, String eventLabel)
    {
        PoKinesisLogData paymentEvent = new PoKinesisLogData();
        paymentEvent.setDocCodeID(this.mLogData.getDocCodeID());

        paymentEvent.makePaymentEvent(docPage, docTitle, eventLabel);

        PoKinesisManager.getInstance().recordKinesisLog(paymentEvent.makeKinesisLogJson());
    }

    /**
     * 전체 로그 데이터(super logData)의 DocTitle을 변경하고 그대로 전송한다.
     */
    public void recordPageEvent(String docTitle)
    {
        // Changes the shared base record itself, so the new title sticks for every later log that
        // reads mLogData.getDocTitle(); the base record is sent as is, with its tracking type ("p"
        // after initFileBrowserDocTitle).
        mLogData.setDocTitle(docTitle);
        PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
    }

    /**
     * 가장 기본이 되는 로그로 설정되어있는 super logData의 DocPage와 DocTitle을 사용하여 로그를 전송한다.
     */
    public void recordPageEvent()
    {
        // Copies only the base page and title into a new record; unlike the click overloads, the
        // code ID isn't copied.
        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.updatePageCreateLog(this.mLogData.getDocPage(), this.mLogData.getDocTitle());
        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    /**
     * super logData의 DocPage와 DocTitle을 사용하여 클릭 로그를 전송한다.
     */
    public void recordClickEvent(String eventLabel)
    {
        // Base page, title and code ID are copied first, then the click details are added on top
        // through updateClickEvent.
        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.setDocCodeID(this.mLogData.getDocCodeID());
        pageEvent.updatePageCreateLog(this.mLogData.getDocPage(), this.mLogData.getDocTitle());
        pageEvent.updateClickEvent(eventLabel);
        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }
    /**
     * super logData의 DocPage 정보를 유지한 채 DocTitle만 변경하여 로그를 전송한다.
     */
    public void recordClickEvent(String docTitle, String eventLabel)
    {
        // Keeps the base page and code ID but uses the caller's title for this record only; the
        // base record is not changed.
        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.setDocCodeID(this.mLogData.getDocCodeID());
        pageEvent.updatePageCreateLog(this.mLogData.getDocPage(), docTitle);
        pageEvent.updateClickEvent(eventLabel);
        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    public void recordClickEvent(String docPage, String docTitle, String eventLabel)
    {
        // Only the code ID comes from the base record; page and title are fully the caller's.
        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.setDocCodeID(this.mLogData.getDocCodeID());
        pageEvent.updatePageCreateLog(docPage, docTitle);
        pageEvent.updateClickEvent(eventLabel);
        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    public void recordSendAnywhereResult(String result)
    {
        // The title is fixed to "OverFlowMenu" while the page and code ID come from the base
        // record.
        PoKinesisLogData clickLog = new PoKinesisLogData();
        clickLog.setDocCodeID(this.mLogData.getDocCodeID());
        clickLog.makeSendAnywhereResult(this.mLogData.getDocPage(), "OverFlowMenu", result);

        PoKinesisManager.getInstance().recordKinesisLog(clickLog.makeKinesisLogJson());
    }

    /**
     * Turns a file command into a click label and records it against the base page and title. For
     * example, SET_FAVORITE gives "MarkStar" and sends recordClickEvent("MarkStar"); commands with
     * no case leave the label null and the isEmpty check sends nothing.
     */
    public void recordFileOperationLog(EFileCommand command)
    {
        String eventLable = null;

        switch(command)
        {
            case RENAME:
                eventLable = "Rename";
                break;
            case MOVE:
                eventLable = "Move";
                break;
            case COPY:
                eventLable = "Copy";
                break;
            case DELETE:
                eventLable = "Delete";
                break;
            case SHARE:
                eventLable = "Share";
                break;
            case SET_FAVORITE:
                eventLable = "MarkStar";
                break;
            default:
                break;
        }

        if(!TextUtils.isEmpty(eventLable))
        {
            recordClickEvent(eventLable);
        }
    }


    /**
     * Hand-built "shown" record: tracking type "e", category System, action "SnackBar", no label
     * and no code ID.
     */
    public void recordSnackBarLog(String docPage, String docTitle)
    {
        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.setTrackingType("e");
        pageEvent.setEventCategory(EVENT_CATEGORY_SYSTEM);
        pageEvent.setEventAction("SnackBar");
        pageEvent.setDocPage(docPage);
        pageEvent.setDocTitle(docTitle);

        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    /**
     * Same shape as recordSnackBarLog, but as a user click (category "ux", action "cl") carrying
     * the given label.
     */
    public void recordSnackBarActionLog(String docPage, String docTitle, String eventLabel)
    {
        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.setTrackingType("e");
        pageEvent.setEventCategory(EVENT_CATEGORY_UX);
        pageEvent.setEventAction(EVENT_ACTION_CLICK);
        pageEvent.setDocPage(docPage);
        pageEvent.setDocTitle(docTitle);
        pageEvent.setEventLabel(eventLabel);

        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    /**
     *
     * 네비게이션 메뉴의 디바이스와 클라우드별 로그 차이가 있어
     * 별도로 로그를 생성함.
     *
     * @param selNavigationType - 네비게이션 스토리지 타입
     */
    public void recordNaviStorageClick(EStorageType selNavigationType) {
        // The label is sent as a click against the base page and title; an unmapped type gives a
        // null label, which is still passed to recordClickEvent.
        String strAction = getInstance().getNaviStorageLogName(selNavigationType);

        recordClickEvent(strAction);
    }

    /**
     * Left-menu labels differ from the doc titles in initFileBrowserDocTitle: for example
     * ExtSdcard gives "LeftMenu.SDCard" and SDCard gives "LeftMenu.DeviceStorage". Types with no
     * case return null.
     */
    private String getNaviStorageLogName(EStorageType selNavigationType) {
        String strAction = null;

        switch (selNavigationType) {
            case Home:
                strAction = "LeftMenu.Home";
                break;
            case FileBrowser:
                strAction = "LeftMenu.MyPolarisDrive";
                break;
            case NewShare:
            case CoworkShare:
                strAction = "LeftMenu.ShareDocument";
                break;
            case Favorite:
                strAction = "LeftMenu.ImportantDocument";
                break;
            case Recent:
                strAction = "LeftMenu.RecentDocument";
                break;
            case USB:
                strAction = "LeftMenu.USB";
                break;
            case ExtSdcard:
                strAction = "LeftMenu.SDCard";
                break;
            case SDCard:
                strAction = "LeftMenu.DeviceStorage";
                break;
            case GoogleDrive:
            case DropBox:
            case Box:
            case ucloud:
            case WebDAV:
            case OneDrive:
            case SugarSync:
            case Frontia:
            case Vdisk:
            case AmazonCloud:
                strAction = getNaviCloudStorageLogName(selNavigationType);
                break;
        }
        return strAction;
    }

    private String getNaviCloudStorageLogName(EStorageType selNavigationType) {
        // Every cloud type routed here gets this prefix, e.g. DropBox gives
        // "LeftMenu.Cloud.DropBox". Frontia and Vdisk have no case below, so they return the bare
        // prefix "LeftMenu.Cloud." rather than null.
        String strAction = "LeftMenu.Cloud.";
        switch (selNavigationType) {
            case GoogleDrive:
            case DropBox:
            case Box:
            case ucloud:
            case WebDAV:
            case OneDrive:
            case SugarSync:
            case AmazonCloud:
                strAction += getCloudStorageLogName(selNavigationType);
                break;
        }
        return strAction;
    }

    /**
     * On error a popup-shown record is sent with page "FileBrowser" and the state's title;
     * otherwise the base record is re-sent with its own current title, so its title does not
     * change.
     */
    public void recordReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState state, boolean isError) {
        if (isError) {
            getInstance().recordPopUpShowLog(DOC_PAGE_FILEBROWSER, getReqAuthorityEventTitle(state));
        } else {
            getInstance().recordPageEvent(this.mLogData.getDocTitle());
        }
    }

    /**
     * The first true flag wins in the order request, delete, cancel. If all three are false the
     * label stays null and the click is still sent, with page "FileBrowser" and the state's title.
     */
    public void recordReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState state, boolean isRequest, boolean isDelete, boolean isCancel) {
        String eventTitle = getReqAuthorityEventTitle(state);
        String eventLabel = null;

        if (isRequest) {
            eventLabel = "Request";
        }
        else if (isDelete) {
            eventLabel = "Delete";
        } else if (isCancel) {
            eventLabel = "Cancel";
        }

        getInstance().recordClickEvent(DOC_PAGE_FILEBROWSER, eventTitle, eventLabel);
    }

    /**
     * Maps four dialog states to titles, e.g. NOTICE_REQUEST_TALK_PLUS gives "NoticeRequestRole2";
     * any other state returns null.
     */
    public String getReqAuthorityEventTitle(DlgReqAuthority.ReqAtuhorState state) {
        String eventTitle = null;
        switch (state) {
            case NOTICE_REQUEST:
                eventTitle = "NoticeRequestRole1";
                break;
            case NOTICE_REQUEST_REDEMAND:
                eventTitle = "NoticeRequestRole4";
                break;
            case NOTICE_REQUEST_TALK_PLUS:
                eventTitle = "NoticeRequestRole2";
                break;
            case NOTICE_DELETE:
                eventTitle = "NoticeDeleteDoc";
                break;
        }
        return eventTitle;
    }

    /**
     * Records that a status tip card was shown (System, "Tip") on page "FileBrowser" with title
     * "Home"; null data or a status with no label sends nothing.
     */
    public void recordHomeCardLog(POCardUserStatusData data) {
        if (data == null) return;

        String eventLabel = getHomeCardLogName(data);

        if(TextUtils.isEmpty(eventLabel)) return;

        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.setTrackingType("e");
        pageEvent.setDocPage(DOC_PAGE_FILEBROWSER);
        pageEvent.setDocTitle(DOC_TITLE_HOMETAB);
        pageEvent.setEventCategory(EVENT_CATEGORY_SYSTEM);
        pageEvent.setEventAction("Tip");
        pageEvent.setEventLabel(eventLabel);

        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    /**
     * Checks run in order and the first matching group sets the label; a status in no group
     * returns null, so recordHomeCardLog skips it.
     */
    private String getHomeCardLogName(POCardUserStatusData data) {
        String logName = null;
        POCardUserStatusData.PoLinkUserStatus status = data.getUserStatus();

        if (status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_BASIC ||
            status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_SMART||
            status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_LG)
            logName = "Tip.2";  // 용량 초과
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN)
            logName = "Tip.1";  // 용량 초과 (오프라인, 리셋 시간 경과)
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_UPGRADED_ACCOUNT_SMART)
            logName = "Tip.12"; // UpgradeSmart
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_UPGRADED_ACCOUNT_PRO)
            logName = "Tip.11"; // UpgradePro
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_NOT_VERIFIED )
            logName = "Tip.8";  // Un-authenticated
        else if( status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_HAS_NO_PASSWORD )
            logName = "Tip.9";  // SocialLogin
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_EXPIRED_PREMIUM ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_EXPIRED_SMART ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_EXPIRED_PRO)
            logName = "Tip.5";  // Expired
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED)
            logName = "Tip.6";  // Exp30Days

        return logName;
    }

    /**
     * Tapping, expanding or collapsing the card sends the status click label; any other action is
     * treated as a payment button and handed to recordHomeCardButtonClickLog. data and action must
     * be non-null, since the label lookup reads data before any check and the branch calls
     * action.equals.
     */
    public void recordHomeCardSelectLog(POCardUserStatusData data, ECardAction action) {

        // Computed before the branch, though only the card-area branch uses it.
        String eventLabel = getHomeCardClickLogName(data);

        // 카드 영역을 누른 경우
        if (action.equals(ECardAction.CardBaseViewClicked) || action.equals(ECardAction.CardViewExpanded) ||
                action.equals(ECardAction.CardViewCollapsed)) {
            if (TextUtils.isEmpty(eventLabel)) return;

            PoKinesisLogData pageEvent = new PoKinesisLogData();

            pageEvent.setTrackingType("e");
            pageEvent.setDocPage(DOC_PAGE_FILEBROWSER);
            pageEvent.setDocTitle(DOC_TITLE_HOMETAB);

            pageEvent.setEventCategory(EVENT_CATEGORY_UX);
            pageEvent.setEventAction(EVENT_ACTION_CLICK);
            pageEvent.setEventLabel(eventLabel);

            PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
        }
        else {  // 결제에 대한 로그를 전송한다.
            recordHomeCardButtonClickLog(data, action);
        }
    }

    /**
     * Sends a click with page "FileBrowser" and title "Home" only when
     * getHomeCardPaymentButtonClickLog yields a label for this status and action.
     */
    public void recordHomeCardButtonClickLog(POCardUserStatusData data, ECardAction action) {

        String eventLabel = getHomeCardPaymentButtonClickLog(data, action);

        if (TextUtils.isEmpty(eventLabel)) return;

        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.setTrackingType("e");
        pageEvent.setDocPage(DOC_PAGE_FILEBROWSER);
        pageEvent.setDocTitle(DOC_TITLE_HOMETAB);

        pageEvent.setEventCategory(EVENT_CATEGORY_UX);
        pageEvent.setEventAction(EVENT_ACTION_CLICK);
        pageEvent.setEventLabel(eventLabel);

        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    /**
     * Same mapping as getHomeCardLogName except the two upgraded-account statuses, which get
     * "Tip.12.Payment" and "Tip.11.Payment".
     */
    private String getHomeCardClickLogName(POCardUserStatusData data) {
        String logName = null;
        POCardUserStatusData.PoLinkUserStatus status = data.getUserStatus();

        if (status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_BASIC ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_SMART||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_LG)
            logName = "Tip.2";  // 용량 초과
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN)
            logName = "Tip.1";  // 용량 초과 (오프라인, 리셋 시간 경과)
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_UPGRADED_ACCOUNT_SMART)
            logName = "Tip.12.Payment"; // UpgradeSmart
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_UPGRADED_ACCOUNT_PRO)
            logName = "Tip.11.Payment"; // UpgradePro
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_NOT_VERIFIED )
            logName = "Tip.8";  // Un-authenticated
        else if( status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_HAS_NO_PASSWORD )
            logName = "Tip.9";  // SocialLogin
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_EXPIRED_PREMIUM ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_EXPIRED_SMART ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_EXPIRED_PRO)
            logName = "Tip.5";  // Expired
        else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED)
            logName = "Tip.6";  // Exp30Days

        return logName;
    }

    /**
     * Only three status groups give a label. Over capacity gives "Tip.2.Payment" for any action,
     * while expired and about-to-end give "Tip.5.Payment" and "Tip.6.Payment" only for
     * Action1BtnClicked. For example, EXPIRED_SMART with Action2BtnClicked returns null, so
     * nothing is logged.
     */
    private String getHomeCardPaymentButtonClickLog(POCardUserStatusData data, ECardAction action) {
        String logName = null;
        POCardUserStatusData.PoLinkUserStatus status = data.getUserStatus();

        if (status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_EXPIRED_PREMIUM ||
           status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_EXPIRED_SMART||
           status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_EXPIRED_PRO) {

            if(action.equals(ECardAction.Action1BtnClicked))
                logName = "Tip.5.Payment";
        }
        else if (status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_BASIC ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_SMART||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_LG) {

            logName = "Tip.2.Payment";
        } else if(status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED ||
                status == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED) {

            if (action.equals(ECardAction.Action1BtnClicked))
                logName = "Tip.6.Payment";
        }
        return logName;
    }

    /**
     * Records that an in-app media card was shown (System, action "Card") with the fixed
     * FileBrowser/Home page and title; null data or an unmapped status sends nothing.
     */
    public void recordInAppMediaHomeCardLog(POCardInAppMediaData data) {
        if (data == null) return;

        String eventLabel = getInAppMediaHomeCardLogName(data);

        if(TextUtils.isEmpty(eventLabel)) return;

        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.setTrackingType("e");
        pageEvent.setDocPage(DOC_PAGE_FILEBROWSER);
        pageEvent.setDocTitle(DOC_TITLE_HOMETAB);
        pageEvent.setEventCategory(EVENT_CATEGORY_SYSTEM);
        pageEvent.setEventAction("Card");
        pageEvent.setEventLabel(eventLabel);

        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    /**
     * Unlike the shown log, the click goes through recordClickEvent, so it carries the base
     * record's page and title, not the fixed Home values, and a null label is still passed on.
     */
    public void recordInAppMediaHomeCardClickLog(POCardInAppMediaData data) {
        if (data == null) return;

        String eventLabel = getInAppMediaHomeCardClickLogName(data);

        recordClickEvent(eventLabel);
    }

    /**
     * Seven statuses map to card labels; others return null, and a null status throws
     * NullPointerException at the switch.
     */
    private String getInAppMediaHomeCardLogName(POCardInAppMediaData data) {
        String logName = null;
        POCardInAppMediaData.PoInAppMediaStatus status = data.getStatus();

        switch (status) {
            case PROMOTION:
                logName = "Card.15";
                break;
            case INSTALL_NAVER:
                logName = "Card.7";
                break;
            case INSTALL_HWP_FREE:
                logName = "Card.8";
                break;
            case INSTALL_40MGLOBAL_USERS:
                logName = "Card.9";
                break;
            case INSTALL_PC_EDIT:
                logName = "Card.10";
                break;
            case INSTALL_COWORK_EDIT:
                logName = "Card.11";
                break;
            case INSTALL_SENDANYWHERE:
                logName = "Card.16";
                break;
            default:
                break;
        }
        return logName;
    }

    /**
     * Matches getInAppMediaHomeCardLogName except PROMOTION and INSTALL_40MGLOBAL_USERS, which get
     * a ".Payment" suffix.
     */
    private String getInAppMediaHomeCardClickLogName(POCardInAppMediaData data) {
        String logName = null;
        POCardInAppMediaData.PoInAppMediaStatus status = data.getStatus();

        switch (status) {
            case PROMOTION:
                logName = "Card.15.Payment";
                break;
            case INSTALL_NAVER:
                logName = "Card.7";
                break;
            case INSTALL_HWP_FREE:
                logName = "Card.8";
                break;
            case INSTALL_40MGLOBAL_USERS:
                logName = "Card.9.Payment";
                break;
            case INSTALL_PC_EDIT:
                logName = "Card.10";
                break;
            case INSTALL_COWORK_EDIT:
                logName = "Card.11";
                break;
            case INSTALL_SENDANYWHERE:
                logName = "Card.16";
                break;
            default:
                break;
        }
        return logName;
    }

    /**
     * Fixed "Tip.10" shown record with the FileBrowser/Home page and title; it needs no input.
     */
    public void recordAmazonTipCard() {
        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.setTrackingType("e");
        pageEvent.setDocPage(DOC_PAGE_FILEBROWSER);
        pageEvent.setDocTitle(DOC_TITLE_HOMETAB);
        pageEvent.setEventCategory(EVENT_CATEGORY_SYSTEM);
        pageEvent.setEventAction("Tip");
        pageEvent.setEventLabel("Tip.10");

        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    /**
     * Action1 sends "Tip.10.Regist" and Action2 sends "Tip.10.Connect", both against the base page
     * and title; any other action sends nothing.
     */
    public void recordAmazonCardClickLog(ECardAction action) {
        if (action.equals(ECardAction.Action1BtnClicked))
            recordClickEvent("Tip.10.Regist");
        else if (action.equals(ECardAction.Action2BtnClicked))
            recordClickEvent("Tip.10.Connect");
    }

    /**
     * Fixed "Tip.7" shown record, built the same way as recordAmazonTipCard.
     */
    public void recordNetOffCard() {
        PoKinesisLogData pageEvent = new PoKinesisLogData();

        pageEvent.setTrackingType("e");
        pageEvent.setDocPage(DOC_PAGE_FILEBROWSER);
        pageEvent.setDocTitle(DOC_TITLE_HOMETAB);
        pageEvent.setEventCategory(EVENT_CATEGORY_SYSTEM);
        pageEvent.setEventAction("Tip");
        pageEvent.setEventLabel("Tip.7");

        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    public void recordChromcast() {
        PoKinesisLogData pageEvent = new PoKinesisLogData();
        // Page-create record with page "CromCast" and a null title; no code ID is copied.
        pageEvent.updatePageCreateLog("CromCast",null);
        PoKinesisManager.getInstance().recordKinesisLog(pageEvent.makeKinesisLogJson());
    }

    public void recordConversionComplatePopUpShow()
    {
        // This and the following conversion methods only forward to mPdfConvertLog, which builds
        // and sends those records itself.
        mPdfConvertLog.recordConversionComplatePopUpShow();
    }

    public void recordConversionFailPopUpShow()
    {
        mPdfConvertLog.recordConversionFailPopUpShow();
    }

    public void recordConversionComplatePopUpClick(boolean bIsConfirm)
    {
        mPdfConvertLog.recordConversionComplatePopUpClick(bIsConfirm);
    }

    public void recordConversionFailPopUpClick(boolean bIsConfirm)
    {
        mPdfConvertLog.recordConversionFailPopUpClick(bIsConfirm);
    }

    public void recordConversionCancelPopupShow()
    {
        mPdfConvertLog.recordConversionCancelPopupShow();
    }

    public void recordConversionCancelPopUpClick()
    {
        mPdfConvertLog.recordConversionCancelPopUpClick();
    }


}
