/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface TestingDelegate extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.internal.client.ITestingDelegate";
}
