/*
 * Accepts a tag and message for logging and discards both.
 */
package com.privenex.link.billing.log;

public class BillingLog {

    public static void d(String tag, String msg) {
    }
}
