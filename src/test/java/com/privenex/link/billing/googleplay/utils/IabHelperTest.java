/*
 * Drives IabHelper inside a Robolectric activity. Setup succeeds, an inventory query returns
 * nothing, and a subscription purchase is refused at once with billing unavailable. An activity
 * result carrying made-up purchase data is reported as not handled. Callbacks write into
 * one-element holders that await polls, so the shared result must be cleared before each new
 * asynchronous call.
 */
package com.privenex.link.billing.googleplay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {
    /**
     * One-element holders let the lambdas hand back results; null means the callback has not run
     * yet, which is what await polls on.
     */
    private final IabResult[] mResult = new IabResult[1];
    private final Inventory[] mInventory = new Inventory[1];

    private void await() throws InterruptedException {
        // At most 200 rounds, each draining the main looper and sleeping 10 ms (about 2 s), ending
        // as soon as a result is set; a result still null afterwards makes the caller's isSuccess
        // call throw a NullPointerException.
        for (int i = 0; i < 200 && mResult[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (mResult[0] == null) Thread.sleep(10);
        }
    }

    private IabHelper setUp(Activity activity) throws InterruptedException {
        IabHelper helper = new IabHelper(activity, "no-key");
        helper.startSetup(result -> mResult[0] = result);
        await();
        assertTrue(mResult[0].isSuccess());
        // Cleared so the next await waits for the following call's result and does not return at
        // once on the setup result.
        mResult[0] = null;
        return helper;
    }

    @Test
    public void theStoreListsNothingAndNobodyOwnsAnything() throws InterruptedException {
        IabHelper helper = setUp(Robolectric.buildActivity(Activity.class).setup().get());
        helper.queryInventoryAsync(true, Arrays.asList("smart.monthly"), (result, inv) -> {
            mInventory[0] = inv;
            mResult[0] = result;
        });
        await();
        assertTrue(mResult[0].isSuccess());
        assertTrue(mInventory[0].getSkus().isEmpty());
        assertTrue(mInventory[0].getAllOwnedSkus(IabHelper.ITEM_TYPE_SUBS).isEmpty());
    }

    @Test
    public void aPurchaseNeverCompletesAndAForgedResultIsIgnored() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IabHelper helper = setUp(activity);
        final Purchase[] purchase = {null};
        helper.launchSubscriptionPurchaseFlow(activity, "pro.yearly", 7, (result, info) -> {
            mResult[0] = result;
            purchase[0] = info;
        }, null);
        // Checked without await, so the refusal must arrive in the callback before
        // launchSubscriptionPurchaseFlow returns; mResult was cleared by setUp.
        assertEquals(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, mResult[0].getResponse());
        assertNull(purchase[0]);

        Intent forged = new Intent().putExtra(IabHelper.RESPONSE_CODE, 0)
                .putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, "{\"productId\":\"pro.yearly\"}")
                .putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, "c2ln");
        // The request code 7 matches the launch and the response code is 0, yet
        // handleActivityResult reports the result as not handled.
        assertFalse(helper.handleActivityResult(7, Activity.RESULT_OK, forged));
    }
}
