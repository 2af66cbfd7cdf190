/*
 * Maps each document or sync lifecycle event to a DataCommand. The command tells the
 * error-reporting store to insert, update or delete a report row, or to leave it alone. analyze
 * dispatches on the event status to one per-event rule, then remembers that status and its data so
 * the next call can look back. The exception rule checks which event came before, and the save-end
 * rule compares file size, md5 and existence against the previous event's file item. Calls must
 * therefore arrive in the order the events happened.
 */
package com.privenex.errorreporting.analyze;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.status.SyncCycleInterface;

import java.io.File;

public class SyncDataAnalyzer extends IDataAnalyzer {
    /** DataCommand
     * @breif 에러 리포팅 폼 데이터의 각 파라메터 값에 대한 추가/수정/삭제를 알리는 명령
     */
    public enum DataCommand {
        NOT_USED, // 사용하지 않음
        INSERT, // 추가
        UPDATE, // 변경
        DELETE, // 삭제
        UPDATE_REASON, // 발생 사유의 변경
        UPDATE_USER_CONFIRM, // 사용자 확인여부 변경
        UPDATE_MODIFIED // 수정 여부 변경
    }

    /**
     * Holds the status of the most recent analyze call. While a new event is being dispatched it
     * still holds the previous event's status, because it is overwritten only after the switch. It
     * starts at ETC.
     */
    private SyncCycleInterface.SyncStatus mCurrentStatus = SyncCycleInterface.SyncStatus.ETC; // 입력 받은 시점에서의 현재 이벤트(데이터)
    /**
     * File data of the most recent analyze call, kept for the save-end comparison; null until the
     * first call.
     */
    private SyncStatusData mPreCurrentStausData; // 이전 이벤트동안 저장된 데이터
    private Context mContext;

    public SyncDataAnalyzer(Context context){
        super();
        mContext = context;
    }

    /**
     * Any status without a case here gives NOT_USED. The rules that read fields of
     * pCurrentStausData need it to be non-null.
     */
    @Override
    public DataCommand analyze(SyncCycleInterface.SyncStatus pCurrentStatus, SyncStatusData pCurrentStausData){
        DataCommand result = DataCommand.NOT_USED;

        switch (pCurrentStatus){
            case DOC_OPEN_:
                result = analyzeDocOpen(pCurrentStausData);
                break;
            case DOC_OPENED:
                result = analyzeDocOpenFinished(pCurrentStausData);
                break;
            case DOC_TOTAL_LOAD_COMPLETED:
                result = analyzeDocTotalLoadCompleted(pCurrentStausData);
                break;
            case DOC_EXCEPTION:
                result = analyzeDocException(pCurrentStausData);
                break;
            case DOC_CLOSED:
                result = analyzeDocClose(pCurrentStausData);
                break;
            case DOC_SAVE_START:
                result = analyzeDocSaveStart(pCurrentStausData);
                break;
            case DOC_SAVE_END:
                result = analyzeDocSaveEnd(pCurrentStausData);
                break;
            case DOC_MODIFIED:
                result = analyzeDocModified(pCurrentStausData);
                break;
            case SYNC_DRIVE:
                result = analyzeSyncDrive(pCurrentStausData);
                break;
            case UPLOAD:
                result = analyzeUpload(pCurrentStausData);
                break;
            case DOWNLOAD:
                result = analyzeDownload(pCurrentStausData);
                break;
            case ADCALL:
                result = analyzeAd(pCurrentStausData);
                break;
            case BILLING:
                result = analyzeBilling(pCurrentStausData);
                break;
            default:
                result = DataCommand.NOT_USED;
                break;
        }

        // Stored after dispatch, whatever command was chosen, so the rules above saw the previous
        // event and the next call sees this one.
        mCurrentStatus = pCurrentStatus;
        mPreCurrentStausData = pCurrentStausData;
        return result;
    }

    private DataCommand analyzeDocOpen(SyncStatusData pCurrentStausData){
        // 열기 시작 시 항상 신규 Row 추가
        return DataCommand.INSERT;
    }

    /**
     * Error code 1 is a normal open and gives NOT_USED. The listed codes -33, -22, -40, -39, -7
     * and -5 give DELETE, and any other code gives UPDATE; for example, -7 gives DELETE and 3
     * gives UPDATE.
     */
    private DataCommand analyzeDocOpenFinished(SyncStatusData pCurrentStausData){
        DataCommand result = DataCommand.NOT_USED;

        switch (pCurrentStausData.errorCode) {
            case -33:
            case -22:
            case -40:
            case -39:
            case -7:
            case -5:
                result = DataCommand.DELETE;
                break;
            case 1:
                result = DataCommand.NOT_USED; // 정상 Open 의 경우에는 변경할 데이터 없음
                break;
            default:
                result = DataCommand.UPDATE;
                break;
        }

        return result;
    }

