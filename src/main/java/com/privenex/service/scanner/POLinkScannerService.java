/*
 * Runs as a started, unbound service that asks for a security key and reports the outcome by
 * broadcast. Each start registers the service with the PoLinkUserInfo instance and requests key
 * generation. The answer arrives through OnAccountResultSecurityKeyGenerate or OnHttpFail, and
 * each of them broadcasts the result on the login receiver action, stops the service and
 * unregisters the listener. The remaining listener callbacks are required by the interface and do
 * nothing here.
 */
package com.privenex.service.scanner;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;

public class POLinkScannerService extends Service implements PoLinkUserInfo.PoLinkUserInfoListener {

    /**
     * Receivers listen for this action and read the four extras keyed by the strings below.
     */
    private final String ACTION_BROADCAST = "com.privenex.scan.view.login.receiver";
    
    private final String SECURITY_RESULT = "result";
    private final String SECURITY_KEY = "securityKey";
    private final String SECURITY_TIME_EXPIRE = "timeExpire";
    private final String SECURITY__TIME_REMAIN = "timeRemain";
    
    
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes binding impossible, so the service does its work only when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
        requestSecurityKey();
        
        // With START_NOT_STICKY the system does not recreate the service after it is killed unless
        // new start intents are pending, so an interrupted request is not retried.
        return START_NOT_STICKY;
    }
    
    
    /**
     * @brief security 요청.
     */
    public void requestSecurityKey(){
        // Registering before the request ensures the generation result reaches this service's
        // callbacks.
        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        PoLinkUserInfo.getInstance().requestSecurityKeyGenerate();
        
    }
    
    private void sendBroadCast(int result, String securityKey, long timeExpire , long timeRemain){
        Intent broadcast = new Intent(ACTION_BROADCAST);
        broadcast.putExtra(SECURITY_RESULT, result);
        broadcast.putExtra(SECURITY_KEY, securityKey);
        broadcast.putExtra(SECURITY_TIME_EXPIRE, timeExpire);
        broadcast.putExtra(SECURITY__TIME_REMAIN, timeRemain);
        
        
        
        sendBroadcast(broadcast);
        
        // The service stops itself after its single broadcast; each new start issues a fresh
        // request.
        stopSelf();
    }
    
    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData resultData) {
       
        // Forwards the server result code, the key and its expire and remain times unchanged.
        sendBroadCast(resultData.resultCode, resultData.securityKey, resultData.securityKeyExpireTime, resultData.securityKeyRemainTime);
        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
    }
    
    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int httpResult, String errorMessage) {
        // On HTTP failure the result extra carries the HTTP result code, with an empty key and
        // both times 0, so receivers must check the result before using the key.
        sendBroadCast(httpResult, "", 0, 0);
        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
    }
    
    @Override
    public void onAccountUserInfoModified(PoLinkUserInfoData preUserInfoData, PoLinkUserInfoData postUserInfoData) {
    }
    
    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData) {
    }
    
    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData resultData) {
    }
    
    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType resultData) {
    }
    
    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData resultData) {
    }
    
    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData) {
    }
    

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultData) {
    }
    
    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData) {
    }
    
    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList resultData) {
    }
    
    @Override
    public void OnAccountResultPasswordCheck(boolean ickCheck) {
    }
    
    @Override
    public void OnAccountResultDownLoadComplete() {
    }
    
    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData resultData) {
    }
    

    @Override
    public void OnAccountCreateOneTimeLogin(String url) {
    }

    @Override
    public void OnAccountResult(PoAccountResultData resultData) {
    }


}
