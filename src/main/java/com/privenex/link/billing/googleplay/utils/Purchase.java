/*
 * Holds one store purchase: the item type it was fetched under, the raw JSON and its signature,
 * and fields read once from that JSON. Only the JSON parse itself can throw. Missing fields fall
 * back to the opt* defaults, an empty string or 0, so a purchase with no productId gets an empty
 * SKU.
 */
package com.privenex.link.billing.googleplay.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: its JSON data and the store's signature of that data.
 */
public class Purchase {

    public enum PurchaseState {
        PURCHASED,
        CANCELED,
        REFUNDED;

        static PurchaseState fromInt(int value) {
            // Maps the store's integer state to the enum by position: 0 is PURCHASED, 1 CANCELED
            // and 2 REFUNDED. Any other value, such as 5 or -1, gives null.
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }

    private final String mItemType;
    private final String mOriginalJson;
    private final String mSignature;
    private final String mOrderId;
    private final String mSku;
    private final long mPurchaseTime;
    private final PurchaseState mPurchaseState;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        JSONObject o = new JSONObject(mOriginalJson);
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        // A missing purchaseState reads as 0 and so becomes PURCHASED.
        mPurchaseState = PurchaseState.fromInt(o.optInt("purchaseState"));
    }

    public String getItemType() { return mItemType; }
    public String getOrderId() { return mOrderId; }
    public String getSku() { return mSku; }
    public long getPurchaseTime() { return mPurchaseTime; }
    public PurchaseState getPurchaseState() { return mPurchaseState; }
    public String getOriginalJson() { return mOriginalJson; }
    public String getSignature() { return mSignature; }

    @Override
    public String toString() {
        // The item type and the raw JSON text are printed, not the parsed fields.
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
