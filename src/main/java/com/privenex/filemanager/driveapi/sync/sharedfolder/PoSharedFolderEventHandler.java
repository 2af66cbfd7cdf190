/*
 * Subclass of PoLinkSyncEventHandler for shared folder events; the base class does the handling.
 */
package com.privenex.filemanager.driveapi.sync.sharedfolder;

import android.content.Context;

import com.privenex.filemanager.driveapi.sync.IPoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.manager.PoLinkSyncEventHandler;
import com.privenex.httpmodule.resultdata.drive.sharedfolder.PoSharedFolderEventResult;

public class PoSharedFolderEventHandler extends PoLinkSyncEventHandler {

    public PoSharedFolderEventHandler(Context context) {
        this(context, null);
    }

    public PoSharedFolderEventHandler(Context context, IPoDriveSyncAPI syncListener) {
        super(context, syncListener);
    }

    /**
     * Returns the base handler's change flag. The switch has only a default branch, so no event
     * type gets extra work.
     */
    public boolean handleSharedFolderSyncEvent(PoSharedFolderEventResult.SharedFolderEventObject.SharedFolderEventResult syncEvent) {
        boolean changed = handleSyncEvent(syncEvent);

        switch (syncEvent.eventType) {
            default:
                break;
        }

        return changed;
    }

}
