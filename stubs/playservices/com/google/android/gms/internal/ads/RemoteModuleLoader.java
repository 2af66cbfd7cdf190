/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Loads a class of the ads module that play services ship. This device has no such module, so
 * every load fails with a ModuleException.
 */
final class RemoteModuleLoader {
    private RemoteModuleLoader() {
    }

    static Object newRemoteInstance(Context context, String className, ObjectConverter converter) throws ModuleException {
        throw new ModuleException("No ads module to load " + className + " from");
    }
}
