/*
 * Builds a developer checklist screen from the setting_checklist XML, then fills it and flags
 * entries in three steps run in order from onCreate. initUI looks up each PrefCheckItem by key.
 * setValues writes summaries from this app's package info, the market_name string, BuildConfig and
 * fixed boolean literals. checkValues marks the server-change and log rows with setError when the
 * build's default server type is a verify server. The order matters because setValues and
 * checkValues read the fields that only initUI assigns.
 */
package com.privenex.service.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.privenex.common.base.ActPOPreferenceBase;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.office.link.BuildConfig;
import com.privenex.office.link.R;

/**
 * 사용자설정 > 개발자용 > 체크리스트
 *
 * - 패키지 및 빌드 설정값을 보여주고, 검증 서버 빌드에서는 로그 관련 항목을 오류로 표시함
 */
public class ActPOSettingChecklist extends ActPOPreferenceBase {

    // 패키지
    private PrefCheckItem mPrefPackageName;
    private PrefCheckItem mPrefVersionName;
    private PrefCheckItem mPrefVersionCode;
    private PrefCheckItem mPrefVersionNumber;
    private PrefCheckItem mPrefEngineVersion;
    private PrefCheckItem mPrefMarketName;
    private PrefCheckItem mPrefSVNURL;
    private PrefCheckItem mPrefDefaultServerType;
    private PrefCheckItem mPrefSupportServerChange;

    // 빌드 정보
    private PrefCheckItem mEnableCOLog;
    /**
     * Build-info rows show their flag as a "true"/"false" summary, and checkValues may also mark
     * the log-related ones as errors.
     */
    private PrefCheckItem mEnableHTTPLog;
    private PrefCheckItem mEnableHTTPStatusLog;
    private PrefCheckItem mEnableSyncLog;
    private PrefCheckItem mEnableEnableFPS;
    private PrefCheckItem mEnableCTADataUsageConfirm;
    private PrefCheckItem mEnableWebStorageLog;
    private PrefCheckItem mEnableUsageLog;
    private PrefCheckItem mEnableAcerLogin;
    private PrefCheckItem mRemoveOrangeSimCheck;
    private PrefCheckItem mEnableOrangePro;
    private PrefCheckItem mEnableOrangeGuest;
    private PrefCheckItem mEnableGlobalChina;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The XML has to be loaded before initUI, because findPreference only searches items
        // already added to this screen, and would otherwise return null for every key.
        addPreferencesFromResource(R.xml.setting_checklist);

