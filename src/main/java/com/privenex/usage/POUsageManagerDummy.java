/*
 * A no-op usage manager in which every event, upload, clear and user-id call ignores its input,
 * and generateEditorId returns null. Its constructor still runs the base setup, which creates a
 * data generator. The shown initialize() always builds PoUsageManager, so this class is only used
 * where it is constructed directly.
 */
package com.privenex.usage;

import android.content.Context;

import com.privenex.usage.data.PoUsageInputParam;

public class POUsageManagerDummy extends IPoUsageManager {

    protected POUsageManagerDummy(Context context) {
        super(context);
    }

    @Override
    public void sendDocOpened(String editorId, PoUsageInputParam param) {

    }

    @Override
    public void sendDocSaved(PoUsageInputParam param) {

    }

    @Override
    public void sendDocSaveAs(PoUsageInputParam param) {

    }

    @Override
    public void sendDocExported(PoUsageInputParam param) {

    }

    @Override
    public void sendDocClosed(PoUsageInputParam param) {

    }

    @Override
    public String generateEditorId(Object obj) {
        // No id is produced, so any caller that passes this result on to sendDocOpened passes
        // null.
        return null;
    }

    @Override
    public void requestUploadUsageData() {

    }

    @Override
    public void clearUsageData() {

    }

    @Override
    public void updateUsageUserIdData(String userId) {

    }
}
