package com.privenex.link.billing.market;

import android.app.Activity;

/**
 * One way of paying in a market. Its results go to the MarketPaymentListener it was made with.
 */
public abstract class MarketPaymentMethod implements MarketPaymentInterface {
	private final Activity mActivity;
	private final int mActivityRequestCode;
	private final MarketPaymentListener mListener;

	public MarketPaymentMethod(Activity activity, int activityRequestCode, MarketPaymentListener paymentListener) {
		mActivity = activity;
		mActivityRequestCode = activityRequestCode;
		mListener = paymentListener;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public int getActivityRequestCode() {
		return mActivityRequestCode;
	}

	public MarketPaymentListener getListener() {
		return mListener;
	}

	public abstract int getIconResourceId();

	public abstract String getName();

	/** A method without its own description shows none. */
	public String getMethodDescript() {
		return null;
	}

	/** Store methods pay inside the app; a web payment method overrides this. */
	public boolean isWebPayment() {
		return false;
	}
}
