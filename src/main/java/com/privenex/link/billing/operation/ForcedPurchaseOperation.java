/*
 * Runs a forced purchase by releasing any concurrency lock held with the service, taking a fresh
 * lock, buying the product through the market, registering the receipt with the service, and then
 * confirming the purchase with the market. Each response that arrives in onServiceBillingResponse
 * or onMarketBillingResponse sends the next request, so the steps run strictly one after another.
 * mIsFinishingOperation and mSavedResult carry an ending result across a release round trip, and
 * that result is reported once the release succeeds. When the lock cannot be taken, the lock
 * holder's device name and lock time are kept for the getters.
 */
package com.privenex.link.billing.operation;

import com.privenex.link.billing.Billing;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Product;
import com.privenex.link.billing.market.MarketBillingInterface;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingListener;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingRequestId;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingResponse;
import com.privenex.link.billing.market.MarketBillingInterface.MarketPurchaseConfirmRequest;
import com.privenex.link.billing.market.MarketBillingInterface.MarketPurchaseRequest;
import com.privenex.link.billing.market.MarketBillingInterface.MarketPurchaseResponse;
import com.privenex.link.billing.service.ServiceBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingListener;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequest;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequestId;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceConcurrencyLockResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceReceiptRegisterRequest;

public class ForcedPurchaseOperation extends BillingOperation implements MarketBillingListener, ServiceBillingListener {
	
	private static final String TAG = "ForcedPurchaseOperation";
	
	private ServiceBillingInterface mServiceBillingInterface;
	private MarketBillingInterface mMarketBillingInterface;
	private Product mProduct;
	private Payment mPayment;
	/**
	 * Set once a step has ended the operation, so the next successful RELEASE_CONCURRENCY reports
	 * mSavedResult instead of locking again.
	 */
	private boolean mIsFinishingOperation;
	/**
	 * Result held while the cleanup release is in flight; null until a step ends the operation.
	 */
	private BillingResult mSavedResult;
	/**
	 * Filled only when LOCK_CONCURRENCY fails, from the ServiceConcurrencyLockResponse.
	 */
	private String mLockDeviceName;
	private long mTimeLocked;
	
	public ForcedPurchaseOperation(ServiceBillingInterface serviceBillingInterface, MarketBillingInterface marketBillingInterface, Product product) {
		
		mServiceBillingInterface = serviceBillingInterface;
		mMarketBillingInterface = marketBillingInterface;
		// Both interfaces report back to this object, and the callbacks below drive the whole
		// sequence.
		mServiceBillingInterface.setListener(this);
		mMarketBillingInterface.setListener(this);
		mProduct = product;
		mIsFinishingOperation = false;
		mSavedResult = null;
	}
	
	public Product getProduct() { return mProduct; }
	public Payment getPayment() { return mPayment; }
	public String getLockDeviceName() { return mLockDeviceName; }
	public long getTimeLock() { return mTimeLocked; }
	
