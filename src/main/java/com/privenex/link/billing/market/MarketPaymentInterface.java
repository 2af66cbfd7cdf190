/*
 * Requests a market payment backend accepts, one per request kind, plus hooks for forwarding
 * activity results and resume events to it.
 */
package com.privenex.link.billing.market;

import android.content.Intent;

import com.privenex.link.billing.Product;

import java.util.List;

public interface MarketPaymentInterface {
	public void requestConnect(String publicKey);
	public void requestStockList(List<String> skuList);
	public void requestPaymentList();
	public void requestPurchase(Product product);
	public void requestPurchaseConfirm(String receipt, boolean confirm);
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onResume();
}
