/*
 * Maps drive files to local cache locations. Own files go under PO_LINK_LOCAL_PATH as
 * fileId/revision/name, and received shared files go under PO_LINK_LOCAL_SHARE_PATH with the same
 * layout. Missing folders are created on the way. A lookup returns a PoCacheFileInfo holding a
 * found flag, the path, and a third boolean. The third boolean is true when the path lies inside
 * the revision folder, and false for the two fallback locations: a copy directly under the fileId
 * folder, or a copy in the share tree. The revision is lastFileRevision when it is positive,
 * otherwise lastRevision. Seed copies live under PO_LINK_LOCAL_SEED_PATH/fileId/seedId, where the
 * latest seed is the folder with the largest numeric name. Voice memos get their own per-memo
 * folders.
 */
package com.privenex.filemanager.driveapi.utils;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.PoCacheFileInfo;

import java.io.File;

public class PoLinkFileCacheUtil
{	
	/**
	 * Chooses among four lookups. Items that are shared and not owned use the share tree; all
	 * others use the own tree. In each tree, PO-format files and items with m_nExtType 51 are
	 * matched on existence alone, and all others must also match the size. Example:
	 * lastFileRevision 0 and lastRevision 7 make the lookup use revision folder 7.
	 */
	public static PoCacheFileInfo getCacheFileInfo(FmFileItem item)
	{
		PoCacheFileInfo cacheFileInfo = null;
		String fileId = item.m_strFileId;
		String fileName = item.getFullFileName();
		int lastRevision;
		
		// LastFileRevision 값이 있으면 우선 사용하고, 없으면 LastRevision 값을 사용한다.
		if ( item.lastFileRevision > 0 )
			lastRevision = item.lastFileRevision;
		else	
			lastRevision = item.lastRevision;
		
		long fileSize = item.getSize();
		// The share tree is chosen only when shared is true and isMyFile is false; a shared file
		// that the user owns stays in the own tree.
		if ( item.shared == true && item.isMyFile == false ){
			// These types take the overload without a size, so any existing file counts as a hit
			// whatever its length.
			if(item.isPOFormatFileType() || item.m_nExtType == 51){
				cacheFileInfo = getCacheShareFileInfo(fileId, lastRevision, fileName);
			}else
			cacheFileInfo = getCacheShareFileInfo(fileId, lastRevision, fileName, fileSize);
		} else {
			if(item.isPOFormatFileType() || item.m_nExtType == 51){
				cacheFileInfo = getCacheFileInfo(fileId, lastRevision, fileName);
			}else
			cacheFileInfo = getCacheFileInfo(fileId, lastRevision, fileName, fileSize);
		}
		return cacheFileInfo;
	}
	
	/**
	 * The share test here is isShareReceivedFile, which differs from the shared-and-not-mine test
	 * in getCacheFileInfo; the share branch also creates no folders.
	 */
	public static String getCacheFilePath(FmFileItem item)
	{
	    String cacheFilePath = "";
		
		if ( item.isShareReceivedFile() )
		{
            cacheFilePath = getShareCacheFilePath(item);
		}
		else
		{
		    String fileId = item.m_strFileId;
	        String fileName = item.getFullFileName();
	        int lastRevision;
	        
	        // LastFileRevision 값이 있으면 우선 사용하고, 없으면 LastRevision 값을 사용한다.
	        if ( item.lastFileRevision > 0 )
	            lastRevision = item.lastFileRevision;
	        else
	            lastRevision = item.lastRevision;
	        
	        // In the own-tree branch the fileId and revision folders are created as a side effect
	        // of building the path.
	        cacheFilePath = getCacheFilePath(fileId, lastRevision, fileName);
		}
		
		return cacheFilePath;
	}
	
