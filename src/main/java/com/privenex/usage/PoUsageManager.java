/*
 * Concrete usage manager. Each document event turns the caller's parameters into one usage record
 * through the shared generator, tags it with the matching action and inserts it into the local
 * database. requestUploadUsageData later reads the stored rows and hands them to the upload task.
 * sendDocOpened is the only call that gives the generator an editor id, and sendDocClosed resets
 * the generator's temporary state after its record is stored. Records the generator returns as
 * null are dropped without being stored.
 */
package com.privenex.usage;

import android.content.Context;

import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;
import com.privenex.usage.data.PoUsageData;
import com.privenex.usage.data.PoUsageEnum;
import com.privenex.usage.data.PoUsageInputParam;
import com.privenex.usage.database.PoUsageDBManager;

import java.util.ArrayList;

public class PoUsageManager extends IPoUsageManager{

    private static final String TAG = PoSyncLogUtils.makeLogTag(PoUsageManager.class);

    private PoUsageDBManager mUsageDBManager;

    /**
     * The database manager is initialized before the upload task receives it, because the task
     * deletes rows through it after a successful reply.
     */
    protected PoUsageManager(Context context) {
        super(context);
        mUsageDBManager = new PoUsageDBManager();
        mUsageDBManager.initialize(context);
        mUploadTask = new PoUsageUploadTask(context, mUsageDBManager);
    }

    @Override
    public void sendDocOpened(String editorId, PoUsageInputParam usageParam) {
        PoUsageLogUtils.LOGD(TAG, "sendDocOpend PoUsageParam : "+ usageParam);
        // Set before the record is generated so that this record can carry it. The other send
        // methods never set an editor id.
        mDataGenerator.setEditorId(editorId);
        PoUsageData usageData = mDataGenerator.generateUsageData(PoUsageEnum.UserAction.OPEN, usageParam);
        // A null result means the generator built no record, so nothing is inserted.
        if(usageData == null){
            return;
        }
        PoUsageLogUtils.LOGD(TAG, "sendDocOpend PoUsageData : "+ usageData);
        mUsageDBManager.insertUsageData(usageData);
    }

    @Override
    public void sendDocSaved(PoUsageInputParam usageParam) {
        PoUsageLogUtils.LOGD(TAG, "sendDocSaved PoUsageParam : "+ usageParam);
        PoUsageData usageData = mDataGenerator.generateUsageData(PoUsageEnum.UserAction.SAVE, usageParam);
        if(usageData == null){
            return;
        }
        PoUsageLogUtils.LOGD(TAG, "sendDocSaved PoUsageData : "+ usageData);
        mUsageDBManager.insertUsageData(usageData);
    }

    @Override
    public void sendDocSaveAs(PoUsageInputParam usageParam) {
        PoUsageLogUtils.LOGD(TAG, "sendDocSaveAs PoUsageParam : "+ usageParam);
        PoUsageData usageData = mDataGenerator.generateUsageData(PoUsageEnum.UserAction.SAVEAS, usageParam);
        if(usageData == null){
            return;
        }
        PoUsageLogUtils.LOGD(TAG, "sendDocSaveAs PoUsageData : "+ usageData);
        mUsageDBManager.insertUsageData(usageData);
    }

    @Override
    public void sendDocExported(PoUsageInputParam usageParam) {
        PoUsageLogUtils.LOGD(TAG, "sendDocExported PoUsageParam : "+ usageParam);
        PoUsageData usageData = mDataGenerator.generateUsageData(PoUsageEnum.UserAction.EXPORT, usageParam);
        if(usageData == null){
            return;
        }
        PoUsageLogUtils.LOGD(TAG, "sendDocExported PoUsageData : "+ usageData);
        mUsageDBManager.insertUsageData(usageData);
    }

    @Override
    public void sendDocClosed(PoUsageInputParam usageParam) {
        PoUsageLogUtils.LOGD(TAG, "sendDocClosed PoUsageParam : "+ usageParam);
        // Generated before clearTemp below runs, while the generator still holds this document's
        // state.
        PoUsageData usageData = mDataGenerator.generateUsageData(PoUsageEnum.UserAction.CLOSE, usageParam);
        if(usageData == null){
            return;
        }
        PoUsageLogUtils.LOGD(TAG, "sendDocClosed PoUsageParam : "+ usageParam);
        mUsageDBManager.insertUsageData(usageData);
        // 문서를 닫으면 generator의 임시 정보를 초기화한다.
        mDataGenerator.clearTemp();
    }

    @Override
    public String generateEditorId(Object object) {
        // Millisecond time followed by the hash code, zero-padded and cut to 16 characters; e.g. time
        // 1234567890123 and hash 4567 give "1234567890123456". A null object throws
        // NullPointerException.
        return (Long.toString(System.currentTimeMillis()) + Integer.toString(object.hashCode()) + "000").substring(0, 16);
    }

    @Override
    public void requestUploadUsageData() {
        // Reads every stored row. Rows are deleted only after the server accepts them, and the
        // task ignores this call while a batch is still waiting for a reply.
        ArrayList<PoUsageData> usageDataList = mUsageDBManager.getUsageDataList();
        mUploadTask.uploadUsage(usageDataList);
    }

    @Override
    public void clearUsageData() {
        // Removes every stored record, including any that have not been uploaded yet.
        mUsageDBManager.deleteUsageDataAll();
    }

    @Override
    public void updateUsageUserIdData(String userId) {
        // Rewrites the user id on all stored records, so records still waiting to upload carry the
        // new id.
        mUsageDBManager.updateUserIdDataAll(userId);
    }
}
