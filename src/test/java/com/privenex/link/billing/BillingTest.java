package com.privenex.link.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privenex.link.billing.operation.StockListOperationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void connectingToAStoreThatIsNotReadyReportsError21() throws InterruptedException {
        final BillingResult[] error = {null};
        // A dynamic proxy stands in for the listener: it keeps only the first argument of onError
        // and answers every other call with null.
        BillingListener listener = (BillingListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{BillingListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onError")) error[0] = (BillingResult) args[0];
                    return null;
                });
        Billing billing = Billing.getInstance();
        billing.initialize(new StockListOperationTest.Server(), new StockListOperationTest.Store(), "smart.", "pro.", "remove.ads");
        billing.startService(Robolectric.buildActivity(Activity.class).setup().get(), listener, 0, "");
        billing.requestConnectService();
        // Up to 200 rounds of a 10 ms sleep and a main-looper idle, about two seconds, let the
        // connect attempt's callbacks run before the check.
        for (int i = 0; i < 200 && error[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        billing.stopService();
        assertEquals(21, error[0].getResponse());
    }
}
