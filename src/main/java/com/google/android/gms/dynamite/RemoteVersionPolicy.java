/*
 * Queries the remote version with the flag set to true regardless of the local version. It then
 * selects remote when the remote version is at least the local one, local otherwise, and none when
 * both versions are 0.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

final class RemoteVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId,
            DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        int selection;
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        // -1 selects the local module, 1 the remote one, 0 none
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            selection = 0;
        } else if (result.remoteVersion >= result.localVersion) {
            selection = 1;
        } else {
            selection = -1;
        }
        result.selection = selection;
        return result;
    }
}
