/*
 * Model half of the upgrade-account screen. It drives the shared Billing singleton and listens to
 * both Billing and PoLinkUserInfo, logging each event and handing it on to the presenter. The
 * usual sequence: onCreate starts and connects billing, onConnectService asks for the stock list,
 * and onStockList fills the PaymentInfo singleton with prices, asks for purchase history on the
 * global flavour, and then notifies the presenter. Purchase and restore callbacks update
 * PoLinkUserInfo (half-login premium, ad-free) before they notify the presenter. User-info
 * callbacks arrive only between onResume and onPause/onDestroy.
 */
package com.privenex.service.setting.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.kinesis.log.payment.PoPaymentErrorLog;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.crashlytics.CrashlyticsWrapper;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.link.billing.Billing;
import com.privenex.link.billing.BillingListener;
import com.privenex.link.billing.BillingLogInterface;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Product;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * ActPOSettingUpgradeAccount MVP Model
 * <p/>
 * - 다양한 이벤트에 의해 호출되는 Presenter Call Back 과
 * Billing 과 통신하는 로직이 필요 하다~
 */
public class ActPOSettingUpgradeAccountModel implements PoLinkUserInfo.PoLinkUserInfoListener, BillingListener, BillingLogInterface {
    private static final String TAG = "ActPOSettingUpgradeAccountModel";

    /**
     * Receives every billing and user-info event this model acts on, as well as the progress show
     * and hide events.
     */
    private ActPOSettingUpgradeAccountPresenter mPresenter;
    private Billing mBilling;

    public ActPOSettingUpgradeAccountModel(ActPOSettingUpgradeAccountPresenter presenter) {
        this.mPresenter = presenter;

        this.mBilling = Billing.getInstance();
        // Billing is a process-wide singleton, so setting its log hook here makes the most
        // recently built model the receiver of billing log output through writeLog and sendLog.
        this.mBilling.mBillingLogInterface = this;
    }

    // Billing 서비스 이벤트와 통신 하는 로직들
////////////////////////////////////////////////////////////////////////////////////////////////////

    public void onCreate(Activity activity, int requestCodeUseCheckOut, String deviceId) {
        // Billing starts only when the user is neither an orange free nor an orange premium user
        // and the build is not the Acer flavour. exit uses the same test before calling
        // stopService. PaymentInfo is cleared first, so no earlier prices remain until onStockList
        // fills it again.
        if (!PoLinkUserInfo.getInstance().isOrangeFreeUser() && !PoLinkUserInfo.getInstance().isOrangePremiumUser()
                && !PoLinkServiceUtil.isFlavourAcer()) {
            // OF, OP 사용자나 Acer 빌드가 아니면
            PaymentInfo.getInstance().clear();
            // The service is started before a connection is requested, and a successful connection
            // comes back through onConnectService.
            mBilling.startService(activity, this, requestCodeUseCheckOut, deviceId);
            mBilling.requestConnectService();
        }
    }

    public void onResume(Context context) {
        // Adding the listener on every resume and removing it in onPause and onDestroy limits
        // user-info callbacks to the time the screen is in the foreground.
        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        // User info is refreshed only when the network is up and the HTTP interface reports it is
        // not in its management state. Unlike requestUserInfo, this call does not check login.
        if (DeviceUtil.isNetworkEnable(context) && !PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            PoLinkUserInfo.getInstance().requestUserInfo();
        }
    }

    public void onPause() {
        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
    }

