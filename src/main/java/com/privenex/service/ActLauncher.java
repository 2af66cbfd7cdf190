/*
 * Runs the app's entry screen: it logs the launch, prepares editor banners and ribbon view pools
 * in the background, and starts a startup task, then routes the user to the passcode screen, the
 * file-manager launcher, a web document, guest registration, or the home or login screen. Control
 * moves from onCreate, through a 500 ms delayed processPreAppInitialize, to appInitialize, whose
 * task callback or direct call reaches onBeforeFowardNext, the routing hub. Sub-screens started
 * for a result return through onActivityResult, and their handlers call back into the same routing
 * methods. mOuterAppData carries the pending external request across these asynchronous steps, and
 * mLauncherTask is handed across configuration changes.
 */
package com.privenex.service;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.privenex.CommonContext;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.PermissionManager;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.log.PoKinesisLogUtil;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkBMInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.polink.team.PoLinkOrangeDMFIOperator;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.privenex.filemanager.polink.thread.ActLauncherThread;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.office.banner.external.EditorAdvertisementListener;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.resourcepool.RibbonResourcePoolManager;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.activity.ActPOPasscode;
import com.privenex.service.launcher.UIOuterDocumentLauncher;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.login.activity.ActNDataComNetwork;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.util.UpdateTimeCheckUtil;
import com.privenex.statistics.googleanalytics.PoLinkGoogleAnalytics;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoInappMediaReqDataUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.Arrays;

/**
 * Most routes end by starting another activity and calling finish, so this screen only lives while
 * startup and routing are in progress.
 */
public class ActLauncher extends FragmentActivity {
    
    /**
     * Keys of the Bundle that onCreateDialog reads when building the DLG_APP_UPDATE dialog.
     */
    private final static String KEY_TITLE = "TITLE";
    private final static String KEY_DESCRIPTION = "DESCRIPTION";
    private final static String KEY_UPDATE_URL = "UPDATE_URL";
    private final static String KEY_ENABLE_CANCEL = "ENABLE_CANCEL";
    
    private final static int DLG_APP_UPDATE = 10000;
    
    /**
     * Request codes that onActivityResult matches. Guest registration results arrive under 300 or
     * 301 instead of a named constant.
     */
    public static final int REQUEST_APPPASSCODE = 0;
    public static final int REQUEST_MULTIDOC = 1;
    public static final int REQUEST_DATA_COM_NETWORK = 2;
    
    /**
     * Stored so the delayed runnable posted in onCreate can pass the original bundle to
     * processPreAppInitialize.
     */
    private Bundle mSavedInstanceState = null;
    /**
     * Set to true when the update dialog is built and back to false on dismiss. The task's version
     * notice callback also sets it. While it is true, the task's finish callback does not forward,
     * so the dialog buttons or dismiss decide what happens next.
     */
    private boolean mIsUpdateDialogShowing = false;
    /**
     * Set by startFmLauncherActivity so that, when the data network popup returns,
     * onActivityResult reopens FmLauncherActivity instead of calling startLauncher. It is cleared
     * once that activity has been started.
     */
    private boolean mIsFmLauncher = false;
    
    /**
     * Converts the launching Intent into UIOuterAppData in makeOuterAppData.
     */
    private PoURIParser parser;
    
    private UIOuterDocumentLauncher mDocumentLauncher;
    
    /**
     * Null until appInitialize creates it, or until it is restored from the previous instance on
     * recreation. finishLauncherTask resets it to null.
     */
    private ActLauncherThread mLauncherTask;
    
    /**
     * Holds the pending external request while guest registration or the data network popup runs,
     * so their callbacks and results can continue with it.
     */
    private UIOuterAppData mOuterAppData;
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        
        // getIntent or its action can be null, so both are checked before the action is logged.
        if(getIntent() != null && getIntent().getAction() != null) {
            CMLog.v( "LC", "ActLauncher() - onCreate() - ACTION : [" + getIntent().getAction() + "]");
        } else {
            CMLog.v( "LC", "ActLauncher() - onCreate() - ACTION : NULL");
        }

        // Retrieve ABI information.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CMLog.w( "LC", "SUPPORTED_ABIS : " + Arrays.toString(android.os.Build.SUPPORTED_ABIS));
            CMLog.w( "LC", "SUPPORTED_32_BIT_ABIS : " + Arrays.toString(android.os.Build.SUPPORTED_32_BIT_ABIS));
            CMLog.w( "LC", "SUPPORTED_64_BIT_ABIS : " + Arrays.toString(android.os.Build.SUPPORTED_64_BIT_ABIS));
        } else {
            CMLog.w( "LC", "CPU_ABI : " + android.os.Build.CPU_ABI);
            CMLog.w( "LC", "CPU_ABI2 : " + android.os.Build.CPU_ABI2);
        }

        // The bundle is kept in a field because it is used 500 ms later by the delayed runnable,
        // not in this call.
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        
        CommonContext.setFmActivity(this);
        
