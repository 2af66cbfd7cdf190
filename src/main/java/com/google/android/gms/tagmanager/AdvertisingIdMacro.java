/*
 * Macro that yields the current advertiser ID from an AdvertiserIdProvider and reports itself as
 * not cacheable. When the provider returns null, it yields ValueConverter's default value instead.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.gtm.FunctionType;
import com.google.android.gms.internal.gtm.Value;

import java.util.Map;

final class AdvertisingIdMacro extends FunctionCallMacro {
    private static final String ID = FunctionType.ADVERTISER_ID.toString();
    private final AdvertiserIdProvider infoProvider;

    public AdvertisingIdMacro(Context context) {
        this(AdvertiserIdProvider.getProvider(context));
    }

    /**
     * Takes the provider directly; the public constructor builds one from a Context with
     * AdvertiserIdProvider.getProvider.
     */
    @VisibleForTesting
    private AdvertisingIdMacro(AdvertiserIdProvider provider) {
        super(ID);
        this.infoProvider = provider;
        // Queried once at construction; the result is not used here
        this.infoProvider.getAdvertiserId();
    }

    @Override
    public final Value evaluate(Map<String, Value> evaluatedParamValueMacros) {
        String id = this.infoProvider.getAdvertiserId();
        // A null ID maps to ValueConverter.defaultValue() instead of being converted.
        return id == null ? ValueConverter.defaultValue() : ValueConverter.toValue(id);
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
