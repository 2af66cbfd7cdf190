/*
 * Prepares and drives Kinesis log recording in guest mode, backed by a Cognito identity pool, or
 * in developer mode, backed by an identity ID and token the caller supplies. Configuration comes
 * first through updateConfigData and updateDeveloperData. An init method then builds the
 * credentials provider and a KinesisRecorder over the app's kinesis folder, and sets mMode. Each
 * request becomes a PoKinesisLogRecordTask in mRecordQueue; nextRequest moves the head into
 * mActiveQueue and runs it, and the task's callback removes it and starts the next, so requests
 * run one at a time in order. A finished mode change resets everything to MODE_NONE.
 */
package com.privenex.link.kinesis.recorder;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.amazonaws.regions.Regions;
import com.privenex.link.kinesis.KinesisLog;
import com.privenex.link.kinesis.common.PoKinesisDefine;
import com.privenex.link.kinesis.data.PoKinesisRecorderData;
import com.privenex.link.kinesis.data.PoKinesisReqData;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Kinesis Recorder
 * 초기 Resource 저장 후 ( Region, Cognito Pool ID, StreamName ..)
 * Guest, Developer 접속 방식을 나눠 전송환경을 준비하고 기록하는 Class
 *
 */
public class PoKinesisRecorder implements PoKinesisLogRecordTask.PoKinesisRecorderCallback, DeveloperAuthenticationProvider.DevProviderListener{

    private static final String TAG = PoKinesisRecorder.class.getSimpleName();

    public static final int MODE_GUEST = 1;                             // Guest Mode
    public static final int MODE_DEVELOPER = 2;                         // Developer Mode
    public static final int MODE_NONE = 0;
    /**
     * With a limit of 1, a new request starts only when nothing is active; the rest wait in
     * mRecordQueue until a callback calls nextRequest.
     */
    private static final int MAX_ACTIVE_TASK_COUNT = 1;                    // 기본 Task 는 1개만 동작,

    private Context mContext;
    private KinesisRecorder mKinesisRecorder;
    private CognitoCachingCredentialsProvider mCredentialsProvider;
    private DeveloperAuthenticationProvider mAuthenticationProvider;

    private PoKinesisRecorderData mRecorderData;
    private IPoKinesis.OnKinesisRecorderListener mKinesisRecorderListener;

    /**
     * Requests waiting to run, oldest first.
     */
    private ArrayList<AsyncTask> mRecordQueue;      // WaitingTask
    /**
     * The running task, if any; a retry replaces its failed task here directly.
     */
    private ArrayList<AsyncTask> mActiveQueue;      // seding TAsk

    /**
     * MODE_NONE until an init succeeds and again after any reset; recordLog and sendSaveLog do
     * nothing while it holds.
     */
    private int mMode;                              //현재 Mode 값

    /**
     * Only stores the context and empty state; nothing is recorded until an init method succeeds.
     */
    public PoKinesisRecorder(Context ctx)
    {
        mContext = ctx;
        mRecorderData = new PoKinesisRecorderData();

        mRecordQueue = new ArrayList<>();
        mActiveQueue = new ArrayList<>();

        mMode = MODE_NONE;
    }

    /**
     * Listener 설정
     * @param listener
     */
    public void setChangeModeListener(IPoKinesis.OnKinesisRecorderListener listener){
        mKinesisRecorderListener = listener;
    }

    /**
     * DEveloper Mode 시 사용 할 정보 설정
     * @param identityId
     * @param token
     */
    public void updateDeveloperData(String identityId, String token){
        mRecorderData.updateDeveloperData(identityId, token);
    }

    /**
     * Guest, Developer Mode 시 사용 할 정보 설정
     * @param guestRegion
     * @param guestStreamName
     * @param developerAuthRegion
     * @param developerAuthStreamName
     * @param cognitoRegion
     * @param cognitoPoolId
     */
    public void updateConfigData( String guestRegion, String guestStreamName
            , String developerAuthRegion, String developerAuthStreamName, String cognitoRegion, String cognitoPoolId){
        mRecorderData.updateConfigData(guestRegion, guestStreamName, developerAuthRegion, developerAuthStreamName, cognitoRegion, cognitoPoolId);
    }

