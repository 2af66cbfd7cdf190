/*
 * Macro that reads the device's Android ID from Settings.Secure on each evaluation and marks its
 * result cacheable. When the setting is null, it returns ValueConverter's default value.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.internal.gtm.FunctionType;
import com.google.android.gms.internal.gtm.Value;

import java.util.Map;

final class AndroidIdMacro extends FunctionCallMacro {
    private static final String ID = FunctionType.MOBILE_ADWORDS_UNIQUE_ID.toString();
    private final Context context;

    public AndroidIdMacro(Context context) {
        super(ID);
        this.context = context;
    }

    @Override
    public final Value evaluate(Map<String, Value> evaluatedParamValueMacros) {
        // The lookup goes through the context's ContentResolver, and the "android_id" key is the
        // value of Settings.Secure.ANDROID_ID.
        String id = Settings.Secure.getString(this.context.getContentResolver(),
                "android_id");
        return id == null ? ValueConverter.defaultValue() : ValueConverter.toValue(id);
    }

    @Override
    public final boolean isCacheable() {
        return true;
    }
}
