/*
 * Removes stale sync cache. disposeGarbage walks the temp cache folder and deletes a subfolder
 * only when its name parses as a positive file id, it holds some content, and the database has no
 * drive file record for that id.
 */
package com.privenex.filemanager.driveapi.sync.manager;

import android.content.Context;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;

import java.io.File;

public class PoGarbageCacheDisposer {
	Context mContext;
	private PoLinkDBManager mPoLinkDBManager;
	
	public PoGarbageCacheDisposer(Context context, PoLinkDBManager poLinkDBManager){
		mContext = context;
		mPoLinkDBManager = poLinkDBManager;
	}
	
	public void disposeGarbage(){
		File cacheDir = new File(FmFileDefine.POLINK_TEMP_PATH);
		if(!cacheDir.exists()){
			return;
		}

		for(File file : cacheDir.listFiles()){
			//폴더 이름이 파일 id가 아닌 경우
			long fileId = getFileIdByFolderName(file);
			// Zero stands for both an entry that is not a folder and a name that is not a number,
			// and negative ids are skipped as well.
			if(fileId == 0 || fileId < 0){
				continue;
			}

			//캐쉬파일이 없는 경우
			if(!hasCacheFile(file)){
				continue;
			}

			//캐쉬파일과 캐쉬 db가 다른 경우
			if(!isValidateCacheFile(Long.toString(fileId))){
				deleteFolder(file);
			}
		}
	}
	
	private long getFileIdByFolderName(File file){
		if(!file.isDirectory()){
			return 0;
		}
		
		long fileId = 0;
		try{
			fileId = Long.parseLong(file.getName());
		}catch(NumberFormatException e){
			return 0;
		}
		
		return fileId;
	}
	
	private boolean hasCacheFile(File folder){
		if(!folder.isDirectory()){
			return false;
		}
		
		// A file directly inside, or a subfolder with at least one entry, is enough; deeper levels
		// are not checked.
		for (File file : folder.listFiles()) {
			if(!file.isDirectory()){
				return true;
			}else{
				if(file.listFiles().length > 0){
					return true;
				}
			}
        }
		
		return false;
	}
	
	private boolean isValidateCacheFile(String fileId){
		if(mPoLinkDBManager.getPoDriveFile(fileId) == null){
			return false;
		}
		return true;
	}
	
    private void deleteFolder(File curPath)
    {
    	if (!curPath.exists()) {
            return;
        }
    	
        // Children are deleted first because File.delete cannot remove a folder that is not empty.
        for (File file : curPath.listFiles()) {
			if(file.isDirectory()){
				deleteFolder(file);
			}else{
				file.delete();
			}
        }
        curPath.delete();
    }
	
}
