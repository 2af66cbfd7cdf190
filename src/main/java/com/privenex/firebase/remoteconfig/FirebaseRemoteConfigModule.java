/*
 * Wraps Firebase Remote Config in a lazily created singleton. Construction applies the settings
 * and the XML defaults, fetchConfig pulls values in the background and activates them on success,
 * and getConfigValue reads the active string. Until an activated fetch completes, reads return the
 * XML defaults or previously activated values. The static isActivateFeched flag becomes true only
 * after an activation.
 */
package com.privenex.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.privenex.common.CoLog;
import com.privenex.office.link.R;
import com.privenex.util.PoLinkServiceUtil;

public class FirebaseRemoteConfigModule {

    private final static String TAG = "FirebaseRemoteConfigModule";

    private static FirebaseRemoteConfigModule sInstance = null;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static boolean isActivateFeched = false;

    /**
     * The instance is created on first call without locking. The constructor does all the setup,
     * so every returned instance is already configured.
     */
    public static FirebaseRemoteConfigModule getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfigModule();
        }
        return sInstance;
    }

    private FirebaseRemoteConfigModule() {
        initFirebaseRemoteConfig();
    }

    private void initFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is on exactly when the server isn't production, which also makes
        // fetchConfig drop the cache lifetime to 0.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(PoLinkServiceUtil.isProductionServer() == true ? false : true)
                .build();

        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // These XML defaults answer getString for a key until fetched values for it are activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public void fetchConfig() {
        // 정기 캐시 업데이트. (1시간마다)
        long cacheExpiration = FirebaseRemoteConfigDefine.CONFIG_CACHE_EXPIRATION;

        // 개발자모드가 활성화 되있다면(개발, 센드박스 서버용) 캐시 수명 0
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // Captured for the success log, which prints the elapsed milliseconds from request to
        // completion.
        final long startTime = System.currentTimeMillis();
        // cacheExpirationSeconds(파라미터 long)이 지나지 않으면 config값들을 받아오지 않음.
        mFirebaseRemoteConfig.fetch(cacheExpiration) // network request
                //isSuccessful 반환 값이 true면 config값들이 최신 값으로 업데이트 된 경우이다.
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            CoLog.d(TAG, "firebase remote fetchConfig success time - " + (System.currentTimeMillis() - startTime));
                            // Fetched values stay inactive until this call, and without it
                            // getConfigValue keeps returning the old ones.
                            mFirebaseRemoteConfig.activateFetched();
                            isActivateFeched = true;
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "OnFailureListener Exception : " + e.toString());
                    }
                });
    }

    // use this method after fetchConfig (this value is last fetched value)
    public String getConfigValue(String key) {
        // Reads the active value, so it reflects a fetch only after the completion listener in
        // fetchConfig has activated it.
        return  mFirebaseRemoteConfig.getString(key);
    }
}
