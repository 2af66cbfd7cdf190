package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnAnalysisResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAccountResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAnnounceResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAppVersionCheckResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpBindingResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpCouponResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpCoworkResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDMUploadResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveDownloadResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveRecentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveSearchResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveSharedFolderResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpExternalDownloadResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpFileCommentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpFriendResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpLocalUploadResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpLogCollectResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpMessagingResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpNotificationResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpOAuthResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpOrangeResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPODocumentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPaymentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPromotionResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpSendMailResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpSharesResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpStatusResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpTaskResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpTeamResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpWeblinkResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnUserActionResultListener;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAllListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeAddData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeInviteData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupCreateData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupLeaveData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupMessageAddData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupMessageListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupNewMessageCountData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupRenameData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupShareAddData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupShareListData;

import java.io.IOException;

/**
 * A Handler subclass that holds one result listener per request family and turns raw JSON
 * responses into typed result objects for them. Each family has its own field and setter, so a new
 * family needs a field, a setter and a dispatch method.
 */
public class PoResultHandler extends Handler
{
	/**
	 * Every listener field starts null and stays null until its setter is called. Subclasses read
	 * these fields directly because they are protected.
	 */
	protected OnHttpAccountResultListener m_oOnAccountResultListener;
	protected OnHttpDriveResultListener m_oOnDriveResultListener;
	protected OnHttpDriveDownloadResultListener m_oOnDriveDownloadResultListener;
	protected OnHttpDriveRecentResultListener m_oOnDriveRecentResultListener;
	protected OnHttpDriveSharedFolderResultListener m_oOnDriveSharedFolderResultListner;
	protected OnHttpTaskResultListener m_oOnTaskResultListener;
	protected OnHttpFriendResultListener m_oOnFriendResultListener;
	protected OnHttpPromotionResultListener m_oOnPromotionResultListener;
	protected OnHttpWeblinkResultListener m_oOnWeblinkResultListener;
	protected OnHttpStatusResultListener m_oOnHttpStatusResultListener;
	protected OnHttpAppVersionCheckResultListener m_oOnHttpAppVersionCheckResultListener;
	protected OnHttpPaymentResultListener m_oOnPaymentResultListener;
	protected OnHttpSharesResultListener m_oOnHttpSharesResultListener;
	protected OnHttpMessagingResultListener m_oOnHttpMessagingResultListener;
	protected OnHttpCoworkResultListener m_oOnHttpCoworkResultListener;
	protected OnHttpFileCommentResultListener m_oOnHttpFileCommentResultListener;
	protected OnHttpOAuthResultListener m_oOnHttpOAuthResultListener;
	protected OnHttpAnnounceResultListener m_oOnHttpAnnounceResultListener;
	protected OnHttpSendMailResultListener m_oOnHttpSendMailResultListener;
	protected OnHttpNotificationResultListener m_oOnHttpNotificationResultListener;
	protected OnUserActionResultListener m_oOnUserActionResultListener;
	protected OnHttpDMUploadResultListener m_oOnHttpDMUploadResultListener;
	protected OnAnalysisResultListener m_oOnAnalysisResultListener;
	protected OnHttpBindingResultListener m_oOnOAuthBindingResultListener;
	protected OnHttpDriveSearchResultListener m_oOnDriveSearchResultListener;
	protected OnHttpTeamResultListener m_oOnHttpTeamResultListener;
	protected OnHttpCouponResultListener m_oOnHttpCouponResultListener;
	protected OnHttpExternalDownloadResultListener m_oOnExternalDownloadResultListener;
	protected OnHttpLocalUploadResultListener m_oOnLocalUploadResultListener;
	protected OnHttpPODocumentResultListener m_oOnHttpPODocumentResultListener;
	/**
	 * This field holds the OnHttpLogCollectResultListener set through
	 * setOnLogCollectReusltListener, even though its name does not match the listener type. Search
	 * by the field name as written.
	 */
	protected OnHttpLogCollectResultListener m_oOnHttpPoKinesisReusltListener;
	protected OnHttpOrangeResultListener m_oOnHttpOrangeResultListener;

