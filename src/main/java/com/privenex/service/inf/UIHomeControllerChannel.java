/*
 * Declares the operations a home screen controller exposes to the code that works with it. These
 * cover home status and drive property lookup, toolbar and action-mode notifications, and
 * visibility queries for the navigation, right panel, tutorial and message views. They also cover
 * file actions such as opening an item, fetching file or share info, choosing a folder and
 * requesting account info.
 */
package com.privenex.service.inf;

import android.support.v7.widget.Toolbar;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.drive.PODrive;

import java.util.ArrayList;

public interface UIHomeControllerChannel {
	UIHomeStatus getUIStatus();
    PoLinkFileProperty getDriveProperty();

	Toolbar getToolbar();
	void updateToolbar();
    void onActionModeAttached();
    void onActionModeDetached();

    boolean isNavigationShow();
    boolean isRightPanelShow();
    boolean isTutorialShow();
	boolean willTutorialShow();
    boolean isMessageShow();
    boolean isMessagePanelFullMode();

    void closeRightPanel();
    void refreshCurrentStorage(boolean isNeedAdapterNewUpdate);
    boolean isChromeCastActivated();

    void excuteFileItem(Object obj, FmFileItem fileItem);
    void getFileInfoProperty(ArrayList<FmFileItem> alFile);
    void getShareInfoProperty(FmFileItem fileItem);

    PODrive getDrive(EStorageType eSelectStorage);

    boolean isActionMode();

	void showQueuedDialogs();
	void makeFolderChooserList(EStorageType eCurrentStorage);   //When file move or copy, then folder chooser

	void requestPoAccountInfo();
}
