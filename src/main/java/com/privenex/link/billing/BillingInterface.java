/*
 * Declares the single capability query, which Billing answers by asking the market interface.
 */
package com.privenex.link.billing;

public interface BillingInterface {
    boolean isSubscriptionExtensionSupported();
}
