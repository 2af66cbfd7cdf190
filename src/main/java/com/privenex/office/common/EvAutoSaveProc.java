/*
 * Drives document auto-save with three `java.util.Timer`s whose tasks run on their own background
 * threads. `init` reads the auto-restore preferences and starts a first wait of the configured
 * interval. When that wait ends, it sets `mFirstWaitFlag` and arms a 5-second edit-check timer and
 * a 120-second delay timer. `resetTimer`, called on edits, restarts the edit check, so a save
 * fires 5 s after the last edit or when the delay timer expires, whichever comes first. `save`
 * stops every timer and either restarts the first wait (nothing modified) or notifies the
 * auto-save listeners.
 */
package com.privenex.office.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privenex.CommonContext;
import com.privenex.common.util.CMLog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class EvAutoSaveProc {
	public EvAutoSaveProc(){}
	
	private static EvAutoSaveProc m_oInstance = null;
	/**
	 * Lazily creates the shared instance with a double-checked lock on the class; the public
	 * constructor still allows separate instances.
	 */
	public static EvAutoSaveProc getInstance(){
		if(m_oInstance == null){
			synchronized (EvAutoSaveProc.class) {
				if(m_oInstance == null){
					m_oInstance = new EvAutoSaveProc();
				}
			}
		}
		return m_oInstance;
	}
	
	private Timer mEditCheckTimer = null;
	private Timer mFirstWaitTimer = null;
	private Timer mDelayCheackTimer = null;
	
	private boolean mFirstWaitFlag = false;
	/**
	 * One minute in milliseconds; it is the unit for the preference interval.
	 */
	private final int AUTO_SAVE_PERIOD_TIME = 60 * 1000;
	/**
	 * 120000 ms: once the first wait ends, the delay timer forces a save after this long even if
	 * edits keep arriving.
	 */
	private final int WAIT_TIME = AUTO_SAVE_PERIOD_TIME * 2;
	/**
	 * Quiet period after the last edit before the edit-check timer tries a save.
	 */
	private final int EDIT_CHECK_TIME = 5 * 1000;	
	/**
	 * Default preference interval in minutes: "2" × 60000 = 120000 ms of first wait.
	 */
	final String AUTO_SAVE_DEFAULT_TIME = "2";
	
	private OnModifiedListener mIsModifiedListener;

	/**
	 * Every registered listener is called in order on each save, on the timer thread that fired.
	 */
	private ArrayList<OnAutoSaveFiredListener> m_oOnAutoSaveFiredListeners = new ArrayList<EvAutoSaveProc.OnAutoSaveFiredListener>();

	public interface OnModifiedListener {
		boolean isTempFileModified();
	}

	public interface OnAutoSaveFiredListener {
		boolean OnAutoSaveFired();
	}

	public void addOnAutoSaveFiredListener(OnAutoSaveFiredListener oOnAutoSaveFiredListener) {
		m_oOnAutoSaveFiredListeners.add(oOnAutoSaveFiredListener);
	}

	public void removeAutoSaveFiredListener(OnAutoSaveFiredListener oOnAutoSaveFiredListener) {
		m_oOnAutoSaveFiredListeners.remove(oOnAutoSaveFiredListener);
	}

	public void setIsModifiedListener(OnModifiedListener oOnModifiedListener) {
		mIsModifiedListener = oOnModifiedListener;
	}

	private boolean m_bSettingAutoSave = false;
	private int m_nSettingAutoSaveTime;

	public boolean isSaveAble() {
		if (!m_bSettingAutoSave)
			return false;

		return true;
	}

	/**
	 * Runs on a timer thread. `mIsModifiedListener` must be set before any timer fires, or
	 * `isTempFileModified` throws. After listeners are notified, `save` itself leaves all timers
	 * stopped.
	 */
	private void save() {
		CMLog.e("EvAutoSavePro", "save & timer off");
		TimerOff();
		if (!mIsModifiedListener.isTempFileModified()) {
			CMLog.e("EvAutoSavePro", "not midified");
			// Nothing changed, so no save is made; a new first wait starts instead.
			initializeTimer();
			return;
		}
		DocSave();
	}

	private void DocSave() {
		if (m_oOnAutoSaveFiredListeners != null) {
			for (OnAutoSaveFiredListener oOnAutoSaveFiredListener : m_oOnAutoSaveFiredListeners) {
				oOnAutoSaveFiredListener.OnAutoSaveFired();
			}
		}
	}

	/**
	 * Called on edits. It does nothing while auto-save is disabled or before the first wait has
	 * ended.
	 */
	public void resetTimer() {
		CMLog.e("EvAutoSavePro", "resetTimer()");

		if (!this.isSaveAble()) {
			return;
		}

		if (mFirstWaitFlag == false) {
			return;
		}

		// The delay timer starts only if none exists, so further edits do not push back the forced
		// save.
		if (mDelayCheackTimer == null) {
			startDelayTimer();
		}

		// Stopping first makes `startEditCheckTimer` create a new timer, so the 5-second countdown
		// restarts from this edit.
		stopEditCheckTimer();
		startEditCheckTimer();
	}

	public void initializeTimer() {
		this.startFirstWait();
	}


	/**
	 * Reads the auto-restore on/off flag (default true) and interval, and starts the first wait
	 * only when enabled.
	 */
	public void init() {
		CMLog.e("EvAutoSavePro", new Exception().getStackTrace()[0].getMethodName());

		// Settings > Document > Auto Restore / Restore(Recovery) Interval
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(CommonContext.getApplicationContext());
		m_bSettingAutoSave = pref.getBoolean("keyAutoRestore", true);
		// The interval is a string of minutes that may be fractional: "0.5" gives 0.5 × 60000 =
		// 30000 ms. A non-numeric value makes `parseDouble` throw `NumberFormatException`.
		m_nSettingAutoSaveTime = (int)(Double.parseDouble(pref.getString("keyAutoRestoreInterval", AUTO_SAVE_DEFAULT_TIME)) * AUTO_SAVE_PERIOD_TIME);
		CMLog.e("EvAutoSavePro", "m_nSettingAutoSaveTime " + m_nSettingAutoSaveTime);
		if (!m_bSettingAutoSave)
			return;


		this.initializeTimer();
	}
	
	
	/**
	 * Cancels all three timers and clears `mFirstWaitFlag`, so `resetTimer` ignores edits until a
	 * first wait completes again.
	 */
	public void TimerOff(){
		CMLog.e("EvAutoSavePro", new Exception().getStackTrace()[0].getMethodName());
		if(mFirstWaitTimer != null){
			synchronized(mFirstWaitTimer){
				if(mFirstWaitTimer != null){
					mFirstWaitTimer.cancel();
					mFirstWaitTimer = null;
				}				
			}
		}

		mFirstWaitFlag = false;
		this.stopEditCheckTimer();
		this.stopDelayTimer();
	}
	
	public void startEditCheckTimer(){
		CMLog.e("EvAutoSavePro", new Exception().getStackTrace()[0].getMethodName());
		// An edit-check timer that is already pending is kept unchanged, not rescheduled.
		if(mEditCheckTimer == null){
			mEditCheckTimer = new Timer("autosave");			
			try{
				mEditCheckTimer.schedule(new EditCheckTask(), EDIT_CHECK_TIME);
			}catch(IllegalStateException e){
				CMLog.e("EvAutoSavePro", e.getMessage());
			}
		}
	}
		
	public void stopEditCheckTimer(){
		CMLog.e("EvAutoSavePro", new Exception().getStackTrace()[0].getMethodName());
		if(mEditCheckTimer != null){
			synchronized (mEditCheckTimer) {
				if(mEditCheckTimer != null){
					mEditCheckTimer.cancel();
					mEditCheckTimer = null;
				}	
			}
		}			
	}
	
	class EditCheckTask extends TimerTask{
		public void run(){			
			save();			
		}
	}
	
	/**
	 * Schedules a one-shot task after `m_nSettingAutoSaveTime`. When the task fires, it enables
	 * edit tracking and arms both save timers.
	 */
	public void startFirstWait(){
		CMLog.e("EvAutoSavePro", new Exception().getStackTrace()[0].getMethodName());

		if( !m_bSettingAutoSave)
			return;

		mFirstWaitTimer = new Timer("firstwait");
		try{
			CMLog.e("EvAutoSavePro", "firstwait timer start");
			mFirstWaitTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					CMLog.e("EvAutoSavePro", "firstwait end");
					mFirstWaitFlag = true;
					stopEditCheckTimer();
					startEditCheckTimer();	
					startDelayTimer();			
				}
			}, m_nSettingAutoSaveTime);
		}catch(NullPointerException e){
        }catch(IllegalStateException e){
        } 
	}
	
	/**
	 * Acts only while `mFirstWaitTimer` is non-null. The field is not cleared when the wait fires,
	 * only by `TimerOff` or here, so this can also restart after the wait has ended.
	 */
	public void restartFirstWait(){
		CMLog.e("EvAutoSavePro", new Exception().getStackTrace()[0].getMethodName());
		if(mFirstWaitTimer != null){
			synchronized(mFirstWaitTimer){
				if(mFirstWaitTimer != null){
					CMLog.e("EvAutoSavePro", "firstwait cancel");
					mFirstWaitTimer.cancel();
					mFirstWaitTimer = null;
					mFirstWaitFlag = false;
					startFirstWait();
				}				
			}
		}		
	}
	
	/**
	 * Always creates a new timer; `resetTimer` calls it only when `mDelayCheackTimer` is null.
	 */
	public void startDelayTimer(){
		CMLog.e("EvAutoSavePro", new Exception().getStackTrace()[0].getMethodName());
		mDelayCheackTimer = new Timer("delaytimer");
		CMLog.e("EvAutoSavePro", "delayTimer start");
		try{
			mDelayCheackTimer.schedule(new TimerTask() {	
				@Override
				public void run() {
					CMLog.e("EvAutoSavePro", "delayTimer save");
					save();
				}
			}, WAIT_TIME);
		}catch(IllegalStateException e){
			CMLog.e("EvAutoSavePro", e.getMessage());
		}	
	}
		
	public void stopDelayTimer(){
		CMLog.e("EvAutoSavePro", new Exception().getStackTrace()[0].getMethodName());
		if(mDelayCheackTimer != null){
			synchronized(mDelayCheackTimer){
				if(mDelayCheackTimer != null){
					CMLog.e("EvAutoSavePro", "delaytimer cancel");
					mDelayCheackTimer.cancel();
					mDelayCheackTimer = null;			
				}
			}
		}	
	}
}