	/**
	 * 
	 * @param fileId
	 * @param lastRevision
	 * @param fileName
	 * @param fileSize
	 * @return
	 */
	public static PoCacheFileInfo getCacheFileInfo(String fileId, int lastRevision, String fileName, long fileSize)
	{
		// Size-checked lookup in the own tree. It tries the revision folder first, then the file
		// directly under the fileId folder; when neither matches it returns the revision-folder
		// path with found false.
		String cacheFilePath = "";
		File cacheFile;
		String cacheFolderPath = "";
		File cacheFolder;
		String cacheRevisionFolderPath = "";
		File cacheRevisionFolder;
		
		// [폴더 생성] : [PO_LINK_LOCAL_PATH][파일ID]/
		cacheFolderPath = FmFileDefine.PO_LINK_LOCAL_PATH + fileId + "/";
		// mkdir makes one level only, so this relies on PO_LINK_LOCAL_PATH already existing.
		cacheFolder = new File(cacheFolderPath);
		if ( cacheFolder.exists() == false )
			cacheFolder.mkdir();		
		
		// [폴더 생성] : [PO_LINK_LOCAL_PATH][파일ID]/[리비전]/
		cacheRevisionFolderPath = cacheFolderPath + lastRevision + "/";
		cacheRevisionFolder = new File(cacheRevisionFolderPath);
		if ( cacheRevisionFolder.exists() == false )
			cacheRevisionFolder.mkdir();
		
		// [파일 존재] : [PO_LINK_LOCAL_PATH][파일ID]/[리비전]/[파일명]
		cacheFilePath = cacheRevisionFolderPath + FmFileUtil.getFileName(fileName);
		cacheFile = new File(cacheFilePath);
		if ( cacheFile.exists() )
		{
			// A fileSize of 0 accepts a cached file of any length. Example: with fileSize 2048, a
			// 2048-byte copy is a hit, while a 1000-byte copy falls through to the next location.
			if ( fileSize == 0 || ( fileSize != 0 && cacheFile.length() == fileSize ) )
				return new PoCacheFileInfo(true, cacheFile.getAbsolutePath(), true);
		}
		// [파일 존재] : [PO_LINK_LOCAL_PATH][파일ID]/[파일명]
		cacheFilePath = cacheFolderPath + FmFileUtil.getFileName(fileName);
		cacheFile = new File(cacheFilePath);
		// Here the length must equal fileSize exactly even when fileSize is 0, so only an empty
		// file matches a size of 0 at this location.
		if ( cacheFile.exists() && cacheFile.length() == fileSize )
			return new PoCacheFileInfo(true, cacheFile.getAbsolutePath(), false);
		
		else
		{
			// 파일정보 생성
			cacheFilePath = cacheRevisionFolderPath + FmFileUtil.getFileName(fileName);
			// On a miss the path inside the revision folder is returned as the place to write,
			// with found false.
			return new PoCacheFileInfo(false, cacheFilePath, true);
		}
	}
	
