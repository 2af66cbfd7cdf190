/*
 * ModelFactory whose methods each return a new EmptyEventModel or a new RuleSet.
 */
package com.google.android.gms.tagmanager;

final class ConfigFactory implements ModelFactory {
    @Override
    public final EventModel newEventModel() {
        return new EmptyEventModel();
    }

    @Override
    public final RuleModel newRuleModel() {
        return new RuleSet();
    }
}
