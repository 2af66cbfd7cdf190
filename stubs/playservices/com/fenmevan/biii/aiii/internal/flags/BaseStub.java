/* Stand-in for the play-services SDK class that the app's renamed copy (com.fenmevan tree) uses; written from its callers. */
package com.fenmevan.biii.aiii.internal.flags;

public class BaseStub extends com.fenmevan.biii.aiii.internal.ads.RemoteStub {
    protected BaseStub(String descriptor) {
        super(descriptor);
    }
}
