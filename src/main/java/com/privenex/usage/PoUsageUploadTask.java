/*
 * Uploads stored usage records to the server in batches of at most 50, one request at a time, and
 * prunes the database according to each reply. uploadUsage queues the records and sends the first
 * batch. The result callback deletes the sent rows on success and then sends the next batch, so a
 * 120-record list goes out as 50, 50 and 20. mCurrentRequestUsageData marks a request in flight
 * and blocks new uploads until a reply or a failure clears it.
 */
package com.privenex.usage;

import android.content.Context;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.usage.PoRequestUsageActionData;
import com.privenex.httpmodule.resultdata.Usage.PoResultAddUsageData;
import com.privenex.usage.data.PoUsageData;
import com.privenex.usage.data.PoUsageDataUtil;
import com.privenex.usage.database.PoUsageDBManager;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class PoUsageUploadTask implements PoLinkHttpInterface.OnHttpAddUsageResultListener {

    private static final int UPLOAD_USAGE_DATA_LIMIT_COUNT = 50;
    private Context mContext;
    private Queue<PoUsageData> mRequestUsageDataQueue = new LinkedList<PoUsageData>();
    private List<PoUsageData> mCurrentRequestUsageData;
    private PoUsageDBManager mDBManager;

    /**
     * Without a database manager, successful replies still advance the queue, but no rows are
     * deleted.
     */
    public PoUsageUploadTask(Context context) {
        mContext = context;
    }

    public PoUsageUploadTask(Context context, PoUsageDBManager dbManager) {
        mContext = context;
        mDBManager = dbManager;
    }

    /**
     * Does nothing for a null or empty list, when the network is off or while a request is still
     * waiting for its reply; otherwise queues the records and starts a request.
     */
    public void uploadUsage(List<PoUsageData> datas){
        if(!canUpload(datas) || mCurrentRequestUsageData != null){
            return;
        }
        mRequestUsageDataQueue.addAll(datas);
        requestUploadUsageInQueue();
    }

    private void requestUploadUsageInQueue(){
        if(mRequestUsageDataQueue == null || mRequestUsageDataQueue.isEmpty()){
            return;
        }
        List<PoUsageData> usageDataList = new ArrayList<PoUsageData>();
        // Takes up to 50 records off the queue. The rest wait until the next successful reply.
        while( !mRequestUsageDataQueue.isEmpty() && usageDataList.size() < UPLOAD_USAGE_DATA_LIMIT_COUNT ) {
            usageDataList.add(mRequestUsageDataQueue.poll());
        }
        ArrayList<PoRequestUsageActionData> requestUsages = new ArrayList<PoRequestUsageActionData>();
        for(PoUsageData usage: usageDataList){
            requestUsages.add(PoUsageDataUtil.convertUsageActionData(usage));
        }
        // The listener is registered on the shared HTTP interface before each request so that this
        // task receives the result.
        PoLinkHttpInterface.getInstance().setOnAddUsageResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAddUsage(requestUsages);
        // Holds the batch just sent; its primary keys are the ones removed once the server accepts
        // it.
        mCurrentRequestUsageData = usageDataList;
    }

    private boolean canUpload(List<PoUsageData> datas) {
        if(datas == null || datas.size() == 0){
            return false;
        }
        if(!DeviceUtil.isNetworkEnable(mContext)) {
            return false;
        }
        return true;
    }

    @Override
    public void OnHttpAddUsageResult(PoResultAddUsageData mResultReceiver) {
        // Code 0 deletes this batch's rows by primary key. If that removal reports failure, the
        // whole table is cleared instead. Either way the next queued batch is then sent.
        if(mResultReceiver.resultCode == 0){
            if(mDBManager != null && mCurrentRequestUsageData!=null){
                ArrayList<Integer> pkeyList = new ArrayList<Integer>();
                for(PoUsageData data: mCurrentRequestUsageData){
                    pkeyList.add(data.getPKey());
                }
                if(!mDBManager.removeUsageDatas(pkeyList)){
                    mDBManager.deleteUsageDataAll();
                }
            }
            mCurrentRequestUsageData = null;
            requestUploadUsageInQueue();
        }else if(mResultReceiver.resultCode == 114){
            PoLinkHttpInterface.getInstance().IHttpAccountLogout();
            mCurrentRequestUsageData = null;
            mRequestUsageDataQueue.clear();
        }else{
            // Any other code deletes every stored record and ends this request without sending
            // another batch.
            if(mDBManager != null){
                mDBManager.deleteUsageDataAll();
            }
            mCurrentRequestUsageData = null;
        }
    }

    /**
     * On failure the batch reference and queued records are dropped; rows stay stored and are
     * read again by a later upload.
     */
    @Override
    public void OnHttpFail(PoHttpRequestData httpReqData, int errMsgID) {
        mCurrentRequestUsageData = null;
        mRequestUsageDataQueue.clear();
    }
}
