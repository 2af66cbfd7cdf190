/*
 * Holds a price and renders it as text, preferring the preformatted string and otherwise building
 * the currency symbol followed by the grouped amount.
 */
package com.privenex.link.billing;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Currency;

public class Price {
    public String currency;
    public BigDecimal amount;
    public String preFormattedPrice;

    public Price(String currency, BigDecimal amount, String preFormattedPrice) {
        this.currency = currency;
        this.amount = amount;
        this.preFormattedPrice = preFormattedPrice;
    }

    @Override
    public String toString() {
        return preFormattedPrice != null ? preFormattedPrice : getFormattedPrice();
    }

    private String getFormattedPrice() {
        return getCurrencySymbol() + getFormattedPriceValue();
    }

    /**
     * Groups thousands and keeps at most two decimals. With a US default locale, 1234.567 becomes
     * 1,234.57 and 1234.5 becomes 1,234.5.
     */
    private String getFormattedPriceValue() {
        return new DecimalFormat("###,###,###.##").format(amount);
    }

    /**
     * The symbol comes from java.util.Currency for the ISO code and depends on the default locale;
     * for example, USD gives $ under a US locale.
     */
    private String getCurrencySymbol() {
        String symbol = null;
        try {
            symbol = Currency.getInstance(currency).getSymbol();
        } catch (IllegalArgumentException e) {
            // ISO 통화 코드가 아닌 "CPN"은 코드 자체를 기호로 사용
            if (currency.equals("CPN")) {
                symbol = currency;
            } else {
                e.printStackTrace();
            }
        }
        return symbol;
    }
}
