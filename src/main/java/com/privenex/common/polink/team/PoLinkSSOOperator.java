/*
 * Launches the ActNLoginSSO login screen, either for a login-info id or for a URL the caller
 * supplies. Each request goes through a Handler, so the launch runs on the looper thread that
 * built the operator. The requestSSOLogin overloads build or take the URL and post a CREATE
 * message. handleMessage sends CREATE to onCreateSSO and REMOVE to onRemoveSSO, and subclasses may
 * override both. onCreateSSO sets isCreatedSSOActivity, makes sure a BID cookie value exists, and
 * starts the activity from mActivity if it is set, otherwise from mParentFragment.
 */
package com.privenex.common.polink.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;

import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.service.activity.ActNLoginSSO;
import com.privenex.util.PoLinkServiceUtil;

import java.lang.ref.WeakReference;

public class PoLinkSSOOperator implements TeamConstant {
	
	protected static final int CREATE = 1;
	protected static final int REMOVE = 2;
	
	/**
	 * Set on the first launch and checked by clearSSOSession, so WebView cookies are wiped only
	 * after an SSO screen was opened through this operator.
	 */
	public boolean isCreatedSSOActivity = false;
	
	protected Activity mActivity;
	protected FmtPOCloudBase mParentFragment;
	
	public Object object = null;
	/**
	 * Created by a field initializer with the no-argument Handler constructor, so the operator
	 * must be constructed on a thread that has a Looper, and every message is handled on that
	 * thread.
	 */
	private SSOHandler mSSOHandler = new SSOHandler(this);
	
	public PoAccountResultEmailLoginInfoData mLoginData = null;
	
	private String mUrl;
	
	/**
	 * Holds the operator weakly, so queued messages do not by themselves keep the operator
	 * reachable.
	 */
	protected static class SSOHandler extends Handler {
		
		private final WeakReference<PoLinkSSOOperator> operator;
		
		public SSOHandler(PoLinkSSOOperator operator) {
			this.operator = new WeakReference<PoLinkSSOOperator>(operator);
		}

		@Override
		public void handleMessage(Message msg) {
			operator.get().handleMessage(msg);
		}
	};
	
	/**
	 * Returns silently when no login data is stored; for a server URL S and an id 42 it posts
	 * S/team/sso/42 with type 0.
	 */
	public void requestSSOLogin() {
		if ( mLoginData == null ) return;
		sendMessageToSSOHandler(CREATE, PoLinkHttpInterface.getInstance().getServerUrl() + "/team/sso/" + mLoginData.metaDataIdForSSO, 0);
	}
	
	/**
	 * Stores the login data and the built URL; loginData must be non-null because its SSO id is
	 * read immediately.
	 */
	public void requestSSOLogin(PoAccountResultEmailLoginInfoData loginData) {
		this.mLoginData = loginData;
		mUrl = PoLinkHttpInterface.getInstance().getServerUrl() + "/team/sso/" + this.mLoginData.metaDataIdForSSO;
		 
		sendMessageToSSOHandler(CREATE, mUrl, 0);
	}
	
	
	/**
	 *  Requests SSO login with the given URL instead of the server SSO URL.
	 * @param loginData
	 * @param strInviteUrl
	 */
	public void requestSSOLogin(PoAccountResultEmailLoginInfoData loginData, String strInviteUrl) {
		this.mLoginData = loginData;
		 
		sendMessageToSSOHandler(CREATE, strInviteUrl, 0);
	}
	
	/**
	 * The three overloads differ only in parameter order; type always goes into arg1 and the
	 * payload into obj, which handleMessage casts to String.
	 */
	protected void sendMessageToSSOHandler(int what, Object obj, int type) {
		Message msg = mSSOHandler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.arg1 = type;
		mSSOHandler.sendMessage(msg);
	}
	
	/**
	 * Leaves obj null, so a CREATE sent this way reaches onCreateSSO with a null URL.
	 */
	protected void sendMessageToSSOHandler(int what, int type) {
		Message msg = mSSOHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = type;
		mSSOHandler.sendMessage(msg);
	}
	
	protected void sendMessageToSSOHandler(int what, int type, Object obj) {
		Message msg = mSSOHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = type;
		msg.obj = obj;
		mSSOHandler.sendMessage(msg);
	}
	
	/**
	 * Handles the messages sent to {@link #mSSOHandler}.
	 * 
	 * @param message
	 *            The transmitted message containing the command, type and URL.
	 */
	private void handleMessage(Message message) {

		switch (message.what) {
		case CREATE:
			onCreateSSO((String)message.obj, message.arg1);
			break;
		case REMOVE:
			onRemoveSSO(message.arg1, (String)message.obj);
			break;
		}
	}
	
	/**
	 * If neither mActivity nor mParentFragment is set, this method only sets the flag and the
	 * cookie and launches nothing.
	 */
	public void onCreateSSO(String url, int type) {
		isCreatedSSOActivity = true;

		setCookie(); //단말 쿠키 세팅.
		
		if ( mActivity != null ) {
			Intent intent = new Intent(mActivity, ActNLoginSSO.class);
			intent.putExtra("URL", url);
			intent.putExtra("TYPE", type);
			// Started for a result, so the launching Activity or fragment receives the SSO outcome
			// in onActivityResult with request code 1111.
			mActivity.startActivityForResult(intent, 1111);
		} else if ( mParentFragment != null ) {
			Intent intent = new Intent(mParentFragment.getActivity(), ActNLoginSSO.class);
			intent.putExtra("URL", url);
			intent.putExtra("TYPE", type);
			mParentFragment.startActivityForResult(intent, 1111);
		}	
	}
	
	private void setCookie(){
		
		String strInstallKey = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieBID();
		// Only fills in a missing or empty BID; an existing value is kept, so the MD5 of the
		// device id is written at most once while a value is present.
		if(strInstallKey == null || strInstallKey.length() ==0){
			String strDeviceId = PoLinkServiceUtil.getDeviceId(CommonContext.getApplicationContext());
			String strKey = PoEncoder.makeMD5(strDeviceId);		
			PoLinkHttpInterface.getInstance().getHttpHeaderManager().setCookieBID(strKey);
		}
	}
	
	public void onRemoveSSO(int type, String data) {
		
	}
	
	public void clearSSOSession() {
		if ( isCreatedSSOActivity == true ) {
			CookieManager cookieManager = CookieManager.getInstance();
			// Cookies are accepted again before all of them are removed, so later SSO pages can
			// still set new cookies.
			cookieManager.setAcceptCookie(true);
			cookieManager.removeAllCookie();
		}
	}
}
