package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpCoworkResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveSearchResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpResultListener;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkAddAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkCopyFile;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkCreate;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDeleteAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDownload;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkHide;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkList;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkModifyAuthority;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeClear;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeList;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeReadMark;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeUnreadCount;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkReShare;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkReadLink;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentInvite;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentInviteDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRefusePush;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkWebLink;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSearchListData;

import java.io.IOException;
import org.json.JSONException;

/**
 * Android Handler whose protected helpers let subclasses route parsed HTTP responses to
 * per-request listeners. They run on whichever thread calls them, so callbacks run there too.
 */
public class PoResultHandler extends Handler {

	/**
	 * Turns a cowork response into its typed result and hands it to the listener registered for
	 * the request. The branch is picked by subCategoryCode, and the code fixes both the result
	 * class and the listener method. Codes with no branch build nothing and call no one. A
	 * JSONException or IOException from parsing leaves the method before any listener is looked
	 * up, so a failed parse never reaches a callback.
	 */
	protected void handleCoworkJacksonResult(PoHttpRequestData requestData, String jsonString, Object... params) throws JSONException, IOException {
		// Every branch follows the same order: create the result, attach the originating request
		// and the "cowork/" category with its sub-path, parse, then deliver. A listener therefore
		// always receives a fully parsed result that still knows which request produced it.
		if(requestData.subCategoryCode == 1) {
			PoResultCoworkCreate result = new PoResultCoworkCreate();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "create";

			result.parseJsonByJackson(jsonString);

			// Whatever listener the request resolves to is cast to OnHttpCoworkResultListener. A
			// listener of another interface type throws ClassCastException here. A null listener
			// means the parsed result is dropped silently.
			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkCreate(result);
			}
		} else if(requestData.subCategoryCode == 2) {
			PoResultCoworkDelete result = new PoResultCoworkDelete();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "delete";

			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkDelete(result);
			}
		} else if(requestData.subCategoryCode == 3) {
			PoResultCoworkList result = new PoResultCoworkList();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "list";

			result.parseJsonByJackson(jsonString);
			// The page number comes from the request's own JSON parameters, not from the response.
			// optInt yields 0 when "page" is absent or not numeric, so a list request sent without
			// a page reports page 0.
			result.page = requestData.JsonParam.optInt("page");

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkList(result);
			}
		} else if(requestData.subCategoryCode == 4) {
			PoResultCoworkGet result = new PoResultCoworkGet();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "get";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkGet(result);
			}
		} else if(requestData.subCategoryCode == 5) {
			// Attendee additions report the sub-path "add/attendee" even though the callback is
			// named for the attendee type alone.
			PoResultCoworkAddAttendee result = new PoResultCoworkAddAttendee();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "add/attendee";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkAddAttendee(result);
			}
		} else if(requestData.subCategoryCode == 6) {
			PoResultCoworkDeleteAttendee result = new PoResultCoworkDeleteAttendee();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "delete/attendee";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkDeleteAttendee(result);
			}
		} else if(requestData.subCategoryCode == 7) {
			PoResultCoworkDownload result = new PoResultCoworkDownload();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "download/file";

			result.parseJsonByJackson(jsonString);

			// The download callback takes params[0] as its first argument. Callers must pass at
			// least one vararg, and it must be a String. An empty params throws
			// ArrayIndexOutOfBoundsException, and any other type throws ClassCastException, both
			// after the result has already been parsed.
			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkDownloadComplete((String)params[0], result);
			}
		} else if(requestData.subCategoryCode == 9) {
			PoResultCoworkCopyFile result = new PoResultCoworkCopyFile();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "copy/file";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkCopyFile(result);
			}
		} else if(requestData.subCategoryCode == 10) {
			PoResultCoworkRecentAttendee result = new PoResultCoworkRecentAttendee();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "recent/attendance";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkRecentAttendee(result);
			}
		} else if(requestData.subCategoryCode == 11) {
			PoResultCoworkModifyAuthority result = new PoResultCoworkModifyAuthority();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "modify/authority";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkModifyAuthority(result);
			}
		} else if(requestData.subCategoryCode == 12) {
			PoResultCoworkHide result = new PoResultCoworkHide();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "hide";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkHide(result);
			}
		} else if(requestData.subCategoryCode == 13) {
			PoResultCoworkNoticeList result = new PoResultCoworkNoticeList();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "notice/list";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkNoticeList(result);
			}
		} else if(requestData.subCategoryCode == 14) {
			PoResultCoworkNoticeClear result = new PoResultCoworkNoticeClear();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "notice/clear";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkNoticeClear(result);
			}
		} else if(requestData.subCategoryCode == 15) {
			PoResultCoworkNoticeReadMark result = new PoResultCoworkNoticeReadMark();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "notice/readmark";


			result.parseJsonByJackson(jsonString);

			((OnHttpCoworkResultListener)getHttpListener(requestData)).OnHttpCoworkNoticeReadMark(result);
		} else if(requestData.subCategoryCode == 16) {
			PoResultCoworkNoticeUnreadCount result = new PoResultCoworkNoticeUnreadCount();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "notice/unreadcount";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkNoticeUnreadCount(result);
			}
		} else if(requestData.subCategoryCode == 17) {
			PoResultCoworkRefusePush result = new PoResultCoworkRefusePush();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "notice/unreadcount";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkRefusePush(result);
			}
		} else if(requestData.subCategoryCode == 18) {
			PoResultCoworkWebLink result = new PoResultCoworkWebLink();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "weblink";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkWebLink(result);
			}
		} else if(requestData.subCategoryCode == 19) {
			PoResultCoworkReShare result = new PoResultCoworkReShare();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "reshare";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkReShare(result);
			}
		} else if(requestData.subCategoryCode == 31) {
			// Codes 31 to 33 sit apart from the 1 to 19 block. Each value here has to match the
			// code the matching request set, or its response goes undelivered.
			PoResultCoworkRecentInvite result = new PoResultCoworkRecentInvite();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "recentinvite";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkRecentInvite(result);
			}
		} else if(requestData.subCategoryCode == 32) {
			PoResultCoworkRecentInviteDelete result = new PoResultCoworkRecentInviteDelete();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "recentinvitedelete";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkRecentInviteDelete(result);
			}
		} else if(requestData.subCategoryCode == 33) {
			PoResultCoworkReadLink result = new PoResultCoworkReadLink();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "readlink";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkReadLink(result);
			}
		}
	}

	/**
	 * Handles drive search responses. Only subCategoryCode 2, the keyword search, is recognised;
	 * any other code is ignored with no callback. Parsing failures surface as IOException before
	 * the listener is touched.
	 */
	protected void handleDriveSearchJacksonResult(PoHttpRequestData requestData, String jsonString) throws IOException {
		if(requestData.subCategoryCode == 2) {
			PoDriveResultSearchListData result = new PoDriveResultSearchListData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "keyword";

			result.parseJsonByJackson(jsonString);

			// The listener must implement OnHttpDriveSearchResultListener, or the cast throws
			// ClassCastException. A null listener leaves the result undelivered.
			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpDriveSearchResultListener)listener).OnDriveServerSearchResult(result);
			}
		}
	}
}
