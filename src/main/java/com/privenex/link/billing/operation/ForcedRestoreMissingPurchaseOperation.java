/*
 * Registers an existing payment's receipt with the service under the concurrency lock. operate
 * releases any held lock, the success response re-acquires it, and once locked a RECEIPT_REGISTER
 * request is built entirely from the given Payment. All control runs through
 * onServiceBillingResponse. mIsFinishingOperation and mSavedResult hold a failure until the
 * release that follows it succeeds. When locking fails, the lock holder's device name and lock
 * time are recorded.
 */
package com.privenex.link.billing.operation;

import com.privenex.link.billing.Billing;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.service.ServiceBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingListener;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequest;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequestId;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceConcurrencyLockResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceReceiptRegisterRequest;

public class ForcedRestoreMissingPurchaseOperation extends BillingOperation implements ServiceBillingListener {

	private static final String TAG = "ForcedRestoreMissingPurchaseOperation";
	
	private ServiceBillingInterface mServiceBillingInterface;
	private Payment mPayment;
	private BillingResult mResult;
	private boolean mIsFinishingOperation;
	private BillingResult mSavedResult;
	private String mLockDeviceName;
	private long mTimeLocked;
	
	public ForcedRestoreMissingPurchaseOperation(ServiceBillingInterface serviceBillingInterface, Payment payment ) {
		
		mServiceBillingInterface = serviceBillingInterface;
		mServiceBillingInterface.setListener(this);
		mPayment = payment;
		mIsFinishingOperation = false;
		mSavedResult = null;
	}
	
	public Payment getPayment() { return mPayment; }
	public String getLockDeviceName() { return mLockDeviceName; }
	public long getTimeLock() { return mTimeLocked; }
	
	@Override
	public void operate() {
		
		// Releasing first makes the success handler call lockConcurrency, because
		// mIsFinishingOperation starts false.
		releaseConcurrency();
	}
	
	private void lockConcurrency() {
		
		Billing.log(TAG, "[x1210x] lockConcurrency");
		
		ServiceBillingRequest request = new ServiceBillingRequest();
		request.requestId = ServiceBillingRequestId.LOCK_CONCURRENCY;
		
		mServiceBillingInterface.sendRequest(request);
	}
	
	private void releaseConcurrency() {
		
		Billing.log(TAG, "[x1210x] releaseConcurrency");
		
		ServiceBillingRequest request = new ServiceBillingRequest();
		request.requestId = ServiceBillingRequestId.RELEASE_CONCURRENCY;
		
		mServiceBillingInterface.sendRequest(request);
	}

	@Override
	public void onServiceBillingResponse(ServiceBillingResponse response) {
		
		Billing.log(TAG, "[x1210x] onServiceBillingResponse(" + response.requestId.toString() + ")");
		
		if(response.result.getResponse() == 0) {
			switch(response.requestId) {
				case RELEASE_CONCURRENCY:
					
					// A true flag means this release follows a failure, so the saved result is
					// reported instead of locking again.
					if(mIsFinishingOperation) {
						getListener().onOperationResult(this, mSavedResult);
					} else {
						lockConcurrency();
					}
					
					break;
					
				case LOCK_CONCURRENCY:
					
					// mPayment must already have productType and price set, because their fields
					// are read here; the price is sent as a float.
					ServiceReceiptRegisterRequest request = new ServiceReceiptRegisterRequest();
					
					request.productType = mPayment.productType.toString();
					request.price = mPayment.price.amount.floatValue();
					request.currency = mPayment.price.currency;
					request.receipt = mPayment.receipt;
					request.signature = mPayment.signature;
					request.requestId = ServiceBillingRequestId.RECEIPT_REGISTER;
					
					request.isFreeTrial = mPayment.isFreeTrial();
					request.isSubscription = mPayment.isSubscription();
					
					mServiceBillingInterface.sendRequest(request);
					break;
					
				case RECEIPT_REGISTER:
					
					// Success is reported directly, and no release is sent from this branch.
					getListener().onOperationResult(this, new BillingResult(0, null));
					
					break;
					
				default:
					mSavedResult = response.result;
					mIsFinishingOperation = true;
					releaseConcurrency();
					break;
			}
		} else {
			switch(response.requestId) {
			case RELEASE_CONCURRENCY:
				// Only a release that fails before any step has ended the operation is reported
				// from here.
				if(!mIsFinishingOperation) {
					getListener().onOperationResult(this, response.result);	// release concurrency lock fail, cannot re-acquire lock
				}
				
				break;
				
			case LOCK_CONCURRENCY:
				
				// The cast assumes failed lock responses carry the holder details, which are kept
				// for the getters.
				ServiceConcurrencyLockResponse concurrencyResponse = (ServiceConcurrencyLockResponse)response;
				mLockDeviceName = concurrencyResponse.lockDeviceName;
				mTimeLocked = concurrencyResponse.timeLocked;
				
				getListener().onOperationResult(this, response.result);	// get concurrency lock fail, cannot get lock
				
				break;
				
			case RECEIPT_REGISTER:
				
				// A registration failure is saved, and the lock is released before it is reported.
				mSavedResult = response.result;
				mIsFinishingOperation = true;
				releaseConcurrency();
				
				break;
				
			default:
				// This branch stores into mResult and leaves mIsFinishingOperation false, so a
				// successful release afterwards leads back into lockConcurrency.
				mResult = response.result;
				releaseConcurrency();
				break;
		}
		}
	}

}
