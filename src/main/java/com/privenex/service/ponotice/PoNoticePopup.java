/*
 * Fetches the app's announcement list from the server and shows its most recent entry in a dialog.
 * requestAnnounceList builds a request from the device locale, the installed version and the
 * current time. It registers this object as the result listener on the PoLinkHttpInterface
 * instance, sends the request, and resets the announcement preferences. A successful result is
 * converted into UI data by OnHttpAnnounceResult and passed to showAppNotice, which opens one
 * DlgPOAnnounce whose taps are forwarded to the PoNoticePopupClickListener given to the
 * constructor; failures are only logged.
 */
package com.privenex.service.ponotice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.DlgPOAnnounce;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.announce.UIAnnounceList;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.announce.PoRequestAnnounceData;
import com.privenex.httpmodule.resultdata.announce.PoAnnounceResultData;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoInappMediaReqDataUtil;
import com.privenex.util.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PoNoticePopup implements PoLinkHttpInterface.OnHttpAnnounceResultListener {

    static final String TAG = "PoNoticePopup";
    private Context mContext;
    
    /**
     * Holds the most recently created dialog, and the CTA callback reads it at tap time, so it
     * reports the announcement of whichever dialog this field refers to then rather than the entry
     * captured when the listener was built.
     */
    private DlgPOAnnounce mDlgAnnounce;
    static final int ONE_MINUTE = 1000 * 60;
    static final int ONE_HOUR = 1000 * 60 * 60;
    static final int ONE_DAY = 1000 * 60 * 60 * 24;

    public interface PoNoticePopupClickListener {
        public void onClickPCInstall(String url);
        public void onClickNoticePage();
        public void onClickNoticeCTA(UIAnnounceData announceData);
    }
    
    private PoNoticePopupClickListener mListener;
    
    public PoNoticePopup(Context context, PoNoticePopupClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void requestAnnounceList() {
        
        // When this DeviceUtil check reports true, nothing is requested and no preference is
        // written.
        if (DeviceUtil.isExistMegaStudyApp(mContext)) return;
        
        Date nowDate = new Date();
        PreferencesUtil.getAppPreferencesLong(mContext, "PoLink_COMMON_pref", "COMMON_NEED_REQEUST_ANNOUNCEMENT_TIME", 0);
        long nowSendTime = nowDate.getTime();
        String lan = "en";
        Locale local = mContext.getResources().getConfiguration().locale;

        // Branches are tested in order, so the mainland China checks win before the server
        // language type is asked for zhTW. A locale matching no constant falls through to its bare
        // language code; for example ko_KP equals neither Locale.KOREA (ko_KR) nor Locale.KOREAN
        // (ko) but still ends up sending "ko" from the last branch.
        if (local.equals(Locale.KOREA) || local.equals(Locale.KOREAN)) {
            lan = "ko";
        } else if (local.equals(Locale.JAPAN) || local.equals(Locale.JAPANESE)) {
            lan = "ja";
        } else if (local.equals(Locale.PRC) || DeviceUtil.isLocaleChina(mContext)) {
            lan = "zhCN";
        } else if ("zhTW".equals(PoInappMediaReqDataUtil.getServerLanguageType(mContext))) {
            lan = "zhTW";
        } else if (local.equals(Locale.GERMAN) || local.equals(Locale.GERMANY)) {
            lan = "de";
        } else if (local.getLanguage().equals("es")) {
            lan = "es";
        } else if (local.equals(Locale.FRANCE) || local.equals(Locale.FRENCH)) {
            lan = "fr";
        } else if (local.getLanguage().equals("ru")) {
            lan = "ru";
        } else if (local.equals(Locale.ITALIAN) || local.equals(Locale.ITALY)) {
            lan = "it";
        } else if (local.getLanguage().equals("iw")) {
            lan = "iw";
        } else if (local.getLanguage().equals("ar")) {
            lan = "ar";
        } else if (local.getLanguage().equals("pt")) {
            lan = "pt";
        } else if (local.getLanguage().equals("en")) {
            lan = "en";
        } else {
            lan = local.getLanguage();
        }

        int nAppVersion = 0;
        try {
            String version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            // The version name must split into at least three numeric parts: 5.1.1018 gives
            // 5*1000000 + 1*1000 + 1018 = 5001018, which keeps versions ordered only while the
            // second and third parts stay below 1000. If the package is not found the version
            // stays 0; other parse exceptions are not caught here.
            String[] arryVer = version.split("\\.");
            // ex) [0] -> 5, [1] -> 1, [2] -> 1018
            nAppVersion = Integer.parseInt(arryVer[0]) * 1000000;
            nAppVersion += Integer.parseInt(arryVer[1]) * 1000;
            nAppVersion += Integer.parseInt(arryVer[2]);
        } catch (PackageManager.NameNotFoundException err) {
            err.printStackTrace();
        }

        // Produces eight date digits, a literal T and four time digits in the default time zone;
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmm", Locale.US);
        String strDateTime = format.format(new Date());

            PoRequestAnnounceData requestData = new PoRequestAnnounceData();
            
            requestData.date = strDateTime;
            requestData.language = lan;
            requestData.version = nAppVersion;
            requestData.clientType = "PO5";
            requestData.osType = "android";
            requestData.isPush = false; 
            requestData.announceId = 0;
            
            // The listener is set before the call so the response is routed to
            // OnHttpAnnounceResult or OnHttpFail of this object.
            PoLinkHttpInterface.getInstance().setOnHttpAnnounceResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpAnnouncementList(requestData);

            // These writes follow the request unconditionally: the send time is stored and the
            // need-request flag, landing value and id are cleared even if the request later fails,
            // since OnHttpFail only logs.
            PreferencesUtil.setAppPreferencesLong(mContext, "PoLink_COMMON_pref", "COMMON_NEED_REQEUST_ANNOUNCEMENT_TIME", nowSendTime);
            PreferencesUtil.setAppPreferencesBool(mContext, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT", false);
            PreferencesUtil.setAppPreferencesInt(mContext, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT_LANDING", 0);
            PreferencesUtil.setAppPreferencesInt(mContext, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT_ID", 0);
    }
 // 앱 공지사항 요청에 대한 응답
    @Override
    public void OnHttpAnnounceResult(PoAnnounceResultData resultData) {
        // Only result code 0 is handled; any other code, like a null list, produces no dialog and
        // no listener call.
        if (resultData.resultCode == 0) {
            
            if (resultData.list == null) return;

            UIAnnounceList announceList = new UIAnnounceList();
            // Each DTO is copied field by field in list order, so the last server entry is still
            // last when showAppNotice picks it.
            for (PoAnnounceResultData.AnnouncementDTO announcementDTO : resultData.list) {
                 UIAnnounceData data = new UIAnnounceData();
                 data.setType(announcementDTO.type);
                 data.setId(announcementDTO.id);
                 data.setStartDate(announcementDTO.startDate);
                 data.setStartTime(announcementDTO.startTime);
                 data.setEndDate(announcementDTO.endDate);
                 data.setEndTime(announcementDTO.endTime);
                 data.setAnnouncement(announcementDTO.announcement);
                 data.setTitle(announcementDTO.title);
                 data.setLaddingPage(announcementDTO.landingPage);
                 data.setLandingPageUrl(announcementDTO.landingPageUrl);
                 announceList.addAnnounce(data);
            }
            showAppNotice(announceList.getList());
        }
    }
    
    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int resultCode) {
        Log.v(TAG, "OnHttpFail : " + requestData.toString() + " httpResult : " +  resultCode);
    }


    private void showAppNotice(ArrayList<UIAnnounceData> list) {

        if (list == null || list.size() <= 0) return;

        // Only the last entry is considered; if it is flagged do-not-show-again nothing is shown,
        // with no fallback to an earlier entry.
        UIAnnounceData data = list.get(list.size()-1);
        
        if (data != null) {
                try {
                    if(!data.isDoNotShowAgain()) {
                       
                        mDlgAnnounce = (DlgPOAnnounce)DlgFactory.createAnnounceDialog(mContext, data, new DlgPOAnnounce.DlgPoAnnounceListener() {
                        
                            @Override
                            public void onDismiss() {
                            }
                        
                            @Override
                            public void onClickPCInstall(String url) {
                                mListener.onClickPCInstall(url);
                            }
    
                            @Override
                            public void onClickNoticePage() {
                                mListener.onClickNoticePage();
                            }
    
                            @Override
                            public void onClickNoticeCTA() {
                                UIAnnounceData shownData = mDlgAnnounce.getAnnounceData();
                                mListener.onClickNoticeCTA(shownData);
                            }
                        });
    
                        // The cast requires the constructor's context to be a FragmentActivity;
                        // otherwise it throws, the catch below prints it, and no dialog appears.
                        FragmentManager fm = ((FragmentActivity)mContext).getSupportFragmentManager();
                        mDlgAnnounce.show(fm, DlgPOAnnounce.TAG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
