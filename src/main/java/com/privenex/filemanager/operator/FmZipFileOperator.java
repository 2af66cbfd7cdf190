package com.privenex.filemanager.operator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileTypeMap;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmZipManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Browses a zip archive like a folder tree and extracts it to the cloud drive. Folders inside the zip
 * open like folders ("Docs/" inside "a.zip" lists as path "a.zip/Docs/"); a file is taken out to a
 * temporary copy and opened (a zip inside is handed on with event 2). Extraction reports each entry
 * with event 2097184 (an FmZipManager.ZipExtractInfo), then 1048576. Encrypted archives are not
 * supported (event 2097175), a broken archive gives event 2097185. A changed list is event 1.
 */
public class FmZipFileOperator extends FmFileOperator {
	/** In the order of R.array.zip_encoding_type_array (the home action bar's spinner passes its index). */
	private static final String[] ENCODINGS = { "CP437", "MS949", "Shift_JIS", "GBK", "Big5", "windows-1251", "ISO-8859-1", "UTF-8" };
	private static final int DEFAULT_ENCODING = 7;

	private String mZipPath;
	private Charset mCharset = Charset.forName(ENCODINGS[DEFAULT_ENCODING]);
	/** The entries of the zip by their path inside it ("Docs/a.txt", folders end in '/'). */
	private final Map<String, ZipEntry> mEntries = new LinkedHashMap<String, ZipEntry>();
	private String mFolder = "";