    public void onDestroy() {
        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is forwarded to Billing, and any other result is ignored here.
        if (requestCode == 0) {
            mBilling.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void requestPurchase(Product productItem) {
        // The payment method is set again before every purchase request, so a method set elsewhere
        // on the shared Billing does not carry over.
        mBilling.setPaymentMethod(0);
        mBilling.requestPurchase(productItem);
    }

    public void exit() {
        if (!PoLinkUserInfo.getInstance().isOrangeFreeUser() && !PoLinkUserInfo.getInstance().isOrangePremiumUser()
                && !PoLinkServiceUtil.isFlavourAcer()) {
            // OF, OP 사용자나 Acer 빌드가 아니면
            mBilling.stopService();
        }
    }

    public void requestMissingPaymentList() {
        mBilling.requestMissingPaymentList();
    }

    public void requestForcedPurchase(Product productItem) {
        mBilling.requestForcedPurchase(productItem);
    }

    public void requestRestoreMissingPayment(Payment payment) {
        mBilling.requestRestoreMissingPayment(payment);
    }

    public void requestForcedRestoreMissingPayment(Payment payment) {
        mBilling.requestForcedRestoreMissingPayment(payment);
    }

    /**
     * Requires both a logged-in user and an active network, and does nothing silently if either is
     * missing.
     */
    public void requestUserInfo(Context context) {
        if (PoLinkUserInfo.getInstance().isLogin() && DeviceUtil.isNetworkEnable(context)) {
            PoLinkUserInfo.getInstance().requestUserInfo();
        }
    }

    // region Billing Listener
    @Override
    public void onConnectService() {
        CoLog.d(TAG, "[x1210x] onConnectService()");
        CrashlyticsWrapper.writeLog(Log.INFO, "ON_CONNECT_SERVICE", "");

        // The stock list is requested as soon as the service connects. Its result arrives in
        // onStockList.
        mBilling.requestStockList();
    }

    @Override
    public void onPurchase(Payment payment) {
        CoLog.d(TAG, "[x1210x] onPurchase()"
                + " sku = " + payment.sku
                + ", orderId = " + payment.orderId
                + ", productType = " + payment.productType
                + ", currency = " + payment.price.currency
                + ", price = " + payment.price.amount
        );
        CrashlyticsWrapper.writeLog(Log.INFO, "ON_PURCHASE",
                "sku : " + payment.sku
                        + ", orderId : " + payment.orderId
                        + ", productType : " + payment.productType
                        + ", currency : " + payment.price.currency
                        + ", price : " + payment.price.amount
        );

        // A purchase made without login marks the user as a premium service user on half login
        // before the presenter is told.
        if (!PoLinkUserInfo.getInstance().isLogin()) {
            PoLinkUserInfo.getInstance().setAsPremiumServiceUserOnHalfLogin();
        }

        // Ad-free is set by comparing text: the string form of productType must equal exactly the
        // name of PaymentInfo.Type.AD_FREE.
        if (payment.productType.toString().equals(PaymentInfo.Type.AD_FREE.name())) {
            PoLinkUserInfo.getInstance().setAdFree(true);
        }

        // View 한테 전해준다~
        mPresenter.onPurchase(payment);
    }

    @Override
    public void onInterceptPurchase(Payment payment) {
        CoLog.d(TAG, "[x1210x] onInterceptPurchase()");
        CrashlyticsWrapper.writeLog(Log.INFO, "ON_INTERCEPT_PURCHASE", "product : " + payment.toString());

        // An intercepted purchase applies only the half-login premium mark, with no ad-free
        // update, before it is forwarded.
        if (!PoLinkUserInfo.getInstance().isLogin()) {
            PoLinkUserInfo.getInstance().setAsPremiumServiceUserOnHalfLogin();
        }

        // View 한테 전해준다~
        mPresenter.onInterceptPurchase(payment);
    }

    @Override
    public void onBlockPurchase(Product product, String lockDeviceName, long timeLocked) {
        CoLog.d(TAG, "[x1210x] onBlockPurchase()"
                + " lockDeviceName = " + lockDeviceName
                + ", timeLocked = " + timeLocked
        );
        // The product goes to Crashlytics, while the lock device name and lock time go only to the
        // debug log. All three are passed to the presenter.
        CrashlyticsWrapper.writeLog(Log.INFO, "ON_BLOCK_PURCHASE", "product : " + product.toString());

        // View 한테 전해준다~
        mPresenter.onBlockPurchase(product, lockDeviceName, timeLocked);
    }

    /**
     * Formats with grouping every three digits using the default locale. For example, 12000
     * becomes "12,000" where the separator is a comma.
     */
    private String setCommaWon(int value) {
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(value);
    }

    @Override
    public void onStockList(List<Product> productList) {
        CoLog.d(TAG, "[x1210x] onStockList(po + market)");
        CrashlyticsWrapper.writeLog(Log.INFO, "ON_STOCK_LIST", "");

        // A null list ends processing, so neither the history request nor the presenter's
        // onStockList is triggered.
        if (productList == null) {
            return;
        }

        for (int i = 0; i < productList.size(); i++) {
            Product product = productList.get(i);

            // Products without a type are skipped before the switch below, which would fail on a
            // null enum.
            if (product.productType == null) {
                continue;
            }

            // Only promotion products log originalPrice. Other products log the current price
            // alone.
            if (product.promotion) {
                CoLog.d(TAG, "[x1210x] showing_product[" + i + "]"
                                + " productType = " + product.productType
                                + ", currency = " + product.price.currency
                                + ", price = " + product.price.amount
                                + ", originalPrice = " + product.originalPrice.amount
                );
                CrashlyticsWrapper.writeLog(Log.INFO, "showing_product[" + i + "] ",
                        "productType = " + product.productType
                        + ", currency = " + product.price.currency
                        + ", price = " + product.price.amount
                        + ", originalPrice = " + product.originalPrice.amount
                );
            } else {
                CoLog.d(TAG, "[x1210x] showing_product[" + i + "]"
                                + " productType : " + product.productType
                                + ", currency : " + product.price.currency
                                + ", price : " + product.price.amount
                );
                CrashlyticsWrapper.writeLog(Log.INFO, "showing_product[" + i + "] ",
                        "productType : " + product.productType
                        + ", currency : " + product.price.currency
                        + ", price : " + product.price.amount
                );
            }

            // Maps billing product types to PaymentInfo types. A type not listed here leaves
            // PaymentInfo unchanged but still stays in the full list given to the presenter.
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

        // History is requested only on the global flavour, and before the presenter is notified.
        // Its result comes back through onHistoryList.
        if (PoLinkServiceUtil.isFlavourGlobal()) {
            mBilling.requestHistoryList();
        }

        mPresenter.onStockList(productList);
    }


    @Override
    public void onHistoryList(List<Payment> historyList) {
        CoLog.d(TAG, "[x1210x] onHistoryList(size = " + historyList.size() + ")");
        CrashlyticsWrapper.writeLog(Log.INFO, "ON_HISTORY_LIST", "");
        // Every entry is logged to both the debug log and Crashlytics. The list itself is then
        // forwarded unchanged.
        for (int i = 0; i < historyList.size(); i++) {
            Payment payment = historyList.get(i);
            CoLog.d(TAG, "[x1210x] history[" + i + "]"
                    + " sku = " + payment.sku
                    + ", orderId = " + payment.orderId
                    + ", productType = " + payment.productType
                    + ", currency = " + payment.price.currency
                    + ", price = " + payment.price.amount
            );
            CrashlyticsWrapper.writeLog(Log.INFO, "history" + "[" + i + "]" + " sku = " + payment.sku,
                    ", orderId = " + payment.orderId
                    + ", productType = " + payment.productType
                    + ", currency = " + payment.price.currency
                    + ", price = " + payment.price.amount
            );
        }

        mPresenter.onHistoryList(historyList);
    }

    @Override
    public void onBlockRestore(Payment payment, String lockDeviceName, long timeLocked) {
        CoLog.d(TAG, "[x1210x] onBlockRestore()"
                + " lockDeviceName = " + lockDeviceName
                + ", timeLocked = " + timeLocked
        );
        CrashlyticsWrapper.writeLog(Log.INFO, "ON_BLOCK_RESTORE", "patmemt : " + payment.toString());

        // View 한테 전해준다~
        mPresenter.onBlockRestore(payment, lockDeviceName, timeLocked);
    }

    @Override
    public void onRestoreMissingPayment(Payment payment) {
        CoLog.d(TAG, "[x1210x] onRestoreMissingPayment()"
                + " sku = " + payment.sku
                + ", orderId = " + payment.orderId
                + ", productType = " + payment.productType
                + ", currency = " + payment.price.currency
                + ", price = " + payment.price.amount
        );
        CrashlyticsWrapper.writeLog(Log.INFO, "ON_RESTORE_MISSING_PAYMENT",
                "sku : " + payment.sku
                        + ", orderId : " + payment.orderId
                        + ", productType : " + payment.productType
                        + ", currency : " + payment.price.currency
                        + ", price : " + payment.price.amount
        );
        // Applies the same two updates as onPurchase (ad-free by name match, and half-login
        // premium when not logged in), here with the ad-free check first.
        if (payment.productType.toString().equals(PaymentInfo.Type.AD_FREE.name())) {
            PoLinkUserInfo.getInstance().setAdFree(true);
        }

        if (!PoLinkUserInfo.getInstance().isLogin()) {
            PoLinkUserInfo.getInstance().setAsPremiumServiceUserOnHalfLogin();
        }

        // View 한테 전해준다~
        mPresenter.onRestoreMissingPayment(payment);
    }

    @Override
    public void onInterceptRestoreMissingPayment(Payment payment) {
        CoLog.d(TAG, "[x1210x] onInterceptRestoreMissingPayment()");

        // Like onInterceptPurchase, only the half-login premium mark is applied.
        if (!PoLinkUserInfo.getInstance().isLogin()) {
            PoLinkUserInfo.getInstance().setAsPremiumServiceUserOnHalfLogin();
        }

        // View 한테 전해준다~
        mPresenter.onInterceptRestoreMissingPayment(payment);
    }

    @Override
    public void onMissingPaymentList(List<Payment> missingPaymentList, int numOfWhosePackageNameIsNotEqual) {
        CoLog.d(TAG, "[x1210x] onMissingPaymentList(size = " + missingPaymentList.size() + ")");
        CrashlyticsWrapper.writeLog(Log.INFO, "ON_MISSING_PAYMENT", "");
        for (int i = 0; i < missingPaymentList.size(); i++) {
            Payment payment = missingPaymentList.get(i);

            CoLog.d(TAG, "[x1210x] MissingPayment[" + i + "]"
                            + " sku = " + payment.sku
                            + ", orderId = " + payment.orderId
                            + ", productType = " + payment.productType
                            + ", currency = " + payment.price.currency
                            + ", price = " + payment.price.amount
            );
        }

        // Examples: 3 missing payments and canPaid true go to onRestore. 0 missing with 0
        // mismatched package names go to onNoPayment. 2 missing with canPaid false, or 0 missing
        // with 1 mismatched, go to onCantRestore. The final else branch is reached only by an
        // empty list with a negative count, and it also calls onCantRestore.
        if (missingPaymentList.size() > 0 && PoLinkUserInfo.getInstance().canPaid()) {
            // view 한테 넘겨준다
            mPresenter.onRestore(missingPaymentList);
        } else if (missingPaymentList.size() == 0 && numOfWhosePackageNameIsNotEqual == 0) {
            // presenter 에서 view 한테 넘겨준다.
            mPresenter.onNoPayment();
        } else if (missingPaymentList.size() > 0 && !PoLinkUserInfo.getInstance().canPaid()
                || missingPaymentList.size() == 0 && numOfWhosePackageNameIsNotEqual > 0) {
            // presenter 에서 view 한테 넘겨준다.
            mPresenter.onCantRestore();
        } else {
            // ? 왜 이런일이 일어나지?
            mPresenter.onCantRestore();
        }
    }

    @Override
    public void onMissingPaymentListFailed(BillingResult billingResult) {
        CoLog.d(TAG, "[x1210x] onMissingPaymentListFailed()");
        CrashlyticsWrapper.writeLog(Log.INFO, "ON_HISTORY_PAYMENT_LIST_FAILED", "result : " + billingResult.toString());

        // View 한테 전해준다~
        mPresenter.onMissingPaymentListFailed(billingResult);
    }

    @Override
    public void onAccountNotExist() {
        CoLog.d(TAG, "[x1210x] onAccountNotExist()");

        // View 한테 전해준다~
        mPresenter.onAccountNotExist();
    }

    @Override
    public void onError(BillingResult billingResult) {
        CoLog.d(TAG, "[x1210x] onError(" + billingResult.getResponse() + ")");
        // An error is reported three ways: the full result string to the payment error log, the
        // message and response code to sync error reporting, and the result to the presenter.
        PoPaymentErrorLog.recordClientErrorLog(billingResult.toString());
        SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusData(billingResult.getMessage(), billingResult.getResponse());
        SyncErrorReportingManager.getInstance().onCallBillingError(syncStatusData);

        // View 한테 전해준다~
        mPresenter.onError(billingResult);
    }
    // endregion Billing Listener

    @Override
    public void onShowProgress() {

        // View 한테 넘겨준다
        mPresenter.onShowProgress();
    }

    /**
     * Progress show and hide events from Billing are passed to the presenter without change.
     */
    @Override
    public void onHideProgress() {

        // View 한테 넘겨준다
        mPresenter.onHideProgress();
    }

    // PoLinkUserInfo 리스너 콜백
    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType landingType) {

    }

    /**
     * This and the other empty user-info callbacks have no effect here. Only user info, premium
     * expiry and HTTP failure results are acted on.
     */
    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {

    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {
        // A user-info result starts a premium expiry request before the presenter is told. The
        // presenter then gets OnAccountResultUserInfo followed later by
        // OnAccountResultRecentPremiumExpiryInfo. The data argument is not passed on.
        PoLinkUserInfo.getInstance().requestRecentPremiumExpiryInfo();

        // View 한테 전해준다.
        mPresenter.OnAccountResultUserInfo();
    }

    /**
     * The expiry data is not forwarded. The presenter receives only the notification.
     */
    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {

        // View 한테 전해준다.
        mPresenter.OnAccountResultRecentPremiumExpiryInfo();
    }

    @Override
    public void OnAccountResult(PoAccountResultData data) {

    }

    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData data) {

    }

    @Override
    public void OnAccountResultPasswordCheck(boolean isEqual) {

    }

    @Override
    public void onAccountUserInfoModified(PoLinkUserInfoData oldUserInfo, PoLinkUserInfoData newUserInfo) {

    }

    @Override
    public void OnAccountResultDownLoadComplete() {

    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {

    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {

    }

    @Override
    public void OnAccountCreateOneTimeLogin(String url) {

    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {

    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {

    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) {

    }

    @Override
    public void OnHttpFail(PoHttpRequestData data, int status, String errorMsg) {
        // Any HTTP failure reported to this listener starts a new user-info request. It uses the
        // application context and is subject to the login and network checks in requestUserInfo.
        requestUserInfo(CommonContext.getApplicationContext());
    }

    @Override
    public void writeLog(int priority, String tag, String message) {
        // writeLog and sendLog implement the log hook set on Billing in the constructor, and pass
        // billing log output straight to the Crashlytics wrapper.
        CrashlyticsWrapper.writeLog(priority, tag, message);
    }

    @Override
    public void sendLog(String message) {
        CrashlyticsWrapper.sendLog(message);
    }
}
