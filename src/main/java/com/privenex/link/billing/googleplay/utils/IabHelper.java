/*
 * Wraps the in-app billing service's AIDL interface behind three listener-based operations.
 * startSetup must run first: it binds to the store's service and sets mSetupDone only after the
 * connected service confirms in-app billing support. queryInventoryAsync and the purchase flow
 * both check that flag before they use mService. Inventory queries page through owned purchases
 * and batch item-detail lookups on a worker thread, then post the result to the main looper. A
 * purchase takes two steps: launchPurchaseFlow stores the request code, item type and listener,
 * and handleActivityResult later matches that code, verifies the signature and reports once.
 */
package com.privenex.link.billing.googleplay.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.privenex.link.billing.log.BillingLog;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's in-app billing service: binds to it, lists items and owned purchases, and
 * runs the store's buy screen. Every purchase the store reports must carry a valid signature of
 * the app's public key, or it is refused. Listener calls arrive on the main thread.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    /**
     * These are the store codes the helper compares against, where 0 means success.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * The helper's own failure codes are negative, so they cannot clash with the store's
     * non-negative codes; getResponseDesc labels them by that sign.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;

    /**
     * Item types are passed to every service call and stored in each Purchase; Inventory filters
     * owned items by them.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * These keys name the values in the Bundles and Intents that the service returns or takes as
     * arguments.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    /**
     * API_VERSION goes with every service call. SKU_DETAILS_BATCH caps how many item ids one
     * getSkuDetails call carries.
     */
    private static final int API_VERSION = 3;
    private static final int SKU_DETAILS_BATCH = 20;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * This Handler posts inventory results from the worker thread back to the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the service connects and set back to null when it disconnects.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Set only after in-app support is confirmed; checkSetupDone reads it before queries and
     * purchases.
     */
    private boolean mSetupDone;
    /**
     * Read by inventory queries, which skip subscriptions when it is false, and by the purchase
     * flow, which refuses subscription buys when it is false.
     */
    private boolean mSubscriptionsSupported;

    /**
     * State of the single purchase in flight. A new launch overwrites it, and handleActivityResult
     * clears the listener once it has been used.
     */
    private int mRequestCode;
    private String mPurchasingItemType;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /** base64PublicKey is the app's key from the store; purchases are checked against it. */
    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept when there is one, so the bound service connection does
        // not hold on to an Activity.
        mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mSignatureBase64 = base64PublicKey;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Only a helper whose setup has already succeeded rejects a second call; the flag is set
        // later, in onServiceConnected.
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The platform calls this on the main thread, so the setup listener runs there
                // too.
                mService = IInAppBillingService.Stub.asInterface(service);
                String packageName = mContext.getPackageName();
                try {
                    int response = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                    // Without in-app support, the helper stays not set up and the listener gets
                    // the store's code, for example 3 when billing is unavailable.
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    // Subscription support is optional. A non-zero answer only sets the flag to
                    // false, and setup still succeeds.
                    mSubscriptionsSupported = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
                    mSetupDone = true;
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                    return;
                }
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the service reference is dropped here; mSetupDone keeps its value.
                mService = null;
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Naming the store's package makes the intent resolve only to that app's billing service.
        serviceIntent.setPackage("com.android.vending");
        // If binding cannot start, the listener is called at once with code 3 and
        // onServiceConnected never runs.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        // This short form also fetches item details, with no extra items.
        queryInventoryAsync(true, null, listener);
    }

    /** Runs on its own thread; with querySkuDetails it also lists the owned and the given items. */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        // The check runs on the caller's thread, so calling before setup throws there rather than
        // inside the worker.
        checkSetupDone("queryInventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                Inventory inv = new Inventory();
                try {
                    // The steps run in order and stop at the first non-zero code: in-app
                    // purchases, in-app details, then the same two for subscriptions when
                    // supported. For example, if in-app details return 6, subscriptions are
                    // skipped and the listener gets code 6 with whatever the inventory gathered so
                    // far.
                    int r = queryPurchases(inv, ITEM_TYPE_INAPP);
                    if (r == BILLING_RESPONSE_RESULT_OK && querySkuDetails) r = querySkuDetails(ITEM_TYPE_INAPP, inv, moreSkus);
                    if (r == BILLING_RESPONSE_RESULT_OK && mSubscriptionsSupported) {
                        r = queryPurchases(inv, ITEM_TYPE_SUBS);
                        if (r == BILLING_RESPONSE_RESULT_OK && querySkuDetails) r = querySkuDetails(ITEM_TYPE_SUBS, inv, moreSkus);
                    }
                    if (r != BILLING_RESPONSE_RESULT_OK) result = new IabResult(r, "Error refreshing inventory.");
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                }
                // Final copies are needed because the posted Runnable captures them.
                final IabResult finalResult = result;
                final Inventory finalInv = inv;
                // The inventory is posted together with the result even when the result is a
                // failure.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInv);
                    }
                });
            }
        }, "IabHelper-inventory").start();
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
    }

    private void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        // Subscription buys are refused up front when setup found no support, and the service is
        // not called.
        if (itemType.equals(ITEM_TYPE_SUBS) && !mSubscriptionsSupported) {
            finishPurchase(listener, new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, itemType, extraData);
            // A bundle with no RESPONSE_CODE counts as success; see getResponseCodeFromBundle.
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                finishPurchase(listener, new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // The pending state is saved before the buy screen opens, because the answer comes
            // back later through handleActivityResult with this request code.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            mPurchasingItemType = itemType;
            // The answer arrives in the activity's onActivityResult, which must pass it on to
            // handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            finishPurchase(listener, new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            finishPurchase(listener, new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * A null listener is allowed; the result is then dropped.
     */
    private void finishPurchase(OnIabPurchaseFinishedListener listener, IabResult result, Purchase purchase) {
        if (listener != null) listener.onIabPurchaseFinished(result, purchase);
    }

    /**
     * Takes the store's answer to the buy screen. Returns false for a request code that is not the
     * pending purchase's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or with no purchase pending, are left for the caller
        // to handle.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // The listener is cleared before any report, so one buy screen yields at most one listener
        // call.
        mPurchaseListener = null;
        if (data == null) {
            finishPurchase(listener, new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        // Success needs both RESULT_OK and store code 0. For example, RESULT_OK with code 7
        // reports 7 ("Item Already Owned"), while RESULT_CANCELED reports -1005 whatever the store
        // code is.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                finishPurchase(listener, new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            try {
                // The purchase is parsed before verification, so a failed check can still name its
                // SKU and give the purchase to the listener with code -1003.
                Purchase purchase = new Purchase(mPurchasingItemType, purchaseData, dataSignature);
                if (!verifyPurchase(purchaseData, dataSignature)) {
                    finishPurchase(listener, new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
                    return true;
                }
                finishPurchase(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } catch (JSONException e) {
                // Unparseable purchase data reports -1002 with no purchase.
                finishPurchase(listener, new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            finishPurchase(listener, new IabResult(responseCode, "Problem purchashing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finishPurchase(listener, new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            finishPurchase(listener, new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    /**
     * Pages through owned purchases. The first call passes null, each later call passes the
     * previous page's continuation token, and the loop ends when the store returns no token or an
     * empty one.
     */
    private int queryPurchases(Inventory inv, String itemType) throws JSONException, RemoteException {
        String continueToken = null;
        do {
            Bundle ownedItems = mService.getPurchases(API_VERSION, mContext.getPackageName(), itemType, continueToken);
            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) return response;
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            // The two lists are read by the same index, so each signature pairs with the purchase
            // data at its position.
            if (purchaseDataList == null || signatureList == null) return IABHELPER_BAD_RESPONSE;
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                // Purchases with a bad or missing signature are logged and left out of the
                // inventory; they do not fail the query.
                if (verifyPurchase(purchaseData, signatureList.get(i))) {
                    inv.addPurchase(new Purchase(itemType, purchaseData, signatureList.get(i)));
                } else {
                    BillingLog.d(TAG, "Purchase signature verification FAILED, purchase not added");
                }
            }
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Looks up details for every owned SKU of this type plus the extra SKUs, each SKU once, in
     * batches of 20. For example, 45 SKUs make three requests: items 0-19, 20-39 and 40-44.
     */
    private int querySkuDetails(String itemType, Inventory inv, List<String> moreSkus) throws RemoteException, JSONException {
        // This uses the purchases already added for this type, so queryPurchases must run first
        // for the owned SKUs to be included.
        ArrayList<String> skuList = new ArrayList<String>(inv.getAllOwnedSkus(itemType));
        if (moreSkus != null) {
            for (String sku : moreSkus) {
                // The contains check keeps an extra SKU that is already owned, or listed twice,
                // from being asked for again.
                if (!skuList.contains(sku)) skuList.add(sku);
            }
        }
        for (int start = 0; start < skuList.size(); start += SKU_DETAILS_BATCH) {
            Bundle querySkus = new Bundle();
            // The sublist is copied into a new ArrayList because putStringArrayList takes that
            // type.
            querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, new ArrayList<String>(skuList.subList(start, Math.min(skuList.size(), start + SKU_DETAILS_BATCH))));
            Bundle skuDetails = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), itemType, querySkus);
            int response = getResponseCodeFromBundle(skuDetails);
            // A failing batch stops the remaining batches, but details from earlier batches stay
            // in the inventory.
            if (response != BILLING_RESPONSE_RESULT_OK) return response;
            ArrayList<String> details = skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
            if (details == null) return IABHELPER_BAD_RESPONSE;
            for (String json : details) {
                inv.addSkuDetails(new SkuDetails(itemType, json));
            }
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** A purchase counts only with the app's key given and a valid SHA1withRSA signature of its data. */
    private boolean verifyPurchase(String signedData, String signature) {
        // An empty app key, empty data or empty signature fails at once, without any crypto work.
        if (TextUtils.isEmpty(mSignatureBase64) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) return false;
        try {
            // The key is decoded afresh on each check; any decoding or crypto error is logged and
            // counts as a failed check.
            byte[] keyBytes = Base64.decode(mSignatureBase64, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            BillingLog.d(TAG, "Purchase verification error: " + e);
            return false;
        }
    }

    /**
     * A missing bundle or missing code counts as success (0). The code may arrive as an Integer or
     * a Long, and any other type gives -1002.
     */
    private static int getResponseCodeFromBundle(Bundle b) {
        Object o = b == null ? null : b.get(RESPONSE_CODE);
        if (o == null) return BILLING_RESPONSE_RESULT_OK;
        if (o instanceof Integer) return (Integer) o;
        // A Long code is narrowed to int.
        if (o instanceof Long) return (int) ((Long) o).longValue();
        return IABHELPER_BAD_RESPONSE;
    }

    private static int getResponseCodeFromIntent(Intent i) {
        return getResponseCodeFromBundle(i.getExtras());
    }

    /**
     * IabResult uses this to build its messages. Store codes 0 to 8 get names; others fall to the
     * default, so -1005 gives "IAB helper error -1005" and 12 gives "Unknown response 12".
     */
    static String getResponseDesc(int code) {
        switch (code) {
            case 0: return "OK";
            case 1: return "User Canceled";
            case 2: return "Service Unavailable";
            case 3: return "Billing Unavailable";
            case 4: return "Item unavailable";
            case 5: return "Developer Error";
            case 6: return "Error";
            case 7: return "Item Already Owned";
            case 8: return "Item not owned";
            default: return code < 0 ? "IAB helper error " + code : "Unknown response " + code;
        }
    }
}
