/*
 * Checks how StockListOperation builds the products to sell. It asks the server for its products,
 * then asks the store to price every listed sku, and exposes the outcome through getStockList.
 * With a live promotion, the promotional product stands in the list alone, carrying the store's
 * price of the normal sku as its original price. A server error ends the operation with the
 * server's code before the store is asked anything.
 */
package com.privenex.link.billing.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Price;
import com.privenex.link.billing.Product;
import com.privenex.link.billing.market.MarketBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StockListOperationTest {

    /** A server that lists the given products. */
    public static class Server extends ServiceBillingInterface {
        /**
         * Passed as it is to onProductList, together with code as the response; it is null when a
         * test sets no products.
         */
        List<Product> products;
        int code;
        /**
         * Answers inside the call, so operate has finished by the time it returns.
         */
        @Override public void requestProductList(boolean allList) { onProductList(products, new BillingResult(code, null)); }
        @Override public void requestPublicKey() { }
        @Override public void requestReceiptRegister(String t, String r, String s, float p, String c, boolean f, boolean sub) { }
        @Override public void requestReceiptRegisterCheck(String orderId) { }
        @Override public void requestPreorder(String productType, String sku, float price) { }
        @Override public void requestPaymentList() { }
        @Override public void requestLockConcurrency() { }
        @Override public void requestReleaseConcurrency() { }
        @Override public void requestCreateOneTimeLogin() { }
    }

    /** A store that prices the asked skus from its own list. */
    public static class Store extends MarketBillingInterface {
        List<Product> prices = new ArrayList<>();
        List<String> asked;
        @Override public void sendRequest(MarketBillingRequest request) {
            // Keeps the skus the operation asked to price; it stays null if the store is never
            // asked.
            asked = ((MarketStockListRequest) request).skuList;
            // Answers with the prepared prices and code 0, whatever was asked.
            onStockList(prices, new BillingResult(0, null));
        }
        @Override public void close() { }
        @Override public void onResume() { }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    }

    private static Product product(String sku, Product.ProductType type, boolean promotion) {
        Product p = new Product();
        p.sku = sku;
        p.productType = type;
        p.promotion = promotion;
        // Promotion window in epoch seconds, from one minute before now to one minute after, so
        // the promotion is live while the test runs.
        p.promotionStart = System.currentTimeMillis() / 1000L - 60;
        p.promotionEnd = System.currentTimeMillis() / 1000L + 60;
        // Every product gets USD 9.99, while the store entry below is EUR 4.99 with its own text,
        // so the expected original price can only come from the store.
        p.price = new Price("USD", new BigDecimal("9.99"), null);
        return p;
    }

    @Test
    public void aLivePromotionReplacesItsPlanAndKeepsTheStorePriceAsOriginal() {
        Server server = new Server();
        Product normal = product("smart.monthly", Product.ProductType.SUBSCRIPTION_SMART_MONTHLY, false);
        Product promo = product("smart.monthly.promo", Product.ProductType.SUBSCRIPTION_SMART_MONTHLY, true);
        Product other = product("other.item", Product.ProductType.SUBSCRIPTION_PRO_MONTHLY, false);
        server.products = new ArrayList<>(Arrays.asList(normal, promo, other));
        Store store = new Store();
        // The store prices only the normal sku, smart.monthly.
        Product storePrice = product("smart.monthly", null, false);
        storePrice.price = new Price("EUR", new BigDecimal("4.99"), "4,99 €");
        store.prices.add(storePrice);

        StockListOperation op = new StockListOperation(server, store, "smart.", "pro.", "remove.ads");
        final BillingResult[] result = {null};
        op.setListener((operation, r) -> result[0] = r);
        op.operate();

        assertEquals(0, result[0].getResponse());
        // All three server skus go to the store, in the server's order, including the promo and
        // the other item.
        assertEquals(Arrays.asList("smart.monthly", "smart.monthly.promo", "other.item"), store.asked);
        assertEquals(1, op.getStockList().size());
        // Only the promo remains, as the very same object; the normal plan and other.item are not
        // in the list.
        assertSame(promo, op.getStockList().get(0));
        // The original price is the store's text for the normal sku, not the server's USD 9.99.
        assertEquals("4,99 €", promo.originalPrice.toString());
    }

    @Test
    public void aServerFailureEndsTheOperationWithTheServerResult() {
        Server server = new Server();
        // 23 is expected back unchanged as the operation's result.
        server.code = 23;
        Store store = new Store();
        StockListOperation op = new StockListOperation(server, store, "smart.", "pro.", "remove.ads");
        final BillingResult[] result = {null};
        op.setListener((operation, r) -> result[0] = r);
        op.operate();
        assertEquals(23, result[0].getResponse());
        // The store was never asked, so no price request follows a failed product list.
        assertEquals(null, store.asked);
    }
}