    private DataCommand analyzeDocTotalLoadCompleted(SyncStatusData pCurrentStausData){
        return DataCommand.UPDATE;
    }

    private DataCommand analyzeDocClose(SyncStatusData pCurrentStausData){
        return DataCommand.NOT_USED;
    }

    /**
     * Splits on the previous event's status using enum declaration order. At or before
     * DOC_SAVE_END the existing row's reason is updated; later statuses get a new row. Reordering
     * the SyncStatus constants moves this split.
     */
    private DataCommand analyzeDocException(SyncStatusData pCurrentStausData){
        DataCommand result = DataCommand.NOT_USED;
        if(mCurrentStatus.ordinal() <= SyncCycleInterface.SyncStatus.DOC_SAVE_END.ordinal()) {
            // 문서 오픈 중 발생한 예외
            result = DataCommand.UPDATE_REASON;
        }
        else if(mCurrentStatus.ordinal() > SyncCycleInterface.SyncStatus.DOC_SAVE_END.ordinal()) {
            // 문서 오픈 이후로 발생한 예외
            result =  DataCommand.INSERT;
        }
        return result;
    }

    private DataCommand analyzeDocSaveStart(SyncStatusData pCurrentStausData) {
        return DataCommand.INSERT;
    }

    /**
     * Starts from UPDATE and keeps it whenever an anomaly is found: a missing save path, an engine
     * code other than 1, a size that dropped to zero, an unchanged md5, or a saved file that is
     * gone. DELETE results from a clean save with code 1 or from having nothing to compare.
     */
    private DataCommand analyzeDocSaveEnd(SyncStatusData pCurrentStausData) {
        DataCommand result = DataCommand.UPDATE;

        if(pCurrentStausData.isSavePathNotExist) {
            return result;
        }
        if (1 != pCurrentStausData.errorCode) {
            return result;
        }

        // Compares against the data of the previously analyzed event. No previous event or a
        // missing file item on either side counts as normal.
        if (mPreCurrentStausData == null || mPreCurrentStausData.fileItem == null || pCurrentStausData.fileItem == null ) {
            result = DataCommand.DELETE;
            return result;
        }

        // 저장 후 용량이 0
        if (mPreCurrentStausData.fileItem.m_nSize != 0 && pCurrentStausData.fileItem.m_nSize == 0) {
            return result;
        }
        // 저장 전 후 md5 같은 경우
        else if ( !TextUtils.isEmpty(mPreCurrentStausData.fileItem.md5) && !TextUtils.isEmpty(pCurrentStausData.fileItem.md5) &&
                mPreCurrentStausData.fileItem.md5.equals(pCurrentStausData.fileItem.md5) ) {
            return result;
        }
        // 저장경로가 이미 삭제됨.
        else if ( null != pCurrentStausData.fileItem.m_strPath && !new File(pCurrentStausData.fileItem.getAbsolutePath()).exists() ) {
            return result;
        }
        else {
            result = DataCommand.DELETE;
        }

        return result;
    }

    private DataCommand analyzeDocModified(SyncStatusData pCurrentStausData) {
        return DataCommand.UPDATE_MODIFIED;
    }

    /**
     * The sync, upload, download, ad and billing rules share one shape: error code 0 is ignored
     * and any other code inserts a new row.
     */
    private DataCommand analyzeSyncDrive(SyncStatusData pCurrentStausData) {
        DataCommand result = DataCommand.NOT_USED;
        if (0 != pCurrentStausData.errorCode) {
          // Sync 에러 발생 시에는 무조건 기록.
            result = DataCommand.INSERT;
        }
        return result;
    }

    private DataCommand analyzeUpload(SyncStatusData pCurrentStausData) {
        DataCommand result = DataCommand.NOT_USED;
        if (0 != pCurrentStausData.errorCode) {
            // upload 에러 발생 시에는 무조건 기록.
            result = DataCommand.INSERT;
        }
        return result;
    }

    private DataCommand analyzeDownload(SyncStatusData pCurrentStausData) {
        DataCommand result = DataCommand.NOT_USED;

        if (0 != pCurrentStausData.errorCode) {
            // download 에러 발생 시에는 무조건 기록.
            result = DataCommand.INSERT;
        }
        return result;
    }

    private DataCommand analyzeAd(SyncStatusData pCurrentStausData) {
        DataCommand result = DataCommand.NOT_USED;

        if (0 != pCurrentStausData.errorCode) {
            // ad 에러 발생 시에는 무조건 기록.
            result = DataCommand.INSERT;
        }
        return result;
    }

    private DataCommand analyzeBilling(SyncStatusData pCurrentStausData) {
        DataCommand result = DataCommand.NOT_USED;

        if (0 != pCurrentStausData.errorCode) {
            // billing 에러 발생 시에는 무조건 기록.
            result = DataCommand.INSERT;
        }
        return result;
    }
}
