/*
 * Immutable pair of an object and a validity flag, both set once in the constructor; a null object
 * is accepted.
 */
package com.google.android.gms.tagmanager;

final class Holder<T> {
    private final boolean valid;
    private final T object;

    Holder(T object, boolean valid) {
        this.object = object;
        this.valid = valid;
    }

    public final T getObject() {
        return this.object;
    }

    public final boolean isValid() {
        return this.valid;
    }
}
