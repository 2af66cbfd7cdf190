/*
 * RuleModel that hands out a new RuleFactory as its builder and ignores the macros passed to
 * setMacros.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.Macro;

import java.util.Set;

final class RuleSet implements RuleModel {
    @Override
    public final RuleBuilder newRuleBuilder() {
        return new RuleFactory();
    }

    @Override
    public final void setMacros(Set<Macro> macros) {
    }
}
