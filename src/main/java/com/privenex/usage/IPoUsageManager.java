package com.privenex.usage;

import android.content.Context;

import com.privenex.usage.data.PoUsageInputParam;
import com.privenex.usage.generator.PoUsageDataGenerator;

/**
 *
 * Open/Save/SaveAs/Export/Close 시 전달하는 파라미터에 따라
 * 해당 파라미터를 Usage데이터로 만들어 업로드 요청시 서버에 올린다.
 *
 * client(Doc Open/Save/Save As/Close 상태)
 *     ㅣ
 * Usage create
 *     ㅣ
 * DataBase insert
 *     ㅣ
 * server request
 *
 *
 */
public abstract class IPoUsageManager {

    /**
     * Single shared instance; volatile so that a value set by initialize is seen by threads that
     * later call getInstance.
     */
    private static volatile IPoUsageManager mPoUserManager;
    protected PoUsageUploadTask mUploadTask;
    protected PoUsageDataGenerator mDataGenerator;
    protected Context mContext;

    /**
     * Creates a PoUsageManager on the first call only; later calls ignore the context passed and
     * return the existing instance.
     */
    public static IPoUsageManager initialize(Context context) {
        if(mPoUserManager == null){
            mPoUserManager = new PoUsageManager(context);
        }
        return mPoUserManager;
    }

    /**
     * Throws IllegalStateException until initialize has been called once.
     */
    public static IPoUsageManager getInstance() {
        if(mPoUserManager == null){
            throw new IllegalStateException("IPoUsageManager object not initialized ");
        }
        return mPoUserManager;
    }

    protected IPoUsageManager(Context context){
        mContext = context;
        mDataGenerator = new PoUsageDataGenerator();
    }

    /** File Open시 */
    public abstract void sendDocOpened(String editorId, PoUsageInputParam param);
    /** File Save시 */
    public abstract void sendDocSaved(PoUsageInputParam param);
    /** File SaveAs시 */
    public abstract void sendDocSaveAs(PoUsageInputParam param);
    /** File Export시 */
    public abstract void sendDocExported(PoUsageInputParam param);
    /** File Close시 */
    public abstract void sendDocClosed(PoUsageInputParam param);

    /** 전달된 객체를 가지고 고유키를 생성 */
    public abstract String generateEditorId(Object obj);

    /**
     * Reads every stored record and hands them to the upload task.
     */
    public abstract void requestUploadUsageData();

    /** 데이터 삭제 */
    public abstract void clearUsageData();

    /** userId 업데이트 */
    public abstract void updateUsageUserIdData(String userId);
}