//      어플리케이션이 백그라운드 넘어갔다는거에 대한 리스너를 어플리케이션이 진입하면서 해제한다.
        CommonContext.getAppPassManager().removeApplicationBackgoundStateListener();
        
        setContentView(R.layout.act_launcher);

        // Lock Device Orientation
        DeviceUtil.lockOrientation(this);
        
        // Banner preparation only happens with a network. An EDITOR ad group marks editor ads as
        // showable. A missing group, or a show count of exactly 4, leads to requesting the OSS
        // edit banner list for a logged-in user. Any other case clears the banner listener and
        // state.
        if (DeviceUtil.isNetworkEnable(this)){
            PoAdvertisementGroupInfo info = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
            CMLog.d("BANNER_ADV","ActLauncher - onCreate() - PoAdvertisementGroupInfo : ["+info+"]");
            if(info != null) {
                PreferencesUtil.setAppPreferencesBool( this, "EDITOR_ADVERTISEMENT_PREF", "PREF_KEY_CAN_SHOW", true );
                CMLog.d("BANNER_ADV","ActLauncher - onCreate() - info.scenarioId  : [EDITOR - ALWAYS]");
            }

            //EDITOR_BANNER KEY Value check
            int showCount = PreferencesUtil.getAppPreferencesInt(this, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);

            // Example: info non-null and showCount 2 goes to the reset branch. Info null, or
            // showCount 4, goes to the else branch, which sends a request only if the user is
            // logged in.
            if (info != null && showCount != 4) {
                PoLinkHttpInterface.getInstance().setOnHttpInAppMediaEditBannerListener(null);
                OSSBannerListener.getInstance().resetEditBannerDTO();
                EditorAdvertisementListener.getInstance().resetAdvView();
            } else {
                if (PoLinkUserInfo.getInstance().isLogin()) {
                    String language = PoInappMediaReqDataUtil.getServerLanguageType(this);
                    int deviceType = PoInappMediaReqDataUtil.getDeviceType(this);
                    String version = PoInappMediaReqDataUtil.getappVersion(this);
                    OSSBannerListener.getInstance().resetEditBannerDTO();
                    // The listener is registered before the request is sent, so the response
                    // reaches OSSBannerListener after its DTO has been reset.
                    PoLinkHttpInterface.getInstance().setOnHttpInAppMediaEditBannerListener(OSSBannerListener.getInstance());
                    PoLinkHttpInterface.getInstance().IHttpGetInAppMediaEditBannerList(language, deviceType, version);
                    CMLog.d("OSS_BANNER", "ActLauncher - onCreate() AFTER IHttpGetInAppMediaEditBannerList() - version : [" +version + "]");
                }
            }
        }
        
        // Created and bound to rlContainer before the ribbon pool task starts, so the task's
        // completion callback has a launcher to notify.
        mDocumentLauncher = new UIOuterDocumentLauncher(this);
        mDocumentLauncher.bindView((ViewGroup) findViewById(R.id.rlContainer));
        parser = new PoURIParser(this);
        
        // Uses the thread pool executor so the pool preparation can run alongside the launcher
        // task, which also uses this executor, instead of waiting in the serial queue.
        new RibbonViewPoolTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        
        Handler handler = new Handler();
        // Initialization is deferred by 500 ms on the main thread's Handler. The runnable reads
        // mSavedInstanceState, which has already been assigned above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                processPreAppInitialize( mSavedInstanceState );
            }
        }, 500);
        
        PoKinesisLogUtil.recordAppStartLog();
        
        PoLinkServiceUtil.saveUseLoginPref( this );
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * Unregisters the user-info listener from the guest login singleton before finishing, so a
     * late load result does not call onBeforeFowardNext on a finished screen.
     */
    @Override
    public void finish() {
        PoLinkGuestLoginOperator.getInstance().removeUserinfoLoadListener();
        super.finish();
    }
    
    @Override
    protected void onDestroy() {
        CMLog.v( "LC", "ActLauncher() - onDestroy()" );
        super.onDestroy();
        // The document launcher created in onCreate is released here, and the orientation lock
        // taken in onCreate is undone.
        mDocumentLauncher.onDestory();
        DeviceUtil.unlockOrientation( this );
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        CMLog.v( "LC", "ActLauncher() - onSaveInstanceState() - outState : ["+outState+"]" );
        
        // processPreAppInitialize reads this flag to tell a recreation apart from a first launch.
        outState.putBoolean("KEY_RECREATE", true);     // 화면 전환에 의해서 onCreate() 호출
        super.onSaveInstanceState(outState);
    }
    
    
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The running task is detached from this instance's context before being handed to the
        // recreated activity, which fetches it with getLastCustomNonConfigurationInstance.
        if(mLauncherTask != null) {
            mLauncherTask.setCurrentContext(null);
        }
        return mLauncherTask;
    }
    
    /**
     * Called from RibbonViewPoolTask.onPostExecute on the main thread once the view pool and
     * drawable cache are ready.
     */
    private void onRibbonViewPoolTaskComplete() {
        
        if ( mDocumentLauncher != null ) {
            mDocumentLauncher.onRibbonViewPoolTaskCompleted();
        }
        
        
    }
    
    private void processPreAppInitialize( Bundle savedInstanceState ) {
    	
    	// While data usage has not been confirmed, initialization stops here. The dialog's agree
    	// button later calls processAppInitialize directly, so the first-launch requests in the
    	// else branch below are not made on that path.
    	if (PoLinkServiceUtil.needDataUsageConfirm(getApplicationContext())) {
    		showDataUsageDialog();
    		return;
    	}
    	
        boolean isRecreate = false;
        if ( savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE") ) {
            isRecreate = true;
        }        
        CMLog.v( "LC", "ActLauncher() - processPreAppInitialize() - isRecreate : ["+isRecreate+"]" );      
        
        // A recreated instance reuses the retained task. It only reinitializes when no task was
        // retained, for example when none had been created yet.
        if( isRecreate ) {      // 화면 전환에 의해서 onCreate() 호출된 경우
            
            mLauncherTask = (ActLauncherThread)getLastCustomNonConfigurationInstance();
            if( mLauncherTask == null ) { 
                // 이전 작업을 넘겨받지 못한 경우 다시 초기화
                processAppInitialize();
            }
            
        } else {        // 최초 실행되어 호출된 경우
        
            processAppInitialize();
            
            // These server requests are issued only on a first launch, not on recreation. The
            // Cognito id request is issued only for a logged-in user.
            PoLinkBMInfo.getInstance().requestBMInfoData();
            PoKinesisManager.getInstance().requestGetKinesisConfig();
            PoKinesisManager.getInstance().requestGetServerTime();
            
            if(PoLinkUserInfo.getInstance().isLogin()) {
                PoKinesisManager.getInstance().requestGetCogniotoId();
            }
            
        }
        
    }
    
    /**
     * Starts the service status monitor and builds the messaging fragment before appInitialize,
     * then requests product info through doCheckPromotion.
     */
    private void processAppInitialize() {
        CMLog.v( "LC", "ActLauncher() - processAppInitialize()" );
        
        PoLinkHttpInterface.getInstance().IHttpStartServiceStatusMonitor();
        
        // MessagingFragment Start 
        new PoMessagingContainerFragment.Builder().setOption(1001).create();
        
        appInitialize();
        doCheckPromotion();
    }
    
     /**
      * The task is cancelled only while it is pending or running, but the field is cleared in
      * every case, so a later appInitialize can create a new task.
      */
     private void finishLauncherTask() {
         CMLog.v( "LC", "ActLauncher() - finishLauncherTask()" );
         
         if(mLauncherTask != null) {
             if(mLauncherTask.getStatus() == AsyncTask.Status.RUNNING || mLauncherTask.getStatus() == AsyncTask.Status.PENDING) {
                 mLauncherTask.cancel(true);
             }
             mLauncherTask = null;
         }
     }
    
    /**
     * Routing hub reached from every successful startup path. It rebuilds UIOuterAppData from the
     * current Intent each time, including announcements from the task, so repeated calls see the
     * same request.
     */
    private void onBeforeFowardNext() {
        
        UIOuterAppData data = makeOuterAppData(getIntent());
                
        // An action other than ACTION_NONE means another app started this screen. In that case the
        // order of checks is: passcode lock, an existing viewer instance, logged-in web document
        // actions, and finally the normal service start.
        if (data.getAction() != UIOuterAppData.ACTION_NONE) {
        	// called by others    
            if (checkPassCodeSetting()) {
            	startAppPasscodeActivity( data );
        	} else if (checkMultipleLaunch()) {
        		// 게스트 문서처리와 관련하여 외부앱에 의해 문서 실행시 예외처리 진행
        		if ( (data.getAction() == 13 || data.getAction() == 14 || data.getAction() == 15) 
        				&& ( PoLinkUserInfo.getInstance().isB2BUser() || PoLinkUserInfo.getInstance().isKTServiceUser() 
        				|| PoLinkUserInfo.getInstance().isOrangePremiumUser() || PoLinkUserInfo.getInstance().isOrangeProUser() )) {
        			// B2B 유저의 경우 바로 Finish 한다.
        			finish();
        		} else {
        			startFmLauncherActivity( data );
        		}
            } else if( PoLinkUserInfo.getInstance().isLogin() && !PoLinkUserInfo.getInstance().isOfflineGuestUser() 
                    && ( data.getAction() == UIOuterAppData.ACTION_DOCUMENT_VIEW || data.getAction() == UIOuterAppData.ACTION_COWORK_SHARE_DOCUMENT_VIEW || data.getAction() == UIOuterAppData.ACTION_SHARE_GROUP_DOCUMENT_VIEW ) ) {            
                mDocumentLauncher.launchWebLinkDoc( data );            
            } else {
                startLinkService( data );
            }
        } else {
        	// called directly
            if (checkPassCodeSetting()) {
                startAppPasscodeActivity(data);
            } else {
                startLinkService(data);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // The default back handling runs only when the document launcher returns true. With no
        // launcher the flag stays false, so back is ignored.
        boolean backpressed = false;
        if(mDocumentLauncher != null)
            backpressed = mDocumentLauncher.onBackPressed();

        if(backpressed)
            super.onBackPressed();
    }
    
    /**
     * 1. 앱 버전 업데이트를 체크한다.
     * 2. 앱 실행시 필요한 요소를 Load한다.
     */
    private void appInitialize() {
        
        CMLog.v( "LC", "ActLauncher() - appInitialize()" );
         
        // Does nothing if a task already exists, for example after recreation. Otherwise it runs
        // the startup task when UpdateTimeCheckUtil says an update check is due, and forwards at
        // once when it is not.
        if(mLauncherTask == null) {
             
            if(UpdateTimeCheckUtil.isUpdateTime(this)) {
                mLauncherTask = new ActLauncherThread(this, new ActLauncherThread.LauncherThreadCallback() {
                    
                    @Override
                    public void onLauncherThreadStart(ActLauncherThread thisThread) {
                        Log.d("KJS", "onLauncherThreadStart");
                        addTraceMsg("App Launch Start !");
                    
                    }
                    
                    @Override
                    public void onLauncherThreadFinish(ActLauncherThread thisThread, boolean isCancelled) {
                        // If another activity has become current, the result is dropped, so a
                        // finished or replaced launcher does not route again.
                        if(!CommonContext.getLifecycleListener().getCurrentActivity().equals(ActLauncher.this)) {
                            Log.d("JIDOGOON", "onLauncherThreadFinish (FORCE) : isCanceled - " + isCancelled);
                            return;
                        }
                        Log.d("KJS", "onLauncherThreadFinish : isCanceled - " + isCancelled);
                        addTraceMsg("App Launch Finish !");
                        
                        // A cancelled task closes the launcher. A completed one initializes all
                        // file operators and records the current time as the last update check, so
                        // the next launch can skip the task until the check is due again.
                        if(isCancelled) {
                            // Cancel Operation...
                            finish();
                        } else {
                        	FmFileDomain.instance().initializeAllOperator();
                            // App Update Check Time Update
                            UpdateTimeCheckUtil.setUpdateCheckTime(ActLauncher.this, System.currentTimeMillis());

                            // While the update dialog is up, forwarding is left to its buttons and
                            // dismiss listener.
                            if(!mIsUpdateDialogShowing) {
                                // Finish Operation...
                                onBeforeFowardNext();
                            }
                        }
                        
                    }
                    
                    // The task start and stop callbacks only log and trace progress. They do not
                    // change any routing state.
                    @Override
                    public void onLauncherTaskStart(ActLauncherThread thisThread, int taskId) {
                        switch(taskId){
                        case ActLauncherThread.TASK_CHECK_UPDATE_VERSION:
                            addTraceMsg("Check Update Version ..." );
                            Log.d("KJS", "onLauncherTaskFinish : " + "Check Update Version ..." );
                            break;
                        case ActLauncherThread.TASK_CHECK_APP_NOTICE:
                            addTraceMsg("Check App Notice ..." );
                            Log.d("KJS", "onLauncherTaskFinish : " + "Check App Notice ..." );
                            break;
                        case ActLauncherThread.TASK_INITIALIZE_USER_DATA:
                            addTraceMsg("Initialize App Data ..." );
                            Log.d("KJS", "onLauncherTaskFinish : " + "Initialize App Data ..." );
                            break;
                        }
                    }
                    
                    @Override
                    public void onLauncherTaskStop(ActLauncherThread thisThread, int taskId, boolean bResult, Bundle bundle) {
                        switch(taskId){
                        case ActLauncherThread.TASK_CHECK_APP_NOTICE:
                            addTraceMsg("Check App Notice " + ( bResult == true ? "SUCCESS" : "FAIL") );
                            Log.d("KJS", "onLauncherTaskStop : " + "Check App Notice " + ( bResult == true ? "SUCCESS" : "FAIL") );
                            break;
                        case ActLauncherThread.TASK_INITIALIZE_USER_DATA:
                            addTraceMsg("Initialize App Data " + ( bResult == true ? "SUCCESS" : "FAIL") );
                            Log.d("KJS", "onLauncherTaskStop : " + "Initialize User Data " + ( bResult == true ? "SUCCESS" : "FAIL") );
                            break;
                        }
                    }
                    
                    // The skippable flag is stored directly as the dialog state, so a
                    // non-skippable notice leaves the flag false here.
                    @Override
                    public void onLauncherAppVersionUpdateNotify(ActLauncherThread thisThread, boolean isSkippable) {
                        // App Update Dialog state
                        mIsUpdateDialogShowing = isSkippable;
                    }
                });
                
                // The thread pool executor lets this task run at the same time as
                // RibbonViewPoolTask.
                mLauncherTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                onBeforeFowardNext();
            }
        }
     }
    
    /**
     * 외부 앱 연동으로 진입한 사용자 또는 오프라인 게스트 사용자의 게스트 가입을 진행한다.
     * 가입 요청을 시작했으면 true를 반환한다.
     */
    private boolean needGuestRegist(UIOuterAppData outerAppData) {
        
        // Automatic registration applies only to non-Orange SIMs that were launched by another app
        // and that PoLinkServiceUtil says need it. Without a network, an offline-guest mark is
        // saved and false is returned, so the launch continues.
        if( !PoLinkOrangeDMFIOperator.getInstance().isOrangeSim() 
                && isExistOuterAppdata(outerAppData) && PoLinkServiceUtil.needAutoGuestRegist(this) ) {
            PoKinesisLogUtil.recordAutoGuestRegist();
            if( DeviceUtil.isNetworkEnable(this) ) { // Network에 연결되 있는 경우 서버 세팅상태 체크, RegisterGuest 
                mOuterAppData = outerAppData;
                PoLinkGuestLoginOperator.getInstance().setGuestLoginListener(mGuestRegistListener);
                PoLinkGuestLoginOperator.getInstance().doGuestRegist(this);
                return true;
            } else { // Network에 연결되 있지 않는 경우 서버 세팅상태 체크 안하도록 설정            
                PoLinkGuestLoginOperator.getInstance().saveOfflineRegistGuest(this, true);
            }
        } else {
            // A device previously marked as an offline guest registers once a network is
            // available. The result comes back to onActivityResult under request code 300.
            if( PoLinkGuestLoginOperator.getInstance().isOfflineRegistGuest(this) ) { // 네트워크가 되 있지 않아서 가입 체크를 못한 경우..   
                if( DeviceUtil.isNetworkEnable(this) ) {
                    PoLinkGuestLoginOperator.getInstance().startRegistGuest(this, 300);
                    return true;
                }
            }
        }
        
        return false;        
    }
    
    /**
     * Null data counts the same as ACTION_NONE: not an external launch.
     */
    private boolean isExistOuterAppdata(UIOuterAppData outerAppData) {
        if(outerAppData == null){ return false; }
        return outerAppData.getAction() != UIOuterAppData.ACTION_NONE;
    }
    
    private final PoLinkGuestLoginOperator.GuestRegistListener mGuestRegistListener = new PoLinkGuestLoginOperator.GuestRegistListener() {

        @Override
        public void OnRegistGuestResult(PoAccountResultData resultData) {
            // A result code of 0 records that the last user was a guest and then loads user info,
            // which forwards when done. Any other code goes straight back to onBeforeFowardNext.
            if ( resultData.resultCode == 0 ) {
                PreferencesUtil.setAppPreferencesBool( ActLauncher.this, "GUEST_LOGIN_PREF", "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", true);
                PoLinkGuestLoginOperator.getInstance().setUserinfoLoadListener(mUserInfoLoadListener);
                PoLinkGuestLoginOperator.getInstance().requestLoadUserinfoLoad();
            } else {
                onBeforeFowardNext();
            }
        }
        
        @Override
        public void OnHttpFail(PoHttpRequestData httpData, int errorCode) {
            // On an HTTP failure the launch continues with the stored request, skipping guest
            // registration.
            ActLauncher.this.startActivity(mOuterAppData);
        }
    };
    
    /**
     * Both the success and the failure callbacks call onBeforeFowardNext, so a failed user-info
     * load never stops startup.
     */
    private final PoLinkGuestLoginOperator.UserInfoLoadListener mUserInfoLoadListener = new PoLinkGuestLoginOperator.UserInfoLoadListener() {

        @Override
        public void OnUserInfoLoad(PoAccountResultUserInfoData resultData) {
            onBeforeFowardNext();
        }

        @Override
        public void OnHttpFail(PoHttpRequestData httpData, int errorCode) {

            // 실패해도 앱로딩을 계속 진행
            onBeforeFowardNext();
        }
    };
   
    private void startLinkService(UIOuterAppData outerAppData) {
        
        CMLog.f( "LC" );

        // Skips starting an activity when needGuestRegist has begun an asynchronous registration,
        // which will resume routing itself.
        if (!needGuestRegist(outerAppData)) {
            startActivity(outerAppData);
        }
    }
    
    // Show the data network notice first for new users in Korea.
    private void startActivity(UIOuterAppData outerAppData) {
    	// The popup appears only if the DATA_COM_NETWORK preference is unset, the locale is Korea,
    	// and the user is new. The request is stored so the REQUEST_DATA_COM_NETWORK result can
    	// pass it to startLauncher.
    	if (!PreferencesUtil.getAppPreferencesBool(this, "DATA_COM_NETWORK_PREF", "DATA_COM_NETWORK") 
    			&& DeviceUtil.isLocaleKorea(this) && PoLinkServiceUtil.isFirstUser()) {
    		mOuterAppData = outerAppData;
    		showDataComNetworkPop();
        } else {
        	startLauncher(outerAppData);
        }
    }
    
    /**
     * Parses the Intent, then appends any announcements the launcher task collected. Any exception
     * while copying announcements is printed and ignored, so the parsed data is still returned.
     */
    private UIOuterAppData makeOuterAppData(Intent intent) {
        
        UIOuterAppData data = parser.makeOuterAppData(intent);
            
        try {
            if(mLauncherTask != null && mLauncherTask.getAnnounceList() != null)
            {
                for(UIAnnounceData ad : mLauncherTask.getAnnounceList().getList())
                {
                    Log.d("KJS", "[AnnounceData] " + ad.getId() + " " + ad.getAnnouncement() + " [" + ad.getStartDate() + ", " + ad.getEndDate());
                    data.addAnnounceData(ad);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // google anlaycs campaigns 처리
        PoLinkGoogleAnalytics.trackCampaign( intent );
        
        return data;
    }
            
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        
        switch(id) {
        // For DLG_APP_UPDATE, args must carry the four KEY_ values, because args is dereferenced
        // without a null check.
        case DLG_APP_UPDATE: {        
                
                final String title = args.getString(KEY_TITLE);
                final String description = args.getString(KEY_DESCRIPTION);
                final String targetURL = args.getString(KEY_UPDATE_URL);
                final boolean isCancelEnable = args.getBoolean(KEY_ENABLE_CANCEL);
                
                // When cancelling is not allowed, null is passed as the cancel label, giving a
                // dialog with only the confirm button.
                Dialog dlgUpdate = DlgFactory.createDefaultDialog(this, title, 0, description, 
                        getString(R.string.confirm), isCancelEnable ? getString(R.string.cancel) : null, null,false,
                        new DialogListener()
                        {
                            @Override
                            public void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int textItem)
                            {
                                // Execute Web Link
                                if(positive)
                                {
                                    // Confirm stops the startup task, opens the update URL with an
                                    // Intent holding only that data, and closes the launcher.
                                    finishLauncherTask();
                                    
                                    Uri uri = Uri.parse(targetURL);
                                    Intent intent = new Intent();
                                    intent.setData(uri); 
                                    startActivity(intent);
                                    
                                    finish();
                                }
                                else
                                if(negative)
                                {
                                    onBeforeFowardNext();
                                }
                            }
                        });

                // On dismiss, a cancellable dialog passes status 1 to the task, if one exists. A
                // non-cancellable dialog stops the task and closes the launcher. Either way the
                // showing flag is cleared.
                dlgUpdate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss( DialogInterface dialog )
                    {
                        if(isCancelEnable) {
                            if(mLauncherTask != null) {
                                mLauncherTask.setLauncherStatus(1);
                            }
                        }
                        else {
                            finishLauncherTask();
                            finish();
                        }
                        mIsUpdateDialogShowing = false;
                    }
                });
                mIsUpdateDialogShowing = true;
                return dlgUpdate;
            }
        }
        
        return super.onCreateDialog(id, args);
    }
    
    /**
     * 뷰어(WebViewerService)쪽과 관련해서 다른 앱으로 부터 호출시 중복 처리를 막기위해 뷰어쪽 인스탄스 남아있는지 확인
     */
    private boolean checkMultipleLaunch() {
        
        // A non-null edit viewer in CommonContext counts as an open viewer instance, which sends
        // external launches to FmLauncherActivity.
        if(CommonContext.getEditViewer() != null) {
            CMLog.v( "LC", "ActLauncher() - checkMultipleLaunch() - true" );
            return true;
        }

        CMLog.v( "LC", "ActLauncher() - checkMultipleLaunch() - false" );
        return false;
    }

    private boolean checkPassCodeSetting() {
        // Returns the passcode manager's setting as is. When it is true, every route in
        // onBeforeFowardNext goes to the passcode screen first.
        boolean passCodeSetting = CommonContext.getAppPassManager().checkPoPasscodeSetting();
        if (passCodeSetting) {
            return true;
        }
        return false;
    }

    private void startAppPasscodeActivity( UIOuterAppData outerAppData ) {
        CMLog.v( "LC", "ActLauncher() - startAppPasscodeActivity()" );
        
        Intent intent = null;
        intent = new Intent( this , ActPOPasscode.class );
        // The screen opens in the STATE_PASS_LOCK state. The outer data travels with it and comes
        // back in the result under KEY_OUTER_DATA.
        intent.putExtra( "STATE_ACTION" , PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK.ordinal() );
        
        if (outerAppData != null) {
            intent.putExtra("KEY_OUTER_DATA", outerAppData);
        }
        
        startActivityForResult(intent, REQUEST_APPPASSCODE);
    }
    
    private void startFmLauncherActivity( UIOuterAppData outerAppData ) {
        CMLog.v( "LC", "ActLauncher() - startFmLauncherActivity()" );
        
        // Set before the popup check so that, if the data network popup is shown, its result
        // reopens FmLauncherActivity with mOuterAppData.
        mIsFmLauncher = true;
        
        // Same data network popup condition as in startActivity.
        if (!PreferencesUtil.getAppPreferencesBool(this, "DATA_COM_NETWORK_PREF", "DATA_COM_NETWORK") 
                && DeviceUtil.isLocaleKorea(this) && PoLinkServiceUtil.isFirstUser()) {
            mOuterAppData = outerAppData;
            showDataComNetworkPop();
        } else {
            Intent intent_fm = new Intent( this, FmLauncherActivity.class);
            // KEY_ACTLAUNCHER_CHEK is set to true on this Intent. The result returns to
            // handleMultDocResult under REQUEST_MULTIDOC.
            intent_fm.putExtra("KEY_ACTLAUNCHER_CHEK", true);
            
            if (outerAppData != null) {
                intent_fm.putExtra("KEY_OUTER_DATA", outerAppData);
            }
            
            startActivityForResult(intent_fm, REQUEST_MULTIDOC);
        }
    }
    
    private void showDataUsageDialog() {
    	// The progress bar is hidden once the dialog is shown, and made visible again only when
    	// the user agrees, while initialization resumes.
    	final ProgressBar pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
    	Dialog dialog = DlgFactory.createDefaultDialog( this, null, 0, this.getString(R.string.string_cta_data_usage_confirm),
    			this.getString(R.string.string_cta_data_usage_confirm_agree), this.getString(R.string.string_cta_data_usage_confirm_dont_agree), null, false, 
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int textItem) {

                    	if (positive) {
                    		if (pbLoading != null) pbLoading.setVisibility(View.VISIBLE);
                    		// Stores the confirmation before reinitializing, so
                    		// needDataUsageConfirm no longer blocks later launches.
                    		PoLinkServiceUtil.setDataUsageConfirm(getApplicationContext());
                    		processAppInitialize();
                    	}
                    	
                    	if (negative) {
                    		finish();
                    	}
                    }
                });
    	// Cancelling the dialog, for example with back, closes the launcher just as the decline
    	// button does.
    	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
    		@Override
    		public void onCancel(DialogInterface arg0) {
    			finish();
    		}
    	});
    	dialog.show();
    	if (pbLoading != null) pbLoading.setVisibility(View.GONE);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	// Forwards permission results to the PermissionManager singleton.
    	PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent _intent) {
		// Routes each result to its handler. The request codes 300 and 301 come from guest
		// registration started elsewhere. Any other code is ignored here and only reaches super.
		if( requestCode == REQUEST_APPPASSCODE ) {
			handlePassCodeResult(resultCode, _intent);
		} else if ( requestCode == REQUEST_MULTIDOC ) { 
			handleMultDocResult(resultCode, _intent);
		} else if( requestCode == 300 || requestCode == 301 ) {
			handleGuestResult(resultCode, _intent);
		} else if ( requestCode == REQUEST_DATA_COM_NETWORK ) {
			// Declining the data network notice closes the launcher. Accepting it resumes
			// whichever path showed the popup.
			if ( resultCode == ActNDataComNetwork.RESULT_CANCEL ) {
				finish();
			} else {
				if (mIsFmLauncher) {
					Intent intent_fm = new Intent( this, FmLauncherActivity.class);
		            intent_fm.putExtra("KEY_ACTLAUNCHER_CHEK", true);
		            
		            if (mOuterAppData != null) {
		                intent_fm.putExtra("KEY_OUTER_DATA", mOuterAppData);
		            }
		            
		            startActivityForResult(intent_fm, REQUEST_MULTIDOC);
		            mIsFmLauncher = false;
				} else {
					// The stored preference makes the popup condition false on later launches,
					// before the saved request is started.
					PreferencesUtil.setAppPreferencesBool(this, "DATA_COM_NETWORK_PREF", "DATA_COM_NETWORK", true);
					startLauncher(mOuterAppData);	
				}
			}
		}
		super.onActivityResult( requestCode, resultCode, _intent );
	}

    private void handleGuestResult( int resultCode, Intent _intent ) {
    	// Only result codes 100, 101 and 200 switch the Kinesis mode and resume routing. Other
    	// codes leave the launcher waiting.
    	if( resultCode == 100 || resultCode == 101 || resultCode == 200 ) {
        	PoKinesisManager.getInstance().changeMode(true); 
        	onBeforeFowardNext();
    	}
    }
    
    private void handlePassCodeResult( int resultCode , Intent _intent ) {
        // resultCode is used as an index into PoPasscodeResult.values(), so the passcode screen
        // must return one of that enum's ordinals.
        if( PoPasscodeDefine.PoPasscodeResult.values()[resultCode] == PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SUCCESS ) {
            if( _intent != null ) {
                UIOuterAppData outerappData = _intent.getParcelableExtra( "KEY_OUTER_DATA" );
                
                // After unlocking, the viewer check decides between the normal service start and
                // FmLauncherActivity. The B2B finish case in onBeforeFowardNext is not checked on
                // this path.
                if (!checkMultipleLaunch()) {
                	startLinkService(outerappData);
                } else {
                	startFmLauncherActivity(outerappData);
                }
            }
        } else {
            // Any result other than success reopens the passcode screen with the same outer data,
            // so the launcher only moves on after a successful unlock.
            if( _intent != null ) {
                UIOuterAppData outerappData = _intent.getParcelableExtra( "KEY_OUTER_DATA" );
                startAppPasscodeActivity(outerappData);
            }
        }
    }
    
    private void handleMultDocResult( int resultCode, Intent _intent ) {
        // A continue result, or 200, resumes the request returned under KEY_OUTER_DATA: the three
        // web document actions open in place, and any other action goes through startLinkService.
        if ( resultCode == FmLauncherActivity.RESULT_CONTINUE || resultCode == 200 ) { 
            if( _intent != null ) { 
                UIOuterAppData outerAppData = _intent.getParcelableExtra( "KEY_OUTER_DATA" );
                if ( outerAppData.getAction() == UIOuterAppData.ACTION_DOCUMENT_VIEW || outerAppData.getAction() == UIOuterAppData.ACTION_COWORK_SHARE_DOCUMENT_VIEW || outerAppData.getAction() == UIOuterAppData.ACTION_SHARE_GROUP_DOCUMENT_VIEW ) {
                    mDocumentLauncher.launchWebLinkDoc( outerAppData );
                } else {
                    startLinkService(outerAppData);
                }
            }
        } else if( resultCode == FmLauncherActivity.RESULT_CANCEL ) {
            finish();
        }
    }

    /**
     * Prepares the ribbon view pool and drawable cache off the main thread, then notifies the
     * document launcher.
     */
    private class RibbonViewPoolTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            CMLog.i( "LC" , "ActLauncher - RibbonViewPoolTask - onPreExecute()" );
            super.onPreExecute();
        }

        /**
         * The work runs while holding the RibbonViewPoolManager class lock, so any other code that
         * synchronizes on that class waits until the pool is built. The elapsed milliseconds are
         * logged.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // RibbonViewPoolManager가 사용중일때 대기
            synchronized (RibbonViewPoolManager.class) {
                CMLog.i( "LC" , "ActLauncher - RibbonViewPoolTask - doInBackground()" );
                
                long startTime = System.currentTimeMillis();
                RibbonViewPoolManager.PrePareViewPool(getLayoutInflater());
                RibbonResourcePoolManager.prepareDrawableCache(ActLauncher.this);

                long endTime = System.currentTimeMillis();
                CMLog.i( "LC" , "RibbonView inflate time - " + (endTime-startTime));
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            CMLog.i( "LC" , "ActLauncher - RibbonViewPoolTask - onPostExecute()" );
            onRibbonViewPoolTaskComplete();
        }    
        
    }

    private void startLauncher( UIOuterAppData outerAppData ){
        
        // Before leaving, it sets the application context on PoLinkUserInfo and registers the
        // background-state listener that onCreate removed.
        PoLinkUserInfo.getInstance().setApplicationContext(CommonContext.getApplicationContext());
        // 어플리케이션이 백그라운드 넘어갔다는거에 대한 리스너설정
        CommonContext.getAppPassManager().settingApplicationBackgoundStateListener();
        
        Intent intent = null; 
        // An offline-registered guest or a logged-in user goes to ActNHome. Anyone else goes to
        // ActNLoginMain, which also receives KEY_USE_ORANGE_GUEST from the launch extras,
        // defaulting to false.
        if(PoLinkGuestLoginOperator.getInstance().isOfflineRegistGuest(this) || PoLinkUserInfo.getInstance().isLogin()) 
        {
            intent = new Intent(this, ActNHome.class);
        } else {
            intent = new Intent(this, ActNLoginMain.class);
            Bundle extras = getIntent().getExtras(); 
            if(extras != null) {
            	intent.putExtra("KEY_USE_ORANGE_GUEST", extras.getBoolean("KEY_USE_ORANGE_GUEST", false));
            }
        }
        intent.putExtra( "KEY_OUTER_APP_DATA" , outerAppData );  
        // The next screen starts in a new task with the multiple-task flag, and the launcher then
        // finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);  
        finish();
    }
    
    private void showDataComNetworkPop() {
    	// The result comes back to onActivityResult under REQUEST_DATA_COM_NETWORK, where
    	// mIsFmLauncher and mOuterAppData decide what follows.
    	Intent dataComNetworkIntent = new Intent( this, ActNDataComNetwork.class );
        startActivityForResult( dataComNetworkIntent, REQUEST_DATA_COM_NETWORK );
    }
    
    private void addTraceMsg(String msg) {
    }    
    
    private void doCheckPromotion() {
        // Only sends the product info request. No result is handled in this class.
        PoLinkProductInfo.getInstance().requestProductInfo();
     }    
}
