/*
 * Runs one queued recorder request on a background thread and reports the outcome to its owner
 * through PoKinesisRecorderCallback. doInBackground does the work and records the result in public
 * flags. onPostExecute then reads those flags and the request code on the main thread to pick the
 * callback. A log-record request saves the JSON into the recorder's disk store and, when some
 * network is connected, submits everything stored; change-mode and send-save requests only submit.
 * The owner uses the flags, notably isRetry, to decide whether to rerun the request or start the
 * next queued one.
 */
package com.privenex.link.kinesis.recorder;

import android.os.AsyncTask;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.privenex.link.kinesis.KinesisLog;
import com.privenex.link.kinesis.common.KinesisCommconContext;
import com.privenex.link.kinesis.common.PoKinesisDefine;
import com.privenex.link.kinesis.common.PoKinesisUtil;
import com.privenex.link.kinesis.data.PoKinesisReqData;

/**
 * Kinesis Record 로직을 Asynchronized 로 동작하게 하는 방식으로,
 * Kinesis Recorder Action 에 따라 Kinesis Service Thread 및 Kinesis 의 Save Data
 *
 */
public class PoKinesisLogRecordTask extends AsyncTask<Object, Object, Object> {
    private static final String TAG = PoKinesisLogRecordTask.class.getSimpleName();

    /**
     * Captured at construction, so the task keeps using this recorder even if the owner later
     * builds a new one or drops its reference.
     */
    public KinesisRecorder mRecorder;
    public PoKinesisReqData mReqData;
    public PoKinesisRecorderCallback mCallback;
    /**
     * Set only when saving throws AmazonClientException; the owner then reruns the same request
     * data in a new task.
     */
    public boolean isRetry;
    public boolean isSuccess;
    public boolean tryLogSubmit;
    /**
     * Set when the disk store is already over LIMIT_SAVE_RECORD before saving. It makes a failed
     * result report onLogDataOver instead of recordReqFail.
     */
    public boolean logDataOver;


    private static final int MAX_SAVE_RECORD = 800  * 1024;

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the same value is passed to the callback as the size
     * string.
     */
    private static final int LIMIT_SAVE_RECORD = 5 * 1024 * 1024;       // 디스크 저장 한도


    public PoKinesisLogRecordTask(KinesisRecorder kRecorder, PoKinesisReqData reqData, PoKinesisRecorderCallback callback){
        mRecorder = kRecorder;
        mReqData = reqData;
        mCallback = callback;
        isRetry = false;
        isSuccess = false;
        tryLogSubmit = false;
        logDataOver = false;
    }

    @Override
    protected Object doInBackground(Object... params) {

        // Log Data 를 Record 하고자 하는 Action
        if(mReqData.requestCode == PoKinesisDefine.KinesisTaskRequest.REQUEST_LOG_RECORDER){
            try{
                // Checked before saving, so the save that crosses the limit still goes through and
                // only later ones are refused. At 5,242,000 bytes used the record is saved; at
                // 5,243,000 the next one is dropped with logDataOver set.
                if (mRecorder.getDiskBytesUsed() > LIMIT_SAVE_RECORD) {
                    logDataOver = true;
                    return null;
                }
                String strJson = mReqData.logJson.toString();
                strJson.replaceAll("\"", "\\\\\"");

                // Stores the JSON text, encoded in the platform default charset, under the stream
                // chosen when the request was queued.
                mRecorder.saveRecord(strJson.getBytes(), mReqData.streamName);
                KinesisLog.d(TAG, "log = " + strJson);
                KinesisLog.d(TAG, "mRecorder.getDiskBytesUsed() = " + mRecorder.getDiskBytesUsed());
            }
            catch(AmazonClientException e){
                // This catch comes before the general one, as Java requires for a subclass, and
                // only this path sets isRetry.
                isSuccess = false;
                tryLogSubmit = false;
                isRetry = true;
                return null;
            }
            catch(Exception e){
                isSuccess = false;
                tryLogSubmit = false;
                return null;
            }

            // With no network, submitting is skipped: the record stays in the disk store and the
            // task still counts as a success.
            if(PoKinesisUtil.isNetworkEnable(KinesisCommconContext.getApplicationContext())){
                KinesisLog.d(TAG, "try  wifi submitAllRecords");
                try {
                    mRecorder.submitAllRecords();
                    KinesisLog.d(TAG, "try  wifi success");
                } catch (Exception e) {
                    KinesisLog.d(TAG, "try  wifi fail = " + e.toString());
                    // The record was already saved, but this failure leads to recordReqFail, where
                    // the owner deletes every stored record.
                    isSuccess = false;
                    return null;
                }
            }

            isSuccess = true;
            return null;
        }
        // Guest 혹은 Developer Mode 변경을 하개 하는 Action ( Change Mode )
        // A send of the saved logs (REQUEST_SEND_SAVE_LOG) flushes them the same way.
        else if(mReqData.requestCode == PoKinesisDefine.KinesisTaskRequest.REQUEST_CHANGE_MODE
                || mReqData.requestCode == PoKinesisDefine.KinesisTaskRequest.REQUEST_SEND_SAVE_LOG){
            // Change-mode and send-save requests do the same work here and differ only in which
            // callback onPostExecute chooses afterwards.
            try {
                mRecorder.submitAllRecords();
                isSuccess = true;
            }catch (Exception e) {
                isSuccess = false;
                return null;
            }
        }

        // A request code outside the three defined ones leaves isSuccess false and matches no
        // branch in onPostExecute, so no callback fires.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the main thread, so the owner's queue handling in the callbacks happens there
        // rather than on the worker thread.
        if(isSuccess) {
            if(mReqData.requestCode == PoKinesisDefine.KinesisTaskRequest.REQUEST_LOG_RECORDER
                    || mReqData.requestCode == PoKinesisDefine.KinesisTaskRequest.REQUEST_SEND_SAVE_LOG) {
                mCallback.recordReqSuccess(this);
            }
            else if(mReqData.requestCode == PoKinesisDefine.KinesisTaskRequest.REQUEST_CHANGE_MODE){
                mCallback.changeModeSuccess(this);
            }
        } else{
            if(mReqData.requestCode == PoKinesisDefine.KinesisTaskRequest.REQUEST_LOG_RECORDER
                    || mReqData.requestCode == PoKinesisDefine.KinesisTaskRequest.REQUEST_SEND_SAVE_LOG) {
                if(logDataOver)
                {
                    // The int limit is widened to long for formatting, giving "5242880".
                    mCallback.onLogDataOver(this, Long.toString(LIMIT_SAVE_RECORD));
                }
                else{
                    mCallback.recordReqFail(this);
                }
            }
            else if(mReqData.requestCode == PoKinesisDefine.KinesisTaskRequest.REQUEST_CHANGE_MODE) {
                mCallback.changeModeFail(this);
            }
        }
    }

    /**
     * Each method receives the finished task, so the owner can remove it from its active list and
     * read its flags and request data.
     */
    public interface PoKinesisRecorderCallback{
        /**
         * Record Submit 처리 성공
         */
        void recordReqSuccess(PoKinesisLogRecordTask task);

        /**
         * Record Submit 처리 실패
         */
        void recordReqFail(PoKinesisLogRecordTask task);

        /**
         * Record CHange 처리 성공
         */
        void changeModeSuccess(PoKinesisLogRecordTask task);

        /**
         * Record Change Submit 처리 실패
         */
        void changeModeFail(PoKinesisLogRecordTask task);

        /**
         * Log Data 저장 용량 초과
         * @param task
         * @param size
         */
        void onLogDataOver(PoKinesisLogRecordTask task, String size);
    }
}
