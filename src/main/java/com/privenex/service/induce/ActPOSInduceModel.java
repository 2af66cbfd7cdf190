/*
 * Model side of the PC-install screen. It answers presenter requests by logging analytics events,
 * working out the account type, and passing mail and share-link work to a PoPcInduceOperator. The
 * operator's results come back through the PcInduceOPCallback methods here and are relayed to the
 * presenter. A successful mail send stores the current time in preferences, and the operator reads
 * that value to allow at most one send a day. initScheduler must run before startScheduler,
 * pauseScheduler or finish, because they use the scheduler it creates.
 */
package com.privenex.service.induce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.thread.POShareLinkActionItemLoader;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.service.data.ShareWebLinkObject;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.schedule.PoScheduleListener;
import com.privenex.service.schedule.PoScheduler;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;

public class ActPOSInduceModel implements PoPcInduceOperator.PcInduceOPCallback {

    Context context;
    ActPOSInducePresenter presenter;
    PoPcInduceOperator operator;

    public ActPOSInduceModel(ActPOSInducePresenter actPOSInducePresenter, Context context){
        this.presenter = actPOSInducePresenter;
        this.context = context;
        this.operator = new PoPcInduceOperator(context, this);
    }

    /**
     * Logged as a page-create record for the Setting/InstallPCOffice page, with eventLabel under
     * the custom key pageNumber and the promotion flag always false.
     */
    public void recordClickEvent(String docTitle, int eventLabel){
        PoKinesisLogData kinesisLog = new PoKinesisLogData();
        kinesisLog.updatePageCreateLog("Setting", "InstallPCOffice");
        kinesisLog.updateClickEvent(docTitle);
        kinesisLog.makeCustomLog("pageNumber", eventLabel);
        kinesisLog.makeCustomLog("isSubscriptionProductPromotion", false);
        PoKinesisManager.getInstance().recordKinesisLog(kinesisLog.makeKinesisLogJson());
    }

    public void recordMailSendLog(String eventLabel){
        PoKinesisLogData kinesisLog = new PoKinesisLogData();
        kinesisLog.setTrackingType("e");
        kinesisLog.setEventCategory("System");
        kinesisLog.setEventAction("Mail");
        kinesisLog.setDocPage("Setting");
        kinesisLog.setDocTitle("InstallPCOffice");
        kinesisLog.setEventLabel(eventLabel);
        PoKinesisManager.getInstance().recordKinesisLog(kinesisLog.makeKinesisLogJson());
    }

    /**
     * Guest status takes precedence over email. For other users, a null or empty email gives NONE
     * and any other email gives NORMAL.
     */
    public void requestAccountTextType(){
        PosInduceDefine.PosAccountType type;
        String email = PoLinkUserInfo.getInstance().getUserEmail();

        if(PoLinkUserInfo.getInstance().isGuestUser()){
            type = PosInduceDefine.PosAccountType.GUEST;
        }else{
            if(TextUtils.isEmpty(email)){
                type = PosInduceDefine.PosAccountType.NONE;
            }else{
                type = PosInduceDefine.PosAccountType.NORMAL;
            }
        }

        presenter.onPosAccountType(type, email);
    }

    public void requestSendPcInstallMail(String path){
        operator.requestPcInstallSendMail(path);
    }

    /**
     * The load callbacks are empty, so loader progress and failure are not reported to the
     * presenter.
     */
    public void sendLink(Activity activity){
        operator.sendLink(activity, new POShareLinkActionItemLoader.POShareLinkActionItemLoadCallback() {
            @Override
            public void onActionItemLoadStart(ArrayList<ShareWebLinkObject> shareItemList) {

            }

            @Override
            public void onActionItemLoadFinish(ArrayList<ShareWebLinkObject> shareItemList) {

            }

            @Override
            public void onActionItemLoadFail(ArrayList<ShareWebLinkObject> shareItemList) {

            }
        });
    }

    /**
     * Each call replaces the scheduler; the tick period is kept until startScheduler uses it.
     */
    public void initScheduler(int tickTime){
        this.tickTime = tickTime;
        scheduler = new PoScheduler();
    }

    public void startScheduler(){
        scheduler.setListener(scheduleListener);
        scheduler.startSchedule(tickTime, false);
    }

    PoScheduler scheduler;
    int tickTime = 0;

    /**
     * Only detaches the tick listener, so ticks stop reaching the presenter; startScheduler
     * attaches it again.
     */
    public void pauseScheduler(){
        scheduler.removeListener();
    }

    /**
     * Removes the operator's user-info registration and the tick listener. scheduler is null here
     * unless initScheduler ran.
     */
    public void finish(){
        operator.finish();
        scheduler.removeListener();
    }

    PoScheduleListener scheduleListener = new PoScheduleListener() {
        @Override
        public void OnTick() {
            presenter.OnSchedulerTick();
        }
    };


    public void requestEventUrl(){
        presenter.onEventUrl("https://www.polarisoffice.com/download/windows");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Continues when the request code is 13000, the code doGuestSwitchLogin uses, or when the
        // result code is 200; either one is enough. Any other result is ignored.
        if(requestCode == 13000 || resultCode == 200) {

        } else {
            return;
        }

        // A user still in guest mode gets no account update and no snackbar.
        if(PoLinkUserInfo.getInstance().isGuestUser()) {
            return;
        }

        requestAccountTextType();
        // True when the user has at least one PC device, e.g. pcDeviceCount 2 gives true and 0
        // gives false.
        boolean isConnectPc = PoLinkUserInfo.getInstance().getUserData().pcDeviceCount > 0 ? true : false;
        presenter.onShowPcInstallSnackbar(isConnectPc);
    }

    public void doGuestSwitchLogin(Activity activity) {
        PoLinkGuestLoginOperator.getInstance().startSwitchLogin(activity, 13000);
    }

    @Override
    public void OnSendMailSuccess() {
        // This is the key PoPcInduceOperator checks before sending, so the next send is allowed
        // only a day after this moment.
        PreferencesUtil.setAppPreferencesLong(context, "PoLink_COMMON_pref", "COOMMON_PO_OFFICE_INSTALL_SEND_MAIL", System.currentTimeMillis());

        presenter.onSendMailResult(true, PoLinkUserInfo.getInstance().getUserEmail());
    }

    @Override
    public void OnSendMailFail() {
        presenter.onSendMailResult(false, null);
    }

    @Override
    public void OnUserinfoResultSuccess(PoAccountResultUserInfoData result) {
    }

    @Override
    public void OnUserinfoReusltFail() {
    }

    @Override
    public void OnSecurityKeyResultSuccess(String securityKey, long remainTime) {
    }

    @Override
    public void OnSecurityKeyResultFail() {

    }
}
