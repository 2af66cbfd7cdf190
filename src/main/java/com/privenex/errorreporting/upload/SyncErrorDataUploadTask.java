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
     * Sends the rows marked for upload one by one, leaving out those with an ignored reason. When
     * the server took them all, the rows marked for upload are deleted; a failure keeps them for
     * the next cycle.
     *
     * @return whether a report was sent
     */
    public synchronized boolean uploadReportData() {
        List<SyncErrorReportingData> reportData = mDBManager.getUploadErrorReportDatas();
        if (reportData == null) {
            return false;
        }

        List<SyncErrorReportingData> uploadData = ErrorReportingUtil.filteringErrorReportData(reportData);
        if (uploadData.isEmpty()) {
            // only ignored rows: nothing to send, they go away
            if (!reportData.isEmpty()) {
                mDBManager.deleteAllUploadErrorReportDatas();
            }
            return false;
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
        mPendingData.remove(0);
        if (mPendingData.isEmpty()) {
            // the server took them all: they are not sent again
            mDBManager.deleteAllUploadErrorReportDatas();
        } else {
            sendNext();
        }
    }

    @Override
    public synchronized void OnHttpFail(PoHttpRequestData lpRequest, int nErrorCode) {
        mPendingData.clear();
    }
}
