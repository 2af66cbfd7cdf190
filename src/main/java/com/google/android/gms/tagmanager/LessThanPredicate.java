/*
 * Predicate that is true only when the left number is strictly below the right one.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.FunctionType;
import com.google.android.gms.internal.gtm.Value;

import java.util.Map;

final class LessThanPredicate extends ComparisonPredicate {
    private static final String ID = FunctionType.LESS_THAN.toString();

    public LessThanPredicate() {
        super(ID);
    }

    @Override
    protected final boolean compare(TypedNumber lhs, TypedNumber rhs,
                                    Map<String, Value> runtimeConfig) {
        // Unlike in LessEqualsPredicate, a zero compareWith result gives false here; the
        // default-number check has already run in ComparisonPredicate.
        return lhs.compareWith(rhs) < 0;
    }
}
