/*
 * Sends stored file-open records to the server on a repeating timer, but only while the user is
 * logged in and the network is up. Each tick of run reads every row from the shared
 * FileOpenReportingDBManager and passes the list to uploadReportData. uploadReportData turns each
 * record into its own request and sends it through the PoLinkHttpInterface singleton, registering
 * this task as the result listener. An empty list clears the table instead.
 * FileOpenReportingManager also calls uploadReportData directly, with one record.
 */
package com.privenex.fileopenReporting;

import android.content.Context;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.common.HttpCommonContext;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.fileopen.PoRequestFileOpenReportData;
import com.privenex.util.DeviceUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FileOpenDataUploadTask extends TimerTask implements PoLinkHttpInterface.OnAnalysisResultListener{

    /**
     * Holds the rows read by the latest run; it is reassigned on every cycle.
     */
    List<FileOpenReportingData> mFileOpenReportList = null;
    List<FileOpenReportingData> mUploadFileOpenReportList = null;

    Context context;

    FileOpenReportingDBManager mDbManager;

    public FileOpenDataUploadTask(Context context, FileOpenReportingDBManager dbManager){
        this.context = context;
        this.mDbManager = dbManager;
    }

    /**
     * The task runs once at once and then every period. The constant is multiplied by 1000 because
     * Timer periods are in milliseconds. A TimerTask can be scheduled only once, so calling start
     * twice on the same object throws IllegalStateException.
     */
    public void start() {
        final long period = ErrorReportingDefine.ERROR_UPLOAD_TIMER_CYCLE_TIME * 1000;
        Timer timer = new Timer();
        timer.schedule(this, 0, period);
    }

    /**
     * [run]
     * timer 실행 기능 구현
     */
    @Override
    public void run() {
        // If the user is not logged in or there is no network, the tick does nothing and the rows
        // stay in the database until a later tick.
        if(canUploadData()){
            if(mUploadFileOpenReportList != null){
                mUploadFileOpenReportList.clear();
            }
            mFileOpenReportList = mDbManager.getFileOpenReportDatas();

            if(mFileOpenReportList != null) {
                uploadReportData(mFileOpenReportList);
            }
        }
    }

    public void uploadReportData(List<FileOpenReportingData> uploadDataList){

        // An empty list clears the whole table. This is also the path taken when the database read
        // finds no rows.
        if(uploadDataList.size() == 0){
            mDbManager.deleteAll();
            uploadDataList.clear();
        } else {

            // Each entry gets its own request and is sent on its own.
            for(FileOpenReportingData data : uploadDataList){

                PoRequestFileOpenReportData fileOpenReportData = new PoRequestFileOpenReportData();
                fileOpenReportData.fileId = data.fileId;
                fileOpenReportData.ext = data.ext;
                fileOpenReportData.size = data.size;
                fileOpenReportData.level = data.level;
                fileOpenReportData.position = data.position;

                // Requests are sent only for these five server types. For any other type, the loop
                // builds each request and then drops it.
                if (HttpCommonContext.getServerType() == HttpDefine.PoHttpServerType.STAGING_SERVER
                        || HttpCommonContext.getServerType() == HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER
                        || HttpCommonContext.getServerType() == HttpDefine.PoHttpServerType.VERIFY_SERVER
                        || HttpCommonContext.getServerType() == HttpDefine.PoHttpServerType.VERIFY_CHINA_SERVER
                        || HttpCommonContext.getServerType() == HttpDefine.PoHttpServerType.PRODUCTION_SERVER)
                {
                    // The listener is set again before every send on the shared singleton, so the
                    // results of these requests are delivered to this task.
                    PoLinkHttpInterface.getInstance().setOnAnalysisResultListener(this);
                    PoLinkHttpInterface.getInstance().IHttpSendFileOpenReporting(fileOpenReportData);
                }
            }
        }


    }

    /**
     * Both checks must pass, and login is checked first, so a logged-out user never triggers the
     * network check.
     */
    private boolean canUploadData(){
        if (!PoLinkUserInfo.getInstance().isLogin()) return false;

        if (!DeviceUtil.isNetworkEnable(context)) return false;

        return true;
    }

    @Override
    public void OnAnalysisResult(PoHttpRequestData lpRequest, int nErrorCode) {
        // A failed result for subcategory 3 returns here, and every other result falls through;
        // neither path changes any state.
        if(lpRequest.subCategoryCode == 3 && nErrorCode != 0)
        {
            return;
        }
    }

    @Override
    public void OnAnalysisErrorReportResult(PoHttpRequestData lpRequest, int nErrorCode) {

    }

    @Override
    public void OnHttpFail(PoHttpRequestData lpRequest, int nErrorCode) {

    }
}
