/*
 * Finds valid market payments whose orders the service has not registered. operate asks the
 * service for the full product list; that response triggers a market PAYMENT_LIST request. Valid
 * payments then take price and type from matching products, and referReceiptRegister checks their
 * order ids one at a time, adding unregistered ones to mMissingPaymentList. Success is reported
 * when the queue runs out. Any failed or unexpected response is passed straight to the listener.
 */
package com.privenex.link.billing.operation;

import android.util.Log;

import com.privenex.link.billing.Billing;
import com.privenex.link.billing.BillingLogInterface;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Product;
import com.privenex.link.billing.market.MarketBillingInterface;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingListener;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingRequest;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingRequestId;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingResponse;
import com.privenex.link.billing.market.MarketBillingInterface.MarketPaymentListResponse;
import com.privenex.link.billing.service.ServiceBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingListener;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequest;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequestId;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceProductListRequest;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceProductListResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceReceiptRegisterCheckRequest;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceReceiptRegisterResponse;

import java.util.ArrayList;
import java.util.List;

public class MissingPurchaseListOperation extends BillingOperation implements MarketBillingListener, ServiceBillingListener {

	private static final String TAG = "MissingPurchaseListOperation";
	
	/**
	 * Number of VALID market payments, taken before the queue is consumed, so it keeps the total
	 * after checking has emptied mMarketPaymentList.
	 */
	private int mMarketValidPaymentCount;
	
	private ServiceBillingInterface mServiceBillingInterface;
	private MarketBillingInterface mMarketBillingInterface;
	private BillingLogInterface mBillingLogInterface;
	private List<Payment> mMissingPaymentList;
	/**
	 * Used as a queue: referReceiptRegister removes one payment per check until it is empty.
	 */
	private List<Payment> mMarketPaymentList;
	private List<Product> mProductList;
	/**
	 * Payment whose RECEIPT_REGISTER_CHECK is in flight; the response handler reads this field, so
	 * only one check may be outstanding at a time.
	 */
	private Payment mCurrentPayment;
	
	public int getMarketValidPaymentCount() { return mMarketValidPaymentCount; }
	
	public MissingPurchaseListOperation(
			ServiceBillingInterface serviceBillingInterface, 
			MarketBillingInterface marketBillingInterface,
			BillingLogInterface logInteface) {
		
		mServiceBillingInterface = serviceBillingInterface;
		mMarketBillingInterface = marketBillingInterface;
		mServiceBillingInterface.setListener(this);
		mMarketBillingInterface.setListener(this);
		mBillingLogInterface = logInteface;
		// Created in the constructor, so getMissingPaymentList returns an empty list, not null,
		// before any result.
		mMissingPaymentList = new ArrayList<Payment>();
	}
	
	public List<Payment> getMissingPaymentList() { return mMissingPaymentList; }

	@Override
	public void operate() {
		
		ServiceBillingRequest request = new ServiceProductListRequest();
		request.requestId = ServiceBillingRequestId.PRODUCT_LIST;
		((ServiceProductListRequest)request).allList = true;
		
		mServiceBillingInterface.sendRequest(request);
	}
	
	/**
	 * Builds a new list holding only payments in state VALID; the input list is left unchanged.
	 */
	private List<Payment> getValidPaymentList(List<Payment> payments) {
		
		List<Payment> validPaymentList = new ArrayList<Payment>();
		
		for(Payment payment : payments) {
			if(payment.state == Payment.PaymentState.VALID) {
				validPaymentList.add(payment);
			}
		}
		
		return validPaymentList;
	}
	
	/**
	 * Compares each payment against every product, e.g. 3 payments and 10 products make 30 sku
	 * comparisons. Every matching product overwrites price and productType, so with duplicate skus
	 * the last one wins, and unmatched payments keep their market values.
	 */
	private void addProductInfoToPaymentList(List<Payment> payments, List<Product> products) {
		
		for(Payment payment : payments) {
			for(Product product : products) {
				if(payment.sku.equals(product.sku)) {
					payment.price = product.price;
					payment.productType = product.productType;
				}
			}
		}
	}
	
