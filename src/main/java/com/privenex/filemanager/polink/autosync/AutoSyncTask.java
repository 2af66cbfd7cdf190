/*
 * A TimerTask that scans the MTP content list for files that are not yet queued or uploaded. It
 * appends them to the stored queued path and date lists and raises the stored total count. It then
 * posts an upload request for them to the uploader on its Handler's thread. Scans run under a
 * class-wide lock, and cancel sets a flag that both the scan loop and the posted runnable check.
 */
package com.privenex.filemanager.polink.autosync;

import android.content.Context;
import android.os.Handler;

import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.PoAutoSyncLogUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.database.PoMTPContentResolver;
import com.privenex.service.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

public class AutoSyncTask extends TimerTask {

	public static final String TAG = AutoSyncTask.class.getSimpleName();

	Context context;
	AutoSyncUploader uploader;
	/**
	 * Bound to the Looper of the thread that constructs the task, which must have one; run()
	 * executes on the Timer thread, so the upload request is handed back through this Handler.
	 */
	Handler mHandler = new Handler();
	/**
	 * Set by cancel; read between scanned items and again in the posted runnable.
	 */
	boolean cancelled;

	AutoSyncTask(Context context, AutoSyncUploader uploader) {
		super();
		this.context = context;
		this.uploader = uploader;
	}

	@Override
	public void run() {

		// The lock is on the class, so a replaced task and its successor never interleave their
		// read-modify-write of the stored path lists.
		synchronized (AutoSyncTask.class) {

			PoAutoSyncLogUtils.LOGD(TAG, "-----------START SYNC TASK -----------------");

			String strFirstAllSyncPath = AutoSyncPreferenceUtil.getAppPreferencesString(context, "KeyFirstAllSyncPath");
			String strFirstAllSyncDate = AutoSyncPreferenceUtil.getAppPreferencesString(context, "KeyFirstAllSyncDate");
			String strSyncCompletePath = AutoSyncPreferenceUtil.getAppPreferencesString(context, "KeySyncCompletePath");
			String strSyncCompleteDate = AutoSyncPreferenceUtil.getAppPreferencesString(context, "KeySyncCompleteDate");
			String strAutoLocalUploadPath = AutoSyncPreferenceUtil.getAppPreferencesString(context, "KeyAutoLocalUploadPath");
			AutoSyncPreferenceUtil.getAppPreferencesBool(context, "KeyDocLocalUploadWifiOnly");


			PoAutoSyncLogUtils.LOGD(TAG, "sync Allpath : " + strFirstAllSyncPath);
			PoAutoSyncLogUtils.LOGD(TAG, "sync Alldate : " + strFirstAllSyncDate);
			PoAutoSyncLogUtils.LOGD(TAG, "sync Complete path : " + strSyncCompletePath);
			PoAutoSyncLogUtils.LOGD(TAG, "sync Complete date : " + strSyncCompleteDate);
			PoAutoSyncLogUtils.LOGD(TAG, "uploadSet Path : " + strAutoLocalUploadPath);

			ArrayList<FmFileItem> newSyncFileList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> MTPFileList = PoMTPContentResolver.getInstance(context).getMTPFileList(FmFileDefine.MTP_CONTENT_URI, null);


			// Trailing separators give no empty last element: "/a.doc:/b.doc:" splits into
			// "/a.doc" and "/b.doc".
			String[] FullSyncFileList = strFirstAllSyncPath.split(":");
			String[] CompleteSyncFileList = strSyncCompletePath.split(":");


			// Used as sets, so each file's lookup costs constant time instead of a scan of the
			// lists.
			HashMap<String, String> firstFolderHashMap = new HashMap<String, String>();
			HashMap<String, String> completeFolderHashMap = new HashMap<String, String>();

			for (String name : FullSyncFileList) {
				firstFolderHashMap.put(name, name);
			}

			for (String name : CompleteSyncFileList) {
				completeFolderHashMap.put(name, name);
			}


			for (FmFileItem item : MTPFileList) {
				// Returning here happens before anything is saved, so a cancelled scan leaves the
				// stored lists unchanged.
				if(cancelled)
					return;
				

				// skip files already queued or uploaded, missing files and directories
				if (	firstFolderHashMap.get(item.getAbsolutePath()) == null &&
						completeFolderHashMap.get(item.getAbsolutePath()) == null &&
						FileUtil.isFileExist(item.getAbsolutePath())
						) {
					File checkFile = new File(item.getAbsolutePath());

					if(!(checkFile.isDirectory()) ) {
						strFirstAllSyncPath += item.getAbsolutePath() + ":";
						strFirstAllSyncDate += item.m_nUpdateTime + ":";				

						item.inflowRoute = PoDataMiningEnum.PoInflowRoute.LOCALBACKGROUND;
						newSyncFileList.add(item);
					}					
				}
			}

			for (FmFileItem item : newSyncFileList) {
				PoAutoSyncLogUtils.LOGD(TAG, "=========== add File : " + item.getAbsolutePath());
			}
			
			// The total only grows while a batch is open: a stored 3 plus 2 new files gives 5, and
			// a stored 0 becomes 2.
			if (newSyncFileList.size() > 0) {
				int uploadAllCount = AutoSyncPreferenceUtil.getAppPreferencesInt(context,"KeySyncAllCount",0);
				PoAutoSyncLogUtils.LOGD(TAG, "=========== previous uploadAllCount : " + uploadAllCount);
				if(uploadAllCount > 0)
					uploadAllCount += newSyncFileList.size();				
				else
					uploadAllCount = newSyncFileList.size();

				PoAutoSyncLogUtils.LOGD(TAG, "=========== Current uploadAllCount : " + uploadAllCount);					
				AutoSyncPreferenceUtil.setAppPreferencesInt(context, "KeySyncAllCount", uploadAllCount);

			}

			// Saved on every run, unchanged when nothing new was found.
			AutoSyncPreferenceUtil.setAppPreferencesString(context, "KeyFirstAllSyncPath", strFirstAllSyncPath);
			AutoSyncPreferenceUtil.setAppPreferencesString(context, "KeyFirstAllSyncDate", strFirstAllSyncDate);						



			
			
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// Checked again because cancel can arrive after the scan ends. New files go to
					// requestUpload with the stored upload path; with none, requestSync runs only
					// when the direct upload reminder is on.
					if (uploader == null)
						return;

					if(cancelled)
						return;

					PoAutoSyncLogUtils.LOGD(TAG, "MTPFileList count : " + MTPFileList.size());
					PoAutoSyncLogUtils.LOGD(TAG, "New syncFileList count : " + newSyncFileList.size());

					if (newSyncFileList != null && newSyncFileList.size() > 0) {
						PoAutoSyncLogUtils.LOGD(TAG, "=========== Sync Upload File Count: " + newSyncFileList.size());

						uploader.requestUpload(newSyncFileList, strAutoLocalUploadPath);
					} 	
					else {
						if(PoLinkDriveUtil.isDirectUploadRemind(context)) {
							uploader.requestSync();
						}
					}


				}
			});
		}
	}

	/**
	 * The flag is set first so a running scan stops at its next item; super.cancel then keeps the
	 * Timer from running this task again.
	 */
	@Override
	public boolean cancel() {
		cancelled = true;
		return super.cancel();
	}

}
