package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import android.util.Log;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.drive.PoDriveFileAuthorityResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultDownloadData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFavoriteListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFavoriteUpdateData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileHistoryData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultPartialUploadData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultRecentListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultRestoreRevision;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSearchListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSetLastAccessData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;
import com.privenex.httpmodule.resultdata.drive.sharedfolder.PoSharedFolderEventResult;
import com.privenex.httpmodule.resultdata.drive.sharedfolder.PoSharedFolderListResult;

import java.io.IOException;
import org.json.JSONException;

/*
 * Dispatches parsed drive and shared-folder responses to the listener that
 * matches each request's sub-category.
 */
public class PoResultHandler extends Handler {


	/**
	 * Routes one finished drive request to its listener. The numeric sub-category code is checked
	 * first and the first matching branch wins. Only when no code matches are the URL substring
	 * checks tried, in order. A request matching neither is dropped without a callback. A parse
	 * exception propagates before any listener is called.
	 */
	protected void handleDriveJacksonResult(PoResultData resultData) throws JSONException, IOException {
		PoHttpRequestData 	requestData			= resultData.requestData;
		String		 		result_json			= resultData.result_json;
		// Only the download and thumbnail branches read the file path. The md5 goes only to
		// download, upload and finalize-upload. Duration and file size feed only the download and
		// upload response-time reports.
		String 				filePath			= resultData.path;
		String 				md5 				= resultData.md5;
		int					duration            = resultData.elapsedTime;
		long					fSize               = resultData.fileSize;

		// Used both to pull the file id out of a download URL and to route requests whose code
		// matches no numeric branch.
		String url = requestData.Url;

		if (requestData.subCategoryCode == 1)
		{
			// Every branch tags its result with the "drive/" category plus a sub-category label,
			// whatever the result type.
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "lastrevision";

			result.parseJsonByJackson(result_json);
			// The listener is looked up only after parsing succeeds. A null listener silently
			// drops the result. A non-null listener must implement the interface cast here, or a
			// ClassCastException is thrown.
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if (iter != null) ((PoLinkHttpInterface.OnHttpDriveResultListener)iter).OnDriveResult(result);
		}
		else if (requestData.subCategoryCode == 2)
		{
			PoDriveResultSyncData result = new PoDriveResultSyncData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "sync";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if (iter != null) ((PoLinkHttpInterface.OnHttpDriveResultListener)iter).OnDriveSyncResult(result);
		}
		else if (requestData.subCategoryCode == 13)
		{
			PoDriveResultRecentListData result = new PoDriveResultRecentListData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "recentlistv2";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if (iter != null)
				((PoLinkHttpInterface.OnHttpDriveRecentResultListener) iter).OnDriveRecentListResult(result);
		}
		else if (requestData.subCategoryCode == 18)
		{
			PoSharedFolderEventResult result = new PoSharedFolderEventResult();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "sharedfolder/eventlist";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if (iter != null)
				((PoLinkHttpInterface.OnHttpDriveSharedFolderResultListener) iter).OnDriveSharedFolderEventListResult(result);
		}
		else if (requestData.subCategoryCode == 19)
		{
			PoSharedFolderListResult result = new PoSharedFolderListResult();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "sharedfolder/list";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if (iter != null)
				((PoLinkHttpInterface.OnHttpDriveSharedFolderResultListener) iter).OnDriveSharedFolderFileListResult(result);

		}
		else if(requestData.subCategoryCode == 8) {
			PoDriveResultFileListData result = new PoDriveResultFileListData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "list";

            // Measures Jackson parse time for the file list only; the value is logged and not
            // otherwise used.
            long startTime = System.currentTimeMillis();
			result.parseJsonByJackson(result_json);
            Log.i("time log", "(jackson library) file list parsing time - " + (System.currentTimeMillis()-startTime));

            // An empty parent id with a recursive request lists the whole drive
            if(result.requestData.JsonParam!=null && result.requestData.JsonParam.optString("parentId").equals("") && result.requestData.JsonParam.optBoolean("recursive")==true) {
				// optString yields "" for a missing parentId, so an absent parentId also counts as
				// empty. optBoolean yields false when "recursive" is absent.
				result.isDriveAll = true;
			}

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveFileListResult(result);
		}
		else if(requestData.subCategoryCode == 5)
		{
			PoDriveResultDownloadData result = new PoDriveResultDownloadData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "download";
			result.downloadPath = filePath;
			result.md5 = md5;

            result.parseJsonByJackson(result_json);

			// The file id is the second-to-last segment of the download URL
			String [] paths = url.split("/");
			result.fileId = paths[paths.length-2];

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) ( (PoLinkHttpInterface.OnHttpDriveDownloadResultListener) iter) .OnDriveDownloadResult(result);

			// Reported after the listener returns, and for every download regardless of duration.
			// The upload branch reports only when duration is positive.
			PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(duration, "download", fSize);
		}
		else if(requestData.subCategoryCode == 3)
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "upload";

