/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.flags;

/** A named flag with a default, read from a flag source. */
public abstract class Flag<T> {
    private final int source;
    private final String key;
    private final T defaultValue;

    Flag(int source, String key, T defaultValue) {
        this.source = source;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final String getKey() {
        return key;
    }

    public static class StringFlag extends Flag<String> {
        public StringFlag(int source, String key, String defaultValue) {
            super(source, key, defaultValue);
        }
    }
}
