/*
 * Runs ProductPurchaseModel against the test CloudServer, recording every listener callback under
 * its method name. It then requests the smart monthly product and checks that no purchase is
 * reported and the server still holds the account at the free level. The model is set up with
 * initialize then startService, and finalize is called at the end before the server stops.
 */
package com.privenex.service.setting.paymentpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.privenex.httpmodule.StandIn;
import com.privenex.link.billing.Product;
import com.privenex.office.link.R;
import com.privenex.service.messaging.SignedIn;
import com.privenex.service.setting.paymentpopup.model.ProductPurchaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloudservice.CloudServer;
import cloudservice.CloudState;

/** Upgrade and purchase from the payment popup's model: prices listed, no history, a purchase never completes. */
@RunWith(RobolectricTestRunner.class)
public class ProductPurchaseModelTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aPurchaseDoesNotCompleteAndTheAccountStaysUnpaid() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        Map<String, Object> heard = new HashMap<>();
        // The dynamic proxy implements every method of the listener interface. Each call's first
        // argument, or an empty string when there are none, is stored under the method's name, so
        // a repeated callback overwrites the earlier value.
        ProductPurchaseModel.ProductPurchaseListener listener = (ProductPurchaseModel.ProductPurchaseListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ProductPurchaseModel.ProductPurchaseListener.class},
                (proxy, method, args) -> heard.put(method.getName(), args == null ? "" : args[0]));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light);
        ProductPurchaseModel model = new ProductPurchaseModel(controller.setup().get(), listener, 1);
        model.initialize();
        model.startService();
        // The stock list is read once history or an error has arrived, so it must have been
        // delivered by then. If onError comes without onHistoryList, the following casts find null
        // and the test stops there.
        StandIn.waitFor(() -> heard.containsKey("onHistoryList") || heard.containsKey("onError"));
        List<Product> stock = (List<Product>) heard.get("onStockList");
        assertNotNull(stock);
        assertTrue(((List<?>) heard.get("onHistoryList")).isEmpty());

        Product smart = null;
        for (Product p : stock)
            if (p.productType == Product.ProductType.SUBSCRIPTION_SMART_MONTHLY) smart = p;
        // intValue drops any fraction, so a price of 4.99 would pass as well as 4.
        assertEquals(4, smart.price.amount.intValue());
        model.requestPurchase(smart);
        // Either callback ends the wait, and the next line then demands that it was onError.
        StandIn.waitFor(() -> heard.containsKey("onError") || heard.containsKey("onPurchase"));
        assertFalse(heard.containsKey("onPurchase"));
        assertEquals(CloudState.LEVEL_FREE, server.state.findByEmail("ann@example.com").level);
        model.finalize();
        server.stop();
    }
}
