package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAccountDeleteListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAccountRegistByEmailListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpFriendResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPromotionResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpStatusResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpTaskResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpWeblinkResultListener;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultRegistByEmail;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAddByNumberData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAddData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAttributeData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendChangedListData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendDeleteLastSendTimeData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendHideData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendListData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendRevisionData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendShowData;
import com.privenex.httpmodule.resultdata.promotion.PoResultPromotionData;
import com.privenex.httpmodule.resultdata.status.PoResultStatusData;
import com.privenex.httpmodule.resultdata.task.PoResultTaskListData;
import com.privenex.httpmodule.resultdata.weblink.PoResultWeblinkData;
import org.json.JSONException;

/**
 * This Handler turns a JSON response body into a typed result object, chosen by category and
 * subcategory code, and passes it to the listener from getHttpListener. In every branch parsing
 * runs before the listener lookup, so a JSONException reaches the caller and no callback is made.
 * A subcategory code with no branch does nothing. When no listener is found, the parsed result is
 * dropped.
 */
public class PoResultHandler extends Handler
{
	private void handleAccountJSONResultRegistByEmail( PoHttpRequestData requestData, String strResultJSON ) throws JSONException 
	{
		// http register user 
		PoAccountResultRegistByEmail httpResultData =  new PoAccountResultRegistByEmail() ;
		httpResultData.requestData = requestData;
		// requestCategory keeps its trailing slash and requestSubCategory has none, a pattern
		// every handler here follows.
		httpResultData.requestCategory = "account/";
		httpResultData.requestSubCategory = "registbyemail";
		httpResultData.parseJSONString( strResultJSON );
		
		// The listener found for this request must implement OnHttpAccountRegistByEmailListener,
		// or the cast throws ClassCastException. No subcategory is checked, so every call is
		// treated as registbyemail.
		OnHttpResultListener listener = getHttpListener( requestData );
		if( listener != null )
			( (OnHttpAccountRegistByEmailListener)listener ).OnHttpAccountRegistByEmailReuslt( httpResultData );
	}
	
