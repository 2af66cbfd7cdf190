/*
 * Broadcast receiver that records the arrival of a waken broadcast and then notifies one optional
 * listener. It sets the static m_isWakenReceived flag, which every instance shares, before calling
 * the listener, and this class never resets the flag. Its filter action comes from
 * PushServiceConstants, so PushNotificationManager.setContext must run before getIntentFilter or
 * onReceive.
 */
package com.privenex.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.privenex.push.PushServiceDefine.PushServiceConstants;

public class PoLinkWakenCheckReceiver extends BroadcastReceiver {
	
	private onPoLinkWakenListener m_onPoLinkWakenListener;
	
	public static boolean m_isWakenReceived = false;
	
	protected Context m_oContext = null;

	/**
	 * A later call replaces the earlier listener, and null disables the callback.
	 */
	public void setonPoLinkWakenListener(onPoLinkWakenListener _listener) {
		m_onPoLinkWakenListener = _listener;
	}

	public interface onPoLinkWakenListener {
		public void onPoLinkWaken();
	}
	
	public PoLinkWakenCheckReceiver() {
		super();
	}
	
	public IntentFilter getIntentFilter() {
		IntentFilter	oFilter = new IntentFilter(PushServiceConstants.PO_LINK_WAKEN_RECEIVER);
		return oFilter;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		if(action.equals(PushServiceConstants.PO_LINK_WAKEN_RECEIVER)) {
			m_isWakenReceived = true;
			if (m_onPoLinkWakenListener != null) {
				m_onPoLinkWakenListener.onPoLinkWaken();
			}
		}
	}
}
