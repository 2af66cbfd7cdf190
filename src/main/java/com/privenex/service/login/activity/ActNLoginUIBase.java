/*
 * Base for the login screens. It makes the status bar translucent, locks phones to portrait, and
 * owns one loading dialog that subclasses show and hide.
 */
package com.privenex.service.login.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.util.DeviceUtil;

public class ActNLoginUIBase extends ActPoAppCompatBase{
    /**
     * Created on the first showLoading and reused after that. Until then it is null, so
     * hideLoading does nothing.
     */
    private Dialog mDlgLoading;
    
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );		
		// Lets content draw under the status bar, which is why subclasses push their titles down
		// by the indicator height.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		screenLock();
	}
	
	/**
	 * 폰에서는 화면을 세로 방향으로 고정
	 */
	private void screenLock(){
		
		if(DeviceUtil.isPhone(this)){
			// Sensor portrait follows the device between upright and upside-down portrait, but
			// never turns to landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
	
    /**
     * Any exception from creating or showing the dialog is printed and swallowed, so a failed show
     * never stops the caller's flow.
     */
    public void showLoading() {
        try {
            if(mDlgLoading == null) {
                mDlgLoading = DlgFactory.createLoadingDialog(this, false);
            }
            
            mDlgLoading.show();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses only a showing dialog, so it can be called repeatedly or before any showLoading
     * with no effect.
     */
    public void hideLoading() {
        try {
            if(mDlgLoading != null && mDlgLoading.isShowing() == true) {
                mDlgLoading.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
	
}
