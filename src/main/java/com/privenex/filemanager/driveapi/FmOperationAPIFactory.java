/*
 * Hands out one cached file-operation object per operation type, so every caller asking for the
 * same type shares the same instance and its state. getOperationAPI looks the type up in a static
 * map and builds the matching implementation only on the first request; releaseAPIMap empties the
 * map so the next request builds fresh objects. IOperationEventListener is the callback contract
 * those objects use to report results, content updates, download progress and capacity changes
 * back to the file manager.
 */
package com.privenex.filemanager.driveapi;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.cowork.PoCoworkShareFileOperatorAPI;
import com.privenex.filemanager.driveapi.favorite.PoFavoriteFileOperatorAPI;
import com.privenex.filemanager.driveapi.recent.PoRecentFileOperatorAPI;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.operator.FmFolderStatusData;
import com.privenex.filemanager.operator.FmNewShareFileOperatorAPI;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkHide;

import java.util.HashMap;

/**
 * Poseuum 환경에서 FileManager와 Data간의 Interface
 *
 */
public class FmOperationAPIFactory {

	/**
	 * Static cache keyed by operation type; it lives as long as the class, so cached objects keep
	 * the Context they were built with until releaseAPIMap runs.
	 */
	private static HashMap<FmOperationApiType, IFmFileOperationAPI> sAPIMap = new HashMap<>();
	
	/**
	 * Implemented by UI-side code and registered on an operation object; each object calls these
	 * methods when its requests finish or its data changes.
	 */
	public interface IOperationEventListener{
		public abstract void onFolderStatusChanged(FmFolderStatusData statusData, FmFileItem filteredItem);
		/** 작업 Step 변경 Callback.
		 * @param eType
		 */
		public abstract void onInitState(FmOperationApiType eType);
		
		/** 작업 결과 Callbalck.
		 * @param eType
		 * @param nSource
		 * @param nResult
		 * @param nErrorCode
		 */
		public abstract void onResult(FmOperationApiType eType, int nSource, int nResult, int nErrorCode);
		
		/** 컨텐츠 업데이트 Callback.
		 * @param eType
		 */
		public abstract void onUpdate(FmOperationApiType eType);
		
		/** 미디어 드라이브 Capacity 변경 Callback.
		 * 
		 * 총 용량과 사용 용량 변경으로 인하여 다른 UI 모두 업데이트
		 */
		public abstract void onDriveCapacityChanged();
		
		public abstract void onCoworkDeleteResult(PoResultCoworkDelete result);
		public abstract void onCoworkHideResult(PoResultCoworkHide result);
		
		public abstract void onDownload(FmOperationApiType eType, String title, IPoResultData result);
		public abstract void onDownloadProgress(FmOperationApiType eType, String title, long progress);
		
		public abstract void onContentUsageChanged();
		public abstract void onContentUsageExceedStatusChanged( boolean isExceeded);
		public abstract void onExceedCapacityStatusChanged( boolean isExceeded);
	}
	
	/**
	 * Returns the shared instance for the given type, creating and caching it on first use. The
	 * context is used only at creation, so a later call with another context still gets the object
	 * built with the first one. Types outside the five handled cases return null.
	 */
	public static IFmFileOperationAPI getOperationAPI(Context context, FmOperationApiType eType){
		
		IFmFileOperationAPI fmOperation = null;
		// Each case follows the same get, create-if-null, put pattern, so a second call for the
		// same type returns the identical object.
		switch(eType){
			case Recent:
				fmOperation = sAPIMap.get(eType);
				if( fmOperation == null)
				{
					fmOperation = new PoRecentFileOperatorAPI(context);
					sAPIMap.put(eType, fmOperation);
				}
				break;
			
			case Favorite:
				fmOperation = sAPIMap.get(eType);
				if( fmOperation == null)
				{
					fmOperation = new PoFavoriteFileOperatorAPI(context);
					sAPIMap.put(eType, fmOperation);
				}
				break;
			case Share:
				fmOperation = sAPIMap.get(eType);
				if( fmOperation == null)
				{
					fmOperation = new FmNewShareFileOperatorAPI(context);
					sAPIMap.put(eType, fmOperation);
				}
				break;
			case CoWorkShare:
				fmOperation = sAPIMap.get(eType);
				if( fmOperation == null)
				{
					fmOperation = new PoCoworkShareFileOperatorAPI(context);
					sAPIMap.put(eType, fmOperation);
				}
				break;
			case PoLink:
				fmOperation = sAPIMap.get(eType);
				if( fmOperation == null)
				{
					fmOperation = new PoDriveSyncAPI(context);
					sAPIMap.put(eType, fmOperation);
				}
				break;
			// Any type not listed falls through here and fmOperation stays null, which callers
			// must handle.
			default :
				break;
		}
		
		return fmOperation;
	}

	/**
	 * Drops every cached instance; the next getOperationAPI call builds a new one, while callers
	 * still holding old references keep using them.
	 */
	public static void releaseAPIMap(){
		sAPIMap.clear();
	}
}
