/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.gtm;

public enum FunctionType {
    ADVERTISER_ID, LESS_EQUALS, LESS_THAN, LOWERCASE_STRING, MOBILE_ADWORDS_UNIQUE_ID, OS_VERSION;

    @Override
    public String toString() {
        return "_" + name().toLowerCase(java.util.Locale.ROOT);
    }
}
