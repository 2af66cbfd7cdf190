/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.tagmanager;

/** A number read from a Value, compared as a double. */
final class TypedNumber {
    private final double value;

    TypedNumber(double value) {
        this.value = value;
    }

    int compareWith(TypedNumber other) {
        return Double.compare(value, other.value);
    }
}
