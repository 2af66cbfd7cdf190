/*
 * Runs a preorder purchase as a chain of asynchronous requests. operate asks the service for a
 * concurrency lock. A successful lock sends a service preorder request built from the product, and
 * a successful preorder stores the returned preorder data on the product and starts a market
 * purchase. The market answer ends the chain by releasing the lock. Each branch that ends the
 * operation sets mSavedResult before calling releaseConcurrency, so the successful release
 * response can hand that result to the listener; a failed lock is reported at once instead.
 */
package com.privenex.link.billing.operation;

import com.privenex.link.billing.Billing;
import com.privenex.link.billing.BillingLogInterface;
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

public class PreorderOperation extends BillingOperation implements MarketBillingListener, ServiceBillingListener {

	private static final String TAG = "PreorderOperation";
	private MarketBillingInterface mMarketBillingInterface;
	private ServiceBillingInterface mServiceBillingInterface;
	private BillingLogInterface mBillingLogInterface;
	/**
	 * Filled only when the market purchase comes back with code 0; otherwise it stays null.
	 */
	private Payment mPayment;
	/**
	 * Set only from a failed lock response, together with mTimeLocked, and read back through the
	 * getters.
	 */
	private String mLockDeviceName;
	private long mTimeLocked;
	private Product mProduct;
	/**
	 * Result handed to the listener when the release request succeeds; every path in this class
	 * that calls releaseConcurrency assigns it first.
	 */
	private BillingResult mSavedResult;



	/**
	 * Registers this object as listener on both interfaces, so the answers to the requests it
	 * sends come back to onServiceBillingResponse and onMarketBillingResponse.
	 */
	public PreorderOperation(ServiceBillingInterface serviceBillingInterface, MarketBillingInterface marketBillingInterface, Product product, BillingLogInterface logInterface) {
		mServiceBillingInterface = serviceBillingInterface;
		mMarketBillingInterface = marketBillingInterface;
		mServiceBillingInterface.setListener(this);
		mMarketBillingInterface.setListener(this);
		mProduct = product;
		mSavedResult = null;
		
		mBillingLogInterface = logInterface;
	}
	

	public Product getProduct() { return mProduct; }
	public Payment getPayment() { return mPayment; }
	public String getLockDeviceName() { return mLockDeviceName; }
	public long getTimeLock() { return mTimeLocked; }
	
	
	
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


	@Override
	public void onServiceBillingResponse(ServiceBillingResponse serviceBillingResponse) {
		String s = "[x1210x] onServiceBillingResponse ("+serviceBillingResponse.requestId.toString()+")("+serviceBillingResponse.result.toString()+")";
		Billing.log(TAG, s);
		mBillingLogInterface.writeLog(4, TAG, "onServiceBillingResponse requestId : "+serviceBillingResponse.requestId.toString()+" result : "+serviceBillingResponse.result.toString());

		// Code 0 advances the chain by request id; any other code goes to the failure switch
		// below.
		if (serviceBillingResponse.result.getResponse() == 0) {
			switch (serviceBillingResponse.requestId) {
			case LOCK_CONCURRENCY:
				ServicePreorderRequest servicePreorderRequest = new ServicePreorderRequest();
				servicePreorderRequest.productType = mProduct.productType.toString();
				servicePreorderRequest.sku = mProduct.sku;
				// The price is sent as the float from amount.floatValue(), so amounts a float
				// cannot hold exactly are rounded.
				servicePreorderRequest.price = mProduct.price.amount.floatValue();
				servicePreorderRequest.requestId = ServiceBillingRequestId.PREORDER;
				mServiceBillingInterface.sendRequest(servicePreorderRequest);
				break;
				
			case PREORDER:
				MarketPurchaseRequest marketPurchaseRequest = new MarketPurchaseRequest();
				// The cast relies on a PREORDER answer being a ServicePreorderResponse; its
				// preorder value is written into mProduct so the market purchase request carries
				// it.
				mProduct.preorder = ((ServicePreorderResponse)serviceBillingResponse).preorder;
				marketPurchaseRequest.product = mProduct;
				marketPurchaseRequest.requestId = MarketBillingRequestId.PURCHASE;
				mMarketBillingInterface.sendRequest(marketPurchaseRequest);
				break;
				
			case RELEASE_CONCURRENCY:
				// The release is the last step of every chain that got the lock, so this reports
				// whichever result the ending branch stored.
				getListener().onOperationResult(this, mSavedResult);
				break;
			
			// A code-0 response for any other request id still ends the operation, saving result
			// 23 with the log text s as message and releasing the lock.
			default:
				mSavedResult = new BillingResult(23, s);
				releaseConcurrency();
				break;
			}
		} else {
			switch (serviceBillingResponse.requestId) {
			// A failed lock is reported directly with the service's result and no release request;
			// the lock holder's device name and lock time are kept for the getters.
			case LOCK_CONCURRENCY:
				ServiceConcurrencyLockResponse serviceConcurrencyLockResponse = (ServiceConcurrencyLockResponse)serviceBillingResponse;
				mLockDeviceName = serviceConcurrencyLockResponse.lockDeviceName;
				mTimeLocked = serviceConcurrencyLockResponse.timeLocked;
				getListener().onOperationResult(this, serviceBillingResponse.result);
				break;
				
			case PREORDER:
				mSavedResult = serviceBillingResponse.result;
				releaseConcurrency();
				break;
				
			default:
				// Failures for any other request id save result 23 with no message before
				// releasing.
				mSavedResult = new BillingResult(23, null);
				releaseConcurrency();
				break;
				
			}
		}
	}


	@Override
	public void onMarketBillingResponse(MarketBillingResponse marketBillingResponse) {
		Billing.log(TAG, "[x1210x] onMarketBillingResponse ("+marketBillingResponse.requestId.toString()+")("+marketBillingResponse.result.toString()+")");
		mBillingLogInterface.writeLog(4, TAG, "onMarketBillingResponse ("+marketBillingResponse.requestId.toString()+")("+marketBillingResponse.result.toString()+")");

		// Every branch here stores the market result and releases the lock; only a code-0 purchase
		// also keeps the payment.
		switch (marketBillingResponse.requestId) {
		case PURCHASE:
			if (marketBillingResponse.result.getResponse() == 0) {
				MarketPurchaseResponse marketPurchaseResponse = (MarketPurchaseResponse)marketBillingResponse;			
				mPayment = marketPurchaseResponse.payment;
				mSavedResult = marketPurchaseResponse.result;
				releaseConcurrency();
			} else {
				mSavedResult = marketBillingResponse.result;
				releaseConcurrency();
			}
			break;

		default:
			mSavedResult = marketBillingResponse.result;
			releaseConcurrency();
			break;
		}
	}

}
