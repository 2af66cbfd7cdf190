/*
 * Declares callbacks with no behaviour of their own: accessors for a file path, name and id, a
 * save-mode setter, and notifications for save progress, errors and completion that an
 * implementing class supplies.
 */
package com.privenex.office.texteditor.listener;

import com.privenex.office.common.UxOfficeBaseActivity;

public interface UiTextEditorSaveListener {

	void OnSaveDialogCancleDismiss();
	void onChangeFilePath(String path);
	String getFilePath();
	void onChangeFielName(String name);
	String getFileName();
	String getFileId();
	void setSaveMode(int nResult);
	boolean isSharedMyFile();
	void setSelectPath(String path);
	void finishActivity();
	void saveTextInfo(String strPath);
	String getSavePathForRestoredFile();
	boolean isEnableSave();
	boolean getTempFileModified();
	String getCurrentPath();
	void onResetTempFileChanged();
	boolean isChanged();
	void checkEmptyString();
	void onSaveError(int nErrorCode);
	void onSaveProgress(boolean bFlag);
	void onSaveComplete(boolean nResult, boolean isSaveAs, UxOfficeBaseActivity.SAVETYPE eType);
	void onTempSaveComplete(boolean nResult, boolean isSaveAs, UxOfficeBaseActivity.SAVETYPE eType);
	/**
	 * Returns a boolean; the meaning of the four flags and of the result is left to the
	 * implementer.
	 */
	boolean onStartSaveProcess(String filePath, boolean bSaveAs, boolean bProgressOn, boolean bIsViewMode);
	void requestFocus();
}
