/*
 * Registers, at runtime, the broadcast receivers for chromecast notification actions and media
 * buttons, and keeps each registered receiver in a list so that unregistering releases exactly
 * those. A call to register adds two receivers, and unregistering empties the list.
 */
package com.privenex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.privenex.googleservice.chromecast.lockscreen.DocCastMediaButtonReceiver;
import com.privenex.googleservice.chromecast.notification.DocCastIntentReceiver;

import java.util.ArrayList;
import java.util.List;

public class GlobalBroadcastReceiverRegister {
    private Context mContext;
    private final String TAG = GlobalBroadcastReceiverRegister.class.getSimpleName();
    /**
     * Holds every receiver registered through this object. If register is called twice without an
     * unregister in between, the list holds duplicates, and all of them are released together.
     */
    private List<BroadcastReceiver> mRegistedBroadCastList;
    public GlobalBroadcastReceiverRegister(Context oContext) {
        mContext = oContext;
        mRegistedBroadCastList = new ArrayList<BroadcastReceiver>();
    }

    /**
     * 원하는 객체들 브로드캐스트 등록
     */
    public void registerGlobalBroadcastRecevier() {
        registerDocCastIntentReceiver();
        registerDocCastMediaButtonReceiver();
    }

    /*
     * 브로드캐스트 해제
     */
    public void unregistGlobalBroadcastRecevier() {
        // After the loop the list is cleared, so a second call finds nothing to unregister and
        // does not pass an already released receiver to unregisterReceiver.
        for(BroadcastReceiver oReceiver :mRegistedBroadCastList) {
            mContext.unregisterReceiver(oReceiver);
        }
        mRegistedBroadCastList.clear();
    }


    private void registerDocCastIntentReceiver() {
        DocCastIntentReceiver oDocCastIntentReceiver = new DocCastIntentReceiver();
        IntentFilter oNotificationFilter = new IntentFilter();

        // These seven custom actions all reach the single DocCastIntentReceiver.
        oNotificationFilter.addAction("com.privenex.googleservice.chromecast.action.ACTION_VISIBILITY");
        oNotificationFilter.addAction("com.privenex.googleservice.chromecast.action.ACTION_STOP");
        oNotificationFilter.addAction("com.privenex.googleservice.chromecast.action.ACTION_CHANGEDOC");
        oNotificationFilter.addAction("com.privenex.googleservice.chromecast.action.ACTION_MOVE_UP");
        oNotificationFilter.addAction("com.privenex.googleservice.chromecast.action.ACTION_MOVE_LEFT");
        oNotificationFilter.addAction("com.privenex.googleservice.chromecast.action.ACTION_MOVE_RIGHT");
        oNotificationFilter.addAction("com.privenex.googleservice.chromecast.action.ACTION_MOVE_DOWN");

        // The receiver is added to the list only after registerReceiver returns, so the list holds
        // only receivers that were actually registered.
        mContext.registerReceiver(oDocCastIntentReceiver, oNotificationFilter);
        mRegistedBroadCastList.add(oDocCastIntentReceiver);
    }

    private void registerDocCastMediaButtonReceiver() {
        DocCastMediaButtonReceiver oDocCastMediaButtonReceiver = new DocCastMediaButtonReceiver();
        IntentFilter oMediaFilter = new IntentFilter();
        // Only the standard media button action is filtered, and this receiver is also released
        // through the shared list.
        oMediaFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        mContext.registerReceiver(oDocCastMediaButtonReceiver, oMediaFilter);
        mRegistedBroadCastList.add(oDocCastMediaButtonReceiver);
    }

}
