package com.privenex.service.setting.paymentpopup.navigator;

import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.service.setting.payment.PaymentInfo;

/**
 * What the purchase popup's view model hands to its screen.
 */
public interface PurchaseNavigator {
    void onPurchase(Payment payment);

    void onBillingError(BillingResult result);

    void onSelectProductOnGuestMode(PaymentInfo.Type type);

    void onAccountNotExist();
}
