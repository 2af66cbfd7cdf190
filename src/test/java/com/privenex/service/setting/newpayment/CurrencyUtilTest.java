/*
 * Formats prices with CurrencyUtil under the US locale: dollars keep two decimals, yen keep none
 * but are grouped by thousands, and an empty currency code gives null. The default locale is saved
 * when the test object is built and restored afterwards.
 */
package com.privenex.service.setting.newpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CurrencyUtilTest {
    private final Locale mLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(mLocale);
    }

    @Test
    public void zeroDecimalCurrenciesDropTheCentsOthersKeepTwo() {
        Locale.setDefault(Locale.US);
        // 99.99 / 12 is about 8.3325, which rounds to two decimals as 8.33.
        assertEquals("$8.33", CurrencyUtil.getPriceApplyCurrency(99.99f / 12f, "USD"));
        assertEquals("$10.00", CurrencyUtil.getPriceApplyCurrency(10f, "USD"));
        assertEquals("¥1,200", CurrencyUtil.getPriceApplyCurrency(1200f, "JPY"));
        assertNull(CurrencyUtil.getPriceApplyCurrency(1f, ""));
    }
}
