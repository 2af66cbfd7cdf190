/*
 * Base for a billing step run by operate, which reports its outcome through the listener set
 * beforehand; getListener returns null until setListener is called.
 */
package com.privenex.link.billing.operation;

import com.privenex.link.billing.BillingResult;

public abstract class BillingOperation {

	public interface BillingOperationListener {
		public void onOperationResult(BillingOperation operation, BillingResult result);
	}
	
	private BillingOperationListener mBillingOperationListener;

	public void setListener(BillingOperationListener listener) {
		mBillingOperationListener = listener;
	}
	
	protected BillingOperationListener getListener() {
		return mBillingOperationListener;
	}

	public abstract void operate();
}
