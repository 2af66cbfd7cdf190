/*
 * Every listing goes through makeFileList, which fills the shared FmFileListData adapter and sets
 * the current path. initializePath, refresh and onSelectFolder send event 256 only when it returns
 * 0. Copy, move and delete refresh the list even when some items failed, while a new folder or a
 * rename refreshes only on success. The root starts at ROOT_FILE_MANAGER_PATH and setRootPath can
 * replace it; both the ".." entry and the root flag are judged against it.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileTypeMap;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The operator of the device's own storage (and of a removable SD card or USB storage, given their
 * root): lists folders, opens files in their document activity, and makes, renames, copies, moves
 * and deletes files and folders. The folder modes list folders only (for the folder chooser).
 * Results: 0 done, 1 failed, 8 unsupported type, 9 the name exists, 10 not found, 26 invalid name,
 * -18 name too long. A changed list is announced with event 256, a zip file to browse with event 2.
 */
public class FmLocalFileOperator extends FmFileOperator {
	/**
	 * In the three folder modes, makeFileList drops every file and keeps only folders.
	 */
	private final boolean mFolderOnly;

	public FmLocalFileOperator(Context context, FmOperationMode mode) {
		super(context);
		mFileListData = new FmFileListData();
		mFileListData.mOperationMode = mode;
		mFolderOnly = mode == FmOperationMode.LocalStorageFolder || mode == FmOperationMode.LocalExtSDCardFolder
				|| mode == FmOperationMode.LocalUSBFolder;
		m_strRootPath = FmFileDefine.ROOT_FILE_MANAGER_PATH;
		mFileListData.setCurrentPath(m_strRootPath);
	}

	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.LOCAL;
	}

	@Override
	public void release() {
	}

	/** Local files are not downloaded. */
	@Override
	public void onDownloadProgress(FmOperationApiType eType, String title, long progress) {
	}

	@Override
	public void setRootPath(String strRootPath) {
		// A null root is ignored and the previous root is kept.
		if (strRootPath == null)
			return;
		// The trailing separator is removed so that makeFileList's equals test against the root
		// matches a folder path that was stripped the same way.
		m_strRootPath = FmFileUtil.getRidOfLastPathSeperator(strRootPath);
		mFileListData.setCurrentPath(m_strRootPath);
	}

	// ------------------------------------------------------------ browsing

	@Override
	public void initializePath() {
		mFileListData.setCurrentPath(m_strRootPath);
		if (makeFileList(m_strRootPath) == 0)
			sendOperationEvent(256, 0, null);
	}

	@Override
	public int refresh() {
		int result = makeFileList(mFileListData.getCurrentPath());
		if (result == 0)
			sendOperationEvent(256, 0, null);
		return result;
	}

	@Override
	public int updateFileList() {
		return refresh();
	}

	@Override
	public int onSelect(FmFileItem item) {
		// The checks run in order: folders open a listing, then a missing file gives 10, then type
		// 23 goes to the listener as event 2, and only then is support checked, giving 8 if the
		// type is unsupported.
		if (item.m_bIsFolder)
			return onSelectFolder(item);
		if (!FmFileUtil.isExist(item.getAbsolutePath()))
			return 10;
		if (item.getFileExtType() == 23) {
			sendOperationEvent(2, 0, item);
			return 0;
		}
		if (!FmFileUtil.isSupportFileType(item.m_nExtType))
			return 8;
		return executeFile(item, item.getAbsolutePath());
	}

	@Override
	protected int executeFile(FmFileItem item, String filePath) {
		return new FmFileExecutor.Builder(m_oContext, filePath, item.m_nExtType)
				.setCurrentPath(mFileListData.getCurrentPath())
				.setUpdateTime(item.m_nUpdateTime)
				.setOpenCategoryType(getStorageFileType())
				.create().excute();
	}

	/** Opens a folder of the list; ".." goes up to the parent folder. */
	@Override
	public int onSelectFolder(FmFileItem folder) {
		// The parent path is stripped of its trailing separator so that it compares equal to the
		// root when it reaches it.
		String path = "..".equals(folder.m_strName)
				? FmFileUtil.getRidOfLastPathSeperator(FmFileUtil.getPath(mFileListData.getCurrentPath()))
				: folder.getAbsolutePath();
		return onSelectFolder(path);
	}

	@Override
	public int onSelectFolder(String path) {
		int result = makeFileList(path);
		if (result == 0)
			sendOperationEvent(256, 0, null);
		return result;
	}

	/** Lists a folder into the operator's list (sorted, ".." first below the root) and tells the update listener. */
	@Override
	public int makeFileList(String path) {
		// no path (a folder chooser's first list) lists the root
		String folderPath = FmFileUtil.getRidOfLastPathSeperator(path == null ? m_strRootPath : path);
		File dir = new File(folderPath);
		// listFiles returns null for a folder that is unreadable or not a folder; the method then
		// returns 10 and leaves the current path and the list unchanged.
		File[] children = dir.listFiles();
		if (!dir.isDirectory() || children == null)
			return 10;

		mFileListData.setCurrentPath(folderPath);
		mFileListData.m_oFileAdapter.clearList();
		boolean isRoot = folderPath.equals(m_strRootPath);
		// Below the root, a ".." entry is added whose path is the listed folder itself.
		if (!isRoot) {
			FmFileItem upper = new FmFileItem();
			upper.m_bIsFolder = true;
			upper.m_strName = "..";
			upper.m_strPath = folderPath;
			upper.m_nExtType = FmFileTypeMap.TYPE_UP_FOLDER;
			upper.mStorageType = getStorageFileType();
			mFileListData.m_oFileAdapter.addList(upper);
		}
		for (File child : children) {
			// Names beginning with "." are skipped before any item is built.
			if (child.getName().startsWith("."))
				continue;
			FmFileItem item = FmFileUtil.makeFileItem(child);
			item.mStorageType = getStorageFileType();
			// the file is on the device: it needs no download (to share or send it)
			item.isDownload = true;
			// Folders are never filtered here. Files are dropped in the folder modes, or when they
			// are not a shown type, before isVisibleFile is asked.
			if (!item.m_bIsFolder && (mFolderOnly || !FmFileUtil.isShownFileType(item.m_nExtType)))
				continue;
			if (!isVisibleFile(item))
				continue;
			mFileListData.m_oFileAdapter.addList(item);
		}
		mFileListData.m_oFileAdapter.sortFileList();

		// The listener is optional; without one, only the list and the current path change.
		if (m_oIUpdateListener != null) {
			FmFileItem current = FmFileUtil.makeFileItem(dir);
			current.m_bisRoot = isRoot;
			current.mStorageType = getStorageFileType();
			m_oIUpdateListener.onNotifyCurrentFolder(current);
		}
		return 0;
	}

	@Override
	public boolean isExist(String path) {
		return FmFileUtil.isExist(path);
	}

	@Override
	public boolean isExist(String path, boolean isFolder) {
		File f = new File(path);
		// A missing path gives false, and so does an entry of the other kind, such as a file asked
		// for as a folder.
		return f.exists() && f.isDirectory() == isFolder;
	}

	@Override
	public FmFileItem getFileItem(String path) {
		File f = new File(path);
		return f.isFile() ? FmFileUtil.makeFileItem(f) : null;
	}

	@Override
	public FmFileItem getFolderItem(String path) {
		File f = new File(FmFileUtil.getRidOfLastPathSeperator(path));
		return f.isDirectory() ? FmFileUtil.makeFileItem(f) : null;
	}

	// ------------------------------------------------------------ changes

	private static int checkNewName(String name) {
		// The order of the checks decides the code: "a/b" gives 1, ".x" gives 26, and a valid name
		// of 81 characters gives -18, while an invalid long name gives 26.
		if (name.indexOf("/") > 0)
			return 1;
		if (name.indexOf(".") == 0 || !FmFileUtil.isAvailableFilename(name))
			return 26;
		if (name.length() > 80)
			return -18;
		return 0;
	}

	@Override
	public int makeNewFolder(String folderPath, String newFolderName) {
		int check = checkNewName(newFolderName);
		if (check != 0)
			return check;
		File folder = new File(FmFileUtil.addPathDelemeter(folderPath) + newFolderName);
		// An existing folder or file of that name gives 9 before mkdirs is tried.
		if (folder.exists())
			return 9;
		if (!folder.mkdirs())
			return 1;
		refresh();
		return 0;
	}

	/** Renames a file or folder; a file keeps its extension ("report.docx" renamed "draft" becomes "draft.docx"). */
	@Override
	public int rename(FmFileItem item, String newName) {
		int check = checkNewName(newName);
		if (check != 0)
			return check;
		String newFullName = newName;
		// The extension is added back only for a file that has a non-empty one; a folder takes the
		// new name as given.
		if (!item.m_bIsFolder && item.getFileExtName() != null && item.getFileExtName().length() > 0)
			newFullName += "." + item.getFileExtName();
		// The clash test uses the full new name, so renaming "report.docx" to "draft" fails with 9
		// when "draft.docx" already exists.
		if (isExist(FmFileUtil.addPathDelemeter(item.m_strPath) + newFullName))
			return 9;
		if (!FmFileUtil.rename(m_oContext, item.m_strPath, item.getFullFileName(), newFullName))
			return 1;
		refresh();
		return 0;
	}

	@Override
	public int copy(ArrayList<FmFileItem> files, String destPath) {
		return transfer(files, destPath, false);
	}

	@Override
	public int move(ArrayList<FmFileItem> files, String destPath) {
		return transfer(files, destPath, true);
	}

	private int transfer(ArrayList<FmFileItem> files, String destPath, boolean move) {
		File destDir = new File(FmFileUtil.getRidOfLastPathSeperator(destPath));
		// A missing destination gives 10 before any item is looked at.
		if (!destDir.isDirectory())
			return 10;
		// All items are checked before any is touched, so a name clash (9) or a folder put into
		// itself (1) changes nothing. Moving "/a/b" into "/a/b/c" compares "/a/b/c/" with "/a/b/"
		// and fails; the trailing "/" keeps "/a/bc" from matching "/a/b".
		for (FmFileItem item : files) {
			File target = new File(destDir, item.getFullFileName());
			if (target.exists())
				return 9;
			String destDirPath = destDir.getAbsolutePath() + "/";
			if (item.m_bIsFolder && destDirPath.startsWith(FmFileUtil.addPathDelemeter(item.getAbsolutePath())))
				return 1;
		}
		int result = 0;
		for (FmFileItem item : files) {
			File src = new File(item.getAbsolutePath());
			File target = new File(destDir, item.getFullFileName());
			// A move tries renameTo first and falls back to a copy followed by deleting the
			// source. A failed item sets the result to 1, but the loop goes on to the rest.
			boolean done = move ? (src.renameTo(target) || (FmFileUtil.copyFile(src, target, null) == 0
					&& FmFileUtil.deleteFile(src.getAbsolutePath())))
					: FmFileUtil.copyFile(src, target, null) == 0;
			if (!done)
				result = 1;
		}
		// The list is reloaded even after a partial failure, so it shows what did get copied or
		// moved.
		refresh();
		return result;
	}

	@Override
	public int deleteFile(FmFileItem item) {
		List<FmFileItem> items = new ArrayList<FmFileItem>();
		items.add(item);
		return deleteFile(items);
	}

	@Override
	public int deleteFile(List<FmFileItem> items) {
		int result = 0;
		for (FmFileItem item : items) {
			// Every item is tried; any single failure makes the result 1 without stopping the
			// others.
			if (!FmFileUtil.deleteFile(item.getAbsolutePath()))
				result = 1;
		}
		refresh();
		return result;
	}
}