	public FmZipFileOperator(Context context) {
		super(context);
		mFileListData = new FmFileListData();
		mFileListData.mOperationMode = FmOperationMode.Zip;
	}

	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.OTHER;
	}

	@Override
	public void release() {
	}

	@Override
	public void onDownloadProgress(FmOperationApiType eType, String title, long progress) {
	}

	@Override
	public void initializePath() {
		mFolder = "";
		mFileListData.m_oFileAdapter.clearList();
	}

	/** Opens a zip file and lists its top folder. */
	@Override
	public int excuteZipPreview(String zipPath) {
		mZipPath = zipPath;
		mFolder = "";
		if (!load())
			return 1;
		makeFileList(mFolder);
		sendOperationEvent(1, 0, null);
		return 0;
	}

	/**
	 * Reads the zip's entries again with another file-name encoding (the index into ENCODINGS). True
	 * means the reload has started: the caller shows its progress, and the list (event 1) or the
	 * error follows once the main thread takes the reload up.
	 */
	@Override
	public boolean excuteZipEncodingChange(int nEncoding) {
		if (nEncoding < 0 || nEncoding >= ENCODINGS.length || mZipPath == null)
			return false;
		mCharset = Charset.forName(ENCODINGS[nEncoding]);
		mFolder = "";
		new Handler(Looper.getMainLooper()).post(() -> {
			if (load()) {
				makeFileList(mFolder);
				sendOperationEvent(1, 0, null);
			}
		});
		return true;
	}

	/**
	 * Reads the zip's entries in the chosen encoding. Names that it cannot read (names not flagged as
	 * UTF-8 are in the maker's own encoding) are read as CP437, the zip format's encoding for them, so
	 * that the zip opens and the user can choose its encoding.
	 */
	private boolean load() {
		mEntries.clear();
		try (ZipFile zip = open()) {
			Enumeration<? extends ZipEntry> e = zip.entries();
			while (e.hasMoreElements()) {
				ZipEntry entry = e.nextElement();
				if (isEncrypted(zip, entry)) {
					sendOperationEvent(2097175, 0, null);
					return false;
				}
				mEntries.put(entry.getName(), entry);
				// Folders that are only implied by their files' paths are listed too.
				String name = entry.getName();
				for (int i = name.indexOf('/'); i >= 0 && i < name.length() - 1; i = name.indexOf('/', i + 1)) {
					String dir = name.substring(0, i + 1);
					if (!mEntries.containsKey(dir))
						mEntries.put(dir, new ZipEntry(dir));
				}
			}
			return true;
		} catch (IOException e) {
			sendOperationEvent(2097185, 0, e.getMessage());
			return false;
		}
	}

	private ZipFile open() throws IOException {
		try {
			return new ZipFile(new File(mZipPath), ZipFile.OPEN_READ, mCharset);
		} catch (ZipException e) {
			if (mCharset.equals(Charset.forName(ENCODINGS[0])))
				throw e;
			mCharset = Charset.forName(ENCODINGS[0]);
			return new ZipFile(new File(mZipPath), ZipFile.OPEN_READ, mCharset);
		}
	}

	private static boolean isEncrypted(ZipFile zip, ZipEntry entry) throws IOException {
		if (entry.isDirectory())
			return false;
		try (InputStream in = zip.getInputStream(entry)) {
			in.read();
			return false;
		} catch (ZipException e) {
			return e.getMessage() != null && e.getMessage().contains("encrypted");
		}
	}

	/** Passwords are not supported: encrypted archives are refused when they are opened. */
	@Override
	public int excuteZipFilePassword(String strPassword) {
		return 1;
	}

	@Override
	public int makeFileList(String folderInZip) {
		mFolder = folderInZip == null ? "" : folderInZip;
		mFileListData.m_oFileAdapter.clearList();
		String base = mZipPath + "/" + mFolder;
		mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(base));
		if (!mFolder.isEmpty()) {
			FmFileItem upper = new FmFileItem();
			upper.m_bIsFolder = true;
			upper.m_strName = "..";
			upper.m_strPath = base;
			upper.m_nExtType = FmFileTypeMap.TYPE_UP_FOLDER;
			upper.mStorageType = getStorageFileType();
			mFileListData.m_oFileAdapter.addList(upper);
		}
		for (ZipEntry entry : mEntries.values()) {
			String name = entry.getName();
			if (!name.startsWith(mFolder) || name.equals(mFolder))
				continue;
			String rest = name.substring(mFolder.length());
			int slash = rest.indexOf('/');
			if (slash >= 0 && slash != rest.length() - 1)
				continue;
			FmFileItem item = new FmFileItem();
			item.m_bIsFolder = entry.isDirectory();
			item.m_strPath = base;
			item.mStorageType = getStorageFileType();
			item.m_nUpdateTime = entry.getTime();
			if (item.m_bIsFolder) {
				item.m_strName = rest.substring(0, rest.length() - 1);
				item.m_nExtType = FmFileTypeMap.TYPE_FOLDER;
			} else {
				item.setName(rest);
				item.m_nSize = entry.getSize();
			}
			mFileListData.m_oFileAdapter.addList(item);
		}
		mFileListData.m_oFileAdapter.sortFileList();
		return 0;
	}

	private String entryName(FmFileItem item) {
		String inner = item.getAbsolutePath().substring(mZipPath.length() + 1);
		return item.m_bIsFolder ? FmFileUtil.addPathDelemeter(inner) : inner;
	}

	@Override
	public int onSelectFolder(FmFileItem folder) {
		String target;
		if ("..".equals(folder.m_strName)) {
			String current = FmFileUtil.getRidOfLastPathSeperator(mFolder);
			int slash = current.lastIndexOf('/');
			target = slash < 0 ? "" : current.substring(0, slash + 1);
		} else {
			target = entryName(folder);
		}
		int result = makeFileList(target);
		sendOperationEvent(1, 0, null);
		return result;
	}

	/** Opens a folder of the zip, or takes a file out and opens it. */
	@Override
	public int onSelect(FmFileItem item) {
		if (item.m_bIsFolder)
			return onSelectFolder(item);
		if (!FmFileUtil.isShownFileType(item.m_nExtType))
			return 8;
		File copy = new File(FmFileDefine.POLINK_TEMP_PATH + "zip/" + item.getFullFileName());
		if (!extractTo(entryName(item), copy))
			return 1;
		FmFileItem opened = FmFileUtil.makeFileItem(copy);
		if (opened.getFileExtType() == 23) {
			sendOperationEvent(2, 0, opened);
			return 0;
		}
		return new FmFileExecutor.Builder(m_oContext, copy.getAbsolutePath(), opened.m_nExtType)
				.setOpenCategoryType(FmStorageType.LOCAL).create().excute();
	}

	private static boolean isInside(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private boolean extractTo(String entryName, File target) {
		File parent = target.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs())
			return false;
		try (ZipFile zip = new ZipFile(new File(mZipPath), ZipFile.OPEN_READ, mCharset)) {
			ZipEntry entry = zip.getEntry(entryName);
			if (entry == null)
				return false;
			try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Extracts the whole zip to the drive folder named by FmFileOperatorStatus.getTargetPathName():
	 * each folder and each file (taken out to a temporary copy) is reported for the drive to make or
	 * upload, then the end is reported.
	 */
	@Override
	public int excuteZipExtract(String strPassword) {
		String target = FmFileOperatorStatus.getTargetPathName();
		if (mZipPath == null || target == null)
			return 1;
		String temp = FmFileDefine.POLINK_TEMP_PATH + "zipextract/";
		// Folders first (outer before inner), so each file's folder exists before it arrives.
		ArrayList<String> names = new ArrayList<String>();
		for (String name : mEntries.keySet())
			if (name.endsWith("/"))
				names.add(name);
		java.util.Collections.sort(names, (a, b) -> a.length() - b.length());
		for (String name : mEntries.keySet())
			if (!name.endsWith("/"))
				names.add(name);
		for (String name : names) {
			ZipEntry entry = mEntries.get(name);
			String inner = FmFileUtil.getRidOfLastPathSeperator(name);
			String parent = FmFileUtil.getPath(inner);
			String path = FmFileUtil.addPathDelemeter(target) + (parent == null ? "" : parent);
			String entryTitle = FmFileUtil.getFullName(inner);
			if (entry.isDirectory()) {
				sendOperationEvent(2097184, 0, new FmZipManager.ZipExtractInfo(true, path, entryTitle, null));
			} else {
				File copy = new File(temp + inner);
				if (!isInside(new File(temp), copy) || !extractTo(name, copy)) {
					sendOperationEvent(2097185, 0, name);
					return 1;
				}
				sendOperationEvent(2097184, 0, new FmZipManager.ZipExtractInfo(false, path, entryTitle, FmFileUtil.makeFileItem(copy)));
			}
		}
		sendOperationEvent(1048576, 0, null);
		return 0;
	}
}
