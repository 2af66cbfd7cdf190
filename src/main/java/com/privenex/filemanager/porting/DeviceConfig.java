/*
 * Keeps a process-wide list of Google accounts for the file manager's cloud storage, held as
 * CloudListItem entries tagged with the Google Drive service type. manageAccount rebuilds the list
 * from the device's com.google accounts, addGoogleDrive appends one name if it is absent, and
 * getAccount hands out the shared list.
 */
package com.privenex.filemanager.porting;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.FmWebStorageAccount.CloudListItem;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public interface DeviceConfig
{
	/**
	 * Google Drive
	 */
	class GoogleDrive
	{
		//google drive account list
		static ArrayList<CloudListItem> googleDriveList = null;
		
		public static void manageAccount(Context context)
		{
			// 메가스터디 Account 체크 제외
			if( DeviceUtil.isExistMegaStudyApp(context) )
				return;
			
			// 계정 문제 발생시 에러 발생 방지
			if( context == null )
				return;
			
			Account[] accounts = null;
			try
			{
				AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
				// A SecurityException leaves accounts null, which below yields an empty list.
				accounts = accountManager.getAccountsByType("com.google");
			}
			catch (SecurityException e)
			{
				CMLog.e("DeviceConfig", e.getMessage());
			}
			
			int google_type = FmWebStorageAccount.getServiceTypeByWebStorageName(getServiceName());
			// The list is reset before the null check, so a failed or empty lookup clears any
			// previously known accounts.
			googleDriveList = new ArrayList<CloudListItem>();
			
			if( accounts == null )
				return;
			
			for(Account account : accounts)
			{			
				CloudListItem item = new CloudListItem();
				item.m_nServiceType = google_type;
				item.m_strName = account.name;
				googleDriveList.add( item );
			}
			
		}	
		
		public static void addGoogleDrive( String strAccountName )
		{
			if(googleDriveList == null)
				googleDriveList = new ArrayList<CloudListItem>();
			
			int google_type = FmWebStorageAccount.getServiceTypeByWebStorageName(getServiceName());
			for(CloudListItem item : googleDriveList)
			{
				// An account counts as a duplicate only when both the service type and the name
				// match.
				if( item.m_nServiceType == google_type &&
					item.m_strName.equals( strAccountName ) )
					return;
			}
			
			CloudListItem item = new CloudListItem();
			item.m_nServiceType = google_type;
			item.m_strName = strAccountName;
			
			googleDriveList.add( item );
		}
		
		public static ArrayList<CloudListItem> getAccount()
		{
			// Callers get null both when the list was never built and when it is empty, never an
			// empty list.
			if( googleDriveList != null
			 && googleDriveList.size() == 0 )
			{
				return null;
			}
			
			return googleDriveList;
		}
		
		public static String getServiceName()
		{	
				return "Google Drive";		
		}	
	}

}
