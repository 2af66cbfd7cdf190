/*
 * Plugs Google Play into the market billing layer: each open variant registers one
 * GooglePlayPayment and selects it as method 0. Activity results are forwarded to that selected
 * method, and the three capability queries all report true.
 */
package com.privenex.link.billing.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privenex.link.billing.market.MarketBillingInterface;

public class GooglePlayBillingInterface extends MarketBillingInterface {
	
	@Override
	public boolean isPublicKeyRequired() {
		return true;
	}
	
	@Override
	public boolean isFreeTrialSupported() {
		return true;
	}
	
	@Override
	public boolean isPaymentServiceReady() {
		return true;
	}

	@Override
	public void open(Activity activity, int activityRequestCode) {
		super.open(activity, activityRequestCode);
    	addPaymentMethod(new GooglePlayPayment(activity, activityRequestCode, this));
    	setPaymentMethod(0);
	}
	
	@Override
	public void open(Context context) {
		super.open(context);
    	// With no activity, the payment gets a null activity and the context is set separately, so
    	// requestConnect builds the helper from that context.
    	GooglePlayPayment googlePlayPayment = new GooglePlayPayment(null, 0, this);
    	googlePlayPayment.setContext(context);
    	addPaymentMethod(googlePlayPayment);
    	setPaymentMethod(0);
    }

	@Override
	public void onResume() {
		
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An open call must come first, since it registers and selects the payment that receives
        // the result.
        getSelectedPaymentMethod().onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void close() {
		
	}
	
}
