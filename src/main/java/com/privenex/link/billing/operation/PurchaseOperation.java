/*
 * Runs a store purchase under a server-side concurrency lock and registers its receipt with the
 * service. operate sends a lock request, and a successful lock starts the market purchase. A
 * successful purchase keeps the payment and sends its receipt and signature, with price, currency
 * and product flags, to the service. A successful registration asks the market to confirm the
 * saved receipt and reports to the listener at once. Failures save a result in mSavedResult and
 * send a release request whose successful answer hands that result on, while a response with code
 * 805 has its own branch that records the lock holder and may retry the purchase.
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

public class PurchaseOperation extends BillingOperation implements MarketBillingListener, ServiceBillingListener {


	private static final String TAG = "PURCHASE_OPERATION";
	private MarketBillingInterface mMarketBillingInterface;
	private ServiceBillingInterface mServiceBillingInterface;
	private BillingLogInterface mBillingLogInterface;
	private Payment mPayment;
	/**
	 * Device id read from an 805 response and compared with that response's bid to decide whether
	 * the purchase is retried.
	 */
	private String mIdDevice;
	private String mLockDeviceName;
	private long mTimeLocked;
	private Product mProduct;
	/**
	 * Receipt from the successful purchase, kept so the confirmation sent after registration names
	 * the same receipt.
	 */
	private String mReceipt;
	private BillingResult mSavedResult;

	/**
	 * Registers itself on both interfaces so every service and market answer to its requests
	 * arrives at the two callbacks below.
	 */
	public PurchaseOperation(ServiceBillingInterface serviceBillingInterface, MarketBillingInterface marketBillingInterface, Product product, BillingLogInterface logInterface) {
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
	public long getTimeLock() {return mTimeLocked; }
	
	
	@Override
	public void operate() {
		lockConcurrency();
		
	}
	
	
	private void lockConcurrency() {
		Billing.log(TAG, "[x1210x] lockConcurrency");
		mBillingLogInterface.writeLog(4, TAG, "ROCK_CONCURRENCY");
		
		ServiceBillingRequest serviceBillingRequest = new ServiceBillingRequest();
		serviceBillingRequest.requestId = ServiceBillingRequestId.LOCK_CONCURRENCY;
		mServiceBillingInterface.sendRequest(serviceBillingRequest);
	}

	private void releaseConcurrency() {
		Billing.log(TAG, "[x1210x] releaseConcurrency");
		mBillingLogInterface.writeLog(4, TAG, "RELEASE_CONCURRENCY");

		ServiceBillingRequest serviceBillingRequest = new ServiceBillingRequest();
		serviceBillingRequest.requestId = ServiceBillingRequestId.RELEASE_CONCURRENCY;
		mServiceBillingInterface.sendRequest(serviceBillingRequest);
	}


	@Override
	public void onServiceBillingResponse(ServiceBillingResponse serviceBillingResponse) {

		Billing.log(TAG, "[x1210x] onServiceBillingResponse ("+serviceBillingResponse.requestId.toString()+")("+serviceBillingResponse.result.toString()+")");
		mBillingLogInterface.writeLog(4, "- ON_SERVICE_BILLING_RESPONSE -", "requestId : ("+ serviceBillingResponse.requestId.toString() + ")");
		mBillingLogInterface.writeLog(4, "- RESULT -", "result : "+serviceBillingResponse.result.getResponse() +" - message : " + serviceBillingResponse.result.getMessage() );
		
		// Three branches: code 0 advances the chain, code 805 is checked next whatever the request
		// id, and every other code is handled per request id.
		if (serviceBillingResponse.result.getResponse() == 0) {
			switch (serviceBillingResponse.requestId) {
			case LOCK_CONCURRENCY:
				MarketPurchaseRequest marketPurchaseRequest = new MarketPurchaseRequest();
				marketPurchaseRequest.product = mProduct;
				marketPurchaseRequest.requestId = MarketBillingRequestId.PURCHASE;
				mMarketBillingInterface.sendRequest(marketPurchaseRequest);
				break;
				
			// Registration succeeded, so the market is asked to confirm the stored receipt. The
			// listener is told right away, without waiting for the confirmation answer and without
			// a release from this branch.
			case RECEIPT_REGISTER:
				MarketPurchaseConfirmRequest marketPurchaseConfirmRequest = new MarketPurchaseConfirmRequest();
				marketPurchaseConfirmRequest.receipt = mReceipt;
				marketPurchaseConfirmRequest.confirm = true;
				marketPurchaseConfirmRequest.requestId = MarketBillingRequestId.PURCHASE_CONFIRM;
				mMarketBillingInterface.sendRequest(marketPurchaseConfirmRequest);
				
				// The listener gets a new BillingResult copied from the service result's code and
				// message, not the service result object itself.
				getListener().onOperationResult(this, new BillingResult(serviceBillingResponse.result.getResponse(), serviceBillingResponse.result.getMessage()) );
				break;
				
			case RELEASE_CONCURRENCY:
				getListener().onOperationResult(this, mSavedResult);
				break;

			// Any other code-0 response ends the operation with result 6 and the service message,
			// then releases the lock.
			default:
				mSavedResult = new BillingResult(6, serviceBillingResponse.result.getMessage());
				releaseConcurrency();
				break;
			}
		} else if(serviceBillingResponse.result.getResponse() == 805)	{
			// The casts run before the listener call, so a response that is not a
			// ServiceConcurrencyLockResponse throws on the first one and leaves the earlier id,
			// name and time untouched.
			try	{
				mIdDevice = ((ServiceConcurrencyLockResponse)serviceBillingResponse).idDevice;
				mLockDeviceName = ((ServiceConcurrencyLockResponse)serviceBillingResponse).lockDeviceName;
				mTimeLocked = ((ServiceConcurrencyLockResponse)serviceBillingResponse).timeLocked;
				
				// The listener hears the 805 result before any retry is sent.
				getListener().onOperationResult(this, serviceBillingResponse.result);
				// 805 code일 때 device id값이 같은 경우만 재시도합니다.
				String otherIdDevice = ((ServiceConcurrencyLockResponse)serviceBillingResponse).bid;
				// Example: idDevice and bid holding the same string lead to a fresh market
				// PURCHASE with no new lock request; if either is null or they differ, nothing
				// more is sent.
				if(otherIdDevice !=null && mIdDevice !=null && otherIdDevice.equals(mIdDevice))	{
					MarketPurchaseRequest marketPurchaseRequest = new MarketPurchaseRequest();
					marketPurchaseRequest.product = mProduct;
					marketPurchaseRequest.requestId = MarketBillingRequestId.PURCHASE;
					mMarketBillingInterface.sendRequest(marketPurchaseRequest);
				}
			} catch(ClassCastException e)	{
				mSavedResult = new BillingResult(6, serviceBillingResponse.result.getMessage());
			}
		} else {
			switch (serviceBillingResponse.requestId) {
			case LOCK_CONCURRENCY:
				// A failed lock is passed straight to the listener with no release; the holder's
				// name and lock time are kept for the getters.
				ServiceConcurrencyLockResponse serviceConcurrencyLockResponse = (ServiceConcurrencyLockResponse)serviceBillingResponse;
				mLockDeviceName = serviceConcurrencyLockResponse.lockDeviceName;
				mTimeLocked = serviceConcurrencyLockResponse.timeLocked;
				getListener().onOperationResult(this, serviceBillingResponse.result);
				break;
				
			case RECEIPT_REGISTER:
				// A failed registration keeps the service result and releases, so the listener
				// gets it once the release succeeds.
				mSavedResult = serviceBillingResponse.result;
				releaseConcurrency();
				break;
				
			default:
				// Other failure codes store result 6 with the service message; this branch sends
				// no release and does not call the listener.
				mSavedResult = new BillingResult(6, serviceBillingResponse.result.getMessage());
				break;
			}
		}
	}


	@Override
	public void onMarketBillingResponse(MarketBillingResponse marketBillingResponse) {
		
		Billing.log(TAG, "[x1210x] onMarketBillingResponse ("+marketBillingResponse.requestId.toString()+")("+marketBillingResponse.result.toString()+")");
		
		mBillingLogInterface.writeLog(4, "- ON_MARKET_BILLING_RESPONSE -", "requestId : ("+ marketBillingResponse.requestId.toString() + ")");
		mBillingLogInterface.writeLog(4, "- RESULT -", "result : "+marketBillingResponse.result.getResponse() +" - message : " + marketBillingResponse.result.getMessage() );
		
		switch (marketBillingResponse.requestId) {
		case PURCHASE:
			if (marketBillingResponse.result.getResponse() == 0) {
				// The cast relies on a code-0 PURCHASE answer being a MarketPurchaseResponse.
				// Receipt and signature come from its payment; type, price (as a float) and
				// currency come from mProduct.
				MarketPurchaseResponse marketPurchaseResponse = (MarketPurchaseResponse)marketBillingResponse;
				ServiceReceiptRegisterRequest serviceReceiptRegisterRequest = new ServiceReceiptRegisterRequest();
				mPayment = marketPurchaseResponse.payment;
				serviceReceiptRegisterRequest.productType = mProduct.productType.toString();
				serviceReceiptRegisterRequest.price = mProduct.price.amount.floatValue();
				serviceReceiptRegisterRequest.currency = mProduct.price.currency;				
				serviceReceiptRegisterRequest.receipt = mPayment.receipt;
				mReceipt = serviceReceiptRegisterRequest.receipt; 
				serviceReceiptRegisterRequest.signature = mPayment.signature;
				serviceReceiptRegisterRequest.requestId = ServiceBillingRequestId.RECEIPT_REGISTER;
				serviceReceiptRegisterRequest.isFreeTrial = mProduct.isFreeTrial();
				serviceReceiptRegisterRequest.isSubscription = mProduct.isSubscription();
				mServiceBillingInterface.sendRequest(serviceReceiptRegisterRequest);
			} else {
				mSavedResult = marketBillingResponse.result;
				releaseConcurrency();
			}
			break;
		
		// The only other market request this class sends is PURCHASE_CONFIRM, so that answer lands
		// here whatever its code: result 6 with the market message is saved, the lock is released,
		// and the successful release then reports that saved result.
		default:
			mSavedResult = new BillingResult(6, marketBillingResponse.result.getMessage());
			releaseConcurrency();
			break;
		}
	}
}
