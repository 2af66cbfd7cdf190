/*
 * Starts a web purchase in two steps: operate() asks the service backend for a one-time login, and
 * the service callback copies the returned URLs onto the product and sends a market purchase
 * request for it. The operation listens only to the service interface, and it reports success as
 * soon as the purchase request has been sent.
 */
package com.privenex.link.billing.operation;

import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Product;
import com.privenex.link.billing.market.MarketBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface;

public class WebPayOperation extends BillingOperation implements ServiceBillingInterface.ServiceBillingListener {
    private ServiceBillingInterface mServiceBillingInterface;
    private MarketBillingInterface mMarketBillingInterface;
    private Product mProduct;
    private BillingResult mSavedResult;

    public WebPayOperation(ServiceBillingInterface serviceBillingInterface, MarketBillingInterface marketBillingInterface, Product product) {
        mServiceBillingInterface = serviceBillingInterface;
        mMarketBillingInterface = marketBillingInterface;
        mServiceBillingInterface.setListener(this);
        mProduct = product;
        mSavedResult = null;
    }

    @Override
    public void operate() {
        ServiceBillingInterface.ServiceBillingRequest request = new ServiceBillingInterface.ServiceBillingRequest();
        request.requestId = ServiceBillingInterface.ServiceBillingRequestId.CREATE_ONE_TIME_LOGIN;
        mServiceBillingInterface.sendRequest(request);
    }

    @Override
    public void onServiceBillingResponse(ServiceBillingInterface.ServiceBillingResponse response) {

        // Only a successful CREATE_ONE_TIME_LOGIN response is acted on, which is what makes the
        // casts to the one-time-login response type below valid.
        if (response.result.getResponse() == 0 && response.requestId.equals(ServiceBillingInterface.ServiceBillingRequestId.CREATE_ONE_TIME_LOGIN)) {
            MarketBillingInterface.MarketPurchaseRequest request = new MarketBillingInterface.MarketPurchaseRequest();
            // request.product refers to the same Product passed to the constructor, so the URLs
            // are written onto the caller's object.
            request.product = mProduct;
            request.product.completeURL = ((ServiceBillingInterface.ServiceCreateOneTimeLoginResponse) response).completeURL;
            request.product.otlURL = ((ServiceBillingInterface.ServiceCreateOneTimeLoginResponse) response).otlURL;
            request.requestId = MarketBillingInterface.MarketBillingRequestId.PURCHASE;
            mMarketBillingInterface.sendRequest(request);

            if (getListener() != null) {
                getListener().onOperationResult(this, new BillingResult(0, null));
            }
        }
    }
}
