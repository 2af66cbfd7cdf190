/*
 * Registers each cloud storage service from WebStoragePackageInfo into the shared WebStorageAPI
 * lists and loads the device's Google accounts. It then listens for storage data broadcasts until
 * release is called.
 */
package com.privenex.filemanager.webstorage;

import android.content.Context;

import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.porting.DeviceConfig;

public class WebStorageRegister
{	
	private final String TAG = WebStorageRegister.class.getSimpleName(); 
	private Context mContext;
	private WebStorageDataReceiver mWebStorageDataReceiver;
	
	public WebStorageRegister(Context context)
	{
		mContext = context;
		
		initWebStorage();
		
		mWebStorageDataReceiver = new WebStorageDataReceiver();
	
		// Each constructed instance must be paired with release to unregister this receiver.
		mContext.registerReceiver(mWebStorageDataReceiver, mWebStorageDataReceiver.getIntentFilter());
	}
	
	public void release()
	{
		if(mWebStorageDataReceiver != null)
			mContext.unregisterReceiver(mWebStorageDataReceiver);
	}
	
	private void initWebStorage()
	{		
		for(WebStoragePackageInfo info : WebStoragePackageInfo.values())
		{
			String wsName = info.getWSName();
			int wsIcon = info.getIconRes();
			int cloudType = info.getCloudType();
			String strAction = info.getWSAction();
			boolean oauth = info.isUseOAuth();
			
			// The five lists are parallel and appended together, so index i in each describes the
			// same service. Entries with a null name or action, or with a name already known, are
			// not added.
			if(wsName != null && strAction != null && !WebStorageAPI.getInstance().WSNameList.contains(wsName))
			{					
				WebStorageAPI.getInstance().WSNameList.add(wsName);
				WebStorageAPI.getInstance().WSIcon1List.add(wsIcon);
				WebStorageAPI.getInstance().WSActionList.add(strAction);
				WebStorageAPI.getInstance().WSUseOauth.add(oauth);
				WebStorageAPI.getInstance().WSCloudType.add(cloudType);							
			}
			
			// This runs for every enum value, including those skipped above.
			FmWebStorageAccount.DefineWebStorageServiceType(wsName);
		}

		//Google Drive Manage Account
		DeviceConfig.GoogleDrive.manageAccount( mContext );			
	}
}
