/*
 * ValueBuilder whose four add methods ignore their argument and return a new ValueModel instead of
 * this one, so chained calls build up no state. toModelFactory returns a new ConfigFactory.
 */
package com.google.android.gms.tagmanager;

final class ValueModel implements ValueBuilder {
    @Override
    public final ValueBuilder addTag(int param) {
        return new ValueModel();
    }

    @Override
    public final ValueBuilder addRule(int param) {
        return new ValueModel();
    }

    @Override
    public final ValueBuilder addMacro(int param) {
        return new ValueModel();
    }

    @Override
    public final ValueBuilder addPredicate(int param) {
        return new ValueModel();
    }

    @Override
    public final ModelFactory toModelFactory() {
        return new ConfigFactory();
    }
}
