/*
 * Connects the billing service layer to the shared HTTP client singleton. Each request method
 * checks connectivity, logs the call and starts an asynchronous HTTP call. Payment responses come
 * back through OnPaymentResult, which routes them by sub-category code to a handler. Each handler
 * turns the server result code into a BillingResult and calls the matching superclass callback.
 * open must run first so payment results reach this object, while the account listener is only
 * registered by requestCreateOneTimeLogin. isConcurrencyLockRequested is shared between requests
 * and responses because lock and release use the same sub-category code.
 */
package com.privenex.service.setting.payment;

import android.app.Activity;
import android.util.Log;

import com.privenex.common.CoLog;
import com.privenex.common.kinesis.log.payment.PoPaymentErrorLog;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.crashlytics.CrashlyticsWrapper;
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
import com.privenex.httpmodule.resultdata.payment.PoPaymentHistoryData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentNonConsumableInfoData;
import com.privenex.httpmodule.resultdata.payment.PoProductInfoData;
import com.privenex.httpmodule.resultdata.payment.PoResultPaymentData;
import com.privenex.link.billing.BillingInterface;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Price;
import com.privenex.link.billing.Product;
import com.privenex.link.billing.service.ServiceBillingInterface;
import com.privenex.util.PoLinkServiceUtil;

