/*
 * Registers the receipt of a Payment given by the caller with the service, under the same
 * server-side concurrency lock the purchase operations take. operate sends the lock request, and a
 * successful lock sends the payment's type, price, currency, receipt, signature and product flags
 * for registration. A successful registration is reported to the listener at once. Failures and
 * unexpected code-0 answers store the response's own result in mSavedResult and release the lock,
 * and the successful release passes that result on. Only the service interface is used; no market
 * request is made.
 */
package com.privenex.link.billing.operation;

import com.privenex.link.billing.Billing;
import com.privenex.link.billing.BillingLogInterface;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.service.ServiceBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingListener;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequest;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequestId;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceConcurrencyLockResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceReceiptRegisterRequest;

public class RestoreMissingPurchaseOperation extends BillingOperation implements ServiceBillingListener {

	private static final String TAG = "RestoreMissingPurchaseOperation";
	private ServiceBillingInterface mServiceBillingInterface;
	private BillingLogInterface mBillingLogInterface;
	private Payment mPayment;
	private String mLockDeviceName;
	private long mTimeLocked;
	private BillingResult mSavedResult;
	
	
	/**
	 * The payment comes from the caller rather than from a market purchase, and mPayment is not
	 * reassigned afterwards, so getPayment returns the object given here.
	 */
	public RestoreMissingPurchaseOperation(ServiceBillingInterface serviceBillingInterface, Payment payment, BillingLogInterface logInterface) {
		mServiceBillingInterface = serviceBillingInterface;
		mServiceBillingInterface.setListener(this);
		mPayment = payment;
		mSavedResult = null;
		
		mBillingLogInterface = logInterface;
	}

	
	@Override
	public void operate() {
		lockConcurrency();
	}
	

	private void lockConcurrency() {
		Billing.log(TAG, "[x1210x] lockConcurrency");
		mBillingLogInterface.writeLog(4, TAG, "lockConcurrency");

		ServiceBillingRequest serviceBillingRequest = new ServiceBillingRequest();
		serviceBillingRequest.requestId = ServiceBillingRequestId.LOCK_CONCURRENCY;
		mServiceBillingInterface.sendRequest(serviceBillingRequest);
	}

	private void releaseConcurrency() {
		Billing.log(TAG, "[x1210x] releaseConcurrency");
		mBillingLogInterface.writeLog(4, TAG, "releaseConcurrency");

		ServiceBillingRequest serviceBillingRequest = new ServiceBillingRequest();
		serviceBillingRequest.requestId = ServiceBillingRequestId.RELEASE_CONCURRENCY;
		mServiceBillingInterface.sendRequest(serviceBillingRequest);	
	}
	
	
	public Payment getPayment() { return mPayment; }
	public String getLockDeviceName() { return mLockDeviceName; }
	public long getTimeLock() { return mTimeLocked; }
	
	
	@Override
	public void onServiceBillingResponse(ServiceBillingResponse serviceBillingResponse) {

		String s = "[x1210x] onServiceBillingResponse("+serviceBillingResponse.requestId.toString()+")";
		Billing.log(TAG, s);
		mBillingLogInterface.writeLog(4, TAG, "onServiceBillingResponse("+serviceBillingResponse.requestId.toString()+")");
		
		// Code 0 advances by request id; any other code takes the failure switch below.
		if (serviceBillingResponse.result.getResponse() == 0) {
			switch (serviceBillingResponse.requestId) {
			case LOCK_CONCURRENCY:
				ServiceReceiptRegisterRequest serviceReceiptRegisterRequest = new ServiceReceiptRegisterRequest();
				// Every request field, including the free-trial and subscription flags, is read
				// from the supplied payment; the price goes through floatValue and so may be
				// rounded.
				serviceReceiptRegisterRequest.productType = mPayment.productType.toString();
				serviceReceiptRegisterRequest.price = mPayment.price.amount.floatValue();
				serviceReceiptRegisterRequest.currency = mPayment.price.currency;				
				serviceReceiptRegisterRequest.receipt = mPayment.receipt;
				serviceReceiptRegisterRequest.signature = mPayment.signature;
				serviceReceiptRegisterRequest.requestId = ServiceBillingRequestId.RECEIPT_REGISTER;
				serviceReceiptRegisterRequest.isFreeTrial = mPayment.isFreeTrial();
				serviceReceiptRegisterRequest.isSubscription = mPayment.isSubscription();
				mServiceBillingInterface.sendRequest(serviceReceiptRegisterRequest);
				break;
				
			case RECEIPT_REGISTER:
				// Success is reported as code 0 with the log text s as message; no release request
				// is sent on this path.
				getListener().onOperationResult(this, new BillingResult(0, s));
				break;
			
			case RELEASE_CONCURRENCY:
				// Reached only after a branch below has stored mSavedResult and called
				// releaseConcurrency.
				getListener().onOperationResult(this, mSavedResult);
				break;

			default:
				// A code-0 answer for any other request id keeps the service's own result, code 0
				// included, rather than a fixed error code.
				mSavedResult = serviceBillingResponse.result;
				releaseConcurrency();
				break;
			}
		} else {
			switch (serviceBillingResponse.requestId) {
			case LOCK_CONCURRENCY:
				// A failed lock goes straight to the listener with no release; the lock holder's
				// device name and lock time are kept for the getters.
				ServiceConcurrencyLockResponse serviceConcurrencyLockResponse = (ServiceConcurrencyLockResponse)serviceBillingResponse;
				mLockDeviceName = serviceConcurrencyLockResponse.lockDeviceName;
				mTimeLocked = serviceConcurrencyLockResponse.timeLocked;
				getListener().onOperationResult(this, serviceBillingResponse.result);
				break;
				
			case RECEIPT_REGISTER:
				// A failed registration keeps the service's result and releases the lock, and the
				// release success then reports it.
				mSavedResult = serviceBillingResponse.result;
				releaseConcurrency();
				break;
				
			default:
				mSavedResult = serviceBillingResponse.result;
				releaseConcurrency();
				break;
			}
		}
	}
}
