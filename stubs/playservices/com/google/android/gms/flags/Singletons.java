/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.flags;

final class Singletons {
    private static final FlagValueProvider FLAG_VALUE_PROVIDER = new FlagValueProvider();

    private Singletons() {
    }

    static FlagValueProvider flagValueProvider() {
        return FLAG_VALUE_PROVIDER;
    }
}