    /**
     * Existence-only lookup for types that skip the size check. It tries three places in order:
     * the revision folder, the fileId folder, then the share tree for the same fileId and
     * revision.
     */
    public static PoCacheFileInfo getCacheFileInfo(String fileId, int lastRevision, String fileName)
    {
        String cacheFilePath = "";
        File cacheFile;
        String cacheFolderPath = "";
        File cacheFolder;
        String cacheRevisionFolderPath = "";
        File cacheRevisionFolder;
        
        // [폴더 생성] : [PO_LINK_LOCAL_PATH][파일ID]/
        cacheFolderPath = FmFileDefine.PO_LINK_LOCAL_PATH + fileId + "/";
        cacheFolder = new File(cacheFolderPath);
        if ( cacheFolder.exists() == false )
            cacheFolder.mkdir();        
        
        // [폴더 생성] : [PO_LINK_LOCAL_PATH][파일ID]/[리비전]/
        cacheRevisionFolderPath = cacheFolderPath + lastRevision + "/";
        cacheRevisionFolder = new File(cacheRevisionFolderPath);
        if ( cacheRevisionFolder.exists() == false )
            cacheRevisionFolder.mkdir();
        
        // [파일 존재] : [PO_LINK_LOCAL_PATH][파일ID]/[리비전]/[파일명]
        cacheFilePath = cacheRevisionFolderPath + FmFileUtil.getFileName(fileName);
        cacheFile = new File(cacheFilePath);
        
        if ( cacheFile.exists() )
        	return new PoCacheFileInfo(true, cacheFile.getAbsolutePath(), true);
        
        // [파일 존재] : [PO_LINK_LOCAL_PATH][파일ID]/[파일명]
        cacheFilePath = cacheFolderPath + FmFileUtil.getFileName(fileName);
        cacheFile = new File(cacheFilePath);
        
        if ( cacheFile.exists() )
        	return new PoCacheFileInfo(true, cacheFile.getAbsolutePath(), false);
        
        // [파일 존재] : [PO_LINK_LOCAL_PATH]share/[파일ID]/[리비전]/[파일명]
        cacheFilePath = FmFileDefine.PO_LINK_LOCAL_PATH + "share/" + fileId + "/" + lastRevision + "/" + fileName;
        cacheFile = new File(cacheFilePath);
        
        if ( cacheFile.exists() )
        	return new PoCacheFileInfo(true, cacheFile.getAbsolutePath(), false);
        
        // 파일정보 생성
        cacheFilePath = cacheRevisionFolderPath + FmFileUtil.getFileName(fileName);
        // When all three checks miss, the revision-folder path in the own tree is returned, even
        // if the item came from the share tree.
        return new PoCacheFileInfo(false, cacheFilePath, true);
    }
	
    /**
     * 
     * @param fileId
     * @param lastRevision
     * @param fileName
     * @param fileSize
     * @return
     */
    private static PoCacheFileInfo getCacheShareFileInfo(String fileId, int lastRevision, String fileName, long fileSize)
    {
        // Share-tree variant with a size check. mkdirs also creates missing parents, so the share
        // root need not exist beforehand; only the revision folder is searched.
        String cacheFilePath = "";
        File cacheFile;
        String cacheFolderPath = "";
        File cacheFolder;
        String cacheRevisionFolderPath = "";
        File cacheRevisionFolder;
        
        // [폴더 생성] : [PO_LINK_LOCAL_SHARE_PATH]
        cacheFolderPath = FmFileDefine.PO_LINK_LOCAL_SHARE_PATH;
        cacheFolder = new File(cacheFolderPath);
        if ( cacheFolder.exists() == false )
            cacheFolder.mkdirs();
        
        // [폴더 생성] : [PO_LINK_LOCAL_SHARE_PATH][파일ID]/
        cacheFolderPath += fileId + "/";
        cacheFolder = new File(cacheFolderPath);
        if ( cacheFolder.exists() == false )
            cacheFolder.mkdirs();        
        
        // [폴더 생성] : [PO_LINK_LOCAL_SHARE_PATH][파일ID]/[리비전]/
        cacheRevisionFolderPath = cacheFolderPath + lastRevision + "/";
        cacheRevisionFolder = new File(cacheRevisionFolderPath);
        if ( cacheRevisionFolder.exists() == false )
            cacheRevisionFolder.mkdirs();
        
        
        // [파일 존재] : [PO_LINK_LOCAL_SHARE_PATH][파일ID]/[리비전]/[파일명]
        
        cacheFilePath = cacheRevisionFolderPath + FmFileUtil.getFileName(fileName);
        cacheFile = new File(cacheFilePath);
        // The length must equal fileSize exactly, so a size of 0 matches only an empty file; any
        // mismatch returns the same path with found false.
        if ( cacheFile.exists() && cacheFile.length() == fileSize )
            return new PoCacheFileInfo(true, cacheFile.getAbsolutePath(), true);
        else
            return new PoCacheFileInfo(false, cacheFilePath, true);
    }
    
