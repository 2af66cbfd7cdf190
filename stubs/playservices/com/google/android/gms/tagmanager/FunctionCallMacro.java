/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.Value;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A named function of a tag container with the argument keys that it requires. */
abstract class FunctionCallMacro {
    private final String functionId;
    private final Set<String> requiredKeys;

    FunctionCallMacro(String functionId, String... requiredKeys) {
        this.functionId = functionId;
        this.requiredKeys = new HashSet<String>(Arrays.asList(requiredKeys));
    }

    String getFunctionId() {
        return functionId;
    }

    boolean hasRequiredKeys(Set<String> keys) {
        return keys.containsAll(requiredKeys);
    }

    public abstract Value evaluate(Map<String, Value> evaluatedParamValueMacros);

    public abstract boolean isCacheable();
}
