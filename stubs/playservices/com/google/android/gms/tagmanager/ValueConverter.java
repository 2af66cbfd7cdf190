/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.Value;

/** Converts between container Values and Java values; the defaults stand for "no value". */
final class ValueConverter {
    private static final Value DEFAULT_VALUE = new Value(null);
    private static final TypedNumber DEFAULT_NUMBER = new TypedNumber(Double.NaN);

    private ValueConverter() {
    }

    static Value defaultValue() {
        return DEFAULT_VALUE;
    }

    static TypedNumber defaultNumber() {
        return DEFAULT_NUMBER;
    }

    static Value toValue(Object object) {
        return object == null ? DEFAULT_VALUE : new Value(object);
    }

    static String valueToString(Value value) {
        return value == null || value.getObject() == null ? "" : value.getObject().toString();
    }

    static TypedNumber valueToNumber(Value value) {
        if (value == null || value.getObject() == null) return DEFAULT_NUMBER;
        Object o = value.getObject();
        if (o instanceof Number) return new TypedNumber(((Number) o).doubleValue());
        try {
            return new TypedNumber(Double.parseDouble(o.toString().trim()));
        } catch (NumberFormatException e) {
            return DEFAULT_NUMBER;
        }
    }
}
