package com.privenex.errorreporting;

import android.content.Context;

import com.privenex.errorreporting.analyze.SyncDataAnalyzer;
import com.privenex.errorreporting.analyze.SyncDataAnalyzer.DataCommand;
import com.privenex.errorreporting.data.SyncErrorReportingData;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.data.generator.SyncDataMD5Generator;
import com.privenex.errorreporting.data.generator.SyncErrorDataGenerator;
import com.privenex.errorreporting.database.SyncErrorReportingDBManager;
import com.privenex.errorreporting.status.SyncCycleInterface;
import com.privenex.errorreporting.upload.SyncErrorDataUploadTask;
import com.privenex.errorreporting.utils.ErrorReportingUtil;

/**
 * 문서/Sync 상태 이벤트를 받아 에러 리포팅 데이터를 처리한다.
 * Module : SyncErrorReporting<br>
 * Class : SyncErrorReportingManager <br>
 */
public class SyncErrorReportingManager extends BaseErrorReportingManager implements SyncCycleInterface {
    /**
     * Process-wide singleton. initialize also stores it in mManager.
     */
    protected static SyncErrorReportingManager sInstance;

    // 네이티브 크래시가 저장된 후에는 에러 저장을 중지한다.
    private boolean mErrorInsertLock;

    /**
     * Field initializers run after super(context) returns, so they see whatever mContext the base
     * constructor set.
     */
    private SyncErrorReportingDBManager mDBManager = new SyncErrorReportingDBManager(mContext);

    private SyncDataAnalyzer mDataAnalyzer = new SyncDataAnalyzer(mContext);
    private SyncErrorDataGenerator mDataGenerator = new SyncErrorDataGenerator(mContext);
    private SyncErrorDataUploadTask mUploadTask = new SyncErrorDataUploadTask(mContext, mDBManager);

    /**
     * SyncErrorReportingManager 의 제일 처음 생성 작업을 한다.
     *
     * @param context
     * @return 생성된 인스턴스
     */
    public static SyncErrorReportingManager initialize(Context context) {
        // Only the first call creates the instance. Later calls return it and ignore their context
        // argument.
        if (sInstance == null) {
            sInstance = new SyncErrorReportingManager(context);
            mManager = sInstance;
        }

        return sInstance;
    }

    /**
     * @param context
     */
    protected SyncErrorReportingManager(Context context) {
        super(context);

        // The upload task is started once, when the single instance is built.
        mUploadTask.start();

    }

    /**
     * 레퍼런스 얻기
     *
     * @return 초기화된 인스턴스
     */
    public static SyncErrorReportingManager getInstance() {
        // Calling this before initialize throws instead of returning null.
        if (sInstance == null) {
            throw new IllegalStateException("ErrorReportingManager object not initialized ");
        }

        return sInstance;
    }

    /**
     * Removes every stored row, including rows still waiting for upload or user confirmation.
     */
    public void deleteAllReportingData() {
        mDBManager.deleteAll();
    }

    /**
     * 문서 Open Call 콜백
     * @param status
     */
    @Override
    public void onDocOpenStart(SyncStatusData status) {
        handlingSyncData(SyncStatus.DOC_OPEN_, status);
    }

    /*
     * 문서 다 열림 Call 콜백
     */
    @Override
    public void onDocOpened(SyncStatusData status) {
        handlingSyncData(SyncStatus.DOC_OPENED, status);
    }

    @Override
    public void onDocTotalLoadCompleted(SyncStatusData status) {
        handlingSyncData(SyncStatus.DOC_TOTAL_LOAD_COMPLETED, status);
    }

    @Override
    public void onDocOcurredException(SyncStatusData status) {
        handlingExceptionSyncData(SyncStatus.DOC_EXCEPTION, status);
    }

    @Override
    public void onDocClosed(SyncStatusData status) {
        handlingSyncData(SyncStatus.DOC_CLOSED, status);
    }

