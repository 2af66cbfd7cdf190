package com.privenex.link.billing;

/**
 * Result of a billing step: a response code (0 is success) and an optional message.
 */
public class BillingResult {
    private final int mResponse;
    private final String mMessage;

    public BillingResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "BillingResult(" + mResponse + (mMessage == null ? "" : ", " + mMessage) + ")";
    }
}
