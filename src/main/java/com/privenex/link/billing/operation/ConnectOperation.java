/*
 * Connects the selected market payment method, first fetching a public key from the billing
 * service when the market requires one. The constructor registers this object as the listener on
 * both interfaces, replacing any earlier listener, so replies for this flow reach it. Each path
 * reports one outcome to the operation listener. That outcome is the market's connect result, or
 * an error result when the service is not ready, the key request fails, or an unexpected service
 * reply arrives.
 */
package com.privenex.link.billing.operation;

import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.market.MarketBillingInterface;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingListener;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingRequestId;
import com.privenex.link.billing.market.MarketBillingInterface.MarketBillingResponse;
import com.privenex.link.billing.market.MarketBillingInterface.MarketConnectRequest;
import com.privenex.link.billing.service.ServiceBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingListener;
import com.privenex.link.billing.service.ServiceBillingInterface.ServiceBillingResponse;
import com.privenex.link.billing.service.ServiceBillingInterface.ServicePublicKeyResponse;

public class ConnectOperation extends BillingOperation implements MarketBillingListener, ServiceBillingListener {

	private ServiceBillingInterface mServiceBillingInterface;
	private MarketBillingInterface mMarketBillingInterface;

	public ConnectOperation(ServiceBillingInterface serviceBillingInterface, MarketBillingInterface marketBillingInterface) {
		mServiceBillingInterface = serviceBillingInterface;
		mMarketBillingInterface = marketBillingInterface;
		mServiceBillingInterface.setListener(this);
		mMarketBillingInterface.setListener(this);
	}
	
	public void operate() {

		// Without a ready payment service, reports result code 21 at once and sends nothing.
		if(mMarketBillingInterface.isPaymentServiceReady() == false) {
			getListener().onOperationResult(this, new BillingResult(21, null));
			return;
		}
		
		if(mMarketBillingInterface.isPublicKeyRequired()) {
			ServiceBillingInterface.ServiceBillingRequest serviceRequest = new ServiceBillingInterface.ServiceBillingRequest();
			serviceRequest.requestId = ServiceBillingInterface.ServiceBillingRequestId.PUBLIC_KEY;
			mServiceBillingInterface.sendRequest(serviceRequest);
		} else {
			// When no key is needed, publicKey is left null on the connect request.
			MarketConnectRequest marketRequest = new MarketConnectRequest();
			marketRequest.requestId = MarketBillingRequestId.CONNECT;
			mMarketBillingInterface.sendRequest(marketRequest);
		}
	}

	@Override
	public void onServiceBillingResponse(ServiceBillingResponse response) {

		// A response code of 0 counts as success. Anything else is reported as code 23, with the
		// server's code in the message.
		if(response.result.getResponse() == 0) {
			switch(response.requestId) {
				case PUBLIC_KEY:
				{
					ServicePublicKeyResponse publicKeyResponse = (ServicePublicKeyResponse)response;
					MarketConnectRequest marketRequest = new MarketConnectRequest();
					marketRequest.requestId = MarketBillingRequestId.CONNECT;
					marketRequest.publicKey = publicKeyResponse.publicKey;
					mMarketBillingInterface.sendRequest(marketRequest);
					break;
				}
				default:
					getListener().onOperationResult(this, new BillingResult(23, "onServiceBillingResponse() response.requestId : " + response.requestId));
					break;
			}
		} else {
			getListener().onOperationResult(this, new BillingResult(23, "onServiceBillingResponse() serverResponse : " + response.result.getResponse()));
		}
	}

	@Override
	public void onMarketBillingResponse(MarketBillingResponse response) {
		// Every market reply, whatever its request id, ends the operation with the market's own
		// result.
		switch(response.requestId) {
			case CONNECT:
			default:
				getListener().onOperationResult(this, response.result);
		}
	}

}
