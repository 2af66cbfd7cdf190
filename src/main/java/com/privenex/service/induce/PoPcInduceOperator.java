/*
 * Sends the PC-install download mail, starts loading share targets for the install link, and
 * requests user info or a security key, turning the results into PcInduceOPCallback calls. Sending
 * is throttled by a time stored in preferences: a request goes out only if none was stored or a
 * day has passed since it, and a throttled request produces no callback at all. The operator
 * registers itself on the shared PoLinkHttpInterface and PoLinkUserInfo singletons before each
 * request. mSendMailPending tells OnHttpFail whether a failure belongs to an outstanding mail
 * request.
 */
package com.privenex.service.induce;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.filemanager.polink.thread.POShareLinkActionItemLoader;
import com.privenex.filemanager.polink.thread.PoPcLinkActionItemLoader;
import com.privenex.httpmodule.define.PoHTTPDefine;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.sendmail.PoResultSendMailData;
import com.privenex.office.link.R;
import com.privenex.service.data.ShareWebLinkObject;
import com.privenex.util.PreferencesUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PoPcInduceOperator implements PoLinkUserInfo.PoLinkUserInfoListener, PoLinkHttpInterface.OnHttpAccountResultListener, PoLinkHttpInterface.OnHttpSendMailResultListener {

    Context mContext;
    PcInduceOPCallback mCallback;
    /**
     * True from just before a mail request is made until its result, or a failure for it, arrives.
     * While false, unrecognized HTTP failures are not reported as mail failures.
     */
    private boolean mSendMailPending = false;

    /**
     * Implemented by the caller to receive a success and a failure callback for each kind of
     * request: mail, user info and security key.
     */
    public static interface PcInduceOPCallback {
        void OnSendMailSuccess();
        void OnSendMailFail();
        void OnUserinfoResultSuccess(PoAccountResultUserInfoData result);
        void OnUserinfoReusltFail();
        void OnSecurityKeyResultSuccess(String securityKey, long remainTime);
        void OnSecurityKeyResultFail();
    }

    public PoPcInduceOperator(Context context, PcInduceOPCallback callback){
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * The path string picks the install type reported with the mail. A null or empty path means
     * NORMAL, and each known path name maps to a number from 0 to 14 and then to a type. An
     * unrecognized path gives -1, which no case in the second switch matches, so installType stays
     * null and is passed on unchanged.
     */
    public void requestPcInstallSendMail(String path){
        long lastTime = PreferencesUtil.getAppPreferencesLong(mContext, "PoLink_COMMON_pref", "COOMMON_PO_OFFICE_INSTALL_SEND_MAIL", 0);

        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(lastTime);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        GregorianCalendar curCalendar = new GregorianCalendar();
        curCalendar.setTimeInMillis(System.currentTimeMillis());

        // A lastTime of 0 means no send has been recorded yet; otherwise isSendMailTime decides.
        // When this check is false the method returns without any request or callback.
        if(lastTime == 0 || isSendMailTime()){
            PoHTTPDefine.SendEmailPcInstallType installType = null;
            int pathNum = 0;

            if(!TextUtils.isEmpty(path)){
                switch (path){
                    case "NORMAL" :
                        pathNum = 0;
                        break;
                    case "POPUP" :
                        pathNum = 1;
                        break;
                    case "PATH_HOME_CARD" :
                        pathNum = 2;
                        break;
                    case "PATH_NAVI_TIP" :
                        pathNum = 3;
                        break;
                    case "PATH_OVER_FLOW_MENU" :
                        pathNum = 4;
                        break;
                    case "PATH_PUSH" :
                        pathNum = 5;
                        break;
                    case "PATH_PC_INSTALL_BANNER" :
                        pathNum = 6;
                        break;
                    case "PATH_PC_INSTALL_BANNER_POPUP" :
                        pathNum = 7;
                        break;
                    case "PATH_DEEP_LINK" :
                        pathNum = 8;
                        break;
                    case "PATH_SHARE_TOOL_TIP" :
                        pathNum = 9;
                        break;
                    case "PATH_NAVER_CARD" :
                        pathNum = 10;
                        break;
                    case "PATH_HWP_CARD" :
                        pathNum = 11;
                        break;
                    case "PATH_MGLOBAL_CARD":
                        pathNum = 12;
                        break;
                    case "PATH_PC_EDIT":
                        pathNum = 13;
                        break;
                    case "PATH_COWORK_EDIT":
                        pathNum = 14;
                        break;
                    default :
                        pathNum = -1;
                        break;
                }
            }else{
                pathNum = 0;
            }

            // Numbers 0 to 14 each select one SendEmailPcInstallType; e.g. PATH_PUSH gives 5 and
            // then PUSH.
            switch (pathNum){
                case 0 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.NORMAL;
                    break;
                case 1 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.POPUP;
                    break;
                case 2 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.HOMECARD;
                    break;
                case 3 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.NAVDRAWTOOLTIP;
                    break;
                case 4 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.OVERFLOWMENU;
                    break;
                case 5 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.PUSH;
                    break;
                case 6 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.BANNER2;
                    break;
                case 7 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.BANNER3;
                    break;
                case 8 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.DEEPLINK;
                    break;
                case 9 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.SHARETIP;
                    break;
                case 10 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.CARD7;
                    break;
                case 11 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.CARD8;
                    break;
                case 12 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.CARD9;
                    break;
                case 13 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.CARD10;
                    break;
                case 14 :
                    installType = PoHTTPDefine.SendEmailPcInstallType.CARD11;
                    break;
            }

            // The listener is set and the pending flag raised before the call, so a result or
            // failure delivered during the call still finds the flag set and clears it.
            PoLinkHttpInterface.getInstance().setOnHttpSendMailResultListener(this);
            mSendMailPending = true;
            PoLinkHttpInterface.getInstance().IHttpSendMailPcOfficeDownload(installType);
        }
    }

    /**
     * Reads the stored send time again, adds one calendar day in the local time zone and compares
     * the result with now. For example, a send at 10:00 on the 4th allows the next one only after
     * 10:00 on the 5th; equal times give false.
     */
    private boolean isSendMailTime(){
        long lastTime = PreferencesUtil.getAppPreferencesLong(mContext, "PoLink_COMMON_pref", "COOMMON_PO_OFFICE_INSTALL_SEND_MAIL", 0);

        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(lastTime);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        GregorianCalendar curCalendar = new GregorianCalendar();
        curCalendar.setTimeInMillis(System.currentTimeMillis());

        return curCalendar.after(calendar);
    }

    /**
     * The link comes from a string resource and fills only the URL of the ShareWebLinkObject. The
     * loader runs on AsyncTask's shared thread pool rather than the serial default, and taps on
     * share items are not handled here.
     */
    public void sendLink(Activity activity, POShareLinkActionItemLoader.POShareLinkActionItemLoadCallback callback){
        String url = activity.getString(R.string.po_install_induce_link);
        ShareWebLinkObject linkObj = new ShareWebLinkObject(null, url, null, 0);
        PoPcLinkActionItemLoader itemLoader = new PoPcLinkActionItemLoader(activity, linkObj, false, callback,
                new POShareLinkActionItemLoader.POShareLinkActionItemClickCallback() {
                    @Override
                    public void onActionItemClick(String packageName) {
                    }
                });
        itemLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The generated key arrives in OnAccountResultSecurityKeyGenerate; a failure reaches
     * OnHttpFail.
     */
    public void requestSecurityKey(){
        PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountSecurityKeyGenerate();
    }

    /**
     * Registers with PoLinkUserInfo before asking it for fresh data, so a reply delivered during
     * the request is not missed.
     */
    public void requestUserInfo(){
        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        PoLinkUserInfo.getInstance().requestUserInfo();
    }

    /**
     * Only the PoLinkUserInfo registration is removed; the listeners set on PoLinkHttpInterface
     * stay in place.
     */
    public void finish(){
        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
    }

    @Override
    public void OnHttpSendMailResult(PoResultSendMailData result) {
        // The flag is cleared first so that a later unrelated failure is not taken as a mail
        // failure. Result code 0 means success and any other code means failure.
        mSendMailPending = false;
        if(result.resultCode == 0){
            mCallback.OnSendMailSuccess();
        }else{
            mCallback.OnSendMailFail();
        }
    }

    @Override
    public void onAccountUserInfoModified(PoLinkUserInfoData oldInfo, PoLinkUserInfoData newInfo) {
    }

    @Override
    public void OnAccountResult(PoAccountResultData result) {

    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData result) {
        mCallback.OnUserinfoResultSuccess(result);
    }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData result) {

    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData result) {

    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData result) {

    }

    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData result) {
        // Passes the key and its remaining time straight from the result.
        mCallback.OnSecurityKeyResultSuccess(result.securityKey, result.securityKeyRemainTime);
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist result) {

    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData result) {

    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList result) {

    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType result) {

    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData result) {

    }

    @Override
    public void OnAccountResultPasswordCheck(boolean isExist) {

    }

    @Override
    public void OnAccountCreateOneTimeLogin(String key) {

    }

    @Override
    public void OnAccountResultDownLoadComplete() {

    }

    @Override
    public void OnHttpFail(PoHttpRequestData httpRequestData, int errorCode, String errorMessage) {
        // The error message is dropped; routing depends only on the request's sub category.
        OnHttpFail(httpRequestData, errorCode);
    }

    @Override
    public void OnHttpFail(PoHttpRequestData httpRequestData, int errorCode) {
        // Sub category 10036 (security key) and 14 (user info) reach their callbacks. Other
        // failures while a mail request is pending are reported as a mail failure.
        if(httpRequestData.subCategoryCode == 10036){ //Security key
            mCallback.OnSecurityKeyResultFail();
        }else if(httpRequestData.subCategoryCode == 14){ //Userinfo
            mCallback.OnUserinfoReusltFail();
        }else if(mSendMailPending){
            // Clearing the flag stops a second failure from being reported twice. A failure that
            // arrives with no mail request outstanding is ignored.
            mSendMailPending = false;
            mCallback.OnSendMailFail();
        }
    }
}
