/*
 * Defines the base for the service billing backend. Callers build a request object, tag it with a
 * request id and pass it to sendRequest, which unpacks its fields and calls the matching abstract
 * request method. A subclass does the work and answers by calling the protected callback for that
 * request. That callback wraps the result in a response object tagged with the same id and hands
 * it to the one registered listener, while failures can go through onError, which carries only the
 * id and result. open() stores the activity and access log that subclasses read, and setListener
 * must have been called before any callback or reply runs.
 */
package com.privenex.link.billing.service;

import android.app.Activity;

import com.privenex.link.billing.Billing;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Product;

import java.security.InvalidParameterException;
import java.util.List;

public abstract class ServiceBillingInterface {
    private static final String TAG = "ServiceBillingInterface";

    /**
     * Each id selects both the branch taken in sendRequest and the response id that a listener
     * switches on.
     */
    public enum ServiceBillingRequestId {
        PUBLIC_KEY,
        RECEIPT_REGISTER,
        RECEIPT_REGISTER_CHECK,
        PRODUCT_LIST,
        PAYMENT_LIST,
        LOCK_CONCURRENCY,
        RELEASE_CONCURRENCY,
        PREORDER,
        CREATE_ONE_TIME_LOGIN
    }

    // Activity
    private Activity mActivity;

    // Billing Listener
    private ServiceBillingListener mServiceBillingListener;

    // Access Log
    protected String mAccessLog;

    // Billing Request

    public static class ServiceBillingRequest {
        /**
         * Decides the subclass that sendRequest casts to. PRODUCT_LIST, PREORDER, RECEIPT_REGISTER
         * and RECEIPT_REGISTER_CHECK need their own subclass, while the other ids work with this
         * base class.
         */
        public ServiceBillingRequestId requestId;
    }

    public static class ServiceProductListRequest extends ServiceBillingRequest {
        public boolean allList = false;
    }

    public static class ServicePreorderRequest extends ServiceBillingRequest {
        public String productType;
        public String sku;
        public float price;
    }

    public static class ServiceReceiptRegisterRequest extends ServiceBillingRequest {
        public String productType;
        public String receipt;
        public String signature;
        public float price;
        public String currency;
        public boolean isFreeTrial;
        public boolean isSubscription;
    }

    public static class ServiceReceiptRegisterCheckRequest extends ServiceBillingRequest {
        public String orderId;
    }

    /**
     * CREATE_ONE_TIME_LOGIN is dispatched without a cast, so a plain ServiceBillingRequest
     * carrying that id works as well as this empty subclass.
     */
    public static class ServiceOneTimeLoginRequest extends ServiceBillingRequest {
    }

    // Billing Response

    public static class ServiceBillingResponse {
        /**
         * Listeners switch on requestId and must check result before casting, since onError
         * delivers this plain base type for any id.
         */
        public ServiceBillingRequestId requestId;
        public BillingResult result;
    }

    /**
     * Response types are inner rather than static classes, so each needs an enclosing instance and
     * is created by the callbacks below.
     */
    public class ServicePublicKeyResponse extends ServiceBillingResponse {
        public String publicKey;
    }

    public class ServicePreorderResponse extends ServiceBillingResponse {
        public String preorder;
    }

    public class ServiceReceiptRegisterResponse extends ServiceBillingResponse {
        public boolean register;
    }

    public class ServiceProductListResponse extends ServiceBillingResponse {
        public List<Product> productList;
    }

    public class ServicePaymentListResponse extends ServiceBillingResponse {
        public List<Payment> paymentList;
    }

    public class ServiceConcurrencyLockResponse extends ServiceBillingResponse {
        public String bid;
        public String idDevice;
        public String lockDeviceName;
        public long timeLocked;
    }

    public class ServiceCreateOneTimeLoginResponse extends ServiceBillingResponse {
        public String otlURL;
        public String completeURL;
    }

    public interface ServiceBillingListener {
        void onServiceBillingResponse(ServiceBillingResponse response);
    }

    /**
     * Holds one listener: a later call replaces the earlier one, and every callback and
     * replyResponse dispatches to whichever is current.
     */
    public void setListener(ServiceBillingListener listener) {
        mServiceBillingListener = listener;
    }

