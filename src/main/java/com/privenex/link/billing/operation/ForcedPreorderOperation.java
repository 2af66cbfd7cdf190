/*
 * Runs a purchase under a service-side concurrency lock in this order: release the lock, take the
 * lock, register a preorder with the service, buy through the market, then register the receipt
 * with the service. Each reply triggers the next request, so the flow is a callback chain started
 * by operate. When a step ends the flow, mIsFinishingOperation and mSavedResult are set and a
 * release is sent; its successful reply delivers the saved result. A refused lock instead records
 * the holder's device name and lock time for the getters.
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
import com.privenex.link.billing.market.MarketBillingInterface.MarketPurchaseRequest;
import com.privenex.link.billing.market.MarketBillingInterface.MarketPurchaseResponse;
import com.privenex.link.billing.service.ServiceBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingListener;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequest;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequestId;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceConcurrencyLockResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServicePreorderRequest;
import com.privenex.link.billing.service.ServiceBillingInterface.ServicePreorderResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceReceiptRegisterRequest;

public class ForcedPreorderOperation extends BillingOperation implements MarketBillingListener, ServiceBillingListener {

	private static final String TAG = "ForcedPreorderOperation";
	
	private ServiceBillingInterface mServiceBillingInterface;
	private MarketBillingInterface mMarketBillingInterface;
	
	private Product mProduct;
	private Payment mPayment;
	
	/**
	 * Filled only when a lock request fails, from the lock response.
	 */
	private String mLockDeviceName;
	private long mTimeLocked;
	
	/**
	 * Set once the flow is ending, so the next successful release reply reports mSavedResult
	 * instead of taking the lock.
	 */
	private boolean mIsFinishingOperation;
	private BillingResult mSavedResult;
	
	public ForcedPreorderOperation(ServiceBillingInterface serviceBillingInterface, MarketBillingInterface marketBillingInterface, Product product) {
		mServiceBillingInterface = serviceBillingInterface;
		mMarketBillingInterface = marketBillingInterface;
		mServiceBillingInterface.setListener(this);
		mMarketBillingInterface.setListener(this);
		mProduct = product;
		mIsFinishingOperation = false;
		mSavedResult = null;
	}
	
	public Product getProduct() {
		return mProduct;
	}
	
	public Payment getPayment() {
		return mPayment;
	}
	
	public String getLockDeviceName() {
		return mLockDeviceName;
	}
	
	public long getTimeLock() {
		return mTimeLocked;
	}
	
	/**
	 * Starts with a release, not a lock. Because mIsFinishingOperation is false, a successful
	 * release reply goes on to lockConcurrency.
	 */
	public void operate() {
		releaseConcurrency();
	}
	
	private void lockConcurrency() {
		Billing.log(TAG, "[x1210x] lockConcurrency");
		ServiceBillingRequest request = new ServiceBillingRequest();
		request.requestId = ServiceBillingRequestId.LOCK_CONCURRENCY;
		mServiceBillingInterface.sendRequest(request);
	}
	
	private void releaseConcurrency() {
		Billing.log(TAG, "[x1210x] lockConcurrency");
		ServiceBillingRequest request = new ServiceBillingRequest();
		request.requestId = ServiceBillingRequestId.RELEASE_CONCURRENCY;
		mServiceBillingInterface.sendRequest(request);
	}

	@Override
	public void onServiceBillingResponse(ServiceBillingResponse response) {
		Billing.log(TAG, "[x1210x] onServiceBillingResponse (" + response.requestId.toString() + ")(" + response.result.toString() + ")" );
		if(response.result.getResponse() == 0) {
			switch(response.requestId) {
				case LOCK_CONCURRENCY:
				{
					ServicePreorderRequest request = new ServicePreorderRequest();
					// The preorder takes the product type as text and the price as a float, so the
					// amount is converted with floatValue.
					request.productType = mProduct.productType.toString();
					request.sku = mProduct.sku;
					request.price = mProduct.price.amount.floatValue();
					request.requestId = ServiceBillingRequestId.PREORDER;
					mServiceBillingInterface.sendRequest(request);
					break;
				}
				case PREORDER:
				{
					MarketPurchaseRequest request = new MarketPurchaseRequest();
					ServicePreorderResponse preorderResponse = (ServicePreorderResponse)response;
					// The preorder is stored on the caller's Product object itself, so both the
					// purchase request and the caller see it.
					mProduct.preorder = preorderResponse.preorder;
					request.product = mProduct;
					request.requestId = MarketBillingRequestId.PURCHASE;
					mMarketBillingInterface.sendRequest(request);
					break;
				}
				// A full success run goes RELEASE (not finishing), LOCK, PREORDER, market
				// PURCHASE, then RECEIPT_REGISTER. The receipt reply lands in default below and
				// triggers a second RELEASE, which reports the saved result.
				case RELEASE_CONCURRENCY:
					if(mIsFinishingOperation == true) {
						getListener().onOperationResult(this, mSavedResult);
					} else {
						lockConcurrency();
					}
					break;
				// Any other successful reply, such as the receipt registration, ends the flow with
				// that result after releasing the lock.
				default:
					mSavedResult = response.result;
					mIsFinishingOperation = true;
					releaseConcurrency();
					break;
			}
		} else {
			switch(response.requestId) {
				// A refused lock ends the flow at once, with no release request sent.
				case LOCK_CONCURRENCY:
					ServiceConcurrencyLockResponse lockResponse = (ServiceConcurrencyLockResponse)response;
					mLockDeviceName = lockResponse.lockDeviceName;
					mTimeLocked = lockResponse.timeLocked;
					getListener().onOperationResult(this, response.result);
					break;
				// A failed release ends the flow only when it is the opening release from operate.
				case RELEASE_CONCURRENCY:
					if(mIsFinishingOperation == false) {
						getListener().onOperationResult(this, response.result);
					}
					break;
				case PREORDER:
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
		Billing.log(TAG, "[x1210x] onMarketBillingResponse (" + response.requestId.toString() + ")(" + response.result.toString() + ")" );
		switch(response.requestId) {
			case PURCHASE:
				// A successful purchase goes to the service for receipt registration. Price,
				// currency, receipt, signature and the free-trial flag are copied from the
				// market's Payment, and mPayment keeps it for getPayment.
				if(response.result.getResponse() == 0) {
					ServiceReceiptRegisterRequest request = new ServiceReceiptRegisterRequest();
					MarketPurchaseResponse marketResponse = (MarketPurchaseResponse)response;
					
					mPayment = marketResponse.payment;
					request.productType = mPayment.productType.toString();
					request.price = mPayment.price.amount.floatValue();
					request.currency = mPayment.price.currency;
					request.receipt = mPayment.receipt;
					request.signature = mPayment.signature;
					request.requestId = ServiceBillingRequestId.RECEIPT_REGISTER;
					request.isFreeTrial = mPayment.isFreeTrial();
					
					mServiceBillingInterface.sendRequest(request);
				} else {
					mIsFinishingOperation = true;
					mSavedResult = response.result;
					releaseConcurrency();
				}
				break;
			default:
				mIsFinishingOperation = true;
				mSavedResult = response.result;
				releaseConcurrency();
				break;
		}
	}

}
