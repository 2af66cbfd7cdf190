package com.privenex.errorreporting.upload;

import android.content.Context;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.errorreporting.data.SyncErrorReportingData;
import com.privenex.errorreporting.database.SyncErrorReportingDBManager;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.errorreport.PoRequestErrorReportData;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer-driven sender of the stored sync error reports.
 */
public class SyncErrorDataUploadTask extends TimerTask implements PoLinkHttpInterface.OnAnalysisResultListener {

    private Context mContext;
    private SyncErrorReportingDBManager mDBManager;
    private final List<SyncErrorReportingData> mPendingData = new ArrayList<SyncErrorReportingData>();

    public SyncErrorDataUploadTask(Context context, SyncErrorReportingDBManager dbManager) {
        mContext = context;
        mDBManager = dbManager;
    }

    public void start() {
        final long period = ErrorReportingDefine.ERROR_UPLOAD_TIMER_CYCLE_TIME * 1000;
        Timer timer = new Timer(true);
        timer.schedule(this, 0, period);
    }

    @Override
    public void run() {
        if (!canUploadData()) {
            return;
        }
        uploadReportData();
    }

    /**
     * Sends the rows marked for upload one by one, leaving out those with an ignored reason. Each
     * row is deleted once the server took it; a failure stops the run until the next cycle.
     *
     * @return whether a report was sent
     */
    public synchronized boolean uploadReportData() {
        List<SyncErrorReportingData> reportData = mDBManager.getUploadErrorReportDatas();
        if (reportData == null) {
            return false;
        }

        List<SyncErrorReportingData> uploadData = ErrorReportingUtil.filteringErrorReportData(reportData);
        // the ignored rows are never sent: they go away
        for (SyncErrorReportingData data : reportData) {
            if (!uploadData.contains(data)) {
                mDBManager.deleteSyncErrorData(data);
            }
        }

        mPendingData.clear();
        mPendingData.addAll(uploadData);
        return sendNext();
    }

    private synchronized boolean sendNext() {
        if (mPendingData.isEmpty()) {
            return false;
        }
        PoLinkHttpInterface.getInstance().setOnAnalysisResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpSendErrorReporting(ErrorReportingUtil.convertSyncErrorDataToRequestErrorData(mPendingData.get(0)));
        return true;
    }

    private boolean canUploadData() {
        if (!PoLinkUserInfo.getInstance().isLogin()) return false;

        if (!DeviceUtil.isNetworkEnable(mContext)) return false;

        return true;
    }

    @Override
    public void OnAnalysisResult(PoHttpRequestData lpRequest, int nErrorCode) {

    }

    @Override
    public synchronized void OnAnalysisErrorReportResult(PoHttpRequestData lpRequest, int nErrorCode) {
        if (mPendingData.isEmpty()) {
            return;
        }
        if (nErrorCode != 0) {
            // kept for the next cycle
            mPendingData.clear();
            return;
        }
        // the server took the report: it is not sent again
        mDBManager.deleteSyncErrorData(mPendingData.remove(0));
        sendNext();
    }

    @Override
    public synchronized void OnHttpFail(PoHttpRequestData lpRequest, int nErrorCode) {
        mPendingData.clear();
    }
}
