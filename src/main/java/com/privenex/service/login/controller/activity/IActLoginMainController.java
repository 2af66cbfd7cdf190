/*
 * Builds the login activity's controller by loading a concrete subclass by name and calling its
 * public three-argument constructor. The base keeps the activity and both listeners for subclasses
 * and runs saved-state handling before intent handling. It also reorders sign-in emails so an
 * approved address comes first.
 */
package com.privenex.service.login.controller.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.service.login.LoginLogWriteListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public abstract class IActLoginMainController {
	
	private static final String PACKAGE_NAME = "com.privenex.service.controller.activity."; 
	
	protected Activity mActivity;
	protected LoginMainControllerListener mListener;
	protected LoginLogWriteListener mLogWriteListener;
	
	public interface LoginMainControllerListener {
		public void onGuestLoginVisible(boolean isVisible);
		public void onAutoStartLogin();
	}
	
	/**
	 * Any failure to find, construct or cast the class is swallowed, so the caller gets null and
	 * must check for it.
	 */
	public static IActLoginMainController getLoginMainController(Activity activity, LoginMainControllerListener listener, LoginLogWriteListener logWriteListener) {
		
		IActLoginMainController controller = null;
		try {
			// The concrete controller is instantiated by reflection
			Class<?> loginMainController = Class.forName(PACKAGE_NAME + "ActLoginMainController");  
		    
			Class<?>[] loginMainControllerArgs = new Class[] {
				Activity.class,
				LoginMainControllerListener.class,
				LoginLogWriteListener.class
			};
			
			Constructor<?> loginMainControllerConstructor = loginMainController.getConstructor(loginMainControllerArgs);
			
			Object[] loginMainControllerParms = new Object[] { activity, listener, logWriteListener }; 
			
			controller = (IActLoginMainController) loginMainControllerConstructor.newInstance(loginMainControllerParms);	
	
		} catch (Exception e) {}
		
		return controller;
	}
	
	public IActLoginMainController(Activity activity, LoginMainControllerListener listener, LoginLogWriteListener logWriteListener) {
		mActivity = activity;
		mListener = listener;
		mLogWriteListener = logWriteListener;
	}
	
	/**
	 * Saved state is processed before intent data, so subclasses overriding both hooks always see
	 * that order.
	 */
	public void initialize(Bundle savedInstanceState) {
		handleSavedInstanceState(savedInstanceState);
		handleIntentData();
	}
	
	protected void handleSavedInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			savedInstanceState.getBoolean("KEY_RECREATE", false);
		}
	}
	
	public abstract void handleIntentData();
	public abstract boolean checkGuestLoginVisible();
	public abstract boolean checkPermission(boolean isAutoStart);
	
	/**
	 * Returns a reordered copy, except when approvalEmail is null or empty, where the same list
	 * instance comes back. Example: [a, b, c] with b gives [b, a, c]; with d gives [a, b, c, d],
	 * appended rather than put first.
	 */
	public ArrayList<String> sortDirectLoginEmail(ArrayList<String> emails, String approvalEmail) {
		ArrayList<String> addEmails = new ArrayList<String>();
		addEmails.addAll(emails);
		
		if(TextUtils.isEmpty(approvalEmail)) {
			return emails;
		}
		
		if( addEmails.contains(approvalEmail) ) {
			// remove(Object) drops only the first match, so later duplicates of the address stay
			// in the list.
			addEmails.remove(approvalEmail);
			addEmails.add(0, approvalEmail);
		} else {
			addEmails.add(approvalEmail);
		}
		
		return addEmails;
	}
}