    /**
     * The unsized share variant uses mkdir instead of mkdirs, so each level is created only when
     * its parent already exists.
     */
    private static PoCacheFileInfo getCacheShareFileInfo(String fileId, int lastRevision, String fileName)
    {
        String cacheFilePath = "";
        File cacheFile;
        String cacheFolderPath = "";
        File cacheFolder;
        String cacheRevisionFolderPath = "";
        File cacheRevisionFolder;
        
        // [폴더 생성] : [PO_LINK_LOCAL_SHARE_PATH]
        cacheFolderPath = FmFileDefine.PO_LINK_LOCAL_SHARE_PATH;
        cacheFolder = new File(cacheFolderPath);
        if ( cacheFolder.exists() == false )
            cacheFolder.mkdir();
        
        // [폴더 생성] : [PO_LINK_LOCAL_SHARE_PATH][파일ID]/
        cacheFolderPath += fileId + "/";
        cacheFolder = new File(cacheFolderPath);
        if ( cacheFolder.exists() == false )
            cacheFolder.mkdir();        
        
        // [폴더 생성] : [PO_LINK_LOCAL_SHARE_PATH][파일ID]/[리비전]/
        cacheRevisionFolderPath = cacheFolderPath + lastRevision + "/";
        cacheRevisionFolder = new File(cacheRevisionFolderPath);
        if ( cacheRevisionFolder.exists() == false )
            cacheRevisionFolder.mkdir();
        
        // [파일 존재] : [PO_LINK_LOCAL_SHARE_PATH][파일ID]/[리비전]/[파일명]
        cacheFilePath = cacheRevisionFolderPath + FmFileUtil.getFileName(fileName);
        cacheFile = new File(cacheFilePath);
        if ( cacheFile.exists() )
            return new PoCacheFileInfo(true, cacheFile.getAbsolutePath(), true);
        
        else
            return new PoCacheFileInfo(false, cacheFilePath, true);
    }
    
    /**
     * 
     * @param fileId
     * @param lastRevision
     * @param fileName
     * @return
     */
    public static String getCacheFilePath(String fileId, int lastRevision, String fileName)
    {
        // Returns the own-tree revision-folder path without checking that the file exists,
        // creating the root, fileId and revision folders one level at a time.
        String cacheFilePath = "";
        String cacheFolderPath = "";
        
        // [폴더 생성] : [PO_LINK_LOCAL_PATH]
        File cacheFolder = new File(FmFileDefine.PO_LINK_LOCAL_PATH);
        
        if ( cacheFolder.exists() == false )
            cacheFolder.mkdir();
        
        // [폴더 생성] : [PO_LINK_LOCAL_PATH][파일ID]/
        cacheFolderPath = FmFileDefine.PO_LINK_LOCAL_PATH + fileId + "/";
        cacheFolder = new File(cacheFolderPath);
        
        if ( cacheFolder.exists() == false )
            cacheFolder.mkdir();        
        
        // [폴더 생성] : [PO_LINK_LOCAL_PATH][파일ID]/[리비전]/
        cacheFolderPath += lastRevision + "/";
        cacheFolder = new File(cacheFolderPath);
        
        if ( cacheFolder.exists() == false )
            cacheFolder.mkdir();
        
        // [파일 경로] : [PO_LINK_LOCAL_PATH][파일ID]/[리비전]/[파일명]
        cacheFilePath = cacheFolderPath + FmFileUtil.getFileName(fileName);
        return cacheFilePath;
    }
    
    /**
     * The name is taken from the item's absolute path rather than from getFullFileName; the
     * revision uses the same lastFileRevision-first rule.
     */
    private static String getShareCacheFilePath(FmFileItem item)
    {
        String cacheFilePath = "";
        String fileId = item.m_strFileId;
        String fileName = FmFileUtil.getFileName(item.getAbsolutePath());
        int lastRevision;
        
        // LastFileRevision 값이 있으면 우선 사용하고, 없으면 LastRevision 값을 사용한다.
        if ( item.lastFileRevision > 0 )
            lastRevision = item.lastFileRevision;
        else 
            lastRevision = item.lastRevision;
        
        cacheFilePath = getShareCacheFilePath(fileId, lastRevision, fileName);
        return cacheFilePath;
    }
    
