/*
 * Connects the invitation screen and its model both ways: the constructor builds the model with
 * this presenter as its answer target, so the model's results come back through the on... methods
 * and go on unchanged to the view set by setView, while the screen's request, scheduler, logging
 * and activity-result calls go straight to the model. The presenter keeps nothing of its own
 * besides the activity, the model and the view.
 */
package com.privenex.service.induce;

import android.app.Activity;
import android.content.Intent;

/**
 * Presenter of the PC-install invitation: the screen's requests go to ActPOSInduceModel, and the
 * model's answers go to the screen.
 */
public class ActPOSInducePresenterImpl implements ActPOSInducePresenter {
    private final Activity mActivity;
    private final ActPOSInduceModel mModel;
    private ActPosInduceView mView;

    public ActPOSInducePresenterImpl(Activity activity) {
        mActivity = activity;
        // The model holds this presenter and answers through it, which is how its results reach
        // the view.
        mModel = new ActPOSInduceModel(this, activity);
    }

    @Override
    public void setView(ActPosInduceView view) {
        // The view can be replaced at any time; each later answer goes to the newest one.
        mView = view;
    }

    @Override
    public void OnSchedulerTick() {
        // Every forward to the view reads mView without a null check, so setView has to be called
        // before the model sends its first answer.
        mView.onSchedulerTick();
    }

    @Override
    public void onPosAccountType(PosInduceDefine.PosAccountType accountType, String email) {
        mView.onAccountTextType(accountType, email);
    }

    @Override
    public void onSendMailResult(boolean isResult, String email) {
        mView.onSendMailResult(isResult, email);
    }

    @Override
    public void onEventUrl(String url) {
        mView.onEventUrl(url);
    }

    @Override
    public void onShowPcInstallSnackbar(boolean connected) {
        mView.onShowPcInstallSnackbar(connected);
    }

    @Override
    public void requestAccountType() {
        mModel.requestAccountTextType();
    }

    @Override
    public void requestSendPcInstallMail(String path) {
        mModel.requestSendPcInstallMail(path);
    }

    @Override
    public void sendLink() {
        // Uses the activity given to the constructor.
        mModel.sendLink(mActivity);
    }

    @Override
    public void initScheduler(int tickTime) {
        mModel.initScheduler(tickTime);
    }

    @Override
    public void startScheduler() {
        mModel.startScheduler();
    }

    @Override
    public void pauseScheduler() {
        mModel.pauseScheduler();
    }

    @Override
    public void finish() {
        mModel.finish();
    }

    @Override
    public void requestEventUrl() {
        mModel.requestEventUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestSwitchLogin(Activity activity) {
        // Uses the activity passed in this call, not the stored one.
        mModel.doGuestSwitchLogin(activity);
    }

    @Override
    public void recordClickEvent(String docTitle, int eventLabel) {
        mModel.recordClickEvent(docTitle, eventLabel);
    }

    @Override
    public void recordMailSendLog(String eventLabel) {
        mModel.recordMailSendLog(eventLabel);
    }
}
