/*
 * Macro that takes one argument under the ARG0 key, converts it to a string with ValueConverter
 * and returns its lowercase form. The result is marked cacheable.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.FunctionKey;
import com.google.android.gms.internal.gtm.FunctionType;
import com.google.android.gms.internal.gtm.Value;

import java.util.Map;

final class LowercaseMacro extends FunctionCallMacro {
    private static final String ID = FunctionType.LOWERCASE_STRING.toString();
    private static final String ARG0_KEY = FunctionKey.ARG0.toString();

    public LowercaseMacro() {
        super(ID, ARG0_KEY);
    }

    @Override
    public final Value evaluate(Map<String, Value> evaluatedParamValueMacros) {
        return ValueConverter.toValue(
                ValueConverter.valueToString(evaluatedParamValueMacros.get(ARG0_KEY))
                        .toLowerCase());
    }

    @Override
    public final boolean isCacheable() {
        return true;
    }
}
