/*
 * Predicate that is true when the left number is less than or equal to the right one.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.FunctionType;
import com.google.android.gms.internal.gtm.Value;

import java.util.Map;

final class LessEqualsPredicate extends ComparisonPredicate {
    private static final String ID = FunctionType.LESS_EQUALS.toString();

    public LessEqualsPredicate() {
        super(ID);
    }

    @Override
    protected final boolean compare(TypedNumber lhs, TypedNumber rhs,
                                    Map<String, Value> runtimeConfig) {
        // Both operands have already passed ComparisonPredicate's default-number check, and a zero
        // or negative compareWith result counts as less-or-equal.
        return lhs.compareWith(rhs) <= 0;
    }
}