    @Override
    public void onDocSaveStarted(SyncStatusData status) {
        // When total load completion was never reported, the event is stored directly. Otherwise
        // it is MD5-hashed first and stored later.
        if (status.isTotalLoadCompleteNotCalled == true) {
            handlingSyncData(SyncStatus.DOC_SAVE_START, status);
        } else {
            handlingSyncDataByMD5Hashing(SyncStatus.DOC_SAVE_START, status);
        }
    }

    @Override
    public void onDocSaveEnded(SyncStatusData status) {

        // With no save path the event is stored without hashing. Otherwise it goes through the
        // asynchronous hashing path.
        if (status.isSavePathNotExist == true) {
            handlingSyncData(SyncStatus.DOC_SAVE_END, status);
        } else {
            handlingSyncDataByMD5Hashing(SyncStatus.DOC_SAVE_END, status);
        }
    }

    @Override
    public void onDocModified(SyncStatusData status) {
        handlingSyncData(SyncStatus.DOC_MODIFIED, status);
    }

    @Override
    public void onCallSyncDrive(SyncStatusData status) {
        handlingSyncData(SyncStatus.SYNC_DRIVE, status);
    }

    @Override
    public void onCallUpload(SyncStatusData status) {
        handlingSyncData(SyncStatus.UPLOAD, status);

    }

    @Override
    public void onCallDownload(SyncStatusData status) {
        handlingSyncData(SyncStatus.DOWNLOAD, status);

    }

    /**
     * AD Call 저장 콜백
     * @param status
     */
    @Override
    public void onCallADError(SyncStatusData status) {
        handlingSyncData(SyncStatus.ADCALL, status);
    }

    /**
     * Billing Error 저장 콜백
     * @param status
     */
    @Override
    public void onCallBillingError(SyncStatusData status) {
        handlingSyncData(SyncStatus.BILLING, status);
    }

    /**
     * SyncStatus 에 대한 데이터 처리를 진행한다.
     *
     * @param status 수신한 status
     * @param statusData 수신한 상태 데이터
     * @return 데이터 업데이트 여부
     */
    private boolean handlingSyncData(SyncStatus status, SyncStatusData statusData) {
        // Once a native crash has been stored, every later event is dropped for the life of this
        // instance. Nothing in this class clears the lock.
        if (mErrorInsertLock == true) { // 에러를 전달하면 저장 Lock 시작
            return false;
        }

        // The analyzer picks the database operation. NOT_USED stores nothing and returns false.
        DataCommand cmd = mDataAnalyzer.analyze(status, statusData);
        if (DataCommand.NOT_USED == cmd) {
            return false;
        }

        SyncErrorReportingData errorData = mDataGenerator.generate(status, statusData);
        modifyReportDataBase(cmd, errorData);

        return true;
    }

    /**
     * SyncStatus 에 대한 데이터 처리를 진행한다.
     *
     * @param status 수신한 status
     * @param statusData 수신한 상태 데이터
     * @return 데이터 업데이트 여부 체크
     */
    private boolean handlingExceptionSyncData(SyncStatus status, SyncStatusData statusData) {
        if (mErrorInsertLock == true) { // 에러를 전달하면 저장 Lock 시작
            return false;
        }

        DataCommand cmd = mDataAnalyzer.analyze(status, statusData);
        if (DataCommand.NOT_USED == cmd) {
            return false;
        }

        SyncErrorReportingData errorData = mDataGenerator.generate(status, statusData);
        modifyReportDataBase(cmd, errorData);

        // The crash count is bumped only after the analyzer accepted the event and the data was
        // written.
        ErrorReportingUtil.addCrashCount(mContext, statusData.isNativeCrash);

        // The lock is set after the write, so the native crash record itself is kept.
        if(statusData.isNativeCrash == true) {
            mErrorInsertLock = true;
        }
        return true;
    }