	// Parses a messaging (group) response and hands it to the matching listener callback.
	protected void handleMessagingJacksonResult(PoHttpRequestData oRequestData, String strJsonData, Object... args) throws IOException {
		
		// Dispatch depends only on subCategoryCode. Each branch tests a different code, so the
		// branches can be reordered without changing behaviour. A code that matches no branch,
		// such as 1, 10 or anything above 14, falls through silently: nothing is parsed and no
		// callback fires. A null oRequestData throws NullPointerException here, before any
		// parsing.
		if( oRequestData.subCategoryCode == 2 )
        {
        	// Each response gets a new result object, so no parsed state carries over between
        	// calls or between listeners.
        	PoResultGroupCreateData oResultGroupCreateData = new PoResultGroupCreateData();
            // The result keeps a reference to the request that produced it, so the callback
            // receives the request along with the parsed fields.
            oResultGroupCreateData.requestData = oRequestData;
        	oResultGroupCreateData.requestCategory = "msg/";
            oResultGroupCreateData.requestSubCategory = "groups/create";
            // Parsing happens before the listener lookup and the callback. If parseJsonByJackson
            // throws IOException, the exception leaves this method and no listener is called. No
            // half-filled result is ever delivered.
            oResultGroupCreateData.parseJsonByJackson( strJsonData );
            // The listener comes from getHttpListener(oRequestData), not from
            // m_oOnHttpMessagingResultListener. Whatever it returns must implement
            // OnHttpMessagingResultListener, or this cast throws ClassCastException. A null return
            // passes the cast, which is why the null check follows.
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            // With no listener, the parsed result is dropped without notice. The parse has already
            // run, so a malformed body still throws even when nobody is listening.
            if( oResultListener != null )
            	oResultListener.OnHttpGroupCreated( oResultGroupCreateData );
        }
		else if( oRequestData.subCategoryCode == 3 )
		{
			PoResultGroupLeaveData oResultGroupLeaveData = new PoResultGroupLeaveData();
			oResultGroupLeaveData.requestData = oRequestData;
			oResultGroupLeaveData.requestCategory = "msg/";
			oResultGroupLeaveData.requestSubCategory = "groups/leave";
			oResultGroupLeaveData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupLeave( oResultGroupLeaveData );
		}
		else if( oRequestData.subCategoryCode == 4 )
		{
			PoResultGroupRenameData oResultGroupRenameData = new PoResultGroupRenameData();
			oResultGroupRenameData.requestData = oRequestData;
			oResultGroupRenameData.requestCategory = "msg/";
			oResultGroupRenameData.requestSubCategory = "groups/rename";
			oResultGroupRenameData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupRename( oResultGroupRenameData );
		}
		else if( oRequestData.subCategoryCode == 7 )
		{
			PoResultGroupAttendeeAddData oResultGroupAttendeeAddData = new PoResultGroupAttendeeAddData();
			oResultGroupAttendeeAddData.requestData = oRequestData;
			oResultGroupAttendeeAddData.requestCategory = "msg/";
			oResultGroupAttendeeAddData.requestSubCategory = "groups/attendees/add";
			oResultGroupAttendeeAddData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupAttendeeAdd( oResultGroupAttendeeAddData );
		}
		else if( oRequestData.subCategoryCode == 6 )
		{
			// Code 6 is tested after code 7. The codes do not overlap, so this order has no effect
			// on which branch runs.
			PoResultGroupAttendeeListData oResultGroupAttendeeListData = new PoResultGroupAttendeeListData();
			oResultGroupAttendeeListData.requestData = oRequestData;
			oResultGroupAttendeeListData.requestCategory = "msg/";
			oResultGroupAttendeeListData.requestSubCategory = "groups/attendees";
			oResultGroupAttendeeListData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupAttendeeList( oResultGroupAttendeeListData );
		}
		else if( oRequestData.subCategoryCode == 8 )
		{
			PoResultGroupMessageAddData oResultGroupMessageAddData = new PoResultGroupMessageAddData();
			oResultGroupMessageAddData.requestData = oRequestData;
			oResultGroupMessageAddData.requestCategory = "msg/";
			oResultGroupMessageAddData.requestSubCategory = "groups/msgs/add";
			oResultGroupMessageAddData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupMessageAdd( oResultGroupMessageAddData );
		}
		else if( oRequestData.subCategoryCode == 9 )
		{
			PoResultGroupMessageListData oResultGroupMessageListData = new PoResultGroupMessageListData();
			oResultGroupMessageListData.requestData = oRequestData;
			oResultGroupMessageListData.requestCategory = "msg/";
			oResultGroupMessageListData.requestSubCategory = "groups/msgs";
			oResultGroupMessageListData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupMessageList( oResultGroupMessageListData );
		}
		else if( oRequestData.subCategoryCode == 11 )
		{
			PoResultGroupShareAddData oResultGroupShareAddData = new PoResultGroupShareAddData();
			oResultGroupShareAddData.requestData = oRequestData;
			oResultGroupShareAddData.requestCategory = "msg/";
			oResultGroupShareAddData.requestSubCategory = "groups/shares/add";
			oResultGroupShareAddData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupShareAdd( oResultGroupShareAddData );
		}
		else if( oRequestData.subCategoryCode == 12 )
		{
			PoResultGroupShareListData oResultGroupShareListData = new PoResultGroupShareListData();
			oResultGroupShareListData.requestData = oRequestData;
			oResultGroupShareListData.requestCategory = "msg/";
			oResultGroupShareListData.requestSubCategory = "groups/shares";
			oResultGroupShareListData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupShareList( oResultGroupShareListData );
		}
		else if( oRequestData.subCategoryCode == 5 )
		{
			// Code 5 is checked near the end of the chain. This only matters for readability,
			// because codes 2 to 14 each have at most one branch.
			PoResultGroupAllListData oResultGroupAllListData = new PoResultGroupAllListData();
			oResultGroupAllListData.requestData = oRequestData;
			oResultGroupAllListData.requestCategory = "msg/";
			oResultGroupAllListData.requestSubCategory = "groups";
			oResultGroupAllListData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupAllList( oResultGroupAllListData );
		}
		else if( oRequestData.subCategoryCode == 13 )
		{
			// Codes 13 and 14 are the last branches. Once a code matches, no later branch is
			// evaluated.
			PoResultGroupAttendeeInviteData oResultGroupAttendeeInviteData = new PoResultGroupAttendeeInviteData();
			oResultGroupAttendeeInviteData.requestData = oRequestData;
			oResultGroupAttendeeInviteData.requestCategory = "msg/";
			oResultGroupAttendeeInviteData.requestSubCategory = "groups/attendees/reinvite";
			oResultGroupAttendeeInviteData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupAttendeeInvite( oResultGroupAttendeeInviteData );
		}
		else if( oRequestData.subCategoryCode == 14 )
		{
			PoResultGroupNewMessageCountData oResultGroupNewMessageCountData = new PoResultGroupNewMessageCountData();
			oResultGroupNewMessageCountData.requestData = oRequestData;
			oResultGroupNewMessageCountData.requestCategory = "msg/";
			oResultGroupNewMessageCountData.requestSubCategory = "groups/attendees/reinvite";
			oResultGroupNewMessageCountData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupNewMessageCount( oResultGroupNewMessageCountData );
		}
	}

