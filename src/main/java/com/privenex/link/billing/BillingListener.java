/*
 * Callbacks through which Billing reports each request's outcome. They cover a success callback
 * per request type, onError or onMissingPaymentListFailed for failures, the two block callbacks
 * for result code 13, and progress show and hide posted on the UI thread.
 */
package com.privenex.link.billing;

import android.support.annotation.NonNull;

import java.util.List;

public interface BillingListener {
    void onConnectService();

    void onAccountNotExist();

    void onStockList(List<Product> products);

    void onHistoryList(List<Payment> payments);

    void onMissingPaymentList(List<Payment> payments, int marketValidPaymentCount);

    void onMissingPaymentListFailed(BillingResult result);

    void onPurchase(@NonNull Payment payment);

    void onRestoreMissingPayment(Payment payment);

    void onInterceptPurchase(Payment payment);

    void onInterceptRestoreMissingPayment(Payment payment);

    void onError(@NonNull BillingResult result);

    void onBlockPurchase(Product pendingProduct, String lockDeviceName, long timeLock);

    void onBlockRestore(Payment pendingPayment, String lockDeviceName, long timeLock);

    void onShowProgress();

    void onHideProgress();
}
