/*
 * Pairs a finished operation with its result. Result handlers read the code from the result and
 * cast the operation to read its output.
 */
package com.privenex.link.billing;

import com.privenex.link.billing.operation.BillingOperation;

public class BillingResponse {
    BillingOperation mOperation;
    BillingResult mResult;

    /* package */ BillingResponse(BillingOperation operation, BillingResult result) {
        mOperation = operation;
        mResult = result;
    }

    public BillingOperation getOperation() {
        return mOperation;
    }

    public BillingResult getResult() {

        return mResult;
    }
}
