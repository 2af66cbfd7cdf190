/*
 * Formats a price as a currency string for an ISO currency code. It uses the default locale's
 * currency style with the given currency. The five listed currencies may show no decimals, and all
 * others show at least two.
 */
package com.privenex.service.setting.newpayment;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashSet;
import java.util.Set;

public class CurrencyUtil {

    /**
     * Codes are looked up after upper-casing the caller's code.
     */
    private static final Set<String> ZERO_DECIMAL_CURRENCY_LIST = new HashSet<>();

    static {
        ZERO_DECIMAL_CURRENCY_LIST.add("CLP");
        ZERO_DECIMAL_CURRENCY_LIST.add("JPY");
        ZERO_DECIMAL_CURRENCY_LIST.add("PYG");
        ZERO_DECIMAL_CURRENCY_LIST.add("KRW");
        ZERO_DECIMAL_CURRENCY_LIST.add("VND");
    }

    public static String getPriceApplyCurrency(float price, String currencyCode) {
        if (TextUtils.isEmpty(currencyCode)) {
            // A null or empty code returns null instead of a formatted string.
            return null;
        }
        NumberFormat format = NumberFormat.getCurrencyInstance();

        // Currency.getInstance throws IllegalArgumentException for a code it does not know.
        Currency currency = Currency.getInstance(currencyCode);
        format.setCurrency(currency);

        if (ZERO_DECIMAL_CURRENCY_LIST.contains(currencyCode.toUpperCase())) {
            format.setMinimumFractionDigits(0);
        } else {
            // Only the minimum is raised. For example, 9.9 with USD in a US default locale gives
            // $9.90.
            format.setMinimumFractionDigits(2);
        }

        return format.format(price);
    }

}