			result.parseJsonByJackson(result_json);
			// The md5 is attached only when parsing produced a nested result object; otherwise it
			// is discarded.
			if(result.result != null) result.result.md5 = md5;

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);

			if(duration>0)
				PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(duration, "upload", fSize);

		}
		else if(requestData.subCategoryCode == 24)
		{
			// Chunk results carry no md5. The md5 is attached only once the upload is finalized
			// under code 26.
			PoDriveResultPartialUploadData result = new PoDriveResultPartialUploadData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "uploadchunk";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDrivePartialUploadResult(result);
		}
		else if(requestData.subCategoryCode == 26)
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "finalizeupload";

			result.parseJsonByJackson(result_json);
			if(result.result != null) result.result.md5 = md5;

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(requestData.subCategoryCode == 30)
		{
			PoDriveResultFileHistoryData result = new PoDriveResultFileHistoryData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "filehistory";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveFileHistoryResult(result);
		}
		else if(requestData.subCategoryCode == 31)
		{
			PoDriveResultRestoreRevision result = new PoDriveResultRestoreRevision();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "restorerevision";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveFileRestoreRevisionResult(result);
		}
		else if(requestData.subCategoryCode == 7)
		{
			// Thumbnails reuse the download result type and listener but set no md5, parse no file
			// id, and report no response time.
			PoDriveResultDownloadData result = new PoDriveResultDownloadData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "thumbnail";
			result.downloadPath = filePath;

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveDownloadResultListener)iter) .OnDriveDownloadResult(result);
		}
		else if(requestData.subCategoryCode == 14 ||
				requestData.subCategoryCode == 35)

		{
			// Codes 14 and 35 share one handler and the same "setlastaccess" label, so listeners
			// cannot tell them apart by sub-category.
			PoDriveResultSetLastAccessData result = new PoDriveResultSetLastAccessData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "setlastaccess";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveRecentResultListener)iter) .OnDriveSetLastAccessResult(requestData, result);
		}
		else if(requestData.subCategoryCode == 15)
		{
			// Shares the set-last-access result type and callback. Only the "updatepinup" label
			// distinguishes it for the listener.
			PoDriveResultSetLastAccessData result = new PoDriveResultSetLastAccessData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "updatepinup";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveRecentResultListener)iter) .OnDriveSetLastAccessResult(requestData, result);
		}
		else if(requestData.subCategoryCode == 16)
		{
			PoDriveResultSearchListData result = new PoDriveResultSearchListData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "search/filename";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveSearchResultListener)iter) .OnDriveSearchResult(result);
		}
		else if(requestData.subCategoryCode == 11)
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "sweephiddenfiles";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(requestData.subCategoryCode == 21)
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "updatefile";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(requestData.subCategoryCode == 17)
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "fileinfo";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(requestData.subCategoryCode == 36)
		{
			// Labelled "fileinfo" like code 17, so the listener sees the same sub-category for
			// both codes.
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "fileinfo";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(url.contains("file/readposition"))
		{
			// The URL checks are substring matches tested in sequence. Any new path containing an
			// earlier fragment would be captured by that earlier branch.
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "file/readposition";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(url.contains("cancelupload"))
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "cancelupload";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(url.contains("file/authority"))
		{
			// Unlike the other URL-routed branches, this uses a dedicated result type and
			// callback.
			PoDriveFileAuthorityResultData result = new PoDriveFileAuthorityResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "file/authority";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) ( (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveFileAuthorityResult(result);
		}
		else if(url.contains("star/list"))
		{
			// "star/list" and "star/update" both go to the favorite listener interface rather than
			// the drive result listener.
			PoDriveResultFavoriteListData result = new PoDriveResultFavoriteListData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "star/list";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) ( (PoLinkHttpInterface.OnHttpFavoriteResultListener) iter) .OnFavoriteListResult(result);
		}
		else if(url.contains("star/update"))
		{
			PoDriveResultFavoriteUpdateData result = new PoDriveResultFavoriteUpdateData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "star/update";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) ( (PoLinkHttpInterface.OnHttpFavoriteResultListener) iter) .OnFavoriteUpdateResult(result);
		}

	}

}
