/*
 * Shares one user-action state for the app and relays the server's user-action replies to
 * registered listeners. The request methods register this object with PoLinkHttpInterface before
 * sending, so each reply arrives in OnAccountResultUserAction. There, a successful reply to sub
 * category 1 or 2 updates the stored PoLinkUserActionData, and every reply is then passed on to
 * each listener.
 */
package com.privenex.common.polink;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserActionData;

import java.util.Vector;

public class PoLinkUserAction implements PoLinkHttpInterface.OnUserActionResultListener {
	
	private PoLinkUserActionData mUserActionData = new PoLinkUserActionData();
	
	private static PoLinkUserAction mPoLinkUserAction = null;
	
	private Vector<PoLinkUserActionListener> mListener;;
	
	public interface PoLinkUserActionListener {
		public void OnAccountResultUserAction(PoAccountResultUserActionData data);
	}
	
	/**
	 * Created on first use; the second null check inside the lock stops two threads that both saw
	 * null from creating two instances.
	 */
	public static PoLinkUserAction getInstance() {
		
		if(mPoLinkUserAction == null) {
			synchronized(PoLinkUserAction.class) {
				if(mPoLinkUserAction == null)
					mPoLinkUserAction = new PoLinkUserAction();
			}
		}
		
		return mPoLinkUserAction;
	}
	
	public PoLinkUserActionData getUserActionData() {
		return mUserActionData;
	}

	public void resetUserActionData() {
		mUserActionData.resetUserActionData();
	}

	public PoLinkUserAction() {
		mListener = new	Vector<PoLinkUserActionListener>();
	}
	
	public void requestUserAction () {
		PoLinkHttpInterface.getInstance().setOnUserActionResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpUserActionCheck();
	}
	
	public void requestDeleteUserAction(String docID) {
		PoLinkHttpInterface.getInstance().setOnUserActionResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpUserActionDelete(docID);
	}
			
	/**
	 * A listener already in the list is not added again and the call returns false.
	 */
	public boolean addLinkUserActionListener(PoLinkUserActionListener listener) {
		if(mListener == null) {
			return false;
		}
		
		if(mListener.contains(listener)) {
			return false;
		}
		
		return mListener.add(listener);
	}
	
	public boolean removeLinkUserActionListener(PoLinkUserActionListener listener) {
		if(listener == null) {
			return false;
		}
		
		if(!mListener.contains(listener)) {
			return false;
		}
		
		mListener.remove(listener);
		
		return true;
	}

	@Override
	public void OnAccountResultUserAction(PoAccountResultUserActionData data) {
		if (data.requestData.subCategoryCode == 1 
				|| data.requestData.subCategoryCode == 2) {
			if(data.resultCode == 0){
				mUserActionData.updateUserActionData(data);
			}
		}
		// Listeners are called for every reply, including failed ones and other sub categories,
		// after the stored data has been updated.
		for(PoLinkUserActionListener lis : mListener) {
			lis.OnAccountResultUserAction(data);
		}
	}
	@Override
	public void OnHttpFail(PoHttpRequestData httpRequestData, int resultCode) {
		
	}

}
