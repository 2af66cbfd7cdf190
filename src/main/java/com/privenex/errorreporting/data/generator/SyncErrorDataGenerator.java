/*
 * Builds one error-report record per status event. generate fills fields from the event data, the
 * current time and network details, plus helpers that derive position, reason, detail text and
 * flags from the status. The class keeps its own copy of the previous event's status and data,
 * apart from the analyzer's. isShoudConfirmUser, getReason and getDetailReason read that copy to
 * check what preceded a crash or to compare a file before and after saving. The copy is replaced
 * only at the end of generate, so it must be called once per event in order.
 */
package com.privenex.errorreporting.data.generator;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.errorreporting.data.SyncErrorReportingData;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.errorreporting.status.SyncCycleInterface;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;

public class SyncErrorDataGenerator extends IDataGenerator {
    /** SyncErrorDataGenerator
     * @breif 에러 리포팅 폼 데이터 설정 및 생성
     */
    Context mContext;
    /**
     * Status passed to the previous generate call; null before the first call.
     */
    private SyncCycleInterface.SyncStatus mPreSatus;
    private SyncStatusData mPreCurrentStausData;

    public SyncErrorDataGenerator(Context pContext) {
        mContext = pContext;
    }

    /**
     * pCurrentStausData must be non-null because its fields are read directly. File fields keep
     * their defaults when the event carries no file item.
     */
    @Override
    public SyncErrorReportingData generate(SyncCycleInterface.SyncStatus pCurrentStatus, SyncStatusData pCurrentStausData) {
        SyncErrorReportingData result = new SyncErrorReportingData();

        result.position = getErrorReportPosition(pCurrentStatus, pCurrentStausData);
        result.time = ErrorReportingUtil.getCurrentLocalTime();
        result.revision = pCurrentStausData.revision;
        result.reason = getReason(pCurrentStatus, pCurrentStausData);
        // The raw error code as decimal text; for example, -5 becomes "-5".
        result.response = Integer.toString(pCurrentStausData.errorCode);
        result.crashed = isCrashed(pCurrentStatus);
        result.networkType = ErrorReportingUtil.getNetworkType(mContext);
        result.networkOperator = ErrorReportingUtil.getNetworkOperatorName(mContext);
        result.isDocClosed = isDocClosed(pCurrentStatus);
        result.isSaveFinished = isSaveFinished(pCurrentStatus);
        result.detailReason = getDetailReason(pCurrentStatus, pCurrentStausData);
        result.shouldUserConfirm = isShoudConfirmUser(pCurrentStatus, pCurrentStausData);
        result.shouldUpload = isShoudUpload(pCurrentStatus, pCurrentStausData);
        result.userConfirmed = false;
        result.isModified = isModified(pCurrentStatus, pCurrentStausData);
        result.editorId = pCurrentStausData.editorId;

        final FmFileItem fileItem = pCurrentStausData.fileItem;
        if(fileItem != null) {
            result.fileName = fileItem.getFullFileName();
            result.fileId = fileItem.m_strFileId;
            result.fileRevision = fileItem.lastRevision;
            result.ext = fileItem.m_strExt;
            result.size = fileItem.m_nSize;
        }

        // Updated only after every helper has run, so those helpers compare against the previous
        // event rather than this one.
        mPreCurrentStausData = pCurrentStausData;
        mPreSatus = pCurrentStatus;
        return result;
    }

    /**
     * Statuses without a case, such as DOC_EXCEPTION, DOC_MODIFIED, ADCALL and BILLING, stay ETC.
     */
    private PoHttpEnum.ErrorReportPosition getErrorReportPosition(SyncCycleInterface.SyncStatus pCurrentStatus, SyncStatusData pCurrentStausData) {
        PoHttpEnum.ErrorReportPosition result = PoHttpEnum.ErrorReportPosition.ETC;
        switch (pCurrentStatus){
            case DOC_OPEN_:
            case DOC_OPENED:
                result = PoHttpEnum.ErrorReportPosition.DOC_OPENING;
                break;
            case DOC_CLOSED:
            case DOC_TOTAL_LOAD_COMPLETED:
                result = PoHttpEnum.ErrorReportPosition.DOC_OPEN_CLOSE;
                break;
            case DOC_SAVE_START:
            case DOC_SAVE_END:
                // A total load that never completed takes precedence over a missing save path, so
                // an event with both flags is reported as DOC_OPENING.
                if (pCurrentStausData.isTotalLoadCompleteNotCalled) {
                    result = PoHttpEnum.ErrorReportPosition.DOC_OPENING;
                } else if (pCurrentStausData.isSavePathNotExist) {
                    result = PoHttpEnum.ErrorReportPosition.DOC_OPEN_CLOSE;
                } else {
                    result = PoHttpEnum.ErrorReportPosition.SAVE;
                }
                break;
            case SYNC_DRIVE:
                result = PoHttpEnum.ErrorReportPosition.SYNC;
                break;
            case UPLOAD:
                result = PoHttpEnum.ErrorReportPosition.UPLOAD;
                break;
            case DOWNLOAD:
                result = PoHttpEnum.ErrorReportPosition.DOWNLOAD;
                break;

        }
        return result;
    }


