/* Stand-in for the play-services SDK class that the app's renamed copy (com.fenmevan tree) uses; written from its callers. */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.Macro;
import com.google.android.gms.internal.gtm.Value;

import java.util.Set;

interface CacheSizer {
    int sizeOf(Object key, Object value);
}