    public static String getShareCacheFilePath(String fileId, int lastRevision, String fileName)
    {
        // Plain string concatenation with no folder creation and no file-name trimming.
        return FmFileDefine.PO_LINK_LOCAL_SHARE_PATH + fileId + "/" + lastRevision + "/" + fileName;
    }
    
    /**
     * Creates the seed root, fileId and seedId folders one level each, and returns the target path
     * whether or not a file is there.
     */
    public static String getPoFormatSeedFilePath(String fileId, String seedId, String fileName)
    {
        String seedFilePath = "";
        String seedFolderPath = "";
        
        // [폴더 생성] : [PO_LINK_LOCAL_SEED_PATH]
        File seedFolder = new File(FmFileDefine.PO_LINK_LOCAL_SEED_PATH);
        
        if ( seedFolder.exists() == false )
        	seedFolder.mkdir();
        
        // [폴더 생성] : [PO_LINK_LOCAL_SEED_PATH][파일ID]/
        seedFolderPath = FmFileDefine.PO_LINK_LOCAL_SEED_PATH + fileId + "/";
        seedFolder = new File(seedFolderPath);
        
        if ( seedFolder.exists() == false )
        	seedFolder.mkdir();
        
        // [폴더 생성] : [PO_LINK_LOCAL_SEED_PATH][파일ID]/[seedID]/
        seedFolderPath += seedId + "/";
        seedFolder = new File(seedFolderPath);
        
        if ( seedFolder.exists() == false )
        	seedFolder.mkdir();
        
        // [파일 경로] : [PO_LINK_LOCAL_SEED_PATH][파일ID]/[seedID]/[파일명]
        seedFilePath = seedFolderPath + FmFileUtil.getFileName(fileName);
        return seedFilePath;
    }
    
