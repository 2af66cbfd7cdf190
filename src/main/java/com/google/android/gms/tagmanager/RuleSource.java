/*
 * RuleEntry whose constructor takes a RuleFactory but keeps no state.
 */
package com.google.android.gms.tagmanager;

public final class RuleSource implements RuleEntry {
    public RuleSource(RuleFactory ruleFactory) {
    }
}
