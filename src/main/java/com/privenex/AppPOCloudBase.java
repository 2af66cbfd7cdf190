/*
 * Sets up the app's shared libraries when the process starts, then turns foreground switches and
 * push arrivals into analysis events sent to the server. onCreate configures the common context
 * and the HTTP module first, because the server type chosen there drives every server URL set
 * later. After that come logging, broadcast and push handling, reporting, crash handlers, Firebase
 * and the ad SDK. Push data flows from a broadcast receiver to a dispatcher that is also the push
 * manager's observable, and the manager calls back OnWillNotify. onTerminate undoes the
 * registrations that onCreate made.
 */
package com.privenex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.igaworks.ssp.IgawSSP;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.common.CoLog;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.adapter.PoKinesisAdapter;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.crashlytics.CrashlyticsWrapper;
import com.privenex.dex.SecDexLoader;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.exceptionhandler.OfficeUncaughtExceptionHandler;
import com.privenex.errorreporting.nativecrashhandler.NativeCrashHandler;
import com.privenex.filemanager.PoAutoSyncLogUtils;
import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.filemanager.polink.PoLinkGlobalStatusChangeHandler;
import com.privenex.filemanager.webstorage.WebStorageRegister;
import com.privenex.fileopenReporting.FileOpenReportingManager;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.common.HttpCommonContext;
import com.privenex.httpmodule.common.PoHttpLogger;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.link.kinesis.common.KinesisCommconContext;
import com.privenex.ppl.sendanywhere.PplSendAnywhere;
import com.privenex.push.PoLinkHttpPushDispatcher;
import com.privenex.push.PoLinkHttpPushReceiver;
import com.privenex.push.PushNotificationManager;
import com.privenex.statistics.jalvato.PoJalvaTo;
import com.privenex.usage.IPoUsageManager;
import com.privenex.useragent.POLinkUserAgent;
import com.privenex.util.GoogleAppIdTask;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PoServerDomainUtil;

public class AppPOCloudBase extends Application implements PoLinkLifecycleListener.ApplicationBackgroundStateListener, SecDexLoader.OnSecDexLoadedListener, PushNotificationManager.PushNotificationManagerListener
{
    public static String TAG	= AppPOCloudBase.class.getSimpleName();
    /**
     * Created in onCreate and detached and unregistered in onTerminate; static, so one receiver
     * and dispatcher serve the whole process.
     */
    private static PoLinkHttpPushReceiver m_oPoLinkHttpPushReceiver;
    private static PoLinkHttpPushDispatcher m_oPoLinkHttpPushListener;
    /**
     * Assigned at the start of onCreate and null before it, so static code that reads it must run
     * after the application is created.
     */
    protected static Context mAppContext;

    /***
     *********************************************************************************
     * Library Listener
     *********************************************************************************
     */
    protected PoLinkGlobalStatusChangeHandler mPoLinkStatusRegister;
    protected WebStorageRegister mWebStorageRegister;
    /**
     * Created and registered in onCreate, unregistered in onTerminate.
     */
    protected GlobalBroadcastReceiverRegister mGlobalBroadcastReceiverRegister;

