/*
 * Broadcast receiver that turns a push broadcast into a PoLinkHttpPushData and hands it to one
 * listener. The caller registers it with the filter from getIntentFilter, whose action is built
 * from the app package name. onReceive then reads the nested bundle, converts it with
 * PoLinkPushUtil and forwards the result. It also declares the listener and observable interfaces
 * that PoLinkHttpPushDispatcher implements.
 */
package com.privenex.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.privenex.push.PushServiceDefine.PushServiceConstants;

public class PoLinkHttpPushReceiver extends BroadcastReceiver {

	public interface PoLinkHttpPushReceiverListener {
		void onPoLinkPushReceived(PoLinkHttpPushData poData);
	}
	
	public interface PoLinkHttpPushReceiverObservable {
		void addListener(PoLinkHttpPushReceiverListener _oListener);
		void removeListener(PoLinkHttpPushReceiverListener _oListener);
	}
	
	protected Context m_oContext = null;
	
	public PoLinkHttpPushReceiver() {
		super();
	}
	
	/**
	 * Reading PushServiceConstants here requires PushNotificationManager.setContext to have run,
	 * since the action string is computed from the application context when that class loads.
	 */
	public IntentFilter getIntentFilter() {
		IntentFilter	oFilter = new IntentFilter(PushServiceConstants.PO_LINK_PUSH_RECEIVER);
		return oFilter;
	}
	
	private PoLinkHttpPushReceiverListener m_oReceiverListener;
	
	/**
	 * Only one listener is held. A later call replaces the earlier one, and null stops forwarding.
	 */
	public void setReceiveListener(PoLinkHttpPushReceiverListener _oListennr) {
		m_oReceiverListener = _oListennr;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		if(action.equals(PushServiceConstants.PO_LINK_PUSH_RECEIVER)) {
			PoLinkHttpPushData poPushData = null;
			// Extras travel as a nested bundle under this key, the same text as
			// MessageAttr.MEESAGE_PUSH_EXTRA. The converter calls getString on it directly, so a
			// broadcast without it fails there.
			Bundle extras = intent.getBundleExtra("pushextra");
			
			poPushData = PoLinkPushUtil.convertPushDataToPoPushData(extras);
			
			if(m_oReceiverListener != null) {
				m_oReceiverListener.onPoLinkPushReceived(poPushData);
			}
		}
	}
}