    /**
     * Only DOC_EXCEPTION counts as a crash, whether native or not.
     */
    private boolean isCrashed(SyncCycleInterface.SyncStatus pCurrentStatus) {
        boolean result = false;
        if(pCurrentStatus == SyncCycleInterface.SyncStatus.DOC_EXCEPTION) {
            result = true;
        }
        return result;
    }

    /**
     * Copies the event's isModified flag; the status is not consulted.
     */
    private boolean isModified(SyncCycleInterface.SyncStatus pCurrentStatus, SyncStatusData pCurrentStausData) {
        boolean result = false;
        if (pCurrentStausData.isModified) {
            return true;
        }
        return result;
    }

    /**
     * True only when three things hold: the previous event had a file id that parses to a positive
     * number, this event is a native crash reported as DOC_EXCEPTION, and the previous status was
     * DOC_OPEN_ with no other event in between. A non-numeric id makes Long.parseLong throw
     * NumberFormatException.
     */
    private boolean isShoudConfirmUser(SyncCycleInterface.SyncStatus pCurrentStatus, SyncStatusData pCurrentStausData) {
        boolean result = false;

        if (mPreCurrentStausData != null && mPreCurrentStausData.fileItem != null && !TextUtils.isEmpty(mPreCurrentStausData.fileItem.m_strFileId) ) {
            if(Long.parseLong(mPreCurrentStausData.fileItem.m_strFileId) > 0) {

                if( pCurrentStausData.isNativeCrash == true &&
                        pCurrentStatus == SyncCycleInterface.SyncStatus.DOC_EXCEPTION && mPreSatus == SyncCycleInterface.SyncStatus.DOC_OPEN_ ) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * True for every status except DOC_OPENED, including events unrelated to documents.
     */
    private boolean isDocClosed(SyncCycleInterface.SyncStatus pCurrentStatus) {
        boolean result = false;
        if(pCurrentStatus != SyncCycleInterface.SyncStatus.DOC_OPENED) {
            result = true;
        }
        return result;
    }

    /**
     * True for every status except DOC_SAVE_START.
     */
    private boolean isSaveFinished(SyncCycleInterface.SyncStatus pCurrentStatus) {
        boolean result = false;
        if(pCurrentStatus != SyncCycleInterface.SyncStatus.DOC_SAVE_START) {
            result = true;
        }
        return result;
    }

    /**
     * Every record is marked for upload, regardless of status or data.
     */
    private boolean isShoudUpload(SyncCycleInterface.SyncStatus pCurrentStatus, SyncStatusData pCurrentStausData) {
        boolean result = true;

        return result;
    }

    /**
     * Gives a short key naming the cause; statuses without a case give "unknown". For DOC_OPENED
     * with code 1, the initial "unknown" is kept.
     */
    private String getReason(SyncCycleInterface.SyncStatus pCurrentStatus, SyncStatusData pCurrentStausData) {
        String result = "unknown";
        switch(pCurrentStatus) {
            case DOC_OPEN_:
                result = "doc_open_finish_not_called";
                break;
            case DOC_OPENED:
                if (1 != pCurrentStausData.errorCode) {
                    result = "engine_open_error";
                }
                break;
            case DOC_CLOSED:
                result = "unknown";
                break;
            case DOC_TOTAL_LOAD_COMPLETED:
                result = "doc_close_not_called";
                break;
            case DOC_SAVE_START:
                if (pCurrentStausData.isTotalLoadCompleteNotCalled) {
                    result = "doc_total_load_complete_not_called";
                } else {
                   result = "doc_save_finish_not_called";
                }
                break;
            case DOC_SAVE_END:
                // Starts empty, so a save with no anomaly reports an empty reason. The checks
                // follow the analyzer's save-end order and the first match wins: missing save
                // path, then engine error code, then the comparisons with the previous event.
                result = "";
                if(pCurrentStausData.isSavePathNotExist) {
                    result = "editor_to_sync_flow_error";
                    break;
                }

                if (1 != pCurrentStausData.errorCode) {
                    result = "engine_save_error"; // 엔진 저장 에러 발생.
                    break;
                }

                // Without a previous event, or without a file item on either side, there is
                // nothing to compare, so the reason is empty.
                if (mPreCurrentStausData == null || mPreCurrentStausData.fileItem == null || pCurrentStausData.fileItem == null ) {
                    return "";
                }

                // 저장 후 용량이 0
                if (mPreCurrentStausData.fileItem.m_nSize != 0 && pCurrentStausData.fileItem.m_nSize == 0) {
                    result = "doc_file_size_zero_after_saving"; // 저장된 용량이 0
                }
                // 저장 전 후 md5 같은 경우
                else if ( !TextUtils.isEmpty(mPreCurrentStausData.fileItem.md5) && !TextUtils.isEmpty(pCurrentStausData.fileItem.md5) &&
                        mPreCurrentStausData.fileItem.md5.equals(pCurrentStausData.fileItem.md5) ) {
                    result = "doc_file_not_modified_after_saving"; // 파일이 수정 되지 않음.
                }
                // 저장경로가 이미 삭제됨.
                else if ( !new File(pCurrentStausData.fileItem.getAbsolutePath()).exists() ) {
                    result = "doc_file_not_exist_after_saving"; // 저장 완료 후 해당 파일이 삭제됨.
                }

                break;

            // Each known sync error code gets its own key; any other code, zero included, falls
            // back to server_response_error.
            case SYNC_DRIVE:
                if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR) {
                    result = "database_error";
                }else if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DELETED_FILE_DB) {
                    result = "sync_file_deleted";
                }else if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_SYNC_FILE_IO_ERROR) {
                    result = "sync_file_io_exception";
                }else if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_SYNC_SHOULD_CHECK_FILE) {
                    result = "sync_should_check_file";
                }else if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_FULL_SYNC_FILE_COUNT_NOT_MATCHED) {
                    result = "full_sync_file_count_not_matched";
                }else if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_SYNC_BIG_SIZE_UPLOAD_PAUSE) {
                    result = "big_size_sync_upload_paused";
                } else {
                    result = "server_response_error";
                }
                break;
            case UPLOAD:
                result = "server_response_error";
                break;
            case DOWNLOAD:
                result = "sync_file_download_error";
                break;
            case DOC_EXCEPTION:
                if(pCurrentStausData.isNativeCrash == true) {
                    result = "doc_occured_native_crash";
                } else {
                    result = "doc_occured_exception";
                }
                break;

            case ADCALL:
                result = "ad_group_info_response_error";
                break;
            case BILLING:
                result = "google_billing_error";
                break;
            default:
                result = "unknown";
                break;
        }
        return result;
    }

    /**
     * Longer text for the same cases as getReason. Depending on status, it adds the error code,
     * the event's reason text, device memory figures or the package version, with lines ending in
     * newlines.
     */
    private String getDetailReason(SyncCycleInterface.SyncStatus pCurrentStatus, SyncStatusData pCurrentStausData) {
        String result = "unknown";
        switch(pCurrentStatus) {
            case DOC_OPEN_:
                result = "doc_open_finish_not_called";
                break;
            case DOC_OPENED:
                if (1 != pCurrentStausData.errorCode) {
                    result = "engine_open_error : " + pCurrentStausData.errorCode;
                }
                break;
            case DOC_CLOSED:
                result = "unknown";
                break;
            case DOC_TOTAL_LOAD_COMPLETED:
                result = "doc_close_not_called";
                break;
            case DOC_SAVE_START:
                if (pCurrentStausData.isTotalLoadCompleteNotCalled) {
                    result = "doc_total_load_complete_not_called";
                } else {
                    result = "doc_save_finish_not_called";
                }
                break;
            case DOC_SAVE_END:
                // Empty means no anomaly; the device-info block below is appended only when the
                // text is non-empty.
                result = "";

                // 엔진 Save 에러
                if(pCurrentStausData.isSavePathNotExist) {
                    result = "editor_to_sync_flow_error";
                } else if (1 != pCurrentStausData.errorCode) {
                    result = "engine_save_error : " + pCurrentStausData.errorCode + "\n";
                } else {
                    // Returns before the device-info block, so missing comparison data yields a
                    // plain empty string.
                    if (mPreCurrentStausData == null || mPreCurrentStausData.fileItem == null || pCurrentStausData.fileItem == null ) {
                        return "";
                    }

                    // 저장 후 용량이 0
                    if (mPreCurrentStausData.fileItem.m_nSize != 0 && pCurrentStausData.fileItem.m_nSize == 0) {
                        result = "doc_file_size_zero_after_saving\n"; // 저장된 용량이 0
                    }
                    // 저장 전 후 md5 같은 경우
                    else if ( !TextUtils.isEmpty(mPreCurrentStausData.fileItem.md5) && !TextUtils.isEmpty(pCurrentStausData.fileItem.md5) &&
                            mPreCurrentStausData.fileItem.md5.equals(pCurrentStausData.fileItem.md5) ) {
                        result = "doc_file_not_modified_after_saving\n"; // 파일이 수정 되지 않음.
                    }
                    // 저장경로가 이미 삭제됨.
                    else if ( !new File(pCurrentStausData.fileItem.getAbsolutePath()).exists() ) {
                        result = "doc_file_not_exist_after_saving\n"; // 저장 완료 후 해당 파일이 삭제됨.
                    }
                }

                // 여러 세부 정보 추가.
                if (result.length() != 0) {
                    result += "[device info]\n";
                    result += "available internal storage memory size " + DeviceUtil.getInternalMemorySize() + "\n";
                    result += "available native heap size " + DeviceUtil.getAvailableNativeMemory(mContext) + "\n"; // jni
                    result += "available Runtime heap size " + DeviceUtil.getAvailableRuntimeMemory() + "\n"; // dalvik
                }
                break;

            case SYNC_DRIVE:
                if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR) {
                    result = "database_error : " + pCurrentStausData.reason + "\n";
                }else if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DELETED_FILE_DB) {
                    result = "sync_file_deleted : " + pCurrentStausData.reason + "\n";
                }else if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_SYNC_FILE_IO_ERROR) {
                    result = "sync_file_io_exception : " + pCurrentStausData.reason + "\n";
                }else if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_SYNC_SHOULD_CHECK_FILE) {
                    result = "sync_should_check_file : " + pCurrentStausData.reason + "\n";
                }else if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_FULL_SYNC_FILE_COUNT_NOT_MATCHED) {
                    // The count-mismatch and big-upload-pause cases put the reason text on its own
                    // line instead of after a colon.
                    result = "full_sync_file_count_not_matched\n" + pCurrentStausData.reason + "\n";
                }else if (pCurrentStausData.errorCode == ErrorReportingDefine.ERROR_REASON_CODE_SYNC_BIG_SIZE_UPLOAD_PAUSE) {
                    result = "big_size_sync_upload_paused\n" + pCurrentStausData.reason + "\n";
                } else {
                    // For unrecognized sync codes, the numeric code is shown instead of the reason
                    // text.
                    result = "server_response_error : " + pCurrentStausData.errorCode + "\n";
                }

                // 여러 세부 정보 추가.
                if(!result.equals("unknown")) {
                    result += "[device info]\n";
                    result += "available internal storage memory size " + DeviceUtil.getInternalMemorySize() + "\n";
                    result += "available native heap size " + DeviceUtil.getAvailableNativeMemory(mContext) + "\n"; // jni
                    result += "available Runtime heap size " + DeviceUtil.getAvailableRuntimeMemory() + "\n"; // dalvik
                }

                break;
            case UPLOAD:
                result = "server_response_error";
                break;
            case DOWNLOAD:
                result = "sync_file_download_error : " + pCurrentStausData.reason + "\n";
                break;
            // Both crash kinds append the event's reason text and the installed package version.
            case DOC_EXCEPTION:
                if(pCurrentStausData.isNativeCrash == true) {
                    result = "doc_occured_native_crash";
                } else {
                    result = "doc_occured_exception";
                }
                result += " : " + pCurrentStausData.reason;
                result += "\n[PO version info] " + PoLinkServiceUtil.getPackageVersion(mContext);
                break;
            case ADCALL:
                // Ad errors carry only the current local time as detail, not the event's reason.
                result = "ad_group_info_response_error" + "\nlocal time : " + ErrorReportingUtil.getCurrentLocalTime();
                break;
            case BILLING:
                result = "google_billing_error" + "\n" + " : "+ pCurrentStausData.reason;
                result += "\n[PO version info] " + PoLinkServiceUtil.getPackageVersion(mContext);
                break;
            default:
                result = "unknown";
                break;
        }
        return result;
    }

}