    /**
     * KInesis Recorder Data Reset
     */
    public void resetData(){
        // Waiting tasks are dropped. A task already running keeps its own recorder reference and
        // still calls back, and removing it from the now empty active list changes nothing.
        mCredentialsProvider = null;
        mAuthenticationProvider = null;
        mKinesisRecorder = null;

        mRecordQueue.clear();
        mActiveQueue.clear();

        mMode = MODE_NONE;
    }

    /**
     * Performs the same steps as resetData.
     */
    public void resetDeveloperData(){
        mCredentialsProvider = null;
        mAuthenticationProvider = null;
        mKinesisRecorder = null;

        mRecordQueue.clear();
        mActiveQueue.clear();

        mMode = MODE_NONE;
    }

    /**
     * 현재 Mode 값
     * @return
     */
    public int getCurrentMode(){
        return mMode;
    }

    /**
     * Guest Mode 시작
     * @return
     */
    public boolean initGuestMode(){
        // Only the Cognito pool ID and region are checked here. The guest Kinesis region is not
        // checked; a name Regions.fromName does not know makes it throw, and the catch turns that
        // into MODE_NONE and false.
        if(TextUtils.isEmpty(mRecorderData.mCognitoPoolID) || TextUtils.isEmpty(mRecorderData.mCognitoRegion))
            return false;

        try{
            mCredentialsProvider = new CognitoCachingCredentialsProvider( mContext, mRecorderData.mCognitoPoolID, Regions.fromName(mRecorderData.mCognitoRegion));

            // Reading KINESIS_FOLDER_PATH needs KinesisCommconContext.setContext to have run,
            // because PoKinesisDefine builds the path from that context when it loads. Both modes
            // use this folder.
            File diskFile = new File(PoKinesisDefine.KINESIS_FOLDER_PATH);
            if(!diskFile.exists())
                diskFile.mkdirs();


            mKinesisRecorder = new KinesisRecorder(diskFile, Regions.fromName(mRecorderData.mKinesisGuestRegion), mCredentialsProvider);


            // Starts a waiting request if the slot is free. Such a task was created with whatever
            // recorder existed when it was queued, not the one just built.
            if (mActiveQueue.size() < MAX_ACTIVE_TASK_COUNT) {
                nextRequest();
            }
            KinesisLog.d(TAG, "initGuestMode limit" + mKinesisRecorder.getDiskByteLimit());
            KinesisLog.d(TAG, "initGuestMode useage" + mKinesisRecorder.getDiskBytesUsed());
        }catch(Exception e)
        {
            mMode = MODE_NONE;
            return false;
        }
        // Reached only when every step above succeeded; any exception leaves MODE_NONE.
        mMode = MODE_GUEST;
        return true;
    }

    /**
     * Developer Mode 시작
     * @return
     */
    public boolean inItDeveloperMode(){
        // Needs the values from updateDeveloperData. The Cognito pool ID and region come from
        // updateConfigData and are not checked here.
        if(TextUtils.isEmpty(mRecorderData.mIdenityId) || TextUtils.isEmpty(mRecorderData.mToken)){
            return false;
        }
        try {
            // The provider survives repeated inits and only takes a new identity ID and token
            // through refresh(String, String). resetData clears it, so the first init after a
            // reset builds a new one.
            if(mAuthenticationProvider == null) {
                // Passing this makes the SDK's token refresh reach onRefresh below, which forwards
                // it to the listener.
                mAuthenticationProvider = new DeveloperAuthenticationProvider(null, mRecorderData.mCognitoPoolID
                        , Regions.fromName(mRecorderData.mCognitoRegion), mRecorderData.mIdenityId, mRecorderData.mToken, this);
            }
            else{
                mAuthenticationProvider.refresh(mRecorderData.mIdenityId, mRecorderData.mToken);
            }

            mCredentialsProvider = new CognitoCachingCredentialsProvider(mContext, mAuthenticationProvider, Regions.fromName(mRecorderData.mCognitoRegion));


            File diskFile = new File(PoKinesisDefine.KINESIS_FOLDER_PATH);
            if(!diskFile.exists())
                diskFile.mkdirs();

            // The developer recorder uses the developer Kinesis region, not the guest one.
            mKinesisRecorder = new KinesisRecorder(diskFile, Regions.fromName(mRecorderData.mKinesisDeveloperAuthRegion), mCredentialsProvider);

            if (mActiveQueue.size() < MAX_ACTIVE_TASK_COUNT) {
                nextRequest();
            }

        }catch(Exception e){
            mMode = MODE_NONE;
            return false;
        }

        mMode = MODE_DEVELOPER;

        return true;
    }

