/*
 * Scope that returns a new ValueModel for any function-call value, without reading the value.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.Value;

final class ScopeModel implements Scope {
    @Override
    public final ValueBuilder valueFor(Value protoFunCall) {
        return new ValueModel();
    }
}
