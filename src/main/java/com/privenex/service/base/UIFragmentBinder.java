/*
 * Keeps fragments in a map keyed by string and forwards activity events (back press, navigator
 * slide, open and close, message panel show and hide, push data, state saving) to each bound
 * fragment. Dispatch walks a snapshot array of the keys and skips keys whose fragment has gone, so
 * a fragment removed during a callback is not reached.
 */
package com.privenex.service.base;

import android.os.Bundle;

import com.privenex.common.CoLog;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.push.PoLinkHttpPushData;

import java.util.HashMap;

public class UIFragmentBinder {
	 
	/**
	 * One fragment per key; binding an existing key replaces the previous fragment.
	 */
	HashMap<String, FmtPOCloudBase> mFragment = new HashMap<String, FmtPOCloudBase>();
	
	private Object[] getFragmentKey() {
		return mFragment.keySet().toArray();
	}
	
	public void bindFragment(String key, FmtPOCloudBase fragment) {
		CoLog.d("KJS", "[Fragment Bind] " + key);
		
		mFragment.put(key, fragment);
	}
	
	/**
	 * The entry is removed only if the currently bound fragment equals the one passed, so a late
	 * unbind from a replaced fragment leaves the newer binding in place.
	 */
	public void unbindFragment(String key, FmtPOCloudBase fragment) {
		FmtPOCloudBase f = mFragment.get(key);
		
		if(f!= null && f.equals(fragment)) {
			FmtPOCloudBase removed;
			removed = mFragment.remove(key);
			if(removed == null)
				CoLog.e("KJS", "Fragment : " + key + " is Already unbinded!!");
			else			
				CoLog.d("KJS", "[Fragment Unbind] " + key);
		}
		else {
			CoLog.d("KJS", "[Fragment Unbind] Fragment null " + key);
		}
	}
	
	public FmtPOCloudBase getBindingFragment(String key) {
		return mFragment.get(key);
	}
	
	/**
	 * Stops at the first fragment that returns true. The order comes from the HashMap, so which
	 * fragment gets the first chance is not fixed.
	 */
	public boolean onBackPressed() {		
		Object[] keyset = getFragmentKey();
		boolean result = false;
		
		for(Object key : keyset) {
			if(result)
				break;
			
			FmtPOCloudBase fragment = mFragment.get(key);
			if(fragment != null) {
				result = fragment.onBackPressed();
			}
		}
		
		return result;
	}
	
	public void onNavigatorSlide(float slideOffset) {
		Object[] keyset = getFragmentKey();
		for(Object key : keyset) {			
			FmtPOCloudBase fragment = mFragment.get(key);
			if(fragment != null) {
				fragment.onNavigatorSlide(slideOffset);
			}
		}
	}
	
	public void onNavigatorOpened() {
		Object[] keyset = getFragmentKey();
		for(Object key : keyset) {			
			FmtPOCloudBase fragment = mFragment.get(key);
			if(fragment != null) {
				fragment.onNavigatorOpened();
			}
		}
	}
	
	public void onNavigatorClosed() {
		Object[] keyset = getFragmentKey();
		for(Object key : keyset) {			
			FmtPOCloudBase fragment = mFragment.get(key);
			if(fragment != null) {
				fragment.onNavigatorClosed();
			}
		}
	}
	
	public void onMessagePanelShow() {
		Object[] keyset = getFragmentKey();
		for(Object key : keyset) {			
			FmtPOCloudBase fragment = mFragment.get(key);
			if(fragment != null) {
				fragment.onMessagePanelShow();
			}
		}
	}
	
	public void onMessagePanelHide() {
		Object[] keyset = getFragmentKey();
		for(Object key : keyset) {			
			FmtPOCloudBase fragment = mFragment.get(key);
			if(fragment != null) {
				fragment.onMessagePanelHide();
			}
		}
	}
	
	public void onPushReceived(PoLinkHttpPushData data) {
		Object[] keyset = getFragmentKey();
		for(Object key : keyset) {			
			FmtPOCloudBase fragment = mFragment.get(key);
			if(fragment != null) {
				fragment.onPushReceived(data);
			}
		}
	}
	
	/**
	 * Each bound fragment writes into the same Bundle through onActivitySavedInstanceState.
	 */
	public void onSaveInstanceState(Bundle outState) {
		Object[] keyset = getFragmentKey();
		for(Object key : keyset) {			
			FmtPOCloudBase fragment = mFragment.get(key);
			if(fragment != null) {
				fragment.onActivitySavedInstanceState(outState);
			}
		}
	}
}
