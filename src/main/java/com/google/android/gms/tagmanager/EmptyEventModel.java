/*
 * EventModel that gives a new ScopeModel for every event type and discards the events passed to
 * it.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.Value;

final class EmptyEventModel implements EventModel {
    @Override
    public final Scope scopeFor(String eventType) {
        return new ScopeModel();
    }

    @Override
    public final void addEvent(Value event) {
    }
}
