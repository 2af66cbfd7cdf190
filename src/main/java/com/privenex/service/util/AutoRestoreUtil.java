/*
 * Finds a document left in the auto-restore folder and asks the user what to do with it.
 * getRestoreFile and hasRestoreFiles both run synchronizeAutoRestoreDataBase first, so the folder
 * and the FmAutoRestoreDataBase records agree before any file is picked, and both delete files
 * whose extension contains "qbk" as they scan. createAutoRestoreDlg then wraps the chosen file in
 * an FmFileItem filled from the database record for its absolute path and hands it to an
 * OnRestoreListener.
 */
package com.privenex.service.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.database.FmAutoRestoreDataBase;
import com.privenex.office.link.R;

import java.io.File;
import java.util.ArrayList;

public class AutoRestoreUtil {
    
	/**
	 * Receives the user's choice from the restore dialog; both methods get the same FmFileItem
	 * built for the restore file.
	 */
	public interface OnRestoreListener {
		public void OnRestore(final FmFileItem item);
        public void OnSaveRestoreFile(final FmFileItem item);
	}
	
	// 복구 Dialog생성
	public static Dialog createAutoRestoreDlg(final File resotreFile, final Activity context, final OnRestoreListener listener) {
		// Orange Pro users get a different message and a null second button label; every other
		// user gets a save button.
		Dialog dlg = DlgFactory.createCustomDialog(context,
                context.getString(R.string.string_filemanager_auto_restore), // title
                R.drawable.popup_ico_warning, // icon 
                PoLinkUserInfo.getInstance().isOrangeProUser() ?
                		context.getString(R.string.string_filemanager_auto_restore_file_orange, resotreFile.getName()) : context.getString(R.string.string_filemanager_auto_restore_file, resotreFile.getName()), // message
                context.getString(R.string.string_filemanager_auto_restore_file_open), // button1
                PoLinkUserInfo.getInstance().isOrangeProUser() ? null : context.getString(R.string.string_filesave_save), // button2 
                null, 
                false,
                new DialogListener() {
					@Override
					public void onClickDialogItem(boolean button1Click, boolean button2Click, boolean checkBoxClick, int which) {
						
						FmFileItem item = new FmFileItem();
						item.m_bIsFolder = false;
						item.m_nExtType = FmFileUtil.getExtType(resotreFile.getAbsolutePath());
						item.m_strExt = FmFileUtil.getFileExtString(resotreFile.getAbsolutePath());
						// Drops the last extension, so "report.docx" becomes "report"; the name
						// must contain a dot, because lastIndexOf returns -1 otherwise and
						// substring throws.
						item.m_strName = resotreFile.getName().substring(0, resotreFile.getName().lastIndexOf("."));
						item.m_strPath = FmFileDefine.AUTO_RESTORE_PATH;
						item.m_isAutoRestoreFile = true;
						// The database is keyed by absolute path, so these lookups must use the
						// same path form that synchronizeAutoRestoreDataBase compares.
						item.m_strRestoreFileId = FmAutoRestoreDataBase.getInstance().getAutoRestoreFileId(context, resotreFile.getAbsolutePath());
						item.m_strRestoreOriginalFilePath = FmAutoRestoreDataBase.getInstance().getAutoRestoreOriginalPath(context, resotreFile.getAbsolutePath());
						item.m_isRestoreNewFile = FmAutoRestoreDataBase.getInstance().isAutoRestoreNewFile(context, resotreFile.getAbsolutePath());
						
						boolean isOpenSelected 	= button1Click;
						boolean isSaveSelected 	= button2Click;
						
						if(isOpenSelected)
							listener.OnRestore(item);
						else if(isSaveSelected){
							// Only saving removes the database record; opening keeps it, so the
							// file can be offered again later.
							listener.OnSaveRestoreFile(item);
							FmAutoRestoreDataBase.getInstance().deleteAutoRestoreDoc(context, resotreFile.getAbsolutePath());
						}
							
					}
				});
		// Not cancelable, so the dialog closes only through a button.
		dlg.setCancelable(false);
		return dlg;
	}
	
	/**
	 * Makes the database and the folder match: first deletes records whose file is gone, then
	 * re-reads both lists and deletes files that have no record. A missing or empty folder clears
	 * the whole database instead.
	 */
	private static void synchronizeAutoRestoreDataBase(Context context)
	{
		File restoreDir = new File(FmFileDefine.AUTO_RESTORE_PATH);
		
		if( ! restoreDir.exists() || restoreDir.listFiles().length == 0 )
		{
			FmAutoRestoreDataBase.getInstance().clearAutoRestoreDocDB(context);
			return;
		}
		
		File[] restoreFiles = restoreDir.listFiles();
		ArrayList<String> restoreDBFiles = FmAutoRestoreDataBase.getInstance().getAutoRestorePathList(context);
		for(String dbFile : restoreDBFiles)
		{
			boolean isExistFile = false;
			
			for(File restorefile : restoreFiles)
			{
				if(dbFile.equals(restorefile.getAbsolutePath()))
					isExistFile = true;
			}
			if(!isExistFile)
			{
				FmAutoRestoreDataBase.getInstance().deleteAutoRestoreDoc(context, dbFile);
			}
		}
		
		//동기화 이후 path 다시 가져온다.
		restoreFiles = restoreDir.listFiles();
		restoreDBFiles = FmAutoRestoreDataBase.getInstance().getAutoRestorePathList(context);
		
		for(File restorefile : restoreFiles)
		{
			boolean isExistFile = false;
			
			for(String dbFile : restoreDBFiles)
			{
				if(restorefile.getAbsolutePath().equals(dbFile))
					isExistFile = true;
			}
			
			if(!isExistFile)
			{
				restorefile.delete();
			}
		}
	}
	
	// 복구 파일 반환한다.
	public static File getRestoreFile(Context context)	{
		File file = new File(FmFileDefine.AUTO_RESTORE_PATH);
		ArrayList<String> restoreList = new ArrayList<String>();
		synchronizeAutoRestoreDataBase(context);
		if(file.exists()) {
			File[] restoreFiles = file.listFiles();
			for (File f : restoreFiles) {
				String ext = FmFileUtil.getFileExtFromPath(f.getAbsolutePath());
				// qbk 파일은 삭제
				if(ext.toLowerCase().contains("qbk")){
					f.delete();
				} else 
					restoreList.add(f.getAbsolutePath());
				
			}
			if(restoreList.size()>0){
				return new File(restoreList.get(0));
			}
		}
		return null;
	}
	
	/**
	 * Same scan as getRestoreFile, including the qbk deletions, but only reports whether any file
	 * remains.
	 */
	public static boolean hasRestoreFiles(Context context) 
	{
		File file = new File(FmFileDefine.AUTO_RESTORE_PATH);
		ArrayList<String> restoreList = new ArrayList<String>();
		synchronizeAutoRestoreDataBase(context);
		if(file.exists()) 
		{
			File[] restoreFiles = file.listFiles();
			for (File f : restoreFiles) 
			{
				String ext = FmFileUtil.getFileExtFromPath(f.getAbsolutePath());
				// qbk 파일은 삭제
				if(ext.toLowerCase().contains("qbk"))
				{
					f.delete();
				} else 
					restoreList.add(f.getAbsolutePath());
				
			}
			return restoreList.size() > 0;
		}
		return false;
	}
}
