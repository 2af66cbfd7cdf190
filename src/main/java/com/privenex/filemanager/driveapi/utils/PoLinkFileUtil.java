package com.privenex.filemanager.driveapi.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger;
import com.privenex.filemanager.driveapi.vmemo.PoVMemoDriveAPI;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Paths of the drive's temporary and cache files, storing files into the drive cache, and
 * resetting the local drive data.
 */
public class PoLinkFileUtil {

    /** [POLINK_TEMP_PATH][folder]/[fileName]; the folder is created. */
    public static String makePoLinkTempPath(String folder, String fileName) {
        String folderPath = FmFileDefine.POLINK_TEMP_PATH + folder + "/";
        new File(folderPath).mkdirs();
        return folderPath + fileName;
    }

    /** [POLINK_TEMP_PATH]cloud[serviceType][path of the file in the web storage]; the folders are created. */
    public static String makeCloudTempPath(int serviceType, String cloudPath) {
        String path = cloudPath.startsWith("/") ? cloudPath : "/" + cloudPath;
        String tempPath = FmFileDefine.POLINK_TEMP_PATH + "cloud" + serviceType + path;
        new File(tempPath).getParentFile().mkdirs();
        return tempPath;
    }

    /** Where the engine writes a document before it is stored: [POLINK_ENGINE_SAVE_TEMP_PATH][file name]. */
    public static String makeEngineSaveTempPath(String fileNameOrPath) {
        new File(FmFileDefine.POLINK_ENGINE_SAVE_TEMP_PATH).mkdirs();
        return FmFileDefine.POLINK_ENGINE_SAVE_TEMP_PATH + FmFileUtil.getFileName(fileNameOrPath);
    }

    public static void deleteEngineSaveTempPath() {
        deleteFolderContents(new File(FmFileDefine.POLINK_ENGINE_SAVE_TEMP_PATH));
    }

    public static String makePoLinkTemplateThumbPath(long templateId, String templateFilePath) {
        return makePoLinkTempPath("template_thumb", templateId + "_" + FmFileUtil.getFileName(templateFilePath) + ".png");
    }

    /**
     * The web link of a drive file on the server, URL-encoded when it is passed on as a parameter.
     */
    public static String getFileWeblinkUrl(FmFileItem item, boolean encode) {
        String link = PoLinkHttpInterface.getInstance().getServerUrl() + "/drive/doc/" + item.m_strFileId;
        return encode ? encodeUrl(link) : link;
    }

    public static String getFileWeblinkUrlForChromeCast(boolean isEncFile, String fileId, boolean encode) {
        String link = PoLinkHttpInterface.getInstance().getServerUrl() + (isEncFile ? "/drive/cast/enc/" : "/drive/cast/") + fileId;
        return encode ? encodeUrl(link) : link;
    }

    private static String encodeUrl(String link) {
        try {
            return URLEncoder.encode(link, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return link;
        }
    }

    /**
     * Copies (or moves) a file into the temp folder [POLINK_TEMP_PATH][folder]/[fileName].
     *
     * @return 0 on success, -1 on failure
     */
    public static int storePoLinkCacheFile(String folder, String srcPath, String fileName, boolean copy) {
        return storeFile(srcPath, makePoLinkTempPath(folder, fileName), copy);
    }

    /**
     * Stores a file into the drive cache at [file id]/[revision]/[file name]. A file uploaded
     * directly from its own place is copied; a file that lies in the temp or cache area is moved.
     *
     * @return 0 on success, -1 on failure
     */
    public static int storePoLinkCacheFile(String fileId, int lastFileRevision, String srcPath, String fileName, boolean isDirectUploadFile) {
        String cachePath = PoLinkFileCacheUtil.getCacheFilePath(fileId, lastFileRevision, fileName);
        return storeFile(srcPath, cachePath, isDirectUploadFile);
    }

    /**
     * Copies a file into the drive cache in the background.
     */
    public static void storePoLinkFileCacheByAsyncTask(final String fileId, final int lastFileRevision, final String srcPath, final String fileName) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                storePoLinkCacheFile(fileId, lastFileRevision, srcPath, fileName, true);
            }
        });
    }

    /**
     * A PO-format document is stored as its body text.
     */
    public static int storePoFormatCacheFile(String fileId, int lastFileRevision, String fileName, String body) {
        String cachePath = PoLinkFileCacheUtil.getCacheFilePath(fileId, lastFileRevision, fileName);
        FileOutputStream out = null;
        try {
            new File(cachePath).getParentFile().mkdirs();
            out = new FileOutputStream(cachePath);
            out.write(body.getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            if (out != null) {
                try { out.close(); } catch (IOException ignored) { }
            }
        }
    }

    /**
     * An uploaded voice memo recording is kept in the voice cache of its voice id.
     */
    public static int storeVMemoVoiceFile(PoVMemoDriveAPI vMemoDriveAPI, String voiceId, String srcPath) {
        String cachePath = PoLinkFileCacheUtil.getVMemoVoiceCachePath(voiceId) + FmFileUtil.getFileName(srcPath);
        return storeFile(srcPath, cachePath, true);
    }

    private static int storeFile(String srcPath, String dstPath, boolean copy) {
        File src = new File(srcPath);
        File dst = new File(dstPath);
        if (!src.exists()) {
            return -1;
        }
        if (src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            return 0;
        }
        try {
            dst.getParentFile().mkdirs();
            if (copy) {
                Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Empties the drive cache folder. */
    public static void initializePoLinkFileCachePath() {
        File cacheFolder = new File(FmFileDefine.PO_LINK_LOCAL_PATH);
        deleteFolderContents(cacheFolder);
        cacheFolder.mkdirs();
    }

    /**
     * Drops the drive data of the previous account: files, recent and starred lists, sync events,
     * and the sync position (drive id, last revision), so the next sync lists the drive afresh.
     */
    public static void resetAllPOData(Context context) {
        PoLinkDBManager dbManager = PoLinkDBManager.getInstance(context);
        dbManager.deleteAll();
        resetPODataBySwapGuestMode(context);
        PoLinkSyncEventDBManger.getInstance(context).deleteAll();
        PoDriveSyncAPI.clearDriveId(context);
        PoDriveSyncAPI.clearDriveLastRevision(context);
    }

    /**
     * The guest's drive becomes the account's: its files stay (they are synced next), the recent
     * and starred lists are loaded again from the server.
     */
    public static void resetPODataBySwapGuestMode(Context context) {
        PoLinkDBManager dbManager = PoLinkDBManager.getInstance(context);
        dbManager.deleteRecentAll();
        dbManager.deleteStarredAll();
        dbManager.loadedPOLinkInDb(false);
        dbManager.loadedRecentInDb(false);
        dbManager.loadedStarredInDb(false);
    }

    /** Empties the temp folder. */
    public static void deleteTempData() {
        deleteFolderContents(new File(FmFileDefine.POLINK_TEMP_PATH));
    }

    private static void deleteFolderContents(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFolderContents(file);
            }
            file.delete();
        }
    }
}
