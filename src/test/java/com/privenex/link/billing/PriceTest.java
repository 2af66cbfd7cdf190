/*
 * Checks how a Price turns into text: a store-supplied display text is returned as it is, and
 * without one the amount is shown after its currency symbol (or code), with grouping and trailing
 * zeros dropped.
 */
package com.privenex.link.billing;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Locale;

public class PriceTest {
    private final Locale mLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // The default locale is JVM-wide, so the one saved at construction is put back after each
        // test.
        Locale.setDefault(mLocale);
    }

    @Test
    public void theStoreTextWinsElseSymbolAndAtMostTwoDecimals() {
        Locale.setDefault(Locale.US);
        assertEquals("4,99 €", new Price("EUR", new BigDecimal("4.99"), "4,99 €").toString());
        assertEquals("$1,234.5", new Price("USD", new BigDecimal("1234.50"), null).toString());
        assertEquals("$12", new Price("USD", new BigDecimal("12.00"), null).toString());
        assertEquals("CPN3", new Price("CPN", new BigDecimal("3"), null).toString());
    }
}
