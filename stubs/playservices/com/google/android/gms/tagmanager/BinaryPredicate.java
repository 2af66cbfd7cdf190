/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.FunctionKey;
import com.google.android.gms.internal.gtm.Value;

import java.util.Map;

/** A predicate of two arguments (arg0, arg1); evaluates to a boolean Value. */
abstract class BinaryPredicate extends FunctionCallMacro {
    private static final String ARG0 = FunctionKey.ARG0.toString();
    private static final String ARG1 = FunctionKey.ARG1.toString();

    BinaryPredicate(String functionId) {
        super(functionId, ARG0, ARG1);
    }

    @Override
    public Value evaluate(Map<String, Value> params) {
        Value lhs = params.get(ARG0);
        Value rhs = params.get(ARG1);
        boolean result = lhs != null && rhs != null && test(lhs, rhs, params);
        return ValueConverter.toValue(result);
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    protected abstract boolean test(Value lhs, Value rhs, Map<String, Value> runtimeConfig);
}