    /**
     * Hash 작업이 필요 할때 SyncStatus 에 대한 데이터 처리를 진행한다.
     *
     * @param status 수신한 status
     * @param statusData 수신한 상태 데이터
     * @return 항상 true
     */
    private boolean handlingSyncDataByMD5Hashing(final SyncStatus status, SyncStatusData statusData) {
        // The result is handled later in onPostExecute. The insert lock is checked then, not now,
        // and a null result drops the event.
        new SyncDataMD5Generator() {
            @Override
            protected void onPostExecute(SyncStatusData result) { // 결과 얻음
                if (result == null) {
                    return;
                }

                // 해쉬후 처리
                handlingSyncData(status, result);
            }
        }.execute(statusData);
        // This only means hashing was started. It never reports whether data was stored.
        return true;

    }

    /**
     * Command & SyncErrorReportingData 에 따라 ErrorReporting Database 수정한다.
     *
     * @param cmd
     * @param errorData
     */
    private void modifyReportDataBase(DataCommand cmd, SyncErrorReportingData errorData) {
        // There is no default branch, so any command not listed leaves the database untouched.
        switch (cmd) {
            case INSERT:
                mDBManager.insertSyncErrorData(errorData);
                break;

            case UPDATE:
                mDBManager.updateSyncErrorData(errorData);
                break;

            case DELETE:
                mDBManager.deleteSyncErrorData(errorData);
                break;

            case UPDATE_MODIFIED: { // 최신 DocumentError Report 정보를 수정한다.
                // Only isModified is copied onto the newest document error row. If there is none,
                // the change is dropped.
                SyncErrorReportingData lastestErrorData = mDBManager.getLastestDocErrorReportData();
                if (lastestErrorData == null) {
                    return;
                }
                lastestErrorData.isModified = errorData.isModified;
                mDBManager.updateModifiedSyncErrorData(lastestErrorData);
                break;
            }
            case UPDATE_REASON: { // 최신 DocumentError Report 정보의 reason 수정한다.
                // Only the reason, crash and confirmation fields are copied onto the newest row.
                // The rest of errorData is discarded.
                SyncErrorReportingData lastestErrorData = mDBManager.getLastestDocErrorReportData();
                if (lastestErrorData == null) {
                    return;
                }
                lastestErrorData.reason = errorData.reason;
                lastestErrorData.detailReason = errorData.detailReason;
                lastestErrorData.crashed = errorData.crashed;
                lastestErrorData.shouldUpload = errorData.shouldUpload;
                lastestErrorData.shouldUserConfirm = errorData.shouldUserConfirm;
                mDBManager.updateSyncErrorData(lastestErrorData);
                break;
            }
            case UPDATE_USER_CONFIRM: {
                // A null report is ignored. Accepted reports become uploadable with a fixed
                // reason, and declined reports are deleted.
                if (errorData == null) {
                    return;
                }
                errorData.shouldUserConfirm = false;
                errorData.shouldUpload = true;
                if (errorData.userConfirmed) {
                    errorData.reason = "user_agree_analyze_document";
                    mDBManager.updateSyncErrorData(errorData);
                } else {
                    mDBManager.deleteSyncErrorData(errorData);
                }
                break;
            }
        }
    }

    /**
     * User Confirm 필요한 데이터를 조회함.
     *
     * @return User Confirm 이 필요한 리포트 데이터
     */
    public SyncErrorReportingData getShoudUserConfirmReportData() {
        return mDBManager.getShoudUserConfirmReportData();
    }

    /**
     * User Confirmed Data 처리.
     *
     * @param reportData
     */
    public void setUserConfirm(SyncErrorReportingData reportData) {
        // This path does not check mErrorInsertLock, so confirmations are still applied after a
        // native crash.
        modifyReportDataBase(DataCommand.UPDATE_USER_CONFIRM, reportData);
    }

    /**
     * Background and foreground transitions are received but never stored.
     */
    @Override
    public void onDocBackgroundStatus(SyncStatusData status) {

    }

    @Override
    public void onDocForegroundStatus(SyncStatusData status) {

    }

}