	/**
	 * Returns true when no payments are left to check, and the caller then reports success.
	 * Otherwise it sends one check and returns false, and the check's response calls back here.
	 */
	private boolean referReceiptRegister() {
		
		if(mMarketPaymentList.isEmpty()) {
			
			// When the market supports payment confirm, finishing clears the missing list. For
			// example, two checked payments with one unregistered give one missing entry, which is
			// cleared to none here.
			if(mMarketBillingInterface.isPaymentConfirmSupported()) {
				mMissingPaymentList.clear();
			}
			
			return true;
		}
		
		// Removing from the front checks payments in the order the market returned them.
		mCurrentPayment = mMarketPaymentList.remove(0);
		
		ServiceReceiptRegisterCheckRequest request = new ServiceReceiptRegisterCheckRequest();
		request.requestId = ServiceBillingRequestId.RECEIPT_REGISTER_CHECK;
		request.orderId = mCurrentPayment.orderId;
		
		mServiceBillingInterface.sendRequest(request);
		
		return false;
	}

	@Override
	public void onServiceBillingResponse(ServiceBillingResponse response) {
		
		if(response.result.getResponse() == 0) {
			switch(response.requestId) {
				case PRODUCT_LIST:
					
					ServiceProductListResponse pListResponse = (ServiceProductListResponse)response;
					mProductList = pListResponse.productList;
					MarketBillingRequest request = new MarketBillingRequest();
					request.requestId = MarketBillingRequestId.PAYMENT_LIST;
					mMarketBillingInterface.sendRequest(request);
										
					break;
					
				case RECEIPT_REGISTER_CHECK:
					
					ServiceReceiptRegisterResponse rrResponse = (ServiceReceiptRegisterResponse)response;

					// Only a payment the service reports as not registered counts as missing.
					if(!rrResponse.register) {
						mMissingPaymentList.add(mCurrentPayment);
					}
					
					// Either starts the next check or, when the queue is empty, ends with success.
					if(referReceiptRegister()) {
						getListener().onOperationResult(this, new BillingResult(0, null));
					}
					
					break;
					
				default:
					// A successful response for any other request ends the operation with that
					// result.
					getListener().onOperationResult(this, response.result);
					break;
			}
		} else {
			// Every failure is reported as is, including a failed product list.
			switch(response.requestId) {
			
			case PRODUCT_LIST:
				
				getListener().onOperationResult(this, response.result);
				
				break;
				
			default:
				getListener().onOperationResult(this, response.result);
				break;
			}
		}
	}

	@Override
	public void onMarketBillingResponse(MarketBillingResponse response) {
		
		Billing.log(TAG, "[x1210x] onMarketBillingResponse(" + response.requestId.toString() + ")");
		
		mBillingLogInterface.writeLog(Log.INFO, TAG, "onMarketBillingResponse(" + response.requestId.toString() + ")");
		
		switch(response.requestId) {
		
			case PAYMENT_LIST:
				if(response.result.getResponse() == 0) {
					
					MarketPaymentListResponse paymentResponse = (MarketPaymentListResponse)response;
					
					List<Payment> paymentList = paymentResponse.paymentList;
					
					// Every payment is logged to both the Billing log and the log interface;
					// payment.price must be non-null because its fields are read.
					for(int i = 0; i < paymentList.size(); i++) {
						Payment payment = paymentList.get(i);
						
						String orderId = payment.orderId;
						Billing.log(TAG, "[x1210x] payment[" + i + "] orderId = " + orderId + ", sku = " + payment.sku + ", productType = " + payment.productType + ", currency = " + payment.price.currency + ", price = " + payment.price.amount + ", state = " + payment.state);
						mBillingLogInterface.writeLog(Log.INFO, TAG, "payment[" + i + "] orderId = " + orderId + ", sku = " + payment.sku + ", productType = " + payment.productType + ", currency = " + payment.price.currency + ", price = " + payment.price.amount + ", state = " + payment.state);
					}
					
					// Filtering, counting and product enrichment all run before the first check,
					// so the count covers every valid payment.
					mMarketPaymentList = getValidPaymentList(paymentList);
					mMarketValidPaymentCount = mMarketPaymentList.size();
					addProductInfoToPaymentList(mMarketPaymentList, mProductList);
							
					// With no valid payments, referReceiptRegister returns true at once and
					// success is reported without any service check.
					if(referReceiptRegister()) {
						getListener().onOperationResult(this, new BillingResult(0, null));
					}
				} else {
					// A failed market payment list ends the operation with the market's result.
					getListener().onOperationResult(this, response.result);
				}
				
				break;
			default:
				
				getListener().onOperationResult(this, response.result);
				break;
		}
	}

}