	//==================================================================================================
    //				Listener
    //==================================================================================================
    public void setOnAccountResultListener( OnHttpAccountResultListener oOnAccountResultListener ){ this.m_oOnAccountResultListener = oOnAccountResultListener; }
    /**
     * Each setter replaces the listener stored earlier for its family, so only one listener per
     * family is held at a time. Passing null clears the field.
     */
    public void setOnDriveResultListener( OnHttpDriveResultListener oOnDriveResultListener ){ this.m_oOnDriveResultListener = oOnDriveResultListener; }
    public void setOnDriveDownloadResultListener( OnHttpDriveDownloadResultListener oOnDriveDownloadResultListener ){ this.m_oOnDriveDownloadResultListener = oOnDriveDownloadResultListener; }
    public void setOnDriveRecentListner( OnHttpDriveRecentResultListener oOnDriveRecentResultListener ){ this.m_oOnDriveRecentResultListener = oOnDriveRecentResultListener; }
    public void setOnDriveSharedFolderResultListner( OnHttpDriveSharedFolderResultListener oSharedFolderResultListener){this.m_oOnDriveSharedFolderResultListner = oSharedFolderResultListener;}

    public void setOnTaskResultListener( OnHttpTaskResultListener oOnTaskResultListener ){ this.m_oOnTaskResultListener = oOnTaskResultListener; }
    public void setOnFriendResultListener( OnHttpFriendResultListener oOnFriendResultListener ){ this.m_oOnFriendResultListener = oOnFriendResultListener; }
    public void setOnPromotionResultListener( OnHttpPromotionResultListener oOnPromotionResultListener ){ this.m_oOnPromotionResultListener = oOnPromotionResultListener; }
    public void setOnWeblinkResultListener( OnHttpWeblinkResultListener oOnWeblinkResultListener ){ this.m_oOnWeblinkResultListener = oOnWeblinkResultListener; }
    public void setOnStatusResultListener( OnHttpStatusResultListener oOnHttpStatusResultListener ){ this.m_oOnHttpStatusResultListener = oOnHttpStatusResultListener; }
    public void setOnPaymentResultListener( OnHttpPaymentResultListener oOnPaymentResultListener ){ this.m_oOnPaymentResultListener = oOnPaymentResultListener; }
    public void setOnAppVersionCheckResultListener( OnHttpAppVersionCheckResultListener oOnHttpAppVersionCheckResultListener ){ this.m_oOnHttpAppVersionCheckResultListener = oOnHttpAppVersionCheckResultListener; }
    /**
     * This stores the messaging listener in its field. handleMessagingJacksonResult does not read
     * this field; it takes its listener from getHttpListener(oRequestData) instead.
     */
    public void setOnHttpMessagingResultListener( OnHttpMessagingResultListener oOnHttpMessagingResultListener ){ this.m_oOnHttpMessagingResultListener = oOnHttpMessagingResultListener; }
    public void setOnHttpSharesResultListener( OnHttpSharesResultListener oOnHttpSharesResultListener ){ this.m_oOnHttpSharesResultListener = oOnHttpSharesResultListener; }
    public void setOnHttpCoworkResultListener( OnHttpCoworkResultListener oOnHttpCoworkResultListener ){ this.m_oOnHttpCoworkResultListener = oOnHttpCoworkResultListener; }
    public void setOnHttpFileCommentResultListener( OnHttpFileCommentResultListener oOnHttpFileCommentResultListener ){ this.m_oOnHttpFileCommentResultListener = oOnHttpFileCommentResultListener; }
    public void setOnHttpOAuthResultListener( OnHttpOAuthResultListener oOnHttpOAuthResultListener ){ this.m_oOnHttpOAuthResultListener = oOnHttpOAuthResultListener; }
    public void setOnHttpAnnounceResultListener( OnHttpAnnounceResultListener oOnHttpAnnounceResultListener ){this.m_oOnHttpAnnounceResultListener = oOnHttpAnnounceResultListener;}
    public void setOnHttpSendMailResultListener( OnHttpSendMailResultListener oOnHttpSendMailResultListener ){ this.m_oOnHttpSendMailResultListener = oOnHttpSendMailResultListener; }
    public void setOnHttpNotificationResultListener( OnHttpNotificationResultListener oOnHttpNotificationResultListener ){ this.m_oOnHttpNotificationResultListener = oOnHttpNotificationResultListener; }
    public void setOnUserActionResultListener(OnUserActionResultListener oOnUserActionResultListener) { this.m_oOnUserActionResultListener = oOnUserActionResultListener; }
    public void setOnHttpDMUploadResultListener(OnHttpDMUploadResultListener oOnHttpDMUploadResultListener){this.m_oOnHttpDMUploadResultListener = oOnHttpDMUploadResultListener;}
    public void setOnAnalysisResultListener(OnAnalysisResultListener oResultListener){this.m_oOnAnalysisResultListener = oResultListener;}
    /**
     * The binding listener is stored in m_oOnOAuthBindingResultListener. The setter name leaves
     * out "OAuth" but the field name includes it.
     */
    public void setOnBindingResultListener( OnHttpBindingResultListener oOnOAuthBindingResultListener){this.m_oOnOAuthBindingResultListener = oOnOAuthBindingResultListener;}
    public void setOnHttpDriveSearchResultListener( OnHttpDriveSearchResultListener oResultListener ) { this.m_oOnDriveSearchResultListener = oResultListener; }
    /**
     * The setter says TeamPlan, but it stores an OnHttpTeamResultListener in
     * m_oOnHttpTeamResultListener.
     */
    public void setOnHttpTeamPlanResultListener( OnHttpTeamResultListener oResultListener ) { this.m_oOnHttpTeamResultListener = oResultListener; }
    public void setOnCouponResultListener( OnHttpCouponResultListener oResultListener ) { this.m_oOnHttpCouponResultListener = oResultListener; }
    public void setOnExternalDownloadResultListener(OnHttpExternalDownloadResultListener oResultListener){ this.m_oOnExternalDownloadResultListener = oResultListener;}
    public void setOnLocalUploadResultListener(OnHttpLocalUploadResultListener oResultListener){ this.m_oOnLocalUploadResultListener = oResultListener; }
    /**
     * The Polaris document setter stores its listener in m_oOnHttpPODocumentResultListener.
     */
    public void setOnPolarisDocumentResultListener(OnHttpPODocumentResultListener oResultListener){ this.m_oOnHttpPODocumentResultListener = oResultListener; }
    /**
     * This setter writes the log-collect listener into m_oOnHttpPoKinesisReusltListener. Its name,
     * with its spelling, matches neither the listener type nor the field's apparent purpose, so
     * use the names exactly as written.
     */
    public void setOnLogCollectReusltListener(OnHttpLogCollectResultListener oResultListener){ this.m_oOnHttpPoKinesisReusltListener = oResultListener; }
    public void setOnOrangeResultListener( OnHttpOrangeResultListener oOnHttpOrangeResultListener ){ this.m_oOnHttpOrangeResultListener = oOnHttpOrangeResultListener; }
}
