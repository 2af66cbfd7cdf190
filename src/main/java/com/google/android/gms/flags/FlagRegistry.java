/*
 * Keeps flags passed to addFlag in an ArrayList, which preserves insertion order and accepts
 * duplicates. The static initialize method passes the context to the flag value provider obtained
 * from Singletons.
 */
package com.google.android.gms.flags;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayList;
import java.util.Collection;

public class FlagRegistry {
    private final Collection<Flag> flags = new ArrayList<>();
    private final Collection<Flag.StringFlag> stringFlags = new ArrayList<>();
    private final Collection<Flag.StringFlag> committedStringFlags = new ArrayList<>();

    public final void addFlag(Flag flag) {
        flags.add(flag);
    }

    @KeepForSdk
    public static void initialize(Context context) {
        Singletons.flagValueProvider().initialize(context);
    }
}