    // Service Billing Interface
    public void open(Activity activity, String accessLog) {
        // mAccessLog is protected so subclasses can read it; getActivity() returns null until
        // open() has been called.
        mActivity = activity;
        mAccessLog = accessLog;
    }

    /**
     * Releases nothing in this base class; subclasses may override it.
     */
    public void close() {
        /* do nothing */
    }

    abstract public void requestPublicKey();

    /**
     * Logs the key, wraps it with the result and delivers it as a PUBLIC_KEY response through a
     * direct call, on the caller's thread.
     */
    protected void onPublicKey(String publicKey, BillingResult result) {
        Billing.log(TAG, "[x1210x] onPublicKey() publicKey = " + publicKey);
        ServicePublicKeyResponse response = new ServicePublicKeyResponse();
        response.publicKey = publicKey;
        response.result = result;
        response.requestId = ServiceBillingRequestId.PUBLIC_KEY;
        mServiceBillingListener.onServiceBillingResponse(response);
    }

    abstract public void requestReceiptRegister(String productType, String receipt, String signature, float price, String currency, boolean isFreeTrial, boolean isSubscription);

    /**
     * Uses the plain response type, so a RECEIPT_REGISTER listener gets only the result and no
     * extra fields.
     */
    protected void onReceiptRegister(BillingResult result) {
        Billing.log(TAG, "[x1210x] onReceiptRegister()");
        ServiceBillingResponse response = new ServiceBillingResponse();
        response.result = result;
        response.requestId = ServiceBillingRequestId.RECEIPT_REGISTER;
        mServiceBillingListener.onServiceBillingResponse(response);
    }

    abstract public void requestReceiptRegisterCheck(String orderId);

    /**
     * The check outcome arrives in the register field, tagged RECEIPT_REGISTER_CHECK rather than
     * RECEIPT_REGISTER.
     */
    protected void onReceiptRegisterCheck(boolean register, BillingResult result) {
        Billing.log(TAG, "[x1210x] onReceiptRegisterCheck()");
        ServiceReceiptRegisterResponse response = new ServiceReceiptRegisterResponse();
        response.result = result;
        response.requestId = ServiceBillingRequestId.RECEIPT_REGISTER_CHECK;
        response.register = register;
        mServiceBillingListener.onServiceBillingResponse(response);
    }

    abstract public void requestPreorder(String productType, String sku, float price);

    protected void onPreorder(String preorder, BillingResult result) {
        Billing.log(TAG, "[x1210x] onPreorder()");
        ServicePreorderResponse response = new ServicePreorderResponse();
        response.preorder = preorder;
        response.result = result;
        response.requestId = ServiceBillingRequestId.PREORDER;
        mServiceBillingListener.onServiceBillingResponse(response);
    }

    abstract public void requestPaymentList();

    protected void onPaymentList(List<Payment> paymentList, BillingResult result) {
        Billing.log(TAG, "[x1210x] onPaymentList()");
        ServicePaymentListResponse response = new ServicePaymentListResponse();
        response.result = result;
        response.paymentList = paymentList;
        response.requestId = ServiceBillingRequestId.PAYMENT_LIST;
        mServiceBillingListener.onServiceBillingResponse(response);
    }

    abstract public void requestProductList(boolean allList);

    protected void onProductList(List<Product> productList, BillingResult result) {
        Billing.log(TAG, "[x1210x] onProductList()");
        ServiceProductListResponse response = new ServiceProductListResponse();
        response.result = result;
        response.productList = productList;
        response.requestId = ServiceBillingRequestId.PRODUCT_LIST;
        mServiceBillingListener.onServiceBillingResponse(response);
    }

    abstract public void requestLockConcurrency();

    /**
     * All values pass through unchanged from the subclass, so the unit of timeLocked is whatever
     * the subclass supplies.
     */
    protected void onLockConcurrency(BillingResult result, String bid, String idDevice, String lockDeviceName, long timeLocked) {
        Billing.log(TAG, "[x1210x] onLockConcurrency()");
        ServiceConcurrencyLockResponse response = new ServiceConcurrencyLockResponse();
        response.requestId = ServiceBillingRequestId.LOCK_CONCURRENCY;
        response.idDevice = idDevice;
        response.lockDeviceName = lockDeviceName;
        response.timeLocked = timeLocked;
        response.result = result;
        response.bid = bid;
        mServiceBillingListener.onServiceBillingResponse(response);
    }

