/*
 * Builds the list of purchasable products in two asynchronous rounds that share mStockList.
 * operate() asks the service backend for its product list, and the service callback stores that
 * list and asks the market about the same SKUs. The market callback copies each matching market
 * price, title and description onto the stored products. It then keeps only products whose SKU
 * starts with one of the three prefixes, and puts any active promotion for this locale in place of
 * the normal product of the same type. Failed responses from either side go straight to the
 * operation listener.
 */
package com.privenex.link.billing.operation;

import android.support.annotation.NonNull;

import com.privenex.link.billing.Billing;
import com.privenex.link.billing.Price;
import com.privenex.link.billing.Product;
import com.privenex.link.billing.market.MarketBillingInterface;
import com.privenex.link.billing.service.ServiceBillingInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StockListOperation extends BillingOperation implements MarketBillingInterface.MarketBillingListener, ServiceBillingInterface.ServiceBillingListener {

    private final static String TAG = "StockListOperation";

    private final ServiceBillingInterface mServiceBillingInterface;
    private final MarketBillingInterface mMarketBillingInterface;

    private String mSkuPrefixSmart;
    private String mSkuPrefixPro;
    private String mSkuPrefixRemoveAds;

    /**
     * Null until the service list arrives, then the raw service list, and after a successful
     * market reply the filtered list with promotions applied; getStockList() returns whichever of
     * these is current.
     */
    private List<Product> mStockList;

    /**
     * The service interface keeps a single listener, so constructing this operation replaces any
     * earlier one there; both replies must reach this object for the two rounds to chain.
     */
    public StockListOperation(ServiceBillingInterface serviceBillingInterface, MarketBillingInterface marketBillingInterface, String skuPrefixSmart, String skuPrefixPro, String skuPrefixRemoveAds) {
        mServiceBillingInterface = serviceBillingInterface;
        mServiceBillingInterface.setListener(this);

        mMarketBillingInterface = marketBillingInterface;
        mMarketBillingInterface.setListener(this);

        mSkuPrefixSmart = skuPrefixSmart;
        mSkuPrefixPro = skuPrefixPro;
        mSkuPrefixRemoveAds = skuPrefixRemoveAds;
    }

    @Override
    public void operate() {
        ServiceBillingInterface.ServiceProductListRequest serviceRequest = new ServiceBillingInterface.ServiceProductListRequest();
        serviceRequest.requestId = ServiceBillingInterface.ServiceBillingRequestId.PRODUCT_LIST;
        mServiceBillingInterface.sendRequest(serviceRequest);
    }

    public List<Product> getStockList() {
        return mStockList;
    }

    /**
     * Takes every SKU in input order, including ones matching no prefix, so the market is asked
     * about the whole service list.
     */
    private List<String> extractSkuListFrom(List<Product> poProductList) {
        List<String> skuList = new ArrayList<>();
        for (Product poProduct : poProductList) {
            skuList.add(poProduct.sku);
        }
        return skuList;
    }

    /**
     * Promotions are picked from the whole list rather than the normal list, because the normal
     * list has already lost every promotion-flagged product; the normal list is then edited in
     * place and returned.
     */
    private List<Product> extractStockListFrom(List<Product> marketProductList) {
        List<Product> normalProductList = getNormalProductList(getMarketProductList(marketProductList));
        List<Product> promotionProductList = getPromotionProductList(marketProductList);
        updatePromotionInfo(normalProductList, promotionProductList);
        return normalProductList;
    }

    @NonNull
    private ArrayList<Product> getMarketProductList(@NonNull List<Product> original) {
        ArrayList<Product> marketProductList = new ArrayList<>();
        for (Product product : original) {
            // A product whose SKU starts with none of the three prefixes is dropped here, even if
            // the market priced it.
            if (product.sku.startsWith(mSkuPrefixSmart) || product.sku.startsWith(mSkuPrefixPro) || product.sku.startsWith(mSkuPrefixRemoveAds)) {
                marketProductList.add(product);
            }
        }
        return marketProductList;
    }

    @NonNull
    private ArrayList<Product> getNormalProductList(@NonNull List<Product> original) {
        ArrayList<Product> productList = new ArrayList<>();
        for (Product product : original) {
            if (!product.promotion) {
                productList.add(product);
            }
        }
        return productList;
    }

    @NonNull
    private ArrayList<Product> getPromotionProductList(@NonNull List<Product> original) {
        ArrayList<Product> promotionProductList = new ArrayList<>();
        for (Product product : original) {
            boolean promotion = product.promotion;
            boolean available = isPromotionAvailable(product);
            boolean language = isSupportedLocale(product);
            // All four must hold: a prefix match, the promotion flag, the current time inside the
            // window, and a locale match. A flagged product whose window has ended is dropped, so
            // its normal product keeps its slot.
            if ((product.sku.startsWith(mSkuPrefixSmart) || product.sku.startsWith(mSkuPrefixPro) || product.sku.startsWith(mSkuPrefixRemoveAds)) && promotion && available && language) {
                product.promotion = true;
                promotionProductList.add(product);
            }
        }
        return promotionProductList;
    }

    private boolean isPromotionAvailable(Product product) {
        // Compares in whole seconds since the epoch, so promotionStart and promotionEnd must be in
        // seconds. Both ends are inclusive: with start 1000 and end 2000, a time of 2000 passes
        // and 2001 does not.
        long nowTime = System.currentTimeMillis() / 1000L;
        return (nowTime >= product.promotionStart && nowTime <= product.promotionEnd);
    }

    private boolean isSupportedLocale(Product product) {
        // A null or empty locale array means no restriction, so the product passes at once.
        boolean hasLocaleLimit = product.locales == null || product.locales.length == 0;
        if (hasLocaleLimit)
            return true;

        if (product.locales != null && product.locales.length > 0) {
            // The match is exact against Locale.toString(), which has the form language_COUNTRY.
            // An entry en_US matches a device set to en_US but not one set to en_GB, and an entry
            // en matches only a device with no country.
            String phoneLanguage = Locale.getDefault().toString();
            for (String aProductLanguage : product.locales) {
                if (aProductLanguage.equals(phoneLanguage)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Matches by productType only. The first normal product of that type gives its price as
     * originalPrice and its position to the promotion, and a promotion with no normal product of
     * its type is left out. Example: a normal item priced 50 and a promotion of the same type
     * priced 30 leave one entry priced 30 with originalPrice 50.
     */
    private void updatePromotionInfo(@NonNull List<Product> normalProductList, @NonNull List<Product> promotionProductList) {
        for (Product promotionProduct : promotionProductList) {
            Product normalProduct = findProductByType(normalProductList, promotionProduct.productType);
            if (normalProduct != null) {
                int index = normalProductList.indexOf(normalProduct);
                promotionProduct.originalPrice = normalProduct.price;
                normalProductList.set(index, promotionProduct);
            }
        }
    }

    private Product findProductByType(List<Product> productList, Product.ProductType productType) {
        for (Product product : productList) {
            if (product.productType.equals(productType))
                return product;
        }
        return null;
    }

    @Override
    public void onServiceBillingResponse(ServiceBillingInterface.ServiceBillingResponse response) {

        // Only response code 0 counts as success, and the cast to the product list type is made
        // only inside that branch.
        if (response.result.getResponse() == 0) {

            switch (response.requestId) {
                case PRODUCT_LIST: {

                    // Kept by reference; the market round later writes prices, titles and
                    // descriptions into these same objects.
                    mStockList = ((ServiceBillingInterface.ServiceProductListResponse) response).productList;

                    List<Product> adProductList = new ArrayList<>();

                    for (Product product : mStockList) {
                        if (product.sku.startsWith(mSkuPrefixSmart) || product.sku.startsWith(mSkuPrefixPro) || product.sku.startsWith(mSkuPrefixRemoveAds)) {
                            adProductList.add(product);
                        }
                    }

                    List<String> skuList = extractSkuListFrom(mStockList);

                    MarketBillingInterface.MarketStockListRequest marketRequest = new MarketBillingInterface.MarketStockListRequest();
                    marketRequest.skuList = skuList;
                    marketRequest.requestId = MarketBillingInterface.MarketBillingRequestId.STOCK_LIST;
                    // The listener hears nothing until onMarketBillingResponse handles the reply
                    // to this request.
                    mMarketBillingInterface.sendRequest(marketRequest);
                }
                break;

                default:
                    getListener().onOperationResult(this, response.result);
                    break;
            }
        } else {
            switch (response.requestId) {
                case PRODUCT_LIST:
                    getListener().onOperationResult(this, response.result);
                    break;

                default:
                    getListener().onOperationResult(this, response.result);
                    break;
            }
        }
    }

    /**
     * Builds a fixed product whose promotion window runs 100,000,000 seconds, about 3.2 years, on
     * either side of now, so it passes isPromotionAvailable. Level is set only for the four
     * subscription types, and productType stays unset for any other type.
     */
    private Product makeTestProduct(Product.ProductType productType) {
        Product product = new Product();

        product.sku = "com.privenex.office.link.remove.ads";
        product.price = new Price("KRW", new BigDecimal(1000), null);
        product.promotion = true;
        product.promotionStart = System.currentTimeMillis() / 1000L - 100000000;
        product.promotionEnd = System.currentTimeMillis() / 1000L + 100000000;

        if (productType.equals(Product.ProductType.MANAGED_ITEM_AD_FREE)) {
            product.productType = Product.ProductType.MANAGED_ITEM_AD_FREE;

        } else if (productType.equals(Product.ProductType.SUBSCRIPTION_SMART_MONTHLY)) {
            product.level = Product.UserLevel.SMART;
            product.productType = Product.ProductType.SUBSCRIPTION_SMART_MONTHLY;

        } else if (productType.equals(Product.ProductType.SUBSCRIPTION_SMART_YEARLY)) {
            product.level = Product.UserLevel.SMART;
            product.productType = Product.ProductType.SUBSCRIPTION_SMART_YEARLY;

        } else if (productType.equals(Product.ProductType.SUBSCRIPTION_PRO_MONTHLY)) {
            product.level = Product.UserLevel.PRO;
            product.productType = Product.ProductType.SUBSCRIPTION_PRO_MONTHLY;

        } else if (productType.equals(Product.ProductType.SUBSCRIPTION_PRO_YEARLY)) {
            product.level = Product.UserLevel.PRO;
            product.productType = Product.ProductType.SUBSCRIPTION_PRO_YEARLY;
        }

        return product;
    }

    @Override
    public void onMarketBillingResponse(MarketBillingInterface.MarketBillingResponse response) {
        switch (response.requestId) {
            case STOCK_LIST:
                if (response.result.getResponse() == 0) {
                    List<Product> marketStockList = ((MarketBillingInterface.MarketStockListResponse) response).stockList;

                    Billing.log(TAG, "[x1210x] stock list (from po product's sku)");
                    for (int i=0; i<marketStockList.size(); i++) {
                        Product product = marketStockList.get(i);
                        Billing.log(TAG, "[x1210x] market_product[" + i + "]" + " sku = " + product.sku + ", currency = " + product.price.currency + ", price = " + product.price.amount);
                    }

                    if (mStockList == null)
                        break;

                    // Each service product takes price, title and description from the first
                    // market product with an equal SKU; one with no match keeps its own values.
                    for (Product poProduct : mStockList) {
                        for (Product marketProduct : marketStockList) {
                            if (poProduct.sku.equals(marketProduct.sku)) {
                                poProduct.price = marketProduct.price;
                                poProduct.title = marketProduct.title;
                                poProduct.description = marketProduct.description;
                                break;
                            }
                        }
                    }
                    mStockList = extractStockListFrom(mStockList);
                }
                // Reported for both success and failure, carrying the market result.
                getListener().onOperationResult(this, response.result);
                break;

            default:
                getListener().onOperationResult(this, response.result);
                break;
        }
    }
}
