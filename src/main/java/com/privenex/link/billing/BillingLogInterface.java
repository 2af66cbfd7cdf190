/*
 * Log sink passed to billing operations; Billing itself calls only writeLog.
 */
package com.privenex.link.billing;

public interface BillingLogInterface {
    void writeLog(int logLevel, String msg, String tag);
    void sendLog(String identity);
}
