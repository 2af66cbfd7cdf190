/*
 * ProviderFactory that ignores the service class name and returns a new TagFactory for both the
 * primary and the secondary provider, while reporting itself as disabled.
 */
package com.google.android.gms.tagmanager;

final class ContainerFactory implements ProviderFactory {
    @Override
    public final FactoryProvider primaryProvider(String serviceClassName) {
        return new TagFactory();
    }

    @Override
    public final FactoryProvider secondaryProvider(String serviceClassName) {
        return new TagFactory();
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
