/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.gtm;

/** One value of a tag container: a string, a number or a boolean, or none. */
public final class Value {
    private final Object object;

    public Value(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
