/*
 * Decides when to show the passcode lock screen as the app comes back to the foreground. It works
 * as a background-state listener on the shared lifecycle listener, and it only receives events
 * after settingApplicationBackgoundStateListener has registered it. Going to the background
 * records the time. Coming back skips several cases: the launcher and passcode screens, a one-shot
 * flag set by setReqOtherapp, and the first return with a new VIEW or push intent. Otherwise it
 * compares the elapsed time with the saved interval and, when the lock setting is on and the
 * interval has passed, starts the passcode activity in lock state.
 */
package com.privenex.filemanager.polink.apppasscode;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.privenex.CommonContext;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.office.link.R;
import com.privenex.service.ActLauncher;
import com.privenex.service.activity.ActPOPasscode;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class POAppPassManager implements  PoLinkLifecycleListener.ApplicationBackgroundStateListener
{

	/**
	 * Wall-clock millis of the last move to the background. It stays 0 until the first background
	 * event, so an earlier check measures from the epoch and the interval has always passed.
	 */
	private long  mPauseTime = 0L;
	private PoLinkLifecycleListener mLifecyleListener;
	/**
	 * One-shot skip: when true, the next foreground event clears it and does nothing else.
	 */
	private boolean mIsReqOtherapp;
	private boolean mIsPassManagerLock;
	/**
	 * Last outside-launch intent already let through. It is compared by reference, so the same
	 * intent object skips the lock only once.
	 */
	private Intent mOuterIntent;

	public POAppPassManager ()
	{
		mLifecyleListener = CommonContext.getLifecycleListener();
	}

	/**
	 * Application 의 Background 상태 리스너를 등록
	 */
	public void settingApplicationBackgoundStateListener ()
	{
		mLifecyleListener.addApplicationBackgroundStateListener(this);
	}

	/**
	 * Application 의 Background 상태를 리스너를 제거
	 */
	public void removeApplicationBackgoundStateListener ()
	{
		mLifecyleListener.removeApplicationBackgroundStateListener(this);
	}

	/**
	 * Pass Code Lock 활성화 상태를 체크한다. ApplicationContext 를 사용해야 한다.
	 * @return boolean
	 */
	public boolean checkPoPasscodeSetting ()
	{
		boolean	bResult		= false;

		// With the lock setting off, this returns false before any time or interval is read.
		if (POAppPassPreferenceUtil.getAppPasscodeSetting(CommonContext.getApplicationContext()) == false)
			return bResult;

		Calendar currTime 		= new GregorianCalendar();
		Calendar pauseCalendar 	= new GregorianCalendar ();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(CommonContext.getApplicationContext());
		// Interval in minutes as a string from the default preferences. The default is the
		// localized "immediately" resource text.
		String inter = pref.getString("keyPasscodeInterval", CommonContext.getApplicationContext().getString(R.string.pass_code_immediately));

		pauseCalendar.setTimeInMillis(mPauseTime);

		// A non-numeric value, such as that default, allows a 100 ms grace period, and a numeric
		// one adds that many minutes. Example: a pause at 10:00:00 with "5" locks only after
		// 10:05:00.
		if (!isNumeric (inter))
		{
			pauseCalendar.add(Calendar.MILLISECOND, 100);
		} else {
			pauseCalendar.add(Calendar.MINUTE, Integer.parseInt (inter));
		}

		// The comparison is strict, so a return at exactly the deadline does not lock.
		bResult = pauseCalendar.getTimeInMillis () < currTime.getTimeInMillis ();

		return bResult;
	}

	/**
	 *  Numeric 타입이지 비교
	 * @param str
	 * @return
	 */
	private boolean isNumeric (String str)
	{
		// Accepts an optional minus sign, one or more digits and an optional fractional part.
		return str.matches("-?\\d+(\\.\\d+)?");
	}

	@Override
	public void onBecameForeground(Activity currActivity)
	{
		// Logged-out users never get the lock screen.
		if (PoLinkUserInfo.getInstance().isLogin() == false)
			return;

		Intent passIntent = currActivity.getIntent();

		// Skipping the passcode screen itself keeps the lock activity from triggering another lock
		// when it comes to the front.
		if (currActivity instanceof ActLauncher || currActivity instanceof ActPOPasscode)
			return;

		if (mIsReqOtherapp == true)
		{
			mIsReqOtherapp = false;
			return;
		}

		// A VIEW or push-launched intent not seen before is remembered and let through. A later
		// return with the same intent object falls through to the time check.
		if (checkOuterAppData(passIntent) && passIntent != mOuterIntent)
		{
			mOuterIntent = passIntent;
			return;
		}

		if (checkPoPasscodeSetting() == true)
		{
			Intent intent = new Intent (currActivity, ActPOPasscode.class);
			// The state travels as the enum ordinal, so the receiver must read it back with the
			// same enum order.
			intent.putExtra("STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK.ordinal());
			currActivity.startActivity(intent);
			mIsPassManagerLock = true;
		}
	}

	@Override
	public void onBecameBackground(Activity currActivity)
	{
		Calendar currentTime = new GregorianCalendar();

		currentTime.getTimeInMillis();
		mPauseTime = currentTime.getTimeInMillis();
	}

	/**
	 * Lets a caller suppress only the next lock check; onBecameForeground consumes and resets it.
	 */
	public void setReqOtherapp (boolean bForLogin)
	{
		mIsReqOtherapp = bForLogin;
	}

	/**
	 * Push Data 나 View Intent 에 의한 App 실행 여부 체크
	 * @param currentIntent
	 * @return
	 */
	private boolean checkOuterAppData (Intent currentIntent)
	{
		boolean bResult = false;

		if (currentIntent != null)
		{
			Bundle extras = currentIntent.getExtras();
			Bundle pushbundle = currentIntent.getBundleExtra("pushextra");

			// True for an ACTION_VIEW intent or one carrying a "pushextra" bundle, and false for a
			// null intent.
			bResult = "android.intent.action.VIEW".equals(currentIntent.getAction()) || pushbundle != null;
		}
		return bResult;
	}
}
