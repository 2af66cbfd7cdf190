/*
 * Base for binary predicates that compare two Values as numbers. test converts both sides to
 * TypedNumber and calls the subclass's compare only when neither conversion gives the default
 * number.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.Value;

import java.util.Map;

abstract class ComparisonPredicate extends BinaryPredicate {
    public ComparisonPredicate(String functionId) {
        super(functionId);
    }

    @Override
    protected final boolean test(Value lhs, Value rhs,
                          Map<String, Value> runtimeConfig) {
        TypedNumber lhsValue = ValueConverter.valueToNumber(lhs);
        TypedNumber rhsValue = ValueConverter.valueToNumber(rhs);
        // This is a reference check against the shared default number; if either side is it, the
        // predicate is false without calling compare.
        if (lhsValue == ValueConverter.defaultNumber() || rhsValue == ValueConverter.defaultNumber()) {
            return false;
        }
        return compare(lhsValue, rhsValue, runtimeConfig);
    }

    protected abstract boolean compare(TypedNumber lhs, TypedNumber rhs,
                                    Map<String, Value> runtimeConfig);
}
