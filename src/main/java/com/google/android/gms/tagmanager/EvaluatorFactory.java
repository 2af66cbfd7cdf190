/*
 * EvaluatorSource that hands out a new EmptyEventModel and a new RuleSet on each call, the same
 * types ConfigFactory returns.
 */
package com.google.android.gms.tagmanager;

final class EvaluatorFactory implements EvaluatorSource {
    @Override
    public final EventModel createEventModel() {
        return new EmptyEventModel();
    }

    @Override
    public final RuleModel createRuleModel() {
        return new RuleSet();
    }
}
