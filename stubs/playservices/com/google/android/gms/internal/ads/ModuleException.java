/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

/** A remote module could not be loaded. */
public class ModuleException extends Exception {
    public ModuleException(String message) {
        super(message);
    }
}
