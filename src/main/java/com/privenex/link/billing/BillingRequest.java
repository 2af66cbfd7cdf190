/*
 * Carries one operation inside a Message from Billing to BillingOperationHandler.
 */
package com.privenex.link.billing;

import com.privenex.link.billing.operation.BillingOperation;

public class BillingRequest {
    BillingOperation mOperation;

    BillingRequest(BillingOperation operation) {
        mOperation = operation;
    }

    public BillingOperation getOperation() {
        return mOperation;
    }
}
