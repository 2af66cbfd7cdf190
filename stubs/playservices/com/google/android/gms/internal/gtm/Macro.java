/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.gtm;

/** A macro definition of a tag container (no fields are read by the app's copy). */
public final class Macro {
}
