/*
 * Runs PurchaseOperation against the test's own server and store. Both answer every request inside
 * the call and append each call to one step list, so the order of lock, store purchase, receipt
 * registration, confirmation and release can be compared exactly. The store's answer code and the
 * server's receipt answer choose the path. The listener's result is therefore set by the time
 * operate returns.
 */
package com.privenex.link.billing.operation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.privenex.link.billing.BillingLogInterface;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Price;
import com.privenex.link.billing.Product;
import com.privenex.link.billing.market.MarketBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The purchase's order: lock, store purchase, receipt, confirm; a failure after the lock releases it and reports the failure. */
public class PurchaseOperationTest {
    /**
     * Written by both the server and the store, and compared whole by the assertions.
     */
    private final List<String> mSteps = new ArrayList<>();
    /**
     * Response code the server gives to receipt registration: 0 by default, and 900 in the second
     * purchase to make registration fail.
     */
    private int mReceiptAnswer;

    /** The service: locks, takes a receipt with the set answer, releases. */
    private class Server extends ServiceBillingInterface {
        /**
         * Grants the lock immediately with response 0, so the operation moves on before
         * requestLockConcurrency returns.
         */
        @Override public void requestLockConcurrency() { mSteps.add("lock"); onLockConcurrency(new BillingResult(0, null), null, null, null, 0); }
        @Override public void requestReleaseConcurrency() { mSteps.add("release"); onReleaseConcurrency(new BillingResult(0, null)); }
        @Override public void requestReceiptRegister(String t, String r, String s, float p, String c, boolean f, boolean sub) {
            // The logged r is the receipt the store's Payment carried, giving the step "receipt
            // r-1"; the answer code is mReceiptAnswer.
            mSteps.add("receipt " + r);
            onReceiptRegister(new BillingResult(mReceiptAnswer, null));
        }
        @Override public void requestProductList(boolean allList) { }
        @Override public void requestPublicKey() { }
        @Override public void requestReceiptRegisterCheck(String orderId) { }
        @Override public void requestPreorder(String productType, String sku, float price) { }
        @Override public void requestPaymentList() { }
        @Override public void requestCreateOneTimeLogin() { }
    }

    /** A store that this test makes pay (code 0, with a receipt) or refuse (its code). */
    private class Store extends MarketBillingInterface {
        final int answer;
        Store(int answer) { this.answer = answer; }
        @Override public void sendRequest(MarketBillingRequest request) {
            // Records each request's id name, for example PURCHASE or PURCHASE_CONFIRM; only
            // PURCHASE gets a callback.
            mSteps.add(request.requestId.toString());
            if (request.requestId != MarketBillingRequestId.PURCHASE)
                return;
            Payment paid = new Payment();
            paid.receipt = "r-1";
            // Code 0 pays with receipt "r-1"; any other code reports a null payment with that
            // code, so Store(1) yields response 1.
            onPurchase(answer == 0 ? paid : null, new BillingResult(answer, null));
        }
        @Override public void close() { }
        @Override public void onResume() { }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    }

    private BillingResult buy(Store store) {
        Product p = new Product();
        p.sku = "pro.monthly";
        p.productType = Product.ProductType.SUBSCRIPTION_PRO_MONTHLY;
        p.price = new Price("USD", new BigDecimal("9.99"), null);
        PurchaseOperation op = new PurchaseOperation(new Server(), store, p, new BillingLogInterface() {
            public void writeLog(int logLevel, String msg, String tag) { }
            public void sendLog(String identity) { }
        });
        BillingResult[] result = {null};
        // The listener keeps the final result; if the operation ended without calling it, buy
        // would return null.
        op.setListener((operation, r) -> result[0] = r);
        op.operate();
        return result[0];
    }

    @Test
    public void aRefusedStorePurchaseReleasesTheLockAndReportsTheStoreCode() {
        assertEquals(1, buy(new Store(1)).getResponse());
        // After a refused store purchase there is no receipt or confirm step, only the release of
        // the lock.
        assertEquals(Arrays.asList("lock", "PURCHASE", "release"), mSteps);
    }

    @Test
    public void aPaidReceiptIsRegisteredThenConfirmedAndARefusedOneReleasesTheLock() {
        assertEquals(0, buy(new Store(0)).getResponse());
        // A paid and registered purchase ends at the confirm, with no release step.
        assertEquals(Arrays.asList("lock", "PURCHASE", "receipt r-1", "PURCHASE_CONFIRM"), mSteps);

        // Cleared so the second purchase's steps are compared on their own.
        mSteps.clear();
        mReceiptAnswer = 900;
        assertEquals(900, buy(new Store(0)).getResponse());
        assertEquals(Arrays.asList("lock", "PURCHASE", "receipt r-1", "release"), mSteps);
    }
}
