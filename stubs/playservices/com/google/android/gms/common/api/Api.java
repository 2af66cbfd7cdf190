/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    /** A connected client of an API. */
    public interface AnyClient {
    }

    /** Identifies the client of one API inside a GoogleApiClient. */
    public static final class ClientKey {
    }
}
