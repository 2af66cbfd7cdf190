/*
 * Maps a stored usage record onto the request object for the add-usage call, field by field, and
 * sends enum values as their names.
 */
package com.privenex.usage.data;

import com.privenex.httpmodule.requestdata.usage.PoRequestUsageActionData;

public class PoUsageDataUtil {

    public static PoRequestUsageActionData convertUsageActionData(PoUsageData usageData) {
        PoRequestUsageActionData data = new PoRequestUsageActionData();
        data.editorId = usageData.getEditorId();
        // An action or position of NONE leaves the request field at its default, so a record built
        // without setUserAction sends no action type. The cloud type is always set, as the string
        // "NONE" when no cloud was given.
        if(usageData.getActionType() != PoUsageEnum.UserAction.NONE){
            data.actionType = usageData.getActionType().toString();
        }
        if(usageData.getDocumentPosition() != PoUsageEnum.DocumentPosition.NONE){
            data.documentPosition = usageData.getDocumentPosition().toString();
        }
        data.ext = usageData.getExt();
        data.externalCloudType = usageData.getOtherCloud().toString();
        data.fileId = usageData.getFileId();
        data.size = usageData.getSize();
        data.fileName = usageData.getFileName();
        data.editTime = usageData.getTime();
        data.offline = usageData.getIsOffline();
        data.userId = usageData.getUserId();

        return data;
    }
}
