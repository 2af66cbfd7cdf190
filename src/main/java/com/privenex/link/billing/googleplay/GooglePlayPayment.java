/*
 * Adapts the Google Play in-app billing helper to the market payment listener. requestConnect
 * creates an IabHelper and starts setup, and the helper's setup, inventory and purchase callbacks
 * all come back to this object. It turns them into Product or Payment lists plus BillingResults
 * and hands them to getListener(). Stock, payment and purchase requests made before the helper
 * exists start nothing and produce no callback. mInventoryQueryType tells the shared inventory
 * callback which list request it answers, and mProduct carries the product being bought from
 * requestPurchase to the purchase callback.
 */
package com.privenex.link.billing.googleplay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.WindowManager;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Price;
import com.privenex.link.billing.Product;
import com.privenex.office.link.R;
import com.privenex.link.billing.googleplay.utils.IabHelper;
import com.privenex.link.billing.googleplay.utils.IabResult;
import com.privenex.link.billing.googleplay.utils.Inventory;
import com.privenex.link.billing.googleplay.utils.Purchase;
import com.privenex.link.billing.googleplay.utils.SkuDetails;
import com.privenex.link.billing.log.BillingLog;
import com.privenex.link.billing.market.MarketPaymentListener;
import com.privenex.link.billing.market.MarketPaymentMethod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * GooglePlay 결제 모듈 클래스
 * 
 */
public class GooglePlayPayment extends MarketPaymentMethod implements IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener {
	
	private static final String TAG = GooglePlayPayment.class.getSimpleName();
	
	/**
	 * Selects which handler the single inventory callback runs; it is set just before each async
	 * query.
	 */
	enum InventoryQueryType {
		STOCK_LIST,
		PAYMENT_LIST
	}
	
	/**
	 * Used only to build the helper when there is no activity, as set by setContext.
	 */
	private Context mContext;
	private IabHelper mHelper;
	private InventoryQueryType mInventoryQueryType;
	private Product mProduct;

	//***************************************************
	// 
	//***************************************************
	public GooglePlayPayment(Activity activity, int activityRequestCode, MarketPaymentListener paymentListener) {
		super(activity, activityRequestCode, paymentListener);
	}	
	
	//***************************************************
	// 
	//***************************************************
	public void setContext(Context context) {
		mContext = context;
	}
	
	//***************************************************
	// PaymentMethod interface
	//***************************************************
	@Override
	public int getIconResourceId() {
		return R.drawable.googleplay_ico;
	}

    @Override
    public String getName() {
        return "GooglePlay";
    }
	
