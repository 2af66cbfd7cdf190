/*
 * Plain record of one purchase as reported by billing operations, with a validity state and two
 * derived checks.
 */
package com.privenex.link.billing;

public class Payment {
    public String orderId;
    public Product.ProductType productType;
    public String sku;
    public long timePurchase;
    public long timeExpiration;
    public PaymentState state;
    public String receipt;
    public String signature;
    public String title;
    public String description;
    public Price price;
    public String gateType;

    public enum PaymentState {
        VALID(0),
        INVALID(1);

        int mValue;

        PaymentState(int value) {
            mValue = value;
        }

        public int toIntValue() {
            return mValue;
        }

        /**
         * Linear scan over the states; an unknown value such as 2 returns null.
         */
        public static PaymentState fromInteger(int value) {
            for (PaymentState paymentState : PaymentState.values()) {
                if (paymentState.toIntValue() == value) {
                    return paymentState;
                }
            }
            return null;
        }
    }

    /**
     * False for a null description; otherwise true only if the description contains the U+3000
     * character.
     */
    public boolean isFreeTrial() {
        return description == null ? false : description.contains("\u3000");
    }

    /**
     * Tests the prefix of the enum constant's name, so productType must be non-null.
     */
    public boolean isSubscription() {
        return productType.name().startsWith("SUBSCRIPTION");
    }
}
