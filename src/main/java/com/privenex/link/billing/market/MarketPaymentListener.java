/*
 * Callbacks through which a payment backend reports connect, stock list, payment list and purchase
 * outcomes, each with a BillingResult.
 */
package com.privenex.link.billing.market;

import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Product;

import java.util.List;

public interface MarketPaymentListener {
	public void onConnect(BillingResult result);
	public void onStockList(List<Product> stockList, BillingResult result);
	public void onPaymentList(List<Payment> paymentList, BillingResult result);
	public void onPurchase(Payment payment, BillingResult result);
}
