/*
 * Fetches the payment history from the service with a single PAYMENT_LIST request and hands the
 * outcome to the operation listener. The successful response stores the returned list for
 * getHistoryList before the listener is notified. The object registers as a market listener too,
 * but its market callback does nothing. The SKU prefixes are stored by the constructor only.
 */
package com.privenex.link.billing.operation;

import com.privenex.link.billing.Payment;
import com.privenex.link.billing.market.MarketBillingInterface;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingListener;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingResponse;
import com.privenex.link.billing.service.ServiceBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingListener;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequest;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingRequestId;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServicePaymentListResponse;

import java.util.List;

public class HistoryListOperation extends BillingOperation implements MarketBillingListener, ServiceBillingListener {
	
	private final ServiceBillingInterface mServiceBillingInterface;
	private final MarketBillingInterface mMarketBillingInterface;
	private String mSkuPrefixPro;
	private String mSkuPrefixSmart;
	private List<Payment> mPaymentList;
	
	public HistoryListOperation(ServiceBillingInterface serviceBillingInterface, MarketBillingInterface marketBillingInterface, String skuPrefixSmart, String skuPrefixPro) {
		
		mServiceBillingInterface = serviceBillingInterface;
		mServiceBillingInterface.setListener(this);
		mMarketBillingInterface = marketBillingInterface;
		mMarketBillingInterface.setListener(this);
		mSkuPrefixSmart = skuPrefixSmart;
		mSkuPrefixPro = skuPrefixPro;
	}
	
	/**
	 * Null until a successful PAYMENT_LIST response arrives; the service's list is returned as
	 * received.
	 */
	public List<Payment> getHistoryList() { return mPaymentList; }

	@Override
	public void operate() {
		
		ServiceBillingRequest request = new ServiceBillingRequest();
		request.requestId = ServiceBillingRequestId.PAYMENT_LIST;
		mServiceBillingInterface.sendRequest(request);
	}

	@Override
	public void onServiceBillingResponse(ServiceBillingResponse response) {
		
		// A successful response with any other request id is ignored and not reported, while any
		// failure is reported whatever its id.
		if(response.result.getResponse() == 0) {
			switch(response.requestId) {
				case PAYMENT_LIST:
					ServicePaymentListResponse paymentListResponse = (ServicePaymentListResponse)response;
					// The list is stored before the listener call, so getHistoryList already
					// returns it when the listener runs.
					mPaymentList = paymentListResponse.paymentList;
					getListener().onOperationResult(this, response.result);
					break;
				default:
					break;
			}
		} else {
			getListener().onOperationResult(this, response.result);
		}
	}

	/**
	 * Market responses are ignored by this operation.
	 */
	@Override
	public void onMarketBillingResponse(MarketBillingResponse response) {
		
	}

}
