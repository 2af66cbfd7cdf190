/*
 * Macro that returns Build.VERSION.RELEASE, the platform's user-visible Android version string, as
 * a Value. It takes no arguments and marks its result cacheable.
 */
package com.google.android.gms.tagmanager;

import android.os.Build;

import com.google.android.gms.internal.gtm.FunctionType;
import com.google.android.gms.internal.gtm.Value;

import java.util.Map;

final class OsVersionMacro extends FunctionCallMacro {
    private static final String ID = FunctionType.OS_VERSION.toString();

    public OsVersionMacro() {
        super(ID);
    }

    @Override
    public final Value evaluate(Map<String, Value> evaluatedParamValueMacros) {
        return ValueConverter.toValue(Build.VERSION.RELEASE);
    }

    @Override
    public final boolean isCacheable() {
        return true;
    }
}