    abstract public void requestReleaseConcurrency();

    protected void onReleaseConcurrency(BillingResult result) {
        Billing.log(TAG, "[x1210x] onReleaseConcurrency()");
        ServiceBillingResponse response = new ServiceBillingResponse();
        response.requestId = ServiceBillingRequestId.RELEASE_CONCURRENCY;
        response.result = result;
        mServiceBillingListener.onServiceBillingResponse(response);
    }

    /**
     * Reports a failure for any request id with the plain response type. A listener that casts by
     * id without first checking the result code fails here with a ClassCastException.
     */
    protected void onError(ServiceBillingRequestId requestId, BillingResult result) {
        Billing.log(TAG, "[x1210x] onError()");
        ServiceBillingResponse response = new ServiceBillingResponse();
        response.requestId = requestId;
        response.result = result;
        mServiceBillingListener.onServiceBillingResponse(response);
    }

    abstract public void requestCreateOneTimeLogin();

    protected void onCreateOneTimeLogin(BillingResult result, String otlURL, String completeURL) {
        Billing.log(TAG, "[x1210x] onCreateOneTimeLogin()");
        ServiceCreateOneTimeLoginResponse response = new ServiceCreateOneTimeLoginResponse();
        response.requestId = ServiceBillingRequestId.CREATE_ONE_TIME_LOGIN;
        response.result = result;
        response.otlURL = otlURL;
        response.completeURL = completeURL;
        mServiceBillingListener.onServiceBillingResponse(response);
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * requestId must be set, since it is logged and switched on before any dispatch.
     */
    public void sendRequest(ServiceBillingRequest request) {
        Billing.log(TAG, "sendRequest(" + request.requestId.toString() + ")");

        switch (request.requestId) {

            case PUBLIC_KEY: {
                requestPublicKey();
            }
            break;

            case RECEIPT_REGISTER: {
                // The request object must be the subclass matching its id; a base
                // ServiceBillingRequest tagged RECEIPT_REGISTER fails at this cast with a
                // ClassCastException.
                ServiceReceiptRegisterRequest receiptRegisterRequest = (ServiceReceiptRegisterRequest) request;
                requestReceiptRegister(receiptRegisterRequest.productType, receiptRegisterRequest.receipt, receiptRegisterRequest.signature,
                        receiptRegisterRequest.price, receiptRegisterRequest.currency, receiptRegisterRequest.isFreeTrial, receiptRegisterRequest.isSubscription);
            }
            break;

            case RECEIPT_REGISTER_CHECK: {
                ServiceReceiptRegisterCheckRequest receiptRegisterCheckRequest = (ServiceReceiptRegisterCheckRequest) request;
                requestReceiptRegisterCheck(receiptRegisterCheckRequest.orderId);
            }
            break;

            case PREORDER: {
                ServicePreorderRequest preorderRequest = (ServicePreorderRequest) request;
                requestPreorder(preorderRequest.productType, preorderRequest.sku, preorderRequest.price);
            }
            break;

            case PAYMENT_LIST: {
                requestPaymentList();
            }
            break;

            case PRODUCT_LIST: {
                ServiceProductListRequest productListRequest = (ServiceProductListRequest) request;
                requestProductList(productListRequest.allList);
            }
            break;

            case LOCK_CONCURRENCY: {
                requestLockConcurrency();
            }
            break;

            case RELEASE_CONCURRENCY: {
                requestReleaseConcurrency();
            }
            break;

            case CREATE_ONE_TIME_LOGIN: {
                requestCreateOneTimeLogin();
            }
            break;

            default: {
                // Throwing keeps a request whose id has no branch from being dropped silently.
                throw new InvalidParameterException();
            }
        }
    }

    /**
     * Hands a ready-made response straight to the listener, skipping the logging and tagging that
     * the callbacks do, so the caller must fill in requestId and result.
     */
    public void replyResponse(ServiceBillingResponse response) {
        mServiceBillingListener.onServiceBillingResponse(response);
    }

}
