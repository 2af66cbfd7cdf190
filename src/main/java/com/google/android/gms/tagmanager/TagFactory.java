/*
 * FactoryProvider that returns a new ConfigFactory as its model factory and a new EvaluatorFactory
 * as its evaluator source.
 */
package com.google.android.gms.tagmanager;

final class TagFactory implements FactoryProvider {
    @Override
    public final ModelFactory getModelFactory() {
        return new ConfigFactory();
    }

    @Override
    public final EvaluatorSource getEvaluatorSource() {
        return new EvaluatorFactory();
    }
}
