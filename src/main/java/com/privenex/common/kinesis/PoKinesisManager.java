/*
 * Drives a Kinesis log recorder adapter: it gets a Cognito identity, stream settings and a server
 * time over HTTP, or falls back to values stored in PoKinesisSettingData, then passes log JSON
 * objects to the adapter. Logs that arrive before the server time is settled are shifted by the
 * stored correction time and held in one queue. Logs that arrive while the adapter reports mode 0
 * are held in a second queue and replayed once guest or developer mode starts. HTTP results come
 * back through callbacks registered on the shared PoLinkHttpInterface. Adapter events such as a
 * mode change, a refresh or a log overflow start new requests.
 */
package com.privenex.common.kinesis;

import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.kinesis.data.PoKinesisSettingData;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.logcollect.PoLogCollectGetCognitoIdResultData;
import com.privenex.httpmodule.resultdata.logcollect.PoLogCollectGetConfigResultData;
import com.privenex.httpmodule.resultdata.logcollect.PoLogCollectGetServerTimeData;
import com.privenex.link.kinesis.recorder.IPoKinesis;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PoKinesisManager implements NetworkStatusReceiver.NetworkStatusListener, PoLinkHttpInterface.OnAnalysisResultListener, PoLinkHttpInterface.OnHttpLogCollectResultListener, IPoKinesis.OnKinesisRecorderListener{

	private static final String TAG = PoKinesisManager.class.getSimpleName();
	
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a half-built
	 * instance to another thread.
	 */
	private static volatile PoKinesisManager mKinesisManager;
	
	private PoKinesisSettingData mConfigData;
	private IPoKinesis mPoKinesisAdapter;
	
	private ArrayList<JSONObject> mNoneModeQueue;			//noneMode일때 쌓인 로그 
	private ArrayList<JSONObject> mCorrectionTimeQueue;	//servertime 로드 전에 쌓인 로그
	
	/**
	 * While false, recordKinesisLog sends every log to mCorrectionTimeQueue. It becomes true when
	 * the server time request succeeds or fails, or at once when there is no network.
	 */
	private boolean mIsServerTimeLoad;
	
	public static PoKinesisManager getInstance(){
		
		if( mKinesisManager == null){
			
			synchronized (PoKinesisManager.class) {
				
				if (mKinesisManager == null) {
					mKinesisManager = new PoKinesisManager();
				}
			}
		}
		
		return mKinesisManager;
	}
	
	/**
	 * The constructor is public, so an instance can also be built outside getInstance. Each
	 * instance registers itself as a network listener.
	 */
	public PoKinesisManager(){
		
		mConfigData = new PoKinesisSettingData(CommonContext.getApplicationContext());
		mNoneModeQueue = new ArrayList<JSONObject>();
		mCorrectionTimeQueue = new ArrayList<JSONObject>();
		CommonContext.addNetworkStatusListener(this);

		//로드 전에
		checkLogDataOver();
		mIsServerTimeLoad = false;
		
	}
	
	public PoKinesisSettingData getConfigData(){ return mConfigData;}
	
	/**
	 * Must be called before the init paths below, because they skip all adapter work while it is
	 * null. A null argument throws at the listener registration.
	 */
	public void setKinesisAdapter(IPoKinesis kinesisAdapter) {
		
		mPoKinesisAdapter = kinesisAdapter;
		mPoKinesisAdapter.setOnKinesisRecorderListener(this);
	
	}
	
	private void checkLogDataOver(){
		
		// The value stays non-empty until OnAnalysisResult sees a successful 2001 reply and calls
		// resetLogDataOver.
		if (TextUtils.isEmpty(mConfigData.mMaxSaveSize) == false) {
			sendLogExpireData(mConfigData.mMaxSaveSize);
		}
	}
	
	public void requestGetCogniotoId(){
		
		// Asks the server only when online and no developer identity is stored. Otherwise it
		// starts developer mode with the stored identity and token, even if none is stored and the
		// device is offline.
		if (DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) && !mConfigData.existDeveloperData())
		{
			PoLinkHttpInterface.getInstance().setOnLogCollectResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpGetKinesisCognitoId(mConfigData.mDevProviderId);
		}
		else
		{
			//인증 데이터로 인증 접근.
			CoLog.d(TAG, "local init developerMode start");
			boolean isInit = false;
			if ( mPoKinesisAdapter != null){
				mPoKinesisAdapter.updateCognitoData(mConfigData.mIdenityId, mConfigData.mToken);
				isInit = mPoKinesisAdapter.initDeveloperMode();
			}
			CoLog.d(TAG, "local init developerMode result = " + isInit);
			
		}
		
	}
	
	public void requestGetKinesisConfig(){
		
		// Same split as requestGetCogniotoId: fetch when online with no stored config, else push
		// the stored config to the adapter.
		if (DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) && !mConfigData.existConfigData())
		{
			PoLinkHttpInterface.getInstance().setOnLogCollectResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpGetKinesisConfig();
		}
		else
		{
			//config Data local
			
			if ( mPoKinesisAdapter != null){				
				mPoKinesisAdapter.updateConfigData( mConfigData.mKinesisGuestRegion, mConfigData.mKinesisGuestStreamName, 
												mConfigData.mKinesisDeveloperAuthRegion, mConfigData.mKinesisDeveloperAuthStreamName, 
												mConfigData.mCognitoRegion, mConfigData.mCognitoPoolID);
				
			}
			
			// Guest mode is only started for users who are not logged in. Logged-in users go
			// through the Cognito identity path.
			if (PoLinkUserInfo.getInstance().isLogin() == false) {
				
				CoLog.d(TAG, "Local guestMode start");
				boolean isInit = false;
				
				if( mPoKinesisAdapter != null)
					isInit = mPoKinesisAdapter.initGuestMode();
				
				CoLog.d(TAG, "Local init guestMode result = " + isInit);
			}
		}
		
		
	}
	
	public void requestGetServerTime(){
		
		if (DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()))
		{
			PoLinkHttpInterface.getInstance().setOnLogCollectResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpGetServerTime();
		}
		else
		{
			// With no network no server time can arrive, so the held logs are flushed with the
			// correction time as it stands.
			mIsServerTimeLoad =true;
			recordCorrectionTimeLog();			
		}
		
	}
	
	
	public void sendLogExpireData(String logDatas){
		
		// Registers the listener first, so that OnAnalysisResult can clear the stored overflow
		// data when the reply succeeds.
		PoLinkHttpInterface.getInstance().setOnAnalysisResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpSendLogDataOver(logDatas);
		
	}
	
	
	public void changeMode(boolean isKinesis){
		
		CoLog.d(TAG, "changeMode  = " + isKinesis);
		
		if (mPoKinesisAdapter != null) {
			mPoKinesisAdapter.changeMode(isKinesis);
		}
		
	}
	
	public void recordKinesisLog(final JSONObject jsonObject)
	{
		CoLog.d(TAG, "try log record json = " + jsonObject.toString());
		
		if ( mPoKinesisAdapter != null ) {
			
			CoLog.d(TAG, "mPoKinesisAdapter.getCurrentMode() =  " + mPoKinesisAdapter.getCurrentMode());
			
			// The caller's object is changed in place: its ctx.ts drops by the current correction
			// time. Later, recordCorrectionTimeLog adds the correction time of that moment back.
			// For example, ts 5000 queued with correction 0 becomes 5000, and it is replayed as
			// 5040 if the correction is then 40. A missing ctx throws JSONException, which is
			// caught, and that log is dropped. A missing ts counts as 0.
			if (mIsServerTimeLoad  == false){
				
				try {
					
					JSONObject jsonCtx = jsonObject.getJSONObject("ctx");
					
					long changeTime = jsonCtx.optLong("ts");
					changeTime = changeTime - mConfigData.getCorrectionTime();
					
					jsonCtx.put("ts", changeTime);
					jsonObject.put("ctx", jsonCtx);
										
					mCorrectionTimeQueue.add(jsonObject);
					
				} catch (JSONException e) {}
				
				
			}
			else{
			
				
				// mode 0: none mode
				if( mPoKinesisAdapter.getCurrentMode() == 0){
	
					// The 11th entry clears the whole list, so this queue never holds more than
					// ten logs.
					mNoneModeQueue.add(jsonObject);
	
					//size가 커지면 그냥 날린다. 
					if (mNoneModeQueue.size() > 10) 
						mNoneModeQueue.clear();
				}
				else{
					
					// The held logs are flushed before this one so they keep their order ahead of
					// it. The lock is the adapter object itself.
					synchronized (mPoKinesisAdapter) {
					
						if (mIsServerTimeLoad == true)
							recordCorrectionTimeLog();
						
						mPoKinesisAdapter.recordLog(jsonObject);
						
					}
					
				}
			
			}
		}
		
	}
	
	
	public int getkinesisMode(){
		
		// With no adapter this returns 0, the same value the none mode uses.
		return mPoKinesisAdapter != null ?  mPoKinesisAdapter.getCurrentMode() : 0;
		
	}
	
	public void resetKinesis() {
		// Needs setKinesisAdapter to have been called first, since the adapter is used here
		// without a null check.
		mPoKinesisAdapter.resetKinesis();
	}
	
	private void recordNoneLog(){
		
		// Called only after a guest or developer init has returned true. Each entry goes back
		// through recordKinesisLog, so the server time rules still apply to it.
		if (mNoneModeQueue != null && !mNoneModeQueue.isEmpty()) {
			
			CoLog.d(TAG, "recordNoneLog start");
			for (JSONObject jo : mNoneModeQueue) {
				
				recordKinesisLog(jo);
				
			}
			
			mNoneModeQueue.clear();
		}
			
	}
	
	private void recordCorrectionTimeLog() {
		
		try {
			for (JSONObject jo : mCorrectionTimeQueue) {

				CoLog.d(TAG, "recordCorrectionTimeLog");
				
				JSONObject jsonCtx = jo.getJSONObject("ctx");
				long changeTime = jsonCtx.optLong("ts");
				// Adds back the correction time that recordKinesisLog took off when it queued the
				// log.
				changeTime = changeTime + mConfigData.getCorrectionTime();

				jsonCtx.put("ts", changeTime);
				jo.put("ctx", jsonCtx);

				mPoKinesisAdapter.recordLog(jo);
			}
			
			mCorrectionTimeQueue.clear();
		} catch (JSONException e) {
			
		}

	}
	
	@Override
	public void OnGetCognitoIdResult(PoLogCollectGetCognitoIdResultData result) {
		
		CoLog.d(TAG, "OnGetCognitoIdResult");
		
		// A resultCode of 0 is the only result taken as success. Any other code leaves the stored
		// data and the adapter as they were.
		if ( result.resultCode == 0){
			
			mConfigData.updateDeveloperData( result.idenityId, result.token, result.devProviderId );
			
			if ( mPoKinesisAdapter != null ){		
				
				CoLog.d(TAG, "start developer mode");
				mPoKinesisAdapter.updateCognitoData(result.idenityId, result.token);
				boolean isDeveloperMode = mPoKinesisAdapter.initDeveloperMode();
				
				CoLog.d(TAG, "developer mode result =  " + isDeveloperMode );
				
				if(isDeveloperMode == true)
					recordNoneLog();
				
			}
		}
	}

	@Override
	public void OnGetConfigResult(PoLogCollectGetConfigResultData result) {
		
		CoLog.d(TAG, "OnGetConfigResult");
		
		if (result.resultCode == 0)
		{
			// Stores the config first, so that a later offline requestGetKinesisConfig can use it
			// locally.
			mConfigData.updateConfigData(result);
			
			if ( mPoKinesisAdapter != null){				
				mPoKinesisAdapter.updateConfigData( result.kinesisGuestRegion,
												result.kinesisGuestStreamName,
												result.kinesisDeveloperAuthRegion,
												result.kinesisDeveloperAuthStreamName,
												result.cognitoRegion,
												result.cognitoPoolID);
				
				if (PoLinkUserInfo.getInstance().isLogin() == false) {
					
					CoLog.d(TAG, "start guest mode");
					boolean isGuestMode = mPoKinesisAdapter.initGuestMode();
					CoLog.d(TAG, "guest mode result =  " + isGuestMode );
					
					if (isGuestMode)
						recordNoneLog();
				}
				else if (mConfigData.existDeveloperData()) {
					
					// The user's identity came before the config, when developer mode could not start yet.
					mPoKinesisAdapter.updateCognitoData(mConfigData.mIdenityId, mConfigData.mToken);
					if (mPoKinesisAdapter.initDeveloperMode())
						recordNoneLog();
				}
			}
		}
	}
	
	/**
	 * This callback only updates the stored time and sets the flag. The queue is flushed by the
	 * next recordKinesisLog that reaches a mode other than 0.
	 */
	@Override
	public void OnGetServerTimeResult(PoLogCollectGetServerTimeData result) {
		
		CoLog.d(TAG, "OnGetServerTimeResult");
		
		if ( result.resultCode == 0)
		{
			mConfigData.updateServerTime(result.serverTime);
		}
		else{
			mConfigData.resetServerTime();
		}
		
		mIsServerTimeLoad = true;
	}
	
	@Override
	public void OnAnalysisResult(PoHttpRequestData data, int resultCode) {
		
		// 2001: log data over request
		if( resultCode == 0 && (data.subCategoryCode == 2001)){
			mConfigData.resetLogDataOver();
		}
		
	}
	
	
	
	@Override
	public void OnHttpFail(PoHttpRequestData data, int result) {
		
		// On failure, each request still falls back to starting a mode with whatever data the
		// adapter already has.
		boolean isModeResult = false;
		
		// 20002: server time, 20001: config, 20000: cognito id
		if (data.subCategoryCode == 20002){
			
			// A failed server time request does not block logging: the held logs are recorded at
			// once with the stored correction.
			mIsServerTimeLoad = true;
			recordCorrectionTimeLog();
			
		}
		else if (data.subCategoryCode == 20001){
			
			if (PoLinkUserInfo.getInstance().isLogin() == false){
				
				CoLog.d(TAG, "Http Fail...InitGuestMode try");
				
				if( mPoKinesisAdapter != null)
					isModeResult = mPoKinesisAdapter.initGuestMode();
				
				CoLog.d(TAG, "Http Fail....InitGuestMode try result = " + isModeResult);
			}
		}
		else if (data.subCategoryCode == 20000){
		
			CoLog.d(TAG, "Http Fail...InitDeveloperMode try");
			
			if( mPoKinesisAdapter != null)
				isModeResult = mPoKinesisAdapter.initDeveloperMode();
			
			CoLog.d(TAG, "Http Fail....InitDeveloperMode try result = " + isModeResult);
			
		}
		
	}

	//kinesis recorder listener
	@Override
	public void onChangeMode(boolean isDeveloper) {
		
		// A logged-in user's stored identity is dropped before the new request. Since
		// requestGetCogniotoId fetches only when nothing is stored, this forces a fetch whenever
		// the device is online.
		CoLog.d(TAG, "onModeChange result = " + isDeveloper );
		if (PoLinkUserInfo.getInstance().isLogin()){
			
			mConfigData.resetDeveloperData();
			requestGetCogniotoId();
		}
		else{
			requestGetKinesisConfig();
		}
		
	}

	@Override
	public void onRefresh() {
		
		CoLog.d(TAG, "onRefresh");
		// Unlike requestGetCogniotoId, this fetches a new identity whenever online, even if one is
		// already stored.
		if (DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()))
		{
			PoLinkHttpInterface.getInstance().setOnLogCollectResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpGetKinesisCognitoId(mConfigData.mDevProviderId);
		}
		else
		{
			//인증 데이터로 인증 접근.
			
			CoLog.d(TAG, "local init developerMode start");
			boolean isInit = false;
			if ( mPoKinesisAdapter != null){
				mPoKinesisAdapter.updateCognitoData(mConfigData.mIdenityId, mConfigData.mToken);
				isInit = mPoKinesisAdapter.initDeveloperMode();
			}
			CoLog.d(TAG, "local init developerMode result = " + isInit);
			
		}
		
	}

	@Override
	public void onLogDataOver(String logDatas) {
		
		// The overflow data is saved before it is sent, so the constructor and network recovery
		// can send it again until it is acknowledged.
		mConfigData.updateLogOverData(logDatas);
		sendLogExpireData(logDatas);
	}
	
	//network listener
	@Override
	public void onNetworkStatusChangeReceived(boolean isAvailable, int connectionType, int connectionSubType) {
		
		// When the network comes back, a pending overflow report is sent again. Loss of the
		// network is ignored.
		if( isAvailable == true){
			
			if (TextUtils.isEmpty(mConfigData.mMaxSaveSize) == false) {
				sendLogExpireData(mConfigData.mMaxSaveSize);
			}
		}
	}

	@Override
	public void OnAnalysisErrorReportResult(PoHttpRequestData data, int resultCode) {
		
	}
	
}
