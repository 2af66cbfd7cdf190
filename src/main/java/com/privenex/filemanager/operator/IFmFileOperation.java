package com.privenex.filemanager.operator;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What a file operator does on its storage: browse (select, list, refresh), change files (new
 * folder, rename, copy, move, delete), transfer them (upload, download, update) and ask about them
 * (properties, sharing). Results come back through the operator's listeners; the int results are
 * the operators' status codes.
 */
public interface IFmFileOperation {
	int onSelect(FmFileItem item);
	int onSelectFolder(String path);
	int makeFileList(String path);
	void initializePath();
	int refresh();
	int updateFileList();
	void requestLoadMore();
	void requestShareNeedUpdate();
	boolean isExist(String path);
	boolean cancelAction();

	int makeNewFolder(String path, String folderName);
	int rename(FmFileItem item, String newName);
	int copy(ArrayList<FmFileItem> files, String destPath);
	int move(ArrayList<FmFileItem> files, String destPath);
	int deleteFile(FmFileItem item);
	int deleteFile(List<FmFileItem> items);
	int upload(ArrayList<FmFileItem> files, String path);
	int download(ArrayList<FmFileItem> files, String path);
	int update(ArrayList<FmFileItem> files, String destPath);
	int requestUploadStatus();

	int getProperty(ArrayList<FmFileItem> files);
	int getShareProperty(FmFileItem item);
	int cancelShare(ArrayList<FmFileItem> files, boolean shareUrlType);
	void cancelPropertyThread();

	int sort(int sortField, boolean ascending);
}
