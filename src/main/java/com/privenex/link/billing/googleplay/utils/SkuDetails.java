/*
 * Parses one JSON entry of the store's product details into read-only strings. Each field is read
 * once with optString, so a missing key gives an empty string and only malformed JSON throws
 * JSONException. The raw text is kept for toString.
 */
package com.privenex.link.billing.googleplay.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store item as the store lists it (one entry of the details list, in JSON).
 */
public class SkuDetails {
    private final String mItemType;
    /**
     * Kept as received, so toString prints the entry exactly as the store sent it.
     */
    private final String mJson;
    private final String mSku;
    private final String mPrice;
    /**
     * Kept as the JSON string, not a number. Micros are millionths of the currency unit, e.g.
     * 1990000 for 1.99.
     */
    private final String mPriceAmountMicros;
    private final String mCurrency;
    private final String mTitle;
    private final String mDescription;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        // The item type is not part of the JSON; only the caller supplies it.
        mItemType = itemType;
        mJson = jsonSkuDetails;
        JSONObject o = new JSONObject(mJson);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
        mPriceAmountMicros = o.optString("price_amount_micros");
        mCurrency = o.optString("price_currency_code");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
    }

    public String getItemType() { return mItemType; }
    public String getSku() { return mSku; }
    public String getPrice() { return mPrice; }
    public String getPriceAmountMicros() { return mPriceAmountMicros; }
    public String getCurrency() { return mCurrency; }
    public String getTitle() { return mTitle; }
    public String getDescription() { return mDescription; }

    @Override
    public String toString() {
        return "SkuDetails:" + mJson;
    }
}
