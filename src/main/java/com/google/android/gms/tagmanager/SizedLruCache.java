/*
 * LruCache whose entry sizes come from a CacheSizer, so the capacity given to the constructor is
 * counted in the sizer's units, not in entries.
 */
package com.google.android.gms.tagmanager;

import android.util.LruCache;

final class SizedLruCache extends LruCache {
    private final CacheSizer sizer;

    SizedLruCache(CacheFactory cacheFactory, int size, CacheSizer sizer) {
        super(size);
        this.sizer = sizer;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        return this.sizer.sizeOf(key, value);
    }
}
