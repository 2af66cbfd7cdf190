/*
 * Contract for the PC-install screen's presenter. The model calls OnSchedulerTick,
 * onPosAccountType, onSendMailResult, onEventUrl and onShowPcInstallSnackbar to hand back results.
 * The other methods are requests from the view side that match the model's own methods, and
 * ActPosInduceView is the view the presenter reports to.
 */
package com.privenex.service.induce;

import android.app.Activity;
import android.content.Intent;

public interface ActPOSInducePresenter {

    void OnSchedulerTick();

    void onPosAccountType(PosInduceDefine.PosAccountType accountType, String email);

    /**
     * The model passes a null email when sending fails.
     */
    void onSendMailResult(boolean isResult, String email);

    void onEventUrl(String url);

    void onShowPcInstallSnackbar(boolean connected);

    void requestAccountType();

    void requestSendPcInstallMail(String path);

    void sendLink();

    void initScheduler(int tickTime);

    void startScheduler();

    void pauseScheduler();

    void finish();

    void requestEventUrl();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void requestSwitchLogin(Activity activity);

    void setView(ActPosInduceView view);

    void recordClickEvent(String docTitle, int eventLabel);

    void recordMailSendLog(String eventLabel);

    interface ActPosInduceView{
        void onSchedulerTick();
        void onSendMailResult(boolean isSuccess, String email);
        void onEventUrl(String url);
        void onAccountTextType(PosInduceDefine.PosAccountType accountType, String email);
        void onShowPcInstallSnackbar(boolean connected);
    }
}
