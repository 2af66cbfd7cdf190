/*
 * Runs the billing flow for the purchase popup over the shared Billing instance. initialize()
 * clears the stored prices and routes billing logs here, startService() connects, and then the
 * callbacks chain on their own: onConnectService asks for the stock list, and onStockList stores
 * the prices and asks for the purchase history. Most other billing callbacks are forwarded
 * unchanged to the ProductPurchaseListener. The exceptions are onMissingPaymentList, which picks
 * among three outcomes, and the progress and sendLog callbacks, which do nothing.
 */
package com.privenex.service.setting.paymentpopup.model;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.link.billing.Billing;
import com.privenex.link.billing.BillingListener;
import com.privenex.link.billing.BillingLogInterface;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Product;
import com.privenex.service.setting.newpayment.CurrencyUtil;
import com.privenex.service.setting.newpayment.data.FmtNewPaymentBaseModel;
import com.privenex.service.setting.payment.PaymentInfo;

import java.util.List;

/**
 * Billing for the purchase popup: connects, loads the products (kept in PaymentInfo) and the
 * purchase history, runs a purchase, and passes every result to its listener.
 */
public class ProductPurchaseModel implements BillingListener, BillingLogInterface {
    private static final String TAG = "ProductPurchaseModel";

    /**
     * Receives each billing outcome the popup must react to; the model calls it on the same
     * callback that billing used.
     */
    public interface ProductPurchaseListener {
        void onPurchase(Payment payment);

        void onInterceptPurchase(Payment payment);

        void onBlockPurchase(Product product, String deviceName, long timeLock);

        void onStockList(List<Product> stockList);

        void onRestore(List<Payment> paymentList);

        void onRestoreMissingPayment(Payment payment);

        void onInterceptRestoreMissingPayment(Payment payment);

        void onMissingPaymentListFailed(BillingResult result);

        void onBlockRestore(Payment payment, String deviceName, long timeLock);

        void onNoPayment();

        void onCantRestore();

        void onHistoryList(List<Payment> historyList);

        void onError(BillingResult result);

        void onAccountNotExist();
    }

    private final AppCompatActivity mActivity;
    private final ProductPurchaseListener mListener;
    private final int mRequestCode;
    /**
     * The instance from Billing.getInstance(), so the connection and the log interface set in
     * initialize() are shared with whatever else uses it.
     */
    private final Billing mBilling = Billing.getInstance();

    public ProductPurchaseModel(AppCompatActivity activity, ProductPurchaseListener listener, int requestCode) {
        mActivity = activity;
        mListener = listener;
        mRequestCode = requestCode;
    }

    /** Old prices are dropped, so the next stock list sets them anew. */
    public void initialize() {
        PaymentInfo.getInstance().clear();
        // From now on billing's writeLog and sendLog calls reach this model; writeLog prints to
        // logcat.
        mBilling.mBillingLogInterface = this;
    }

    public void startService() {
        // startService must come first so that this model is the listener when the connection
        // completes and onConnectService fires.
        mBilling.startService(mActivity, this, mRequestCode, null);
        mBilling.requestConnectService();
    }

    /**
     * Stops the billing service that startService started; because it overrides Object.finalize,
     * the garbage collector may call it as well.
     */
    public void finalize() {
        mBilling.stopService();
    }

    public void requestPurchase(Product product) {
        // The payment method is reset to 0 before each request; the outcome comes back through
        // this model's BillingListener callbacks.
        mBilling.setPaymentMethod(0);
        mBilling.requestPurchase(product);
    }

    public void refreshUserInfo() {
        // Reloads the user info that onMissingPaymentList checks through canPaid().
        PoLinkUserInfo.getInstance().requestUserInfo();
    }

    /** The same rule as the product pages' buttons: isSmart picks the Smart page, else the Pro page. */
    public boolean isEnabledPayment(int userLevel, boolean isSmart) {
        // A throwaway model built with null is used only for its button rule, so the popup and the
        // product pages agree.
        return new FmtNewPaymentBaseModel(null).isEnabledPaymentButtons(userLevel,
                isSmart ? FmtNewPaymentBaseModel.PAGE_POSITION_SMART : FmtNewPaymentBaseModel.PAGE_POSITION_PRO);
    }