	private void handleAccountJSONResultDelete ( PoHttpRequestData requestData, String strResultJSON ) throws JSONException 
	{
		// http 계정 삭제 
		if( requestData.subCategoryCode == 17 )
		{
			// The result object is filled from requestData before parsing, so the listener can
			// match it back to the request that produced it.
			PoAccountResultData httpResultData =  new PoAccountResultData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "account/";
			httpResultData.requestSubCategory = "deleteaccount";
			httpResultData.parseJSONString( strResultJSON );
			// Cookies are reset only after parsing succeeded and before the listener runs. A
			// JSONException leaves them in place, and the callback already sees them reset.
			PoLinkHttpInterface.getInstance().getHttpHeaderManager().resetCookies();
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpAccountDeleteListener)listener ).OnHttpAccountDelete( httpResultData );
		}
	}

	/**
	 * Nearly every task subcategory reports through OnTaskResultTaskList with a
	 * PoResultTaskListData. The listener must tell calls apart by requestSubCategory or
	 * requestData, and it must implement OnHttpTaskResultListener, or the cast throws
	 * ClassCastException. object is read only by codes 13 and 11, and codes with no branch get no
	 * callback.
	 */
	protected void handleTaskJSONresult( PoHttpRequestData requestData, String strResultJSON, Object...object ) throws JSONException
	{
		if( requestData.subCategoryCode == 1 )
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "create/share";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 7 )
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "list/log";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 5 )
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "list/attendee";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 8 )
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "add/attendee";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 3 )
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "list";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 9 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "delete/attendee";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 13 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "download/thumbnail";
			httpResultData.parseJSONString( strResultJSON );
			
			// This uses the same split as the file download below. This branch reports no response
			// time, and it reads only object[0], and only when resultMsg is null.
			if( httpResultData.resultMsg == null )
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null )
					( (OnHttpTaskResultListener)listener ).OnTaskDownLoadComplete((String)object[0]);
			}
			else
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null ) 
					( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
			}
		}
		else if( requestData.subCategoryCode == 11 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "download/file";
			httpResultData.parseJSONString( strResultJSON );
			
			// After parsing, a null resultMsg is taken as a finished download. The listener then
			// gets object[0], which must be a String, instead of the parsed data. Any message
			// sends the parsed data to OnTaskResultTaskList instead.
			if( httpResultData.resultMsg == null )
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null )
					( (OnHttpTaskResultListener)listener ).OnTaskDownLoadComplete((String)object[0]);
			}
			else
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null )
					( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
			}
			
			// Code 11 always reads object[1] as an Integer and object[2] as a Long, even when the
			// download failed. A shorter array throws ArrayIndexOutOfBoundsException, a wrong type
			// throws ClassCastException, and a null element throws NullPointerException on
			// unboxing.
			int nStatusCode = ((Integer)object[1]).intValue();
			long nResponseTime = ((Long)object[2]).longValue();
			
			// Timing is reported only for a status code above zero, so 0 or a negative value skips
			// it. It runs after the listener and whether or not a listener was found.
			if( nStatusCode > 0 )
				PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(nStatusCode, "download", nResponseTime );					
		}
		else if( requestData.subCategoryCode == 10 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "add/comment";
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 2 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "delete";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 16 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "add/filecomment";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 18 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "update";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 4 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "get";
			httpResultData.parseJSONString( strResultJSON  );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
	}
	
	/**
	 * Each friend subcategory has its own result class and callback. The listener must implement
	 * OnHttpFriendResultListener, or the cast throws ClassCastException. Unlisted codes such as 2,
	 * 3 or 9 do nothing.
	 */
	protected void handleFriendJSONresult( PoHttpRequestData requestData, String strResultJSON ) throws JSONException
	{
		if( requestData.subCategoryCode == 1 )
		{
			PoResultFriendData httpResultData =  new PoResultFriendData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "sync";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 4 )
		{
			PoResultFriendAttributeData httpResultData =  new PoResultFriendAttributeData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "attribute";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendGetAttributes( httpResultData );
		}
		else if( requestData.subCategoryCode == 5 )
		{
			PoResultFriendAddData httpResultData =  new PoResultFriendAddData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "add";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendAddResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 6 )
		{
			PoResultFriendAddByNumberData httpResultData =  new PoResultFriendAddByNumberData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "addbynumber";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendAddPhoneResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 7 )
		{
			PoResultFriendHideData httpResultData =  new PoResultFriendHideData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "hide";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendHideResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 8 )
		{
			PoResultFriendShowData httpResultData =  new PoResultFriendShowData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "hide";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendShowResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 10 )
		{
			PoResultFriendDeleteLastSendTimeData httpResultData =  new PoResultFriendDeleteLastSendTimeData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "deletelastsendtime";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendDeleteLastSendTimeResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 11 )
		{
			PoResultFriendRevisionData httpResultData =  new PoResultFriendRevisionData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "revision";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendRevisionResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 12 )
		{
			PoResultFriendListData httpResultData =  new PoResultFriendListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "list";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendListResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 13 )
		{
			PoResultFriendChangedListData httpResultData =  new PoResultFriendChangedListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "changedlist";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendChangedListResult( httpResultData );
		}
	}
	
	/**
	 * Only subcategory 2 is handled, and others return without a callback. The listener must
	 * implement OnHttpPromotionResultListener.
	 */
	protected void handlePromotionJSONresult( PoHttpRequestData requestData, String strResultJSON ) throws JSONException
	{
		if( requestData.subCategoryCode == 2 )
		{
			PoResultPromotionData httpResultData =  new PoResultPromotionData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "promotion/";
			httpResultData.requestSubCategory = "info";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpPromotionResultListener)listener ).OnPromotionResult( httpResultData );
		}
	}
	
	/**
	 * object is read only by subcategory 4, and subcategory 1 ignores it. The listener must
	 * implement OnHttpWeblinkResultListener, or the cast throws ClassCastException.
	 */
	protected void handleWeblinkJSONresult( PoHttpRequestData requestData, String strResultJSON, Object...object ) throws JSONException
	{
		if( requestData.subCategoryCode == 1 )
		{
			PoResultWeblinkData httpResultData =  new PoResultWeblinkData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "weblink/";
			httpResultData.requestSubCategory = "create";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpWeblinkResultListener)listener ).OnWeblinkResult( httpResultData );
			
		}
		else if( requestData.subCategoryCode == 4 )
		{
			PoResultWeblinkData httpResultData =  new PoResultWeblinkData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "weblink/";
			httpResultData.requestSubCategory = "download";
			httpResultData.parseJSONString( strResultJSON );
			
			// A null resultMsg means the download finished, and object[0] must then be a String.
			// Otherwise the parsed weblink data goes to OnWeblinkResult.
			if( httpResultData.resultMsg == null )
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null )
					( (OnHttpWeblinkResultListener)listener ).OnWebLinkDownLoadComplete((String)object[0]);
			}
			else
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null )
					( (OnHttpWeblinkResultListener)listener ).OnWeblinkResult( httpResultData );
			}
			
			// The same rules as task code 11 apply here. object[1] must be an Integer and
			// object[2] a Long on both paths, and timing is reported only when the status code is
			// above zero.
			int nStatusCode = ((Integer)object[1]).intValue();
			long nResponseTime = ((Long)object[2]).longValue();
			
			if( nStatusCode > 0 )
				PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(nStatusCode, "download", nResponseTime );	
		}
	}
	
	private void handleStatusJSONresult( PoHttpRequestData requestData, String strResultJSON ) throws JSONException
	{
		// Both the category and the subcategory must match. Any other pair does nothing.
		if( requestData.categoryCode == 11 && requestData.subCategoryCode == 1 )
		{
			PoResultStatusData httpResultData =  new PoResultStatusData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "status/1/";
			httpResultData.requestSubCategory = "get";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			// Unlike the other handlers, a listener of the wrong type is skipped here instead of
			// failing the cast.
			if( listener != null && listener instanceof OnHttpStatusResultListener )
				( (OnHttpStatusResultListener)listener ).OnStatusResult( httpResultData );
		}
	}
}
