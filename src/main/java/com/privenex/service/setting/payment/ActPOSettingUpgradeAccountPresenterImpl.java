/*
 * Connects an upgrade-account screen to its billing model. Calls from the screen (lifecycle
 * events, purchase and restore requests, user info lookup) are forwarded unchanged to the model.
 * Results the model reports back (product and payment lists, purchase and restore outcomes,
 * progress, errors) are forwarded unchanged to the view. The model receives this presenter at
 * construction, so its callbacks drive every view update, and the presenter keeps no state beyond
 * its two references.
 */
package com.privenex.service.setting.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Product;

import java.util.List;

public class ActPOSettingUpgradeAccountPresenterImpl implements ActPOSettingUpgradeAccountPresenter {

    /**
     * The screen that receives every relayed model result; it is set once in the constructor and
     * never reassigned.
     */
    private ActPOSettingUpgradeAccountView mView;
    /**
     * Built here instead of being passed in, with this presenter handed to it so the model's
     * callbacks come back through the on... methods below.
     */
    private ActPOSettingUpgradeAccountModel mModel;

    public ActPOSettingUpgradeAccountPresenterImpl(ActPOSettingUpgradeAccountView view) {
        mView = view;
        mModel = new ActPOSettingUpgradeAccountModel(this);
    }

    /**
     * Passes the activity, request type and default code straight to the model; the presenter
     * itself never reads them.
     */
    @Override
    public void onCreate(Activity activity, int requestType, String defaultCode) {
        mModel.onCreate(activity, requestType, defaultCode);
    }

    @Override
    public void onResume(Context context) {
        mModel.onResume(context);
    }

    @Override
    public void onPause() {
        mModel.onPause();
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mModel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Plain and forced variants of purchase and restore go to separate model methods, so the
     * screen's choice of call alone picks the model path.
     */
    @Override
    public void requestPurchase(Product productInfo) {
        mModel.requestPurchase(productInfo);
    }

    @Override
    public void exit() {
        mModel.exit();
    }

    @Override
    public void requestMissingPaymentList() {
        mModel.requestMissingPaymentList();
    }

    @Override
    public void requestForcedPurchase(Product productInfo) {
        mModel.requestForcedPurchase(productInfo);
    }

    @Override
    public void requestRestoreMissingPayment(Payment payment) {
        mModel.requestRestoreMissingPayment(payment);
    }

    @Override
    public void requestForcedRestoreMissingPayment(Payment payment) {
        mModel.requestForcedRestoreMissingPayment(payment);
    }

    @Override
    public void requestUserInfo(Context context) {
        mModel.requestUserInfo(context);
    }

    /**
     * From here on, each method is a model callback relayed to the view with identical arguments,
     * so the view sees exactly what the model reported.
     */
    @Override
    public void onPurchase(Payment payment) {
        mView.onPurchase(payment);
    }

    @Override
    public void onInterceptPurchase(Payment payment) {
        mView.onInterceptPurchase(payment);
    }

    /**
     * The email and the long expiry value come from the model and pass through with no formatting
     * or checks here.
     */
    @Override
    public void onBlockPurchase(Product product, String userEmail, long premiumExpiryDate) {
        mView.onBlockPurchase(product, userEmail, premiumExpiryDate);
    }

    @Override
    public void onStockList(List<Product> productList) {
        mView.onStockList(productList);
    }

    @Override
    public void onHistoryList(List<Payment> paymentList) {
        mView.onHistoryList(paymentList);
    }

    @Override
    public void onBlockRestore(Payment missingPayment, String userEmail, long premiumExpiryDate) {
        mView.onBlockRestore(missingPayment, userEmail, premiumExpiryDate);
    }

    @Override
    public void onRestoreMissingPayment(Payment payment) {
        mView.onRestoreMissingPayment(payment);
    }

    @Override
    public void onInterceptRestoreMissingPayment(Payment payment) {
        mView.onInterceptRestoreMissingPayment(payment);
    }

    @Override
    public void onRestore(List<Payment> historyList) {
        mView.onRestore(historyList);
    }

    @Override
    public void onNoPayment() {
        mView.onNoPayment();
    }

    @Override
    public void onCantRestore() {
        mView.onCantRestore();
    }

    /**
     * The BillingResult is passed through whole, so the view is left to read its contents.
     */
    @Override
    public void onMissingPaymentListFailed(BillingResult billingResult) {
        mView.onMissingPaymentListFailed(billingResult);
    }

    @Override
    public void onAccountNotExist() {
        mView.onAccountNotExist();
    }

    @Override
    public void onError(BillingResult billingResult) {
        mView.onError(billingResult);
    }

    /**
     * Show and hide are relayed with no pairing check here, so keeping them balanced is up to the
     * model.
     */
    @Override
    public void onShowProgress() {
        mView.onShowProgress();
    }

    @Override
    public void onHideProgress() {
        mView.onHideProgress();
    }

    @Override
    public void OnAccountResultUserInfo() {
        mView.OnAccountResultUserInfo();
    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo() {

    }
}
