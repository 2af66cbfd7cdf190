/*
 * RuleBuilder whose two event-model methods each return a new EmptyEventModel. Its four entry
 * methods each return a new RuleSource built with this factory.
 */
package com.google.android.gms.tagmanager;

final class RuleFactory implements RuleBuilder {
    @Override
    public final EventModel enablingEventModel() {
        return new EmptyEventModel();
    }

    @Override
    public final EventModel disablingEventModel() {
        return new EmptyEventModel();
    }

    @Override
    public final RuleEntry addedTagEntry() {
        // RuleSource's constructor ignores the factory passed to it.
        return new RuleSource(this);
    }

    @Override
    public final RuleEntry removedTagEntry() {
        return new RuleSource(this);
    }

    @Override
    public final RuleEntry addedMacroEntry() {
        return new RuleSource(this);
    }

    @Override
    public final RuleEntry removedMacroEntry() {
        return new RuleSource(this);
    }
}
