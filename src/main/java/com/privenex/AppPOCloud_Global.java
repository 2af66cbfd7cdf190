/*
 * Global-build application class: it installs MultiDex before anything else, and after the shared
 * base setup it sets the Android payment gate, sets up billing with link and Google Play
 * interfaces plus three product ID prefixes, and installs the guest-login operator.
 */
package com.privenex;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.link.billing.Billing;
import com.privenex.link.billing.googleplay.GooglePlayBillingInterface;
import com.privenex.service.data.PoLinkGuestLoginGlobalorLgOperator;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.setting.payment.LinkBillingInterface;

public class AppPOCloud_Global extends AppPOCloudBase
{
    @Override
    protected void attachBaseContext(Context base) {
        Log.i("KJS", "[AppPOCloud_Global] attachBaseContext()");
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Runs the base setup first, which configures PoLinkHttpInterface before the gate type is
        // set on it.
        super.onCreate();
        // LINK PAYMENT GATE TYPE
        PoLinkHttpInterface.getInstance().setGateType( PoAccountResultUserInfoData.PoAccountPaymentGateType.ANDROID );

        // BILLING CLIENT INIT( GooglePlay/Link Billing Manager Interface )
        Billing.getInstance().initialize( new LinkBillingInterface(), new GooglePlayBillingInterface(),
                "com.privenex.office.link.smart.", "com.privenex.office.link.pro.",
                "com.privenex.office.link.remove.ads");

        // Guest LOGIN
        PoLinkGuestLoginOperator.setPoLinkGuestLoginOperator(new PoLinkGuestLoginGlobalorLgOperator());
    }
}