	@Override
	public void operate() {
		
		// Starts with a release, not a lock, so any lock already held is dropped first; because
		// mIsFinishingOperation is still false, the release's success handler then calls
		// lockConcurrency.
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
		
		Billing.log(TAG, "[x1210x] onServiceBillingResponse (" + response.requestId.toString() + ")(" + response.result.toString() + ")");
		
		// A response code of zero counts as success, and any other code goes to the failure
		// branch.
		if(response.result.getResponse() == 0) {
			switch(response.requestId) {
				case RELEASE_CONCURRENCY:
					
					// If a step has already ended the operation, this release was the cleanup and
					// the saved result is reported; otherwise it was the first release from
					// operate.
					if(mIsFinishingOperation) {
						getListener().onOperationResult(this, mSavedResult);
					} else {
						lockConcurrency();	// re-acquire concurrency lock
					}
					
					break;
					
				case LOCK_CONCURRENCY:
					
					// The lock is held, so the market purchase of mProduct begins; its answer
					// arrives in onMarketBillingResponse.
					MarketPurchaseRequest request = new MarketPurchaseRequest();
					request.product = mProduct;
					request.requestId = MarketBillingRequestId.PURCHASE;
					
					mMarketBillingInterface.sendRequest(request);
					
					break;
					
				case RECEIPT_REGISTER:
					
					// mPayment was stored when the purchase succeeded. The confirm is sent and
					// success is reported at once, without waiting for a market reply and without
					// releasing the lock in this branch.
					MarketPurchaseConfirmRequest purchaseConfirmRequest = new MarketPurchaseConfirmRequest();
					purchaseConfirmRequest.receipt = mPayment.receipt;
					purchaseConfirmRequest.confirm = true;
					purchaseConfirmRequest.requestId = MarketBillingRequestId.PURCHASE_CONFIRM;
					
					mMarketBillingInterface.sendRequest(purchaseConfirmRequest);
					
					getListener().onOperationResult(this, new BillingResult(0, null));
					
					break;
					
				// Any other successful request ends the operation, and its result is reported
				// after the release completes.
				default:
					mSavedResult = response.result;
					mIsFinishingOperation = true;
					releaseConcurrency();
					break;
			}
		} else {
			switch(response.requestId) {
				case RELEASE_CONCURRENCY:
					// A failed first release is reported here. A failed cleanup release reports
					// nothing from this branch.
					if(!mIsFinishingOperation) {
						getListener().onOperationResult(this, response.result);	// release concurrency lock fail, cannot re-acquire lock
					}
					
					break;
					
				case LOCK_CONCURRENCY:
					
					// The cast assumes that failed lock responses are
					// ServiceConcurrencyLockResponse; the holder details are copied out before the
					// failure is reported.
					ServiceConcurrencyLockResponse concurrencyResponse = (ServiceConcurrencyLockResponse)response;
					mLockDeviceName = concurrencyResponse.lockDeviceName;
					mTimeLocked = concurrencyResponse.timeLocked;
					
					getListener().onOperationResult(this, response.result);	// get concurrency lock fail, cannot get lock
					
					break;
					
				case RECEIPT_REGISTER:
					
					// A failed registration is saved and the lock is released, so the failure
					// reaches the listener only after the release succeeds.
					mSavedResult = response.result;
					mIsFinishingOperation = true;
					releaseConcurrency();
					
					break;
					
				default:
					mSavedResult = response.result;
					mIsFinishingOperation = true;
					releaseConcurrency();
					break;
			}
		}
	}

	@Override
	public void onMarketBillingResponse(MarketBillingResponse response) {
		
		Billing.log(TAG, "onMarketBillingResponse (" + response.requestId.toString() + ")(" + response.result.toString() + ")");
		
		switch(response.requestId) {
			case PURCHASE:
				
				// On a successful purchase the market payment is kept and its receipt and
				// signature are registered with the service, together with the product's type,
				// price and currency.
				if(response.result.getResponse() == 0) {
					
					ServiceReceiptRegisterRequest request = new ServiceReceiptRegisterRequest();
					MarketPurchaseResponse purchaseResponse = (MarketPurchaseResponse)response;
					
					mPayment = purchaseResponse.payment;
					
					request.productType = mProduct.productType.toString();
					// The price amount is passed to the service as a float through floatValue.
					request.price = mProduct.price.amount.floatValue();
					request.currency = mProduct.price.currency;
					request.receipt = mPayment.receipt;
					request.signature = mPayment.signature;
					request.requestId = ServiceBillingRequestId.RECEIPT_REGISTER;
					
					request.isFreeTrial = mProduct.isFreeTrial();
					request.isSubscription = mProduct.isSubscription();
					
					mServiceBillingInterface.sendRequest(request);
				} else {
					mIsFinishingOperation = true;
					mSavedResult = response.result;
					releaseConcurrency();
				}
				
				break;
			// Any other market response also ends the operation through release.
			default:
				mIsFinishingOperation = true;
				mSavedResult = response.result;
				releaseConcurrency();
				break;
		}
	}

}
