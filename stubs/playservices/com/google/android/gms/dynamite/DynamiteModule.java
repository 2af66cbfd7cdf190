/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.dynamite;

import android.content.Context;

/** The module loader's types that the version policies use. */
public final class DynamiteModule {
    private DynamiteModule() {
    }

    public static class LoadingException extends Exception {
        public LoadingException(String message) {
            super(message);
        }
    }

    public interface VersionPolicy {
        SelectionResult selectModule(Context context, String moduleId, IVersions versions) throws LoadingException;

        interface IVersions {
            int getLocalVersion(Context context, String moduleId);

            int getRemoteVersion(Context context, String moduleId, boolean forceStaging) throws LoadingException;
        }

        class SelectionResult {
            public int localVersion = 0;
            public int remoteVersion = 0;
            /** 0: none, -1: the local module, 1: the remote module. */
            public int selection = 0;
        }
    }
}