    @Override
    public void onCreate()
    {
        Log.i("KJS", "[AppPOCloudBase] onCreate()");
        CMLog.d("LC", "AppPOCloudBase() - onCreate()");

        // The framework requires the superclass call, and it comes before any library setup.
        super.onCreate();

        /***
         *********************************************************************************
         * Library Setup
         *********************************************************************************
         */
        mAppContext = getApplicationContext();

        /*
         * 공통 Lib 초기화
         */
        CommonContext.initialize(mAppContext);
        // The same lifecycle listener is registered for activity callbacks further down, and
        // onBecameForeground reaches this class through it.
        CommonContext.getLifecycleListener().addApplicationBackgroundStateListener(this);


        /*
         * Http Moduel 초기화
         */
        HttpCommonContext.setup(HttpCommonContext.Options
                .create()
                .setApplicationContext(mAppContext)
                .setServerType(POCloudConfig.getServerType(mAppContext))
                .setCustomServerUrl(POCloudConfig.getCustomServerUrl(mAppContext))
        );

        KinesisCommconContext.setContext(this);

        /*
         * 로그 설정
         */
        PoHttpLogger.getInstance().checkOuterLogEnabler();
        // Each module reads its own outer log switch, so one call per logger is needed.
        CoLog.checkOuterLogEnabler();
        CMLog.checkOuterLogEnabler();
        PoSyncLogUtils.checkOuterLogEnabler();
        PoAutoSyncLogUtils.checkOuterLogEnabler();
        PoAdLogUtils.checkOuterLogEnabler();

        new GoogleAppIdTask().execute();

        /*
         * Intent Handler 정의
         */
        mWebStorageRegister = new WebStorageRegister(mAppContext);
        mGlobalBroadcastReceiverRegister = new GlobalBroadcastReceiverRegister(mAppContext);
        // Registers the chromecast notification and media button receivers, which onTerminate
        // releases.
        mGlobalBroadcastReceiverRegister.registerGlobalBroadcastRecevier();

        /*
         * PUSH 설정
         */
        PushNotificationManager.setContext( mAppContext );
        m_oPoLinkHttpPushReceiver = new PoLinkHttpPushReceiver();
        // The receiver supplies its own intent filter, so the actions it handles are defined in
        // that class.
        getApplicationContext().registerReceiver(m_oPoLinkHttpPushReceiver, m_oPoLinkHttpPushReceiver.getIntentFilter());

        m_oPoLinkHttpPushListener = new PoLinkHttpPushDispatcher();
        // Chain: the broadcast receiver hands push data to the dispatcher, and the dispatcher is
        // also the manager's observable.
        m_oPoLinkHttpPushReceiver.setReceiveListener(m_oPoLinkHttpPushListener);

        PushNotificationManager.getInstance().setPushReceiverObservable(m_oPoLinkHttpPushListener);

        PushNotificationManager.getInstance().setPushNotificationAdapter( new PoPushNotificationAdapter(this));
        // With this listener set, the manager calls OnWillNotify on this class.
        PushNotificationManager.getInstance().setPushNotificationManagerListener(this);
        /***
         *********************************************************************************
         * Service response one listener setup
         *********************************************************************************
         */
        if(PoLinkServiceUtil.isMainProcess(mAppContext)) {
            mPoLinkStatusRegister = new PoLinkGlobalStatusChangeHandler(mAppContext);
            mPoLinkStatusRegister.initialize();
        }

        POLinkUserAgent oUserAgent = new POLinkUserAgent(this);
        PoLinkHttpInterface.getInstance().setUserAgent(oUserAgent);
        // All six URLs come from the same server type, so switching that type moves every endpoint
        // together.
        PoLinkHttpInterface.getInstance().setServerUrl(
                PoServerDomainUtil.getTargetServerUrl(HttpCommonContext.getServerType()),
                PoServerDomainUtil.getTargetApiServerUrl(HttpCommonContext.getServerType()),
                PoServerDomainUtil.getTargetAnalysisServerUrl(HttpCommonContext.getServerType()),
                PoServerDomainUtil.getTargetUploadServerUrl(HttpCommonContext.getServerType()),
                PoServerDomainUtil.getTargetDownloadServerUrl(HttpCommonContext.getServerType()),
                PoServerDomainUtil.getTargetUpdateServerUrl(HttpCommonContext.getServerType()));

        PoLinkHttpInterface.getInstance().setKinesisUrl(
                PoServerDomainUtil.getKinesisDeveloperServerUrl(HttpCommonContext.getServerType()),
                PoServerDomainUtil.getKinesisConfigServerUrl(HttpCommonContext.getServerType()));

        PoLinkHttpInterface.getInstance().setVMemoServerUrl(
                PoServerDomainUtil.getTargetVMemoUploadServerUrl(HttpCommonContext.getServerType()),
                PoServerDomainUtil.getTargetVMemoDownloadServerUrl(HttpCommonContext.getServerType()));

        SyncErrorReportingManager.initialize(mAppContext);
        FileOpenReportingManager.initialize(mAppContext);

        IPoUsageManager.initialize(mAppContext);

        // The native crash handler is registered only when the configured server is the production
        // server.
        if (POCloudConfig.getServerType(CommonContext.getApplicationContext()) == HttpDefine.PoHttpServerType.PRODUCTION_SERVER) {
            new NativeCrashHandler().registerForNativeCrash(this);
        }

        //set Uncaught Extension Handler
        Thread.setDefaultUncaughtExceptionHandler(OfficeUncaughtExceptionHandler.getInstance());
        // Runs on each onCreate, so it runs once in every process that starts.
        POCloudConfig.addLaunchCount(mAppContext);

        registerActivityLifecycleCallbacks( CommonContext.getLifecycleListener());

        PoKinesisManager.getInstance().setKinesisAdapter(new PoKinesisAdapter(this));

        PplSendAnywhere.init(mAppContext);

        PoJalvaTo.getIntance().init(mAppContext);

        /*
         * Firebase 적용
         */
        FirebaseApp.initializeApp(this);
        Log.i("KJS", "[AppPOCloudBase] initializeApp");
        FirebaseRemoteConfigModule.getInstance().fetchConfig();
        Log.i("KJS", "[AppPOCloudBase] fetchConfig");

        CrashlyticsWrapper.initCrashlytics(this);

        // InMobi SDK
        initInMobiSDK();

        // igaworks SDK
        IgawSSP.init (mAppContext);
    }

