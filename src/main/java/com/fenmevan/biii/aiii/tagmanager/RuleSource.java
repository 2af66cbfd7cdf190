package com.fenmevan.biii.aiii.tagmanager;

/**
 * An entry that holds no state.
 */
public final class RuleSource implements RuleEntry {
    public RuleSource(RuleFactory ruleFactory) {
    }
}
