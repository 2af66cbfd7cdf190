package com.fenmevan.biii.aiii.tagmanager;

import com.fenmevan.biii.aiii.internal.gtm.Value;

/**
 * Ignores the function call and returns a new ValueModel each time.
 */
final class ScopeModel implements Scope {
    @Override
    public final ValueBuilder valueFor(Value protoFunCall) {
        return new ValueModel();
    }
}