    /**
     * Log Record
     * @param json
     */
    public void recordLog(JSONObject json){
        KinesisLog.d(TAG, "mMode = " + mMode);
        // json must not be null, because it is logged before the mode check.
        KinesisLog.d(TAG, "logJson = " + json.toString());
        // While no mode is active, the log is dropped without being queued.
        if(mMode == MODE_NONE){
            return;
        }
        // The stream is fixed when the request is queued, so a later mode change does not redirect
        // it.
        String strStreamName = mMode == MODE_GUEST ? mRecorderData.mKinesisGuestStreamName : mRecorderData.mKinesisDeveloperAuthStreamName;
        PoKinesisReqData reqData = new PoKinesisReqData(PoKinesisDefine.KinesisTaskRequest.REQUEST_LOG_RECORDER, strStreamName, json);
        // The task captures the current mKinesisRecorder; a later init or reset does not change
        // which recorder it uses.
        PoKinesisLogRecordTask logRecordTask = new PoKinesisLogRecordTask(mKinesisRecorder, reqData, this);
        mRecordQueue.add(logRecordTask);

        if(mActiveQueue.size() < MAX_ACTIVE_TASK_COUNT)
            nextRequest();
    }

    /**
     *  GusetMode <==> Developer MOde 변경
     *  Data Clear을 위해 Change Mode 시 Record queue 를 모두 삭제
     */
    public void changeMode(boolean isDeveloperAuth){
        // Asking for the mode already active does nothing; from MODE_NONE, either request is
        // queued.
        if(isDeveloperAuth && mMode == MODE_DEVELOPER){
            return;
        }
        else if(!isDeveloperAuth && mMode == MODE_GUEST){
            return;
        }
        // Null in MODE_NONE, because the task's change-mode branch never reads the stream. When no
        // recorder has been built, the submit throws inside the task, changeModeFail finds no
        // recorder to reset, and the listener gets onChangeMode(false).
        String strStreamName = mMode == MODE_GUEST ? mRecorderData.mKinesisGuestStreamName : mMode == MODE_DEVELOPER ? mRecorderData.mKinesisDeveloperAuthStreamName : null;
        PoKinesisReqData reqData = new PoKinesisReqData(PoKinesisDefine.KinesisTaskRequest.REQUEST_CHANGE_MODE, strStreamName, null);

        PoKinesisLogRecordTask changeModeTask = new PoKinesisLogRecordTask(mKinesisRecorder, reqData, this);
        mRecordQueue.add(changeModeTask);

        if(mActiveQueue.size() < MAX_ACTIVE_TASK_COUNT)
            nextRequest();
    }

