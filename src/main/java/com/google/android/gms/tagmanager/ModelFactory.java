/*
 * Interface that produces an event model and a rule model.
 */
package com.google.android.gms.tagmanager;

abstract interface ModelFactory {
    abstract EventModel newEventModel();
    abstract RuleModel newRuleModel();
}