import java.math.BigDecimal;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class LinkBillingInterface extends ServiceBillingInterface implements PoLinkHttpInterface.OnHttpAccountResultListener, PoLinkHttpInterface.OnHttpPaymentResultListener {
	private static final String TAG = "LINK_BILLING_INTERFACE";

	/**
	 * Read only by canPaid; when the no-argument constructor is used it stays null and the gateway
	 * check in canPaid counts as false.
	 */
	private BillingInterface mBilling;



	/**
	 * Set by requestLockConcurrency (true) and requestReleaseConcurrency (false), and read later
	 * when a sub-category 3 response or failure arrives. Because it holds only the latest request,
	 * that answer is interpreted as a lock or a release according to the most recent call, not the
	 * one that produced it.
	 */
	private Boolean isConcurrencyLockRequested;

	public LinkBillingInterface() {

	}

	public LinkBillingInterface(BillingInterface billing) {
		mBilling = billing;
	}

	/**
	 * Registers this object as the payment result listener on the singleton; without it
	 * OnPaymentResult is never called for requests sent from here.
	 */
	@Override
	public void open(Activity activity, String mAccessLog) {
		super.open(activity, mAccessLog);
		PoLinkHttpInterface.getInstance().setOnPaymentResultListener(this);
	}

	/**
	 * Clears only the payment listener; the account listener set in requestCreateOneTimeLogin is
	 * not reset here.
	 */
	@Override
	public void close() {
		super.close();
		PoLinkHttpInterface.getInstance().setOnPaymentResultListener(null);
	}

	@Override
	public void requestCreateOneTimeLogin() {
		// The connectivity check runs only when an activity is attached; with no activity the HTTP
		// request is sent without checking. On failure, code 20 is reported through onError and no
		// request is made.
		if (getActivity() != null && !PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
			onError(ServiceBillingRequestId.PUBLIC_KEY, new BillingResult(20, null));
			return;
		}

		CoLog.d(TAG, "[x1210x] requestCreateOneTimeLogin()");

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "REQUEST_CREATE_ONE_TIME_LOGIN");

		// The account listener is set just before the call so that OnAccountCreateOneTimeLogin is
		// delivered to this object.
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountCreateOneTimeLogin();
	}

	@Override
	public void requestPublicKey() {
		if (getActivity() != null && !PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
			onError(ServiceBillingRequestId.PUBLIC_KEY, new BillingResult(20, null));
			return;
		}

		CoLog.d(TAG, "[x1210x] requestPublicKey()");

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "REQUEST_PUBLIC_KEY");

		PoLinkHttpInterface.getInstance().IHttpPaymentPublickey();
	}

	@Override
	public void requestReceiptRegister(String productType, String receipt, String signature, float price, String currency, boolean isRestored, boolean isInAppPurchased) {
		if (getActivity() != null && !PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
			onError(ServiceBillingRequestId.RECEIPT_REGISTER, new BillingResult(20, null));
			return;
		}

		CoLog.d(TAG, "[x1210x] requestReceiptRegister() productType = " + productType + ", receipt = " + receipt + ", signature = " + signature + ", price = " + price + ", currency = " + currency);
		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "REQUEST_RECEIPT_REGISTER" + " = " + productType + ", receipt = " + receipt + ", signature = " + signature + ", price = " + price + ", currency = " + currency);

		// Restore and in-app flags are forwarded unchanged; the answer returns as sub-category 1
		// and is handled by handlePaymentRegister.
		PoLinkHttpInterface.getInstance().IHttpPaymentRegister(productType, receipt, signature, price, currency, isRestored, isInAppPurchased);
		// Recorded after the request is sent; it pairs with the "payment" response log written in
		// OnPaymentResult case 1.
		PoPaymentErrorLog.recordRequestLog("payment");
	}

	@Override
	public void requestReceiptRegisterCheck(String orderId) {
		if (getActivity() != null && !PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
			onError(ServiceBillingRequestId.RECEIPT_REGISTER, new BillingResult(20, null));
			return;
		}

		CoLog.d(TAG, "[x1210x] requestReceiptRegisterCheck() orderId = " + orderId);

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "REQUEST_RECEIPT_REGISTER_CHECK : orderId = " + orderId);

		PoLinkHttpInterface.getInstance().IHttpPaymentCheckRegister(orderId);
		// Pairs with the "isregistered" response log written for sub-category 2.
		PoPaymentErrorLog.recordRequestLog("isregistered");
	}

	@Override
	public void requestPreorder(String productType, String sku, float price) {
		if (getActivity() != null && !PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
			onError(ServiceBillingRequestId.PREORDER, new BillingResult(20, null));
			return;
		}

		CoLog.d(TAG, "[x1210x] requestPreorder() productType = " + productType + ", sku = " + sku + ", price = " + price);

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "REQUEST_PREORDER : productType = " + productType + ", sku = " + sku + ", price = " + price);

		PoLinkHttpInterface.getInstance().IHttpPaymentPreOrder(productType, sku, price);
	}

	@Override
	public void requestPaymentList() {
		if (getActivity() != null && !PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
			onError(ServiceBillingRequestId.PAYMENT_LIST, new BillingResult(20, null));
			return;
		}

		CoLog.d(TAG, "[x1210x] requestPaymentList()");

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "REQUEST_PAYMENT_LIST");

		PoLinkHttpInterface.getInstance().IHttpPaymentHistory();
	}

	@Override
	public void requestProductList(boolean isAlipaySupported) {
		// Built before the connectivity check so the same text can serve as the BillingResult
		// message when the check fails.
		String args = "[x1210x] requestProductList(" + isAlipaySupported + ")";

		CoLog.d(TAG, args);

		if (getActivity() != null && !PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
			onError(ServiceBillingRequestId.PRODUCT_LIST, new BillingResult(20, args));
			return;
		}

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "REQUEST_PRODUCT_LIST : " + isAlipaySupported);

		PoLinkHttpInterface.getInstance().IHttpPaymentProductInfo(isAlipaySupported);
		// Pairs with the "productinfolist" response log written for sub-category 4.
		PoPaymentErrorLog.recordRequestLog("productinfolist");
	}

	@Override
	public void requestLockConcurrency() {

		CoLog.d(TAG, "[x1210x] requestLockConcurrency()");

		if (getActivity() != null && !PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
			onError(ServiceBillingRequestId.LOCK_CONCURRENCY, new BillingResult(20, "[x1210x] requestLockConcurrency()"));
			return;
		}

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "REQUEST_LOCK_CONCURRENCY");

		// Must be set before the HTTP call, because the response and any failure read this flag to
		// choose between the lock and release paths.
		isConcurrencyLockRequested = true;
		PoLinkHttpInterface.getInstance().IHttpPaymentConcurrency(isConcurrencyLockRequested, mAccessLog);
		PoPaymentErrorLog.recordRequestLog("concurrency", "lock", isConcurrencyLockRequested);
	}

	@Override
	public void requestReleaseConcurrency() {
		if (getActivity() != null && !PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
			onError(ServiceBillingRequestId.RELEASE_CONCURRENCY, new BillingResult(20, null));
			return;
		}

		CoLog.d(TAG, "[x1210x] requestReleaseConcurrency()");

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "REQUEST_RELEASE_CONCURRENCY");

		// Reusing the same endpoint with false makes the shared sub-category 3 answer go to
		// handleReleaseConcurrency.
		isConcurrencyLockRequested = false;
		PoLinkHttpInterface.getInstance().IHttpPaymentConcurrency(isConcurrencyLockRequested, mAccessLog);
		PoPaymentErrorLog.recordRequestLog("concurrency", "lock", isConcurrencyLockRequested);
	}

	@Override
	public void OnPaymentResult(PoResultPaymentData resultData) {
		int subCategoryCode = resultData.requestData.subCategoryCode;

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "ON_PAYMENT_RESULT");

		switch (subCategoryCode) {
			case 1:
				handlePaymentRegister(resultData);
				PoPaymentErrorLog.recordResponseLog("payment", resultData.resultCode);
				break;

			case 5:
				handlePaymentHistory(resultData);
				break;

			case 2:
				handlePaymentCheckRegister(resultData);
				PoPaymentErrorLog.recordResponseLog("isregistered", resultData.resultCode);
				break;

			case 3:
				handleConcurrencyResult(resultData);
				// Logs the flag as it stands now, i.e. the most recent lock or release request.
				PoPaymentErrorLog.recordResponseLog("concurrency", resultData.resultCode, "lock",isConcurrencyLockRequested);
				break;
			case 4:
				handleProductInfo(resultData);
				PoPaymentErrorLog.recordResponseLog("productinfolist", resultData.resultCode);
				break;
			case 6:
				handlePublicKey(resultData);
				break;

			case 7:
				handlePaymentPreorder(resultData);
				break;

			default:
				break;
		}

	}

	/**
	 * The public key is passed to onPublicKey even when the result code is not a success; the
	 * BillingResult tells the receiver how to treat it.
	 */
	private void handlePublicKey(PoResultPaymentData resultData) {
		String result = "[x1210x] handlePublicKey() publicKey = " + resultData.publicKey;

		CoLog.d(TAG, result);

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "REQUEST_HANDLE_PUBLIC" + " : publicKey = " + resultData.publicKey);

		onPublicKey(resultData.publicKey, toBillingResult(resultData.resultCode, result));
	}

	private void handleConcurrencyResult(PoResultPaymentData resultData) {
		if (isConcurrencyLockRequested) {
			handleLockConcurrency(resultData);
		} else {
			handleReleaseConcurrency(resultData);
		}
	}

	/**
	 * For a lock, the BID cookie from the HTTP header manager and the device id, device name and
	 * lock time from the response are passed along.
	 */
	private void handleLockConcurrency(PoResultPaymentData resultData) {
		String result = "[x1210x] handleLockConcurrency(" + resultData.resultCode + ") ";

		BillingResult billingResult = toBillingResult(resultData.resultCode, result);

		CoLog.d(TAG, result);

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "HANDLE_LOCK_CONCURRENCY" + " : " + billingResult.toString());

		// a successful lock is still refused when the current user level cannot be paid for
		if (billingResult.getResponse() == 0 && !canPaid(resultData)) {
			// Only a success (0) is overridden, here with code 7; server error codes pass through
			// unchanged.
			billingResult = new BillingResult(7, result);
		}

		String cookie = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieBID();
		onLockConcurrency(billingResult, cookie, resultData.idDevice, resultData.deviceName, resultData.timelocked);
	}

	/**
	 * Returns true when the level is FREE or PAID2, when isCouponUser holds, or when the billing
	 * object supports subscription extension. For example, level PAID1 with gate type not COUPON
	 * and no billing object gives false, so a successful lock is reported as code 7. The level
	 * string must be non-null because equals is called on it.
	 */
	private boolean canPaid(PoResultPaymentData resultData) {
		boolean isFreeUser = resultData.level.equals(Product.UserLevel.FREE.toString());
		boolean isMonthlyUser = resultData.level.equals(Product.UserLevel.PAID2.toString());
		boolean isOnPlatformUser = isCouponUser(resultData);
		boolean isCurrentPaymentGateway = false;

		if (mBilling != null) {
			isCurrentPaymentGateway = mBilling.isSubscriptionExtensionSupported();
		}

		return isFreeUser || isMonthlyUser || isOnPlatformUser || isCurrentPaymentGateway;
	}

	/**
	 * True only when the level is PAID1, SMART or PRO and the gate type equals the COUPON name; a
	 * null gate type counts as not coupon.
	 */
	private boolean isCouponUser(PoResultPaymentData resultData) {
		boolean isYearlyUser = resultData.level.equals(Product.UserLevel.PAID1.toString());
		boolean isChinaYearlyUser = resultData.level.equals(Product.UserLevel.SMART.toString());
		boolean isChinaTryOutUser = resultData.level.equals(Product.UserLevel.PRO.toString());
		boolean isOnPlatformAccount = false;

		if (resultData.gateType != null) {
			isOnPlatformAccount = resultData.gateType.equals(PoAccountResultUserInfoData.PoAccountPaymentGateType.COUPON.toString());
		}

		return (isYearlyUser || isChinaYearlyUser || isChinaTryOutUser) && isOnPlatformAccount;
	}

	private void handleReleaseConcurrency(PoResultPaymentData resultData) {
		String result = "[x1210x] handleReleaseConcurrency(" + resultData.resultCode + ") ";

		CoLog.d(TAG, result);

		// toBillingResult runs twice here, once for the log and once for the callback. For codes
		// it hands to the response error handler, that handler therefore runs on both calls.
		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "HANDLE_RELEASE_CONCURRENCY" + " : " + toBillingResult(resultData.resultCode, result).toString());

		onReleaseConcurrency(toBillingResult(resultData.resultCode, result));
	}

	private void handlePaymentCheckRegister(PoResultPaymentData resultData) {
		String result = "[x1210x] handlePaymentCheckRegister() registered = " + resultData.registered;

		CoLog.d(TAG, result);

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "HANDLE_PAYMENT_CHECK_REGISTER" + " registered =  " + resultData.registered);

		onReceiptRegisterCheck(resultData.registered, toBillingResult(resultData.resultCode, result));
	}

    private void handlePaymentRegister(PoResultPaymentData resultData) {
        String result = "[x1210x] handlePaymentRegister(" + resultData.resultCode + ") ";

        CoLog.d(TAG, result);

		// As in the release handler, toBillingResult is evaluated separately for the log and for
		// onReceiptRegister, so its side effect on unlisted codes happens twice.
		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "HANDLE_PAYMENT_REGISTER" + " : " + toBillingResult(resultData.resultCode, result).toString());

        onReceiptRegister(toBillingResult(resultData.resultCode, result));
    }

    private void handlePaymentHistory(PoResultPaymentData resultData) {
        CoLog.d(TAG, "[x1210x] handlePaymentHistory()");

        // Items are converted in server order; an empty list yields an empty payment list that is
        // still passed to onPaymentList with the converted result.
        ArrayList<PoPaymentHistoryData> paymentHistoryList = resultData.paymentHistoryList;
        List<Payment> payments = new ArrayList<Payment>();

        for (int i = 0; i < paymentHistoryList.size(); i++) {
            PoPaymentHistoryData paymentHistoryData = paymentHistoryList.get(i);

            CoLog.d(TAG, "[x1210x] payment[" + i + "] orderId = " + paymentHistoryData.orderId + ", id = " + paymentHistoryData.id + ", productType = " + paymentHistoryData.productType + ", currency = " + paymentHistoryData.currency + ", price = " + paymentHistoryData.price);

			CrashlyticsWrapper.writeLog(Log.INFO, TAG, "PAYMENT[" + i + "] orderId = " + paymentHistoryData.orderId + ", id = " + paymentHistoryData.id + ", productType = " + paymentHistoryData.productType + ", currency = " + paymentHistoryData.currency + ", price = " + paymentHistoryData.price);

            payments.add(convertToPayment(paymentHistoryData));
        }

        onPaymentList(payments, toBillingResult(resultData.resultCode, "[x1210x] handlePaymentHistory()"));
    }

	private void handlePaymentPreorder(PoResultPaymentData resultData) {
		String result = "[x1210x] handlePaymentPreorder() preorder = " + resultData.preorder;
		CoLog.d(TAG, result);
		// The callback fires before the Crashlytics log line, so anything logged by the receiver
		// appears first.
		onPreorder(resultData.preorder, toBillingResult(resultData.resultCode, result));

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "HANDLE_PAYMENT_PREORDER" + " : " + resultData.preorder);
	}

	private void handleProductInfo(PoResultPaymentData resultData) {
		CoLog.d(TAG, "[x1210x] handleProductInfo()");

		CrashlyticsWrapper.writeLog(Log.INFO, TAG, "HANDLE_PRODUCT_INFO");

		// The product list is converted in order; each item's mid field becomes the product sku.
		ArrayList<PoProductInfoData> poProductList = resultData.productList;
		List<Product> productList = new ArrayList<Product>();

		for (int i = 0; i < poProductList.size(); i++) {
			PoProductInfoData po_product = poProductList.get(i);

			CoLog.d(TAG, "[x1210x] po_product[" + i + "] sku = " + po_product.mid + ", productType = " + po_product.productType + ", currency = " + po_product.currency + ", price = " + po_product.price);

			CrashlyticsWrapper.writeLog(Log.INFO, TAG, "PO_PRODUCT[" + i + "] sku = " + po_product.mid + ", productType = " + po_product.productType + ", currency = " + po_product.currency + ", price = " + po_product.price);

			productList.add(convertToProduct(po_product));
		}

		onProductList(productList, toBillingResult(resultData.resultCode, "[x1210x] handleProductInfo()"));
	}

	/**
	 * Copies fields one to one, except the product type and user level, which are parsed from
	 * strings by their enums. The price is built from the currency and a BigDecimal of the raw
	 * price, with no third Price argument.
	 */
	private Product convertToProduct(PoProductInfoData po_info) {

		Product product = new Product();

		product.gateType = po_info.gateType;
		product.sku = po_info.mid;
		product.productType = Product.ProductType.fromString(po_info.productType);
		product.price = new Price(po_info.currency, new BigDecimal(po_info.price), null);
		product.promotion = po_info.promotion;

		product.promotionStart = po_info.timeStart;
		product.promotionEnd = po_info.timeEnd;

        product.level = Product.UserLevel.fromString(po_info.level);
        product.locales = po_info.locales;
        product.testType = po_info.testType;
        product.promotionPercent = po_info.promotionPercent;
        product.calendarUnit = po_info.calendarUnit;
        product.amount = po_info.amount;
        return product;

	}

	/**
	 * Carries purchase time, order id, price, product type and gate type only; the history entry's
	 * id field is logged but not copied.
	 */
	private Payment convertToPayment(PoPaymentHistoryData paymentHistoryData) {
		Payment payment = new Payment();

		payment.timePurchase = paymentHistoryData.timePurchase;
		payment.orderId = paymentHistoryData.orderId;
		payment.price = new Price(paymentHistoryData.currency, new BigDecimal(paymentHistoryData.price), null);
		payment.productType = Product.ProductType.fromString(paymentHistoryData.productType);
		payment.gateType = paymentHistoryData.gateType;
		return payment;
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int responseCode) {
		onError(toBillingRequestId(requestData.subCategoryCode), new BillingResult(22, "requestData url - " + requestData.Url + " http code - " +  responseCode));
	}

	/**
	 * Uses the same code numbering as OnPaymentResult; code 3 resolves to lock or release from the
	 * latest request flag.
	 */
	private ServiceBillingRequestId toBillingRequestId(int subCategoryCode) {
		switch (subCategoryCode) {
			case 1:
				return ServiceBillingRequestId.RECEIPT_REGISTER;

			case 5:
				return ServiceBillingRequestId.PAYMENT_LIST;

			case 2:
				return ServiceBillingRequestId.RECEIPT_REGISTER_CHECK;

			case 4:
				return ServiceBillingRequestId.PRODUCT_LIST;

			case 3:
				return isConcurrencyLockRequested ? ServiceBillingRequestId.LOCK_CONCURRENCY : ServiceBillingRequestId.RELEASE_CONCURRENCY;

			case 6:
				return ServiceBillingRequestId.PUBLIC_KEY;

			case 7:
				return ServiceBillingRequestId.PREORDER;
		}
		throw new InvalidParameterException();
	}

	/**
	 * Maps server codes to billing codes: 0 becomes success with no message, 10000 becomes 15, and
	 * 300 to 302 become 23. Codes 800 to 806 keep their value and gain the message. Any other code
	 * is first passed to the shared response error handler with the current activity, then
	 * returned unchanged with a null message; for example, 301 yields (23, message) while 500
	 * yields (500, null) after the handler runs.
	 */
	private BillingResult toBillingResult(int resultCode, String string) {
		switch (resultCode) {
			case 0:
				return new BillingResult(0, null);

			case 10000:
				return new BillingResult(15, string);

			case 300:
			case 301:
			case 302:
				return new BillingResult(23, string);

			case 800:
			case 801:
			case 802:
			case 803:
			case 804:
			case 805:
			case 806:
				return new BillingResult(resultCode, string);
		}

		PoLinkResponseErrorHandler.getInstance().handleResponseError(getActivity(), resultCode);

		return new BillingResult(resultCode, null);
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int responseCode, String responseMsg) {}

	@Override
	public void OnAccountCreateOneTimeLogin(String landingUrl) {
		// Builds "<landingUrl>?target=<web payment URL>" with plain string formatting; the target
		// is not URL-encoded here. The completion URL is passed separately so the receiver can
		// detect the end of the web flow.
		String paymentUrl = String.format("%s?target=%s", landingUrl, PoLinkServiceUtil.getChinaAlipayWebPaymentUrl());
		String url = PoLinkServiceUtil.getChinaAlipayWebPaymentCompleteUrl();
		// Always reports success (0); this callback carries no result code to convert.
		onCreateOneTimeLogin(new BillingResult(0, null), paymentUrl, url);
	}

	/**
	 * This and the remaining account callbacks do nothing; only the one-time login result is used
	 * by this class.
	 */
	@Override
	public void OnAccountResult(PoAccountResultData data) {}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {}

	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {}

	@Override
	public void OnAccountResultPasswordCheck(boolean result) {}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {}

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {}

	@Override
	public void OnAccountResultDownLoadComplete() {}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType landing) {}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {}

	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) {}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData data) {}

    /**
     * Non-consumable payment info results are ignored here as well.
     */
    @Override
    public void OnPaymentNonConsumableInfoResult(PoPaymentNonConsumableInfoData resultData) {}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) { }
}