	@Override
	public void requestConnect(String key) {
		BillingLog.d(TAG, "[x1210x] requestConnect(key = " + key + ")");
		
	    // Stays 0 when there is no activity, so a context-only instance skips the Play services
	    // check and goes straight to helper setup.
	    int status = 0;
	    if(getActivity() != null) {
	        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
	    }
	    
        // 0 : Google Play 서비스 사용 가능
        if(status != 0) {
            // For a recoverable status, shows Google's error dialog with request code 9000; once
            // the dialog is dismissed, onConnect receives a BillingResult with code 6 and no
            // message. If the window can no longer show the dialog, the BadTokenException is
            // caught and nothing is reported.
            if(GooglePlayServicesUtil.isUserRecoverableError(status)) {
                try {
                    Dialog erroeDlg = GooglePlayServicesUtil.getErrorDialog(status, getActivity(),9000);
                    erroeDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getListener().onConnect(new BillingResult(6, null));
                        }
                    });
                    erroeDlg.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        } else {
		
    		// Setup finishes asynchronously in onIabSetupFinished, which reports the outcome to
    		// the listener.
    		mHelper = new IabHelper(getActivity() == null ? mContext : getActivity(), key);
    		mHelper.startSetup(this);
        }
	}
	
	@Override
	public void requestStockList(List<String> skus) {
		BillingLog.d(TAG, "[x1210x] requestStockList() start");
		for (int i = 0; i < skus.size(); i++) {
			BillingLog.d(TAG, "[x1210x] requestStockList() sku[" + i + "] = " + skus.get(i));
		}
		BillingLog.d(TAG, "[x1210x] requestStockList() finish");
		
		// Set before the query is issued so that onQueryInventoryFinished routes to
		// handleStockList.
		mInventoryQueryType = InventoryQueryType.STOCK_LIST;
		if (mHelper != null) mHelper.queryInventoryAsync(true, skus, this);
	}

	@Override
	public void requestPaymentList() {
		BillingLog.d(TAG, "[x1210x] requestPaymentList()");
		
		// Same routing for payment lists; the callback reads whichever type the most recent
		// request set.
		mInventoryQueryType = InventoryQueryType.PAYMENT_LIST;
        if(mHelper != null) mHelper.queryInventoryAsync(this);
	}
	
	@Override
	public void requestPurchase(Product product) {
		BillingLog.d(TAG, "[x1210x] requestPurchase() product.sku = " + product.sku);
		
		int activityRequestCode = getActivityRequestCode();
		// Kept so that onIabPurchaseFinished can copy title, description, price and productType
		// from this Product into the Payment.
		mProduct = product;
		
		if (mHelper != null) {
			// Only MANAGED_ITEM_AD_FREE uses the one-time purchase flow; every other type, all
			// SUBSCRIPTION_* values included, uses the subscription flow. The equals overload
			// compares mapped strings such as AD_FREE.
			if (product.productType.equals(Product.ProductType.MANAGED_ITEM_AD_FREE)) {
				mHelper.launchPurchaseFlow(getActivity(), product.sku, activityRequestCode,this, null);
			} else {
				mHelper.launchSubscriptionPurchaseFlow(getActivity(), product.sku, activityRequestCode, this, null);
			}
		}
	}
	
	@Override
	public void requestPurchaseConfirm(String receipt, boolean confirm) {
		
	}
	
	//***************************************************
	// 
	//***************************************************
	@Override
	public void onIabSetupFinished(IabResult result) {
		BillingLog.d(TAG, "[x1210x] onIabSetupFinished(result = " + result.getMessage() + ")");

		// Have we been disposed of in the meantime? If so, quit.
		if (mHelper == null) {
			return;
		}
		
		getListener().onConnect(toBillingResult(result));
	}
	
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		BillingLog.d(TAG, "[x1210x] onIabSetupFinished(result = " + result.getMessage() + ")");

		// Both checks run, but only one can match because the field holds a single value; a null
		// type, with no request issued, calls neither handler.
		if(mInventoryQueryType == InventoryQueryType.STOCK_LIST) {
			handleStockList(result, inv);
		}
        if(mInventoryQueryType == InventoryQueryType.PAYMENT_LIST) {
            handlePaymentList(result, inv);
        }
	}

	private void handleStockList(IabResult result, Inventory inv) {
		BillingLog.d(TAG, "[x1210x] handleStockList() start");
		
		List<Product> stockList = new ArrayList<Product>();

		// On failure the list stays empty but is still delivered together with the failing result.
		if (result.isSuccess() == true) {
			List<String> listSkuDetails = inv.getSkus();
			for (String skuDetails : listSkuDetails) {
				BillingLog.d(TAG, "[x1210x] handleStockList() sku = " + skuDetails);
				// One Product per SKU in the inventory, built from that SKU's details.
				stockList.add(skuDetailsToProduct(inv.getSkuDetails(skuDetails)));
			}
		}

		BillingLog.d(TAG, "[x1210x] handleStockList() finish");
		
		// call callback
		getListener().onStockList(stockList, toBillingResult(result));
	}
	
	/**
	 * Builds a display-only Product: productType, level, locales and the promotion times keep
	 * their Java defaults, and promotion is forced to false.
	 */
	private Product skuDetailsToProduct(SkuDetails details) {
		Product product = new Product();
		product.title = details.getTitle();
		product.description = details.getDescription();
		product.sku = details.getSku();
		
		BigDecimal decimalPrice = microPriceToBigDecimal(details.getPriceAmountMicros());
		product.price = new Price(details.getCurrency(), decimalPrice, details.getPrice());
		
		product.promotion = false;
		
		return product;
	}

    /**
     * Example: "1990000" micros becomes 1.990000, because movePointLeft(6) shifts the point six
     * places and leaves scale 6; a non-numeric string throws NumberFormatException.
     */
    private BigDecimal microPriceToBigDecimal(String microPrice) {
        // GooglePlay로 부터 얻은 가격 정보는 1000000을 곱한 값이므로 이를 1/1000000로 변경시킴
        final int DIV = 6;

        return new BigDecimal(microPrice).movePointLeft(DIV);
    }
	
	private void handlePaymentList(IabResult result, Inventory inv) {
		BillingLog.d(TAG, "[x1210x] handlePaymentList() start");

        List<Payment> paymentList = new ArrayList<Payment>();

        if (result.isSuccess() == true)	{
        	List<String> listPurchases;
        	Purchase purchase;
        	
        	// Subscriptions are added before one-time items, so the payment list keeps that order;
        	// each owned SKU is paired with its Purchase and SkuDetails from the same inventory.
        	listPurchases = inv.getAllOwnedSkus("subs");
        	for (String sku : listPurchases) {
        		BillingLog.d(TAG, "[x1210x] handlePaymentList() sku = " + sku);
        		purchase = inv.getPurchase(sku);
        		
        		Payment convertedItem = convertToPayment(purchase, inv.getSkuDetails(sku));
        		paymentList.add(convertedItem);
        	}
        	
        	listPurchases = inv.getAllOwnedSkus("inapp");
        	for (String sku : listPurchases) {
        		BillingLog.d(TAG, "[x1210x] handlePaymentList() sku = " + sku);
        		purchase = inv.getPurchase(sku);

        		Payment convertedItem = convertToPayment(purchase, inv.getSkuDetails(sku));
        		paymentList.add(convertedItem);
        	}
        }

		BillingLog.d(TAG, "[x1210x] handlePaymentList() finish");

        // call callback
        getListener().onPaymentList(paymentList, toBillingResult(result));
	}
	
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		// Stays null on failure, so the listener then receives a null payment alongside the
		// failing result.
		Payment payment = null;
		if (result.isSuccess()) {
			BillingLog.d(TAG, "[x1210x] onIabPurchaseFinished() purchase succeeded!");
			
			// Uses the Product saved by requestPurchase, not details looked up in an inventory.
			payment = convertToPayment(info, mProduct);
			
			BillingLog.d(TAG, "[x1210x] onIabPurchaseFinished() start ===========================");
			BillingLog.d(TAG, "[x1210x] onIabPurchaseFinished() Purchase.getSku() = " + info.getSku());
			BillingLog.d(TAG, "[x1210x] onIabPurchaseFinished() Purchase.getOriginalJson() = " + info.getOriginalJson());
			BillingLog.d(TAG, "[x1210x] onIabPurchaseFinished() receipt = " + Base64.encodeToString(info.getOriginalJson().getBytes(), Base64.DEFAULT));
			BillingLog.d(TAG, "[x1210x] onIabPurchaseFinished() Purchase.getSignature() = " + info.getSignature());
			BillingLog.d(TAG, "[x1210x] onIabPurchaseFinished() Purchase.getOrderId() = " + info.getOrderId());
			BillingLog.d(TAG, "[x1210x] onIabPurchaseFinished() finish ==========================");
		}
		else {
			BillingLog.d(TAG, "[x1210x] onIabPurchaseFinished() purchase failed!");
		}
		
		getListener().onPurchase(payment, toBillingResult(result));
	}
	
	/**
	 * Display data and productType come from the requested Product; receipt data comes from the
	 * Purchase.
	 */
	private Payment convertToPayment(Purchase purchase, Product product) {
		Payment p = new Payment();

		p.title = product.title;
		p.description = product.description;
		p.price = product.price;
		
		p.productType = product.productType;
        // The receipt is the Purchase's original JSON, turned into bytes with the platform default
        // charset and then Base64-encoded with DEFAULT flags, which insert line breaks.
        p.receipt = Base64.encodeToString(purchase.getOriginalJson().getBytes(), Base64.DEFAULT);
        p.sku = purchase.getSku();
        p.timePurchase = purchase.getPurchaseTime();
        p.signature = purchase.getSignature();
        p.orderId = purchase.getOrderId();
        
        // PURCHASED maps to VALID, and CANCELED and REFUNDED map to INVALID; any other state
        // leaves state at Payment's default.
        switch(purchase.getPurchaseState()) {
	        case PURCHASED:
	            p.state = Payment.PaymentState.VALID;
	            break;
	        case CANCELED:
	        case REFUNDED:
	            p.state = Payment.PaymentState.INVALID;
	            break;
        }
        
        return p;
	}
	
	/**
	 * Variant used for owned items: display data and price come from SkuDetails, with the price
	 * converted from micros as in skuDetailsToProduct, and productType is left unset.
	 */
	private Payment convertToPayment(Purchase purchase, SkuDetails skuDetails) {
		Payment p = new Payment();

		p.title = skuDetails.getTitle();
		p.description = skuDetails.getDescription();
		p.receipt = Base64.encodeToString(purchase.getOriginalJson().getBytes(), Base64.DEFAULT);
		p.sku = purchase.getSku();
		p.timePurchase = purchase.getPurchaseTime();
		p.signature = purchase.getSignature();
        p.orderId = purchase.getOrderId();
		
		BigDecimal decimalPrice = microPriceToBigDecimal(skuDetails.getPriceAmountMicros());
		p.price = new Price(skuDetails.getCurrency(), decimalPrice, skuDetails.getPrice());
		
        switch(purchase.getPurchaseState()) {
	        case PURCHASED:
	            p.state = Payment.PaymentState.VALID;
	            break;
	        case CANCELED:
	        case REFUNDED:
	            p.state = Payment.PaymentState.INVALID;
	            break;
        }
		
		return p;
	}

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        // Results that arrive before requestConnect has built the helper are ignored.
        if(mHelper != null) {
            mHelper.handleActivityResult(requestCode, resultCode, result);
        }
    }

    /**
     * Copies the helper's response code and message one-to-one, so listeners see the helper's own
     * codes.
     */
    private BillingResult toBillingResult(IabResult result) {
        int code = result.getResponse();
        String message = result.getMessage();

        return new BillingResult(code, message);
    }

	@Override
	public void onResume() {
		
	}
}
