/*
 * Performs the same lookup as LocalPreferredVersionPolicy, including the flag rule for
 * getRemoteVersion, but with the comparison reversed. Here the local module wins ties and any case
 * where its version is higher.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

final class ReverseLocalPreferredVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId,
            DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        int selection;
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        if (result.localVersion != 0) {
            result.remoteVersion = versions.getRemoteVersion(context, moduleId, false);
        } else {
            result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        }
        // -1 selects the local module, 1 the remote one, 0 none
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            selection = -1;
        } else {
            selection = 1;
        }
        result.selection = selection;
        return result;
    }
}