    /**
     * Takes the oldest waiting request and marks it active before starting it; does nothing when
     * none is waiting. Callers either check the active count first or call this right after
     * freeing the slot.
     */
    private void nextRequest(){
        if(!mRecordQueue.isEmpty()){
            AsyncTask task = mRecordQueue.get(0);
            mRecordQueue.remove(0);
            mActiveQueue.add(task);

            // The pool executor could run tasks in parallel; the one-active-slot rule is what
            // keeps them serial.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Kinesis 테스트를 위한 Record 처리 함수
     * @param json
     */
    public void recordTest(final String json){
        // Bypasses the queue: the record is saved on the calling thread and submitted on a
        // separate plain thread, while queued tasks may be using the same recorder.
        if(mKinesisRecorder != null) {
            JSONObject jsonObject = new JSONObject();
            String streamname = mMode == MODE_GUEST ? mRecorderData.mKinesisGuestStreamName : mRecorderData.mKinesisDeveloperAuthStreamName;

            mKinesisRecorder.saveRecord(json.getBytes(), streamname);

            new Thread(new Runnable(){
                @Override
                public void run() {
                    mKinesisRecorder.submitAllRecords();
                }
            }).start();
        }
    }

    /**
     * 테스트용 JSON 생성
     * @param userAgent
     * @return
     */
    public JSONObject setTestJson(String userAgent){
        // Seconds since the epoch, not milliseconds.
        long time = System.currentTimeMillis()/1000;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TIMEStamp", time);
            jsonObject.put("UserAgent", userAgent);
        }catch(Exception e){

        }

        return jsonObject;
    }

    /**
     * 저장 된 Record 들 Submit 요청
     */
    public void sendSaveLog(){
        // Ignored while no mode is active. Otherwise everything stored is submitted in queue
        // order, after the requests already waiting.
        if(mMode == MODE_NONE)
            return;

        PoKinesisReqData reqData = new PoKinesisReqData(PoKinesisDefine.KinesisTaskRequest.REQUEST_SEND_SAVE_LOG, null, null);
        PoKinesisLogRecordTask changeModeTask = new PoKinesisLogRecordTask(mKinesisRecorder, reqData, this);
        mRecordQueue.add(changeModeTask);

        if(mActiveQueue.size() < MAX_ACTIVE_TASK_COUNT)
            nextRequest();
    }

    @Override
    public void recordReqSuccess(PoKinesisLogRecordTask task){
        KinesisLog.d(TAG, "recordReqSuccess");
        mActiveQueue.remove(task);
        // Also reached for successful send-save requests; frees the slot and starts the next
        // waiting request.
        nextRequest();
    }

    @Override
    public void recordReqFail(PoKinesisLogRecordTask task){
        KinesisLog.d(TAG, "recordReqFail");
        if(mKinesisRecorder != null) {

            // Clears the whole disk store, not only the failed record, so logs saved earlier but
            // not yet submitted are lost before any retry.
            mKinesisRecorder.deleteAllRecords();

            // Only a save that threw AmazonClientException is retried. The retried task can set
            // isRetry again, so attempts repeat while that error persists.
            if(task.isRetry)
            {
                // A finished task cannot run again: its request runs once more in a new task that
                // takes its active slot.
                PoKinesisLogRecordTask retryTask = new PoKinesisLogRecordTask(task.mRecorder, task.mReqData, this);
                mActiveQueue.remove(task);
                mActiveQueue.add(retryTask);
                // The retry skips mRecordQueue and runs through execute(), the serial executor,
                // while other requests keep waiting.
                retryTask.execute();
            }
            else{
                mActiveQueue.remove(task);
                nextRequest();
            }

        }
    }

    @Override
    public void onLogDataOver(PoKinesisLogRecordTask task, String limit) {
        if(mKinesisRecorder != null) {
            mKinesisRecorder.deleteAllRecords();
        }

        // The slot is freed and the next request started before the listener hears of the
        // overflow.
        mActiveQueue.remove(task);
        nextRequest();
        if(mKinesisRecorderListener != null){
            mKinesisRecorderListener.onLogDataOver(limit);
        }

    }

    @Override
    public void changeModeSuccess(PoKinesisLogRecordTask task){
        KinesisLog.d(TAG, "changeMode Data Submit Success");
        // After a successful submit, everything resets to MODE_NONE and requests queued meanwhile
        // are dropped; the caller must run an init method for the new mode.
        PoKinesisRecorder.this.resetData();
        if( mKinesisRecorderListener != null) {
            mKinesisRecorderListener.onChangeMode(true);
        }
    }

    @Override
    public void changeModeFail(PoKinesisLogRecordTask task){
        KinesisLog.d(TAG, "changeMode Data Submit Fail");
        // Without a current recorder, nothing is deleted or reset, so mode and queues stay as they
        // were; the listener is told either way.
        if(mKinesisRecorder != null) {
            mKinesisRecorder.deleteAllRecords();

            PoKinesisRecorder.this.resetData();
        }
        if( mKinesisRecorderListener != null) {
            mKinesisRecorderListener.onChangeMode(false);
        }
    }

    @Override
    public void onRefresh() {
        // Reached from DeveloperAuthenticationProvider.refresh when the SDK needs a new token. New
        // values take effect after updateDeveloperData and another inItDeveloperMode, which pushes
        // them into the existing provider.
        if(mKinesisRecorderListener != null)
            mKinesisRecorderListener.onRefresh();
    }
}