    @Override
    public void onTerminate()
    {
        Log.i("KJS", "[AppPOCloudBase] onTerminate()");
        CMLog.d("LC", "AppPOCloudBase() - onTerminate()");

        // igaworks SDK destroy
        IgawSSP.destroy();
        PplSendAnywhere.shutdown();
        // The dispatcher is detached before the receiver is unregistered, and the observable is
        // cleared last, so no push reaches a released listener.
        m_oPoLinkHttpPushReceiver.setReceiveListener(null);
        getApplicationContext().unregisterReceiver(m_oPoLinkHttpPushReceiver);
        PushNotificationManager.getInstance().setPushReceiverObservable(null);

        CommonContext.terminate();
        // Null in processes other than the main one.
        if(mPoLinkStatusRegister != null)
            mPoLinkStatusRegister.terminate();

        mWebStorageRegister.release();
        mGlobalBroadcastReceiverRegister.unregistGlobalBroadcastRecevier();
        super.onTerminate();
    }

    public void addPoPushReceiver( PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener oReceiverListner ) {
    }

    public void removePoPushReceiver( PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener oReceiverListner ) {
    }

    /**
     * Push 수신 시 peId 가 있으면 수신 분석 이벤트를 보낸다.
     */
    @Override
    public void OnWillNotify(Bundle data)
    {
        // TextUtils.isEmpty treats both a missing key and "" as empty. With peId "42", the value
        // 42 is sent along with the current user's ID. A non-numeric peId makes Integer.valueOf
        // throw NumberFormatException.
        if( !TextUtils.isEmpty(data.getString("peId")) )
        {
            PoLinkHttpInterface.getInstance().IHttpAnalysisPushReceived(
                    Integer.valueOf(data.getString("peId")),
                    PoLinkUserInfo.getInstance().getUserData().userId);

            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "PUSH_RECEIVE_EVENT", null);
        }

    }

    /**
     * 앱이 포그라운드로 전환되면 앱 실행 분석 이벤트를 보낸다.
     */
    @Override
    public void onBecameForeground(Activity arg0)
    {
        // No condition guards the call, so each callback sends exactly one launch event.
        PoLinkHttpInterface.getInstance().IHttpAnalysisApplicationLaunched();
    }
    @Override
    public void onBecameBackground(Activity arg0) { }

    private void initInMobiSDK() {
    }

    @Override
    public void OnSecDexLoaded() {
    }
}