    public String getPriceApplyCurrency(float price, Product product) {
        // Formats the given amount in the product's own currency rather than in the device
        // locale's.
        return CurrencyUtil.getPriceApplyCurrency(price, product.price.currency);
    }

    /** Only results of this popup's purchase request go to billing. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with any other request code is left alone, even if billing could handle it.
        if (requestCode == mRequestCode) {
            mBilling.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConnectService() {
        // The first step after connecting; its answer arrives in onStockList.
        mBilling.requestStockList();
    }

    @Override
    public void onAccountNotExist() {
        mListener.onAccountNotExist();
    }

    @Override
    public void onStockList(List<Product> products) {
        for (Product product : products) {
            // A product without a type, or with a type not listed below, gets no stored price but
            // is still passed on in the full list.
            if (product.productType == null) continue;
            switch (product.productType) {
                case MANAGED_ITEM_AD_FREE:
                    PaymentInfo.getInstance().updatePrice(PaymentInfo.Type.AD_FREE, product);
                    break;
                case SUBSCRIPTION_SMART_MONTHLY:
                    PaymentInfo.getInstance().updatePrice(PaymentInfo.Type.SMART_MONTHLY, product);
                    break;
                case SUBSCRIPTION_SMART_YEARLY:
                    PaymentInfo.getInstance().updatePrice(PaymentInfo.Type.SMART_YEARLY, product);
                    break;
                case SUBSCRIPTION_PRO_MONTHLY:
                    PaymentInfo.getInstance().updatePrice(PaymentInfo.Type.PRO_MONTHLY, product);
                    break;
                case SUBSCRIPTION_PRO_YEARLY:
                    PaymentInfo.getInstance().updatePrice(PaymentInfo.Type.PRO_YEARLY, product);
                    break;
            }
        }
        // The listener gets every product, including the skipped ones; the history request comes
        // only after the prices are stored.
        mListener.onStockList(products);
        mBilling.requestHistoryList();
    }

    @Override
    public void onHistoryList(List<Payment> payments) {
        mListener.onHistoryList(payments);
    }

    /** Restorable purchases only for a user who can pay; none at all is onNoPayment. */
    @Override
    public void onMissingPaymentList(List<Payment> payments, int marketValidPaymentCount) {
        // Examples: 2 payments with canPaid true → onRestore; 0 payments with 0 valid market
        // payments → onNoPayment; 0 payments with 3 valid ones, or 2 payments with canPaid false →
        // onCantRestore.
        if (payments.size() > 0 && PoLinkUserInfo.getInstance().canPaid()) {
            mListener.onRestore(payments);
        } else if (payments.size() == 0 && marketValidPaymentCount == 0) {
            mListener.onNoPayment();
        } else {
            mListener.onCantRestore();
        }
    }

    @Override
    public void onMissingPaymentListFailed(BillingResult result) {
        mListener.onMissingPaymentListFailed(result);
    }

    @Override
    public void onPurchase(Payment payment) {
        mListener.onPurchase(payment);
    }

    @Override
    public void onRestoreMissingPayment(Payment payment) {
        mListener.onRestoreMissingPayment(payment);
    }

    @Override
    public void onInterceptPurchase(Payment payment) {
        mListener.onInterceptPurchase(payment);
    }

    @Override
    public void onInterceptRestoreMissingPayment(Payment payment) {
        mListener.onInterceptRestoreMissingPayment(payment);
    }

    @Override
    public void onError(BillingResult result) {
        mListener.onError(result);
    }

    @Override
    public void onBlockPurchase(Product pendingProduct, String lockDeviceName, long timeLock) {
        mListener.onBlockPurchase(pendingProduct, lockDeviceName, timeLock);
    }

    @Override
    public void onBlockRestore(Payment pendingPayment, String lockDeviceName, long timeLock) {
        mListener.onBlockRestore(pendingPayment, lockDeviceName, timeLock);
    }

    /**
     * Billing's progress requests are ignored, so the popup shows no progress indicator for them.
     */
    @Override
    public void onShowProgress() {
    }

    @Override
    public void onHideProgress() {
    }

    @Override
    public void writeLog(int logLevel, String msg, String tag) {
        // Log.println takes the priority first, then tag, then message, so billing's msg and tag
        // arguments are swapped into that order here.
        Log.println(logLevel, tag, msg);
    }

    @Override
    public void sendLog(String identity) {
    }
}