	/**
	 * Pure existence test: it builds the same path as getPoFormatSeedFilePath but creates no
	 * folders.
	 */
	public static boolean isPoFormatCachedSeedFile(String fileId, String seedId, String fileName) {	
        
		// [폴더 경로] : [PO_LINK_LOCAL_SEED_PATH][파일ID]/
        String seedFolderPath = FmFileDefine.PO_LINK_LOCAL_SEED_PATH + fileId + "/";        
        
        // [폴더 경로] : [PO_LINK_LOCAL_SEED_PATH][파일ID]/[seedID]/
        seedFolderPath += seedId + "/";   
        
		//시드 파일이 존재하는가?? -> [파일 존재] : [PO_LINK_LOCAL_SEED_PATH][파일ID]/[seedID]/[파일명]
        String seedFilePath = seedFolderPath +  FmFileUtil.getFileName(fileName);
		if(FmFileUtil.isExist(seedFilePath) == true) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the absolute path of the first entry that listFiles gives inside the largest numeric
	 * seed folder, for example folder 10 when folders 3 and 10 exist. It returns null when the
	 * fileId folder is missing, no numeric subfolder exists, or the chosen folder is empty.
	 * listFiles has no guaranteed order, so with several files the one returned is not fixed.
	 */
	public static String isPoFormatLastSeedCachedFilePath(String fileId){
		// [폴더 경로] : [PO_LINK_LOCAL_SEED_PATH][파일ID]/
        String seedFolderPath = FmFileDefine.PO_LINK_LOCAL_SEED_PATH + fileId + "/";       
		if(FmFileUtil.isExist(seedFolderPath) == false) {
			return null;
		}
		File seedFolder  = new File(seedFolderPath);
		File[] files = seedFolder.listFiles();
		long lastSeedId = findLastSeedId(files);
		if(lastSeedId == -1){
			return null;
		}
		// No trailing slash is needed here, because the folder is listed rather than joined with a
		// file name.
		seedFolderPath += lastSeedId;
		if(FmFileUtil.isExist(seedFolderPath) == false) {
			return null;
		}
		seedFolder  = new File(seedFolderPath);
		files = seedFolder.listFiles();
		if(files.length == 0){
			return null;
		}
		return files[0].getAbsolutePath();

	}
	
	/**
	 * True only when a latest-seed file path was found and that path still exists.
	 */
	public static boolean isPoFormatLastSeedCached(String fileId) {
		String filePath = isPoFormatLastSeedCachedFilePath(fileId);
		if(filePath != null){
			if(FmFileUtil.isExist(filePath) == true) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Walks entries in listFiles order and keeps the largest numeric folder name. It skips
	 * non-directory and non-numeric entries. Example: folders "5", "9", "tmp", "12" yield 12. An
	 * empty array yields -1.
	 */
	private static long findLastSeedId(File[] files){
		long seedId = -1;
		for (File seed : files) {
			long seedIdByFolderName = getSeedIdByFolderName(seed);
			// seedId starts at -1, so entries that map to -1 never win; folders with negative
			// numeric names such as "-3" never win either. On equal values the first one seen is
			// kept.
			if(seedIdByFolderName <= seedId){
				continue;
			}
			seedId = seedIdByFolderName;
		}
		return seedId;
	}
	
	/**
	 * Returns the name parsed as a long for a directory, for example "12" gives 12 and "007" gives
	 * 7. Plain files and names that Long.parseLong rejects give -1.
	 */
	private static long getSeedIdByFolderName(final File seed){
		if(seed.isDirectory() == false){
			return -1;
		}
		long rlt = -1;
		try {
			long id = Long.parseLong(seed.getName());
			rlt = id;
		} catch (NumberFormatException e) {
			return rlt;
		}
		return rlt;
	}
	
	/**
	 * Returns the memo's folder path with a trailing slash, creating parents as needed; returns
	 * null only when the folder is absent and mkdirs fails.
	 */
	public static String getVMemoUniquePath(final String memoId) {
		final String uniquePath = FmFileDefine.PO_LINK_LOCAL_VOICE_MEMO_PATH + memoId + "/";
		final File uniqueFolder = new File(uniquePath);
		if ( !uniqueFolder.exists() && !uniqueFolder.mkdirs()) 
			return null;
		
		return uniquePath;
	}
	
	/**
	 * Same pattern for the memo's voice subfolder; mkdirs also creates the memo folder if it is
	 * missing.
	 */
	public static String getVMemoVoiceCachePath(final String memoId) {
		final String cachePath = FmFileDefine.PO_LINK_LOCAL_VOICE_MEMO_PATH + memoId + "/voice/";
		final File cacheFolder = new File(cachePath);
		if ( !cacheFolder.exists() && !cacheFolder.mkdirs()) 
			return null;
		
		return cachePath;
	}

	/**
	 * Same pattern for the memo's text subfolder.
	 */
	public static String getVMemoTextCachePath(final String memoId) {
		final String cachePath = FmFileDefine.PO_LINK_LOCAL_VOICE_MEMO_PATH + memoId + "/text/";
		final File cacheFolder = new File(cachePath);
		if ( !cacheFolder.exists() && !cacheFolder.mkdirs()) 
			return null;
		
		return cachePath;
	}

	/**
	 * Returns the first entry, in listFiles order, whose extension equals ext by case-sensitive
	 * String.equals. It returns null when the folder does not exist or no entry matches, and ext
	 * must not be null.
	 */
	public static File findFileInVoiceFolderByExt(final String folderPath, final String ext) {
		final File folder = new File(folderPath);
		if(folder.exists() == false) {
			return null;
		}
		final File files[] = folder.listFiles();
		for(File file : files) {
			String fileExt = FmFileUtil.getFileExtFromPath(file.getAbsolutePath());
			if(ext.equals(fileExt)) {
				return file;
			}
		}
		
		return null;
	}
}
