/*
 * Checks a voice memo file's locally cached copy and, when it is valid, fills a caller-supplied
 * PoVMemoFormatData, returning a PoVMemoResult that names the first check that failed. The checks
 * run in order: extension type, presence of the cache file, JSON parsing, then a non-empty voice
 * id. Only after all of them pass are the output fields written, so on failure the data object is
 * left untouched. The voice and text cache folders for the voice id are then searched for existing
 * files.
 */
package com.privenex.filemanager.driveapi.vmemo.format;

import android.text.TextUtils;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.vmemo.PoVMemoFormatData;
import com.privenex.filemanager.driveapi.vmemo.PoVMemoResult;

import java.io.File;
import java.io.IOException;

import org.json.simple.parser.ParseException;

public class PoVMemoFormatExecutor{

    /**
     * isConvertText follows the item's revision: revision 2 or higher gives true, revision 1 or
     * lower gives false.
     */
    public PoVMemoResult getVMemoFormatData(final FmFileItem fileItem, PoVMemoFormatData poVMemoFormatData) {
        // 51: voice memo file extension type
        if(fileItem.getFileExtType() != 51) {
            return PoVMemoResult.WRONG_EXT_TYPE;
        }
        
        final String fileCachedPath = PoLinkFileCacheUtil.getCacheFilePath(fileItem);
        if(!FmFileUtil.isExist(fileCachedPath)) {
            return PoVMemoResult.NOT_EXIST;
        }
        
        PoVMemoFormatObject voiceMemoFormatObject;
        String voiceId;
        // A null parse result counts as NOT_EXIST, like a missing cache file, while both
        // IOException and ParseException map to WRONG_JSON_FORMAT_TYPE.
        try {
            voiceMemoFormatObject = PoVMemoFormatParser.convertPoFormatObject(fileCachedPath);
            
            if(voiceMemoFormatObject == null) {
                return PoVMemoResult.NOT_EXIST;
            }
            voiceId = voiceMemoFormatObject.getVoiceId();
            if(TextUtils.isEmpty(voiceId)) {
                return PoVMemoResult.INCORRECT_VALUE;
            }
        } catch (IOException e) {
            return PoVMemoResult.WRONG_JSON_FORMAT_TYPE;
        } catch (ParseException e) {
            return PoVMemoResult.WRONG_JSON_FORMAT_TYPE;
        }
        
        poVMemoFormatData.voiceId = voiceMemoFormatObject.getVoiceId();
        poVMemoFormatData.isConvertText = fileItem.lastFileRevision > 1;        
        poVMemoFormatData.voiceCacheFilePath = this.extractVoiceCachedPath(voiceId);
        poVMemoFormatData.textCacheFilePath = this.extractTextCachedPath(voiceId);
        
        return PoVMemoResult.SUCCESS;
    }
    
    /**
     * Returns the absolute path of the matching file in the voice cache folder, or null when none
     * is found, so voiceCacheFilePath can be null even when the result is SUCCESS.
     */
    private String extractVoiceCachedPath(String voiceId) {
        final File file = PoLinkFileCacheUtil.findFileInVoiceFolderByExt(PoLinkFileCacheUtil.getVMemoVoiceCachePath(voiceId), FmFileUtil.getExtString(50));
        if(file == null || file.exists() == false) {
            return null;
        }
        
        return file.getAbsolutePath();
    }
    
    /**
     * Same search in the text cache folder; a null textCacheFilePath means no cached text file was
     * found.
     */
    private String extractTextCachedPath(String voiceId) {
        final File file = PoLinkFileCacheUtil.findFileInVoiceFolderByExt(PoLinkFileCacheUtil.getVMemoTextCachePath(voiceId), FmFileUtil.getExtString(21));
        if(file == null || file.exists() == false) {
            return null;
        }

        return file.getAbsolutePath();
    }
}
