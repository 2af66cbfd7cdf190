package com.privenex.service.setting.newpayment;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the upgrade screen: page PAGE_AD_FREE opens the ad-free purchase, PAGE_SMART and PAGE_PRO
 * open the product screen on that plan. "from" names the caller for the payment statistics.
 */
public class PaymentActivityLauncher {

    public static void startPaymentActivity(Activity activity, int requestCode, int page, String from) {
        Intent intent;
        if (page == ActPoNewPaymentBase.PAGE_AD_FREE) {
            intent = new Intent(activity, ActPoNewPaymentAdFree.class);
        } else {
            intent = new Intent(activity, ActPoNewPaymentProduct.class);
            intent.putExtra(ActPoNewPaymentBase.KEY_ENTRY_PAGE, page);
        }
        intent.putExtra(ActPoNewPaymentBase.KEY_FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }
}
