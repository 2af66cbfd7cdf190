/*
 * Contract between the upgrade screen and its presenter, in three groups: lifecycle calls that
 * follow the activity, requests for purchase, restore of missing payments and user info, and
 * result callbacks. The presenter's result methods and ActPOSettingUpgradeAccountView list the
 * same eighteen methods with the same parameters.
 */
package com.privenex.service.setting.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Product;

import java.util.List;

/**
 * Upgrade screen presenter: the screen's requests go to the billing model, and the model's results
 * come back through it to the view.
 */
public interface ActPOSettingUpgradeAccountPresenter {
    /**
     * The Activity passed here is the only Activity this contract hands over; later calls such as
     * onResume and requestUserInfo get just a Context.
     */
    void onCreate(Activity activity, int requestType, String defaultCode);

    void onResume(Context context);

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void requestPurchase(Product productInfo);

    void exit();

    void requestMissingPaymentList();

    /**
     * Purchase and restore each come as a normal and a forced request with the same argument: a
     * Product for purchase and a Payment for restore.
     */
    void requestForcedPurchase(Product productInfo);

    void requestRestoreMissingPayment(Payment payment);

    void requestForcedRestoreMissingPayment(Payment payment);

    void requestUserInfo(Context context);

    // The model's results, passed on to the view unchanged.
    void onPurchase(Payment payment);

    void onInterceptPurchase(Payment payment);

    /**
     * The block callbacks carry the product or missing payment, together with a user e-mail and a
     * premium expiry date held as a long.
     */
    void onBlockPurchase(Product product, String userEmail, long premiumExpiryDate);

    void onStockList(List<Product> productList);

    void onHistoryList(List<Payment> paymentList);

    void onBlockRestore(Payment missingPayment, String userEmail, long premiumExpiryDate);

    void onRestoreMissingPayment(Payment payment);

    void onInterceptRestoreMissingPayment(Payment payment);

    void onRestore(List<Payment> historyList);

    void onNoPayment();

    void onCantRestore();

    /**
     * Failures with detail pass a BillingResult, while onNoPayment, onCantRestore and
     * onAccountNotExist carry no data.
     */
    void onMissingPaymentListFailed(BillingResult billingResult);

    void onAccountNotExist();

    void onError(BillingResult billingResult);

    /**
     * Show and hide arrive as separate calls, so the view has to keep them paired.
     */
    void onShowProgress();

    void onHideProgress();

    void OnAccountResultUserInfo();

    void OnAccountResultRecentPremiumExpiryInfo();

    interface ActPOSettingUpgradeAccountView {
        void onPurchase(Payment payment);

        void onInterceptPurchase(Payment payment);

        void onBlockPurchase(Product product, String userEmail, long premiumExpiryDate);

        void onStockList(List<Product> productList);

        void onHistoryList(List<Payment> paymentList);

        void onBlockRestore(Payment missingPayment, String userEmail, long premiumExpiryDate);

        void onRestoreMissingPayment(Payment payment);

        void onInterceptRestoreMissingPayment(Payment payment);

        void onRestore(List<Payment> historyList);

        void onNoPayment();

        void onCantRestore();

        void onMissingPaymentListFailed(BillingResult billingResult);

        void onAccountNotExist();

        void onError(BillingResult billingResult);

        void onShowProgress();

        void onHideProgress();

        void OnAccountResultUserInfo();

        void OnAccountResultRecentPremiumExpiryInfo();
    }
}
