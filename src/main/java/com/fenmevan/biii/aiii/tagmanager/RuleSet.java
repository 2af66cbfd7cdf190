package com.fenmevan.biii.aiii.tagmanager;

import com.fenmevan.biii.aiii.internal.gtm.Macro;

import java.util.Set;

/**
 * Each newRuleBuilder call returns a separate RuleFactory.
 */
final class RuleSet implements RuleModel {
    @Override
    public final RuleBuilder newRuleBuilder() {
        return new RuleFactory();
    }

    @Override
    public final void setMacros(Set<Macro> macros) {
    }
}