        // initUI must come first, since setValues and checkValues dereference the fields it
        // assigns.
        initUI();
        setValues();
        checkValues();
    }

    /**
     * Casts each preference found by key to PrefCheckItem, so every key used here has to name a
     * PrefCheckItem in setting_checklist or the cast throws ClassCastException.
     */
    private void initUI(){

        // 패키지
        mPrefPackageName = (PrefCheckItem) findPreference( "packageName" );
        mPrefVersionName = (PrefCheckItem) findPreference( "versionName" );
        mPrefVersionCode = (PrefCheckItem) findPreference( "versionCode" );
        mPrefVersionNumber = (PrefCheckItem) findPreference( "versionNumber" );
        mPrefEngineVersion = (PrefCheckItem) findPreference( "engineVersion" );
        mPrefMarketName = (PrefCheckItem) findPreference( "marketName" );
        mPrefSVNURL = (PrefCheckItem) findPreference( "svnURL" );
        mPrefDefaultServerType = (PrefCheckItem) findPreference( "DEFAULT_SERVER_TYPE" );
        mPrefSupportServerChange = (PrefCheckItem) findPreference( "SUPPORT_SERVER_CHANGE" );

        // 빌드정보
        mEnableCOLog = (PrefCheckItem) findPreference( "ENABLE_COLOG" );
        mEnableHTTPLog = (PrefCheckItem) findPreference( "ENABLE_HTTPLOG" );
        mEnableHTTPStatusLog = (PrefCheckItem) findPreference( "ENABLE_HTTP_STATUS_LOG" );
        mEnableSyncLog = (PrefCheckItem) findPreference( "ENABLE_SYNC_LOG" );
        mEnableEnableFPS = (PrefCheckItem) findPreference( "ENABLE_FPS" );
        mEnableCTADataUsageConfirm = (PrefCheckItem) findPreference( "CTA_DATA_USAGE_CONFIRM" );
        mEnableWebStorageLog = (PrefCheckItem) findPreference( "ENABLE_WEBSTORAGE_LOG" );
        mEnableUsageLog = (PrefCheckItem) findPreference( "ENABLE_USAGE_LOG" );
        mEnableAcerLogin = (PrefCheckItem) findPreference( "ENABLE_ACER_LOGIN" );
        mRemoveOrangeSimCheck = (PrefCheckItem) findPreference( "REMOVE_ORANGE_SIM_CHECK" );
        mEnableOrangePro = (PrefCheckItem) findPreference( "ENABLE_ORANGE_PRO" );
        mEnableOrangeGuest = (PrefCheckItem) findPreference( "ENABLE_ORANGE_GUEST" );
        mEnableGlobalChina = (PrefCheckItem) findPreference( "ENABLE_GLOBAL_CHINA" );

    }

    /**
     * Fills the summaries: package name, versionName and versionCode come from PackageManager for
     * this app's own package, the market name from resources, and the server type from
     * BuildConfig. Every flag row gets a fixed literal rather than a value read at run time.
     */
    private void setValues(){

        PackageInfo pinfo = null;
        String packageName = getPackageName();

        try {
            // Flags 0 asks for only the basic PackageInfo fields, which already include
            // versionName and versionCode.
            pinfo = getPackageManager().getPackageInfo( packageName, 0 );
        } catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace();
        }

        mPrefPackageName.setSummary(packageName);

        mPrefVersionName.setSummary(pinfo.versionName);

        // versionCode is an int, so it is turned into text first; for example, 42 becomes "42".
        mPrefVersionCode.setSummary(Integer.toString(pinfo.versionCode));

        mPrefMarketName.setSummary(getString(R.string.market_name));

        // Shows the toString form of the same BuildConfig value that checkValues compares against
        // the server types.
        mPrefDefaultServerType.setSummary(BuildConfig.DEFAULT_SERVER_TYPE.toString());
        mPrefSupportServerChange.setSummary(Boolean.toString(false));

        mEnableCOLog.setSummary(Boolean.toString(false));
        mEnableSyncLog.setSummary(Boolean.toString(false));
        mEnableEnableFPS.setSummary(Boolean.toString(false));
        mEnableCTADataUsageConfirm.setSummary(Boolean.toString(false));
        mEnableWebStorageLog.setSummary(Boolean.toString(false));
        mEnableUsageLog.setSummary(Boolean.toString(false));
        mEnableAcerLogin.setSummary(Boolean.toString(false));
        mRemoveOrangeSimCheck.setSummary(Boolean.toString(false));
        // ENABLE_ORANGE_PRO is the only flag row written as true; every other flag row here reads
        // false.
        mEnableOrangePro.setSummary(Boolean.toString(true));
        mEnableOrangeGuest.setSummary(Boolean.toString(false));
        mEnableHTTPLog.setSummary(Boolean.toString(false));
        mEnableHTTPStatusLog.setSummary(Boolean.toString(false));

    }

    /**
     * Flags rows only when the default server type is VERIFY_SERVER, NEW_VERIFY_SERVER or
     * VERIFY_CHINA_SERVER. Any other type, including both production types, leaves every row
     * unmarked.
     */
    private void checkValues(){

        // A production type fails this outer test and skips the inner check entirely; a type that
        // is neither production nor verify passes here but still fails the inner test.
        if(    !BuildConfig.DEFAULT_SERVER_TYPE.equals(HttpDefine.PoHttpServerType.PRODUCTION_SERVER)
            && !BuildConfig.DEFAULT_SERVER_TYPE.equals(HttpDefine.PoHttpServerType.PRODUCTION_CHINA_SERVER) ){
            if( BuildConfig.DEFAULT_SERVER_TYPE.equals(HttpDefine.PoHttpServerType.VERIFY_SERVER)
                    || (BuildConfig.DEFAULT_SERVER_TYPE.equals(HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER))
                    || (BuildConfig.DEFAULT_SERVER_TYPE.equals(HttpDefine.PoHttpServerType.VERIFY_CHINA_SERVER)) ){

                // Seven rows are flagged: server change plus six log switches. The FPS, CTA, Acer
                // and Orange rows are never flagged.
                mPrefSupportServerChange.setError();
                mEnableCOLog.setError();
                mEnableHTTPLog.setError();
                mEnableHTTPStatusLog.setError();
                mEnableSyncLog.setError();
                mEnableWebStorageLog.setError();
                mEnableUsageLog.setError();
            }
        }
    }

}
