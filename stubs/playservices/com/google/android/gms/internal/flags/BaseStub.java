/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.flags;

public class BaseStub extends com.google.android.gms.internal.ads.RemoteStub {
    protected BaseStub(String descriptor) {
        super(descriptor);
    }
}
