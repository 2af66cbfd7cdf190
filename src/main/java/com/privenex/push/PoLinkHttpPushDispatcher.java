/*
 * Fans one parsed push out to many subscribers. It is itself a receiver listener, so a single
 * PoLinkHttpPushReceiver can feed it, and it calls its subscribers in turn. Pushes are dropped
 * when the account login check reports no login, or when the data or its push type is null.
 */
package com.privenex.push;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.push.PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener;
import com.privenex.push.PoLinkHttpPushReceiver.PoLinkHttpPushReceiverObservable;

import java.util.ArrayList;

public class PoLinkHttpPushDispatcher implements PoLinkHttpPushReceiverListener, PoLinkHttpPushReceiverObservable {

	/**
	 * Subscribers are kept in registration order. Adding the same listener twice makes it run
	 * twice per push, and removeListener drops only the first match.
	 */
	ArrayList<PoLinkHttpPushReceiverListener> m_oSubPushReceiver = new ArrayList<PoLinkHttpPushReceiverListener>();
	
	@Override
	public void addListener(PoLinkHttpPushReceiverListener _oListener) {
		m_oSubPushReceiver.add(_oListener);
	}

	@Override
	public void removeListener(PoLinkHttpPushReceiverListener _oListener) {
		m_oSubPushReceiver.remove(_oListener);
	}
	
	@Override
	public void onPoLinkPushReceived(PoLinkHttpPushData _poData) {
		if (!PoLinkHttpInterface.getInstance().IHttpAccountIsLogin())
			return;
		
		if (_poData == null || _poData.pushType == null) {
			return;
		}
		// Listeners must not add or remove subscribers inside this callback, because changing the
		// ArrayList during the for-each loop throws ConcurrentModificationException.
		for (PoLinkHttpPushReceiverListener oListener : m_oSubPushReceiver) {
			oListener.onPoLinkPushReceived(_poData);
		};
	}
}
