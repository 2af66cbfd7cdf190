package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.*;

/*
 * Picks the result listener for an HTTP request from its category and sub-category.
 */
public class PoResultHandler extends Handler {

	/**
	 * Per-instance map keyed by listenerKey, kept separately from the per-type listener fields
	 * used by code-based routing.
	 */
	protected PoHttpListenerMap mListenerMap = new PoHttpListenerMap();

	// Listener
	protected OnHttpDriveResultListener m_oOnDriveResultListener;
	protected OnHttpDriveDownloadResultListener m_oOnDriveDownloadResultListener;
	protected OnHttpDriveRecentResultListener m_oOnDriveRecentResultListener;
	protected OnHttpDriveSharedFolderResultListener m_oOnDriveSharedFolderResultListner;
	protected OnHttpDriveSearchResultListener m_oOnDriveSearchResultListener;
	protected OnHttpFriendResultListener m_oOnFriendResultListener;
	protected OnHttpFavoriteResultListener m_oOnHttpFavoriteResultListener;
	protected OnHttpTemplateResultListener m_oOnHttpTemplateResultListener;		// Template
	protected OnHttpMessagingResultListener m_oOnHttpMessagingResultListener;
	protected OnHttpAnnounceResultListener m_oOnHttpAnnounceResultListener;
	protected OnHttpNotificationResultListener m_oOnHttpNotificationResultListener;	// Notification
	protected OnHttpGetUsageResultListener m_oOnHttpGetUsageResultListener;			// Usage
	protected OnHttpAddUsageResultListener m_oOnHttpAddUsageResultListener;
	protected OnHttpCouponResultListener m_oOnHttpCouponResultListener;
	protected OnHttpAppVersionCheckResultListener m_oOnHttpAppVersionCheckResultListener;
	protected OnHttpDocErrorReportListener m_oOnHttpDocErrorReportListener;			// Document Error Report
	protected OnHttpBMInfoListener m_oOnHttpBMInfoListener;					    // Business Manual Bookmark Info.
	protected OnHttpInAppMediaListener m_oOnHttpInAppMediaListener;					// InAppMedia
	protected OnHttpInAppMediaEditBannerListener m_oOnHttpInAppMediaEditBannerListener;			// InAppMedia EditBanner
	protected OnHttpPreloadInfoListener m_oOnHttpPreloadInfoListener;
	protected OnHttpCoworkResultListener m_oOnHttpCoworkResultListener;
	protected OnHttpFileCommentResultListener m_oOnHttpFileCommentResultListener;
	
	protected OnHttpInAppMediaLastNotifyListener m_onHttpInAppMediaLastNotifyListener; // InAppMedia LastNotify
	protected OnHttpInAppMediaPcInstallListListener m_onHttpInAppMediaPcInstallListListener; // InAppMedia PC Install List
	protected OnHttpInAppMediaSendAnywhereListener m_onHttpInAppMediaSendAnywhereListener; // InAppMedia Send Anywhere
	protected OnHttpGeneralLogListener m_onHttpGeneralLogListener;
	protected OnAnalysisResultListener m_oOnAnalysisResultListener;
	
	protected OnHttpAccountResultListener m_oOnAccountResultListener;
	protected OnHttpAccountResendMailAuthListener m_onHttpAccountResendMailAuthListener;

	protected OnHttpAccountRegistByEmailListener m_onHttpAccountRegistByEmailListenr;
	protected OnHttpSMSGetEmailListener m_onHttpSMSGetEmailListner;
	protected OnHttpModifyOAuthListener m_onModifyOAuthListener;
	protected OnHttpAccountDeleteListener m_onHttpAccountDeleteListener;
	protected OnHttpVMemoListener mOnHttpVMemoListener;
	protected OnHttpCrashReportableListener m_onHttpCrashReportable;
	
	protected OnHttpExternalDownloadResultListener m_oOnExternalDownloadResultListener;
	
	protected OnHttpPdfToOfficeListener mOnHttpPdfToOfficeListener;
	
	
	protected OnHttpDMUploadResultListener m_oOnHttpDMUploadResultListener;
	
	protected OnHttpSendLinkResultListener m_oOnHttpSendLinkResultListener;

	protected OnHttpOAuthResultListener m_oOnHttpOAuthResultListener;
	
	protected OnHttpVersionUpdateintoListener mOnHttpVersionUpdateinfoListener;
	
	// Setter
	public void setOnFavoriteResultListener(OnHttpFavoriteResultListener listener) {
		// Each setter replaces the previously stored listener. Passing null makes the matching
		// requests resolve to no listener.
		this.m_oOnHttpFavoriteResultListener	= listener;
	}
	
	public void setOnTemplateResultListener(OnHttpTemplateResultListener listener) {
		this.m_oOnHttpTemplateResultListener	= listener;
	}

	public void setOnGetUsageResultListener(OnHttpGetUsageResultListener listener) {
		this.m_oOnHttpGetUsageResultListener = listener;
	}
	
	public void setOnAddUsageResultListener(OnHttpAddUsageResultListener listener) {
		this.m_oOnHttpAddUsageResultListener = listener;
	}

	public void setOnDocErrorReportResultListener(OnHttpDocErrorReportListener listener) {
		this.m_oOnHttpDocErrorReportListener = listener;
	}
	
	public void setOnSendLinkResultListener(OnHttpSendLinkResultListener listener) {
		this.m_oOnHttpSendLinkResultListener = listener;
	}    

	// Business Manual Bookmark Info.
	public void setOnHttpBMInfoListener(OnHttpBMInfoListener listener) {
		this.m_oOnHttpBMInfoListener = listener;
	}
	
	public void setOnHttpInAppMediaListener(OnHttpInAppMediaListener _listener) {
		this.m_oOnHttpInAppMediaListener = _listener;
	}
	
	public void setOnHttpInAppMediaEditBannerListener(OnHttpInAppMediaEditBannerListener _listener) {
		this.m_oOnHttpInAppMediaEditBannerListener = _listener;
	}

	public void setOnHttpPreloadInfoListener(OnHttpPreloadInfoListener _listener) {
		this.m_oOnHttpPreloadInfoListener = _listener;
	}
	
	public void setOnHttpInAppMediaLastNotifyListener(OnHttpInAppMediaLastNotifyListener _listener) {
		this.m_onHttpInAppMediaLastNotifyListener = _listener;
	}
	
	public void setOnHttpInAppMedaiPcInstallListListener(OnHttpInAppMediaPcInstallListListener _listener) {
		this.m_onHttpInAppMediaPcInstallListListener = _listener;
	}
	
	public void setOnHttpInAppMediaSendAnywehreListener(OnHttpInAppMediaSendAnywhereListener _listener) {
		this.m_onHttpInAppMediaSendAnywhereListener = _listener;
	}
	
	public void setOnHttpGeneralLogListener(OnHttpGeneralLogListener _listener) {
		this.m_onHttpGeneralLogListener = _listener;
	}
	
	public void setOnHttpAccountRegistByEmailListener(OnHttpAccountRegistByEmailListener _listener) {
		this.m_onHttpAccountRegistByEmailListenr = _listener;
	}

	public void setOnHttpSMSGetEmailListener(OnHttpSMSGetEmailListener _listener) {
		this.m_onHttpSMSGetEmailListner = _listener;
	}
	public void setOnHttpAccountResendMailAuthListener(OnHttpAccountResendMailAuthListener _listener) {
		this.m_onHttpAccountResendMailAuthListener = _listener;
	}
	
	public void setOnHttpModifyOAuthListener(OnHttpModifyOAuthListener _listener) {
		this.m_onModifyOAuthListener = _listener;
	}

	public void setOnHttpAccountDeleteListener(OnHttpAccountDeleteListener _listener) {
		this.m_onHttpAccountDeleteListener = _listener;
	}

	public void setOnHttpVMemoListener(OnHttpVMemoListener listener){
		this.mOnHttpVMemoListener = listener;
	}

	public void setOnHttpCrashReportable(OnHttpCrashReportableListener _listener) {
		this.m_onHttpCrashReportable = _listener;
	}

	public void setOnHttpPdfToOfficeListener(OnHttpPdfToOfficeListener _listener) {
		this.mOnHttpPdfToOfficeListener = _listener;
	}

	public void setOnHttpVersionUpdateinfoListener(OnHttpVersionUpdateintoListener _listener) {
		this.mOnHttpVersionUpdateinfoListener = _listener;
	}
	
	/**
	 * Maps a request to one listener using categoryCode, then subCategoryCode, then the URL. It
	 * returns null for any category not listed, and for listed categories whose sub-code reaches
	 * no branch, so callers must handle a null result.
	 */
	private OnHttpResultListener findHttpResultListener (PoHttpRequestData data) {
		// Url is read with startsWith after the switch, so a request whose Url is null throws
		// NullPointerException here, whatever its codes.
		String checkURL = data.Url;
		int nCategoryCode = data.categoryCode;
        int nSubCategoryCode = data.subCategoryCode;
		// Stays null when no case below assigns a listener, for example category 3 with sub-code
		// 4, or category 1004 with sub-code 6.
		OnHttpResultListener oHttpListener = null;
		
        switch (nCategoryCode) {
            case 2:
            	// Sub-codes 42, 43 and 44 share the upload listener. Sub-codes 100040, 20 and 17
            	// are checked before the fallback, so adding a new dedicated sub-code means adding
            	// a branch above the final else.
            	if (nSubCategoryCode == 42 || nSubCategoryCode == 43 || nSubCategoryCode == 44) {
    				oHttpListener = m_oOnLocalUploadResultListener;
    			} else if (nSubCategoryCode == 100040) {
    				oHttpListener = m_onHttpAccountRegistByEmailListenr;
    			} else if (nSubCategoryCode == 20) {
    				oHttpListener = m_onHttpAccountResendMailAuthListener;
    			} else if (nSubCategoryCode == 17) {// 계정삭제
    				oHttpListener = m_onHttpAccountDeleteListener;
    			} else {
    				// Every other account sub-code, including unknown ones, goes to the general
    				// account listener.
    				oHttpListener = m_oOnAccountResultListener;
    			}
                break;
            case 3:
            	// The inner switch has no default, so a sub-code missing from these lists leaves
            	// the listener null instead of falling back to the general drive listener.
            	switch (nSubCategoryCode) {
                case 1:
                case 2:
                case 3:
                case 8:
                case 11:
                case 17:
                case 21:
                case 22:
                case 24:
                case 26:
                case 30:
                case 31:
                case 32:
                case 33:
                case 36:
                    oHttpListener = m_oOnDriveResultListener;
                    break;
               
                case 5:
                case 7:
                	oHttpListener = m_oOnDriveDownloadResultListener;
                    break;
                case 13:
                case 14:
                case 15:
                case 35:
                	oHttpListener = m_oOnDriveRecentResultListener;
                    break;
                case 18:
                case 19:
                	oHttpListener = m_oOnDriveSharedFolderResultListner;
                	break;
                case 16:
                	oHttpListener = m_oOnDriveSearchResultListener;
                	break;
                case 37:
                case 38:
                	oHttpListener = this.m_oOnHttpFavoriteResultListener;
                	break;
                	
            	}
                // This break ends the outer case 3. Without it, control would fall through into
                // case 27 and replace the drive choice with the team listener.
                break;
            case 27:
            	oHttpListener = m_oOnHttpTeamResultListener;
                break;
            case 4:
            	oHttpListener = m_oOnFriendResultListener;
                break;
            case 9:
            	oHttpListener = m_oOnPromotionResultListener;
            	break;
            	
            case 13:
            	// Only sub-code 13 goes to preload info. Every other sub-code in category 13 is
            	// treated as payment.
            	if (nSubCategoryCode == 13) {
            		oHttpListener = m_oOnHttpPreloadInfoListener;
            	} else {
            		oHttpListener = m_oOnPaymentResultListener;
            	}
            	break;
            case 18:
            	oHttpListener = m_oOnHttpMessagingResultListener;
                break;
            case 19:
            	    oHttpListener = m_oOnHttpSharesResultListener;
                break;
            case 20:
            	oHttpListener = m_oOnHttpAnnounceResultListener;
            	break;
            case 5:
            	    oHttpListener = m_oOnTaskResultListener;
                break;
            case 33:
		    		oHttpListener = m_oOnHttpCoworkResultListener;
            	break;
            case 34:
			oHttpListener = m_oOnHttpFileCommentResultListener;
			break;
            case 8:
                oHttpListener = m_oOnWeblinkResultListener;
            	break;
            case 11:
                oHttpListener = m_oOnHttpStatusResultListener;
            	break;
            case 30:
            	// Category 30 shares the search listener with category 3, sub-code 16, so
            	// replacing that listener changes both routes.
            	oHttpListener = m_oOnDriveSearchResultListener;
            	break;
            case 36:
            	oHttpListener = m_oOnHttpOrangeResultListener;
            	break;
            case 35:
            	oHttpListener = m_oOnHttpPODocumentResultListener;
            	break;
            case 1000:
            	oHttpListener = m_oOnHttpNotificationResultListener;
            	break;
            case 1001: 
            	oHttpListener = m_oOnHttpAppVersionCheckResultListener;
            	break;
            case 40: 
            	// Sub-code 1 reads usage. Any other sub-code, including 0 or unknown values, is
            	// routed to the add-usage listener.
            	if (nSubCategoryCode == 1) {
            		oHttpListener = m_oOnHttpGetUsageResultListener;
            	} else {
            		oHttpListener = m_oOnHttpAddUsageResultListener;
            	}
            	break;
            case 24:
            	oHttpListener = m_oOnUserActionResultListener;
            	break;
            case 21:
            	oHttpListener = m_oOnHttpCouponResultListener;
            	break;
            case 17:
            	oHttpListener = m_oOnAnalysisResultListener;
            	break;
            	// inappmedia
            case 1004:
            	// Only sub-codes 1 to 5 are handled. Other values leave the listener null.
            	if(nSubCategoryCode == 1) {
            		oHttpListener = m_oOnHttpInAppMediaListener;
            	} else if(nSubCategoryCode == 2) {
            		oHttpListener = m_oOnHttpInAppMediaEditBannerListener;
            	} else if(nSubCategoryCode == 3) {
            		oHttpListener = m_onHttpInAppMediaLastNotifyListener;
            	} else if(nSubCategoryCode == 4) {
            		oHttpListener = m_onHttpInAppMediaPcInstallListListener;
            	} else if(nSubCategoryCode == 5) {
            		oHttpListener = m_onHttpInAppMediaSendAnywhereListener;
            	}
            	break;
            case 42:
            	oHttpListener = m_oOnHttpBMInfoListener;
            	break;
            case 1002:
            	oHttpListener = m_oOnExternalDownloadResultListener;
            	break;
            case 23:
            	oHttpListener = m_oOnHttpSendMailResultListener;
            	break;
            case 1003:
            	oHttpListener = m_oOnHttpPoKinesisReusltListener;
            	break;
            case 39:
            	oHttpListener = m_oOnHttpTemplateResultListener;
            	break;
            case 16:
            	// Sub-codes 27 to 31 are checked first. For example, sub-code 30 reaches the
            	// binding listener and never the general OAuth listener below.
            	if (nSubCategoryCode == 27 || nSubCategoryCode == 28 || nSubCategoryCode == 29
            			|| nSubCategoryCode == 30 || nSubCategoryCode == 31) {
            		oHttpListener = m_oOnOAuthBindingResultListener;
            	} else if (nSubCategoryCode == 8 || nSubCategoryCode == 9 || nSubCategoryCode == 14) {
            		// Sub-codes 8, 9 and 14 modify an OAuth binding. All remaining sub-codes use
            		// the general OAuth listener.
            		oHttpListener = m_onModifyOAuthListener;
            	} else {
            		oHttpListener = m_oOnHttpOAuthResultListener;
            	}
            	break;
            case 1005:
            	// Only sub-code 1 is routed. Any other sub-code in category 1005 yields null.
            	if (nSubCategoryCode == 1) {
            		oHttpListener = this.m_onHttpGeneralLogListener;
            	}
            	break;
            case 1006:
				oHttpListener = this.m_onHttpSMSGetEmailListner;
            	break;
    		case 41:
    			oHttpListener = m_oOnHttpSendLinkResultListener;
    			break;
			case 1007:
				oHttpListener = mOnHttpVMemoListener;
				break;
			case 1009:
				oHttpListener =  m_onHttpCrashReportable;
            	break;
			case 1008:
				oHttpListener =  mOnHttpPdfToOfficeListener;
				break;
			case 1010:
				oHttpListener =  mOnHttpVersionUpdateinfoListener;
				break;
            default:            	
        }
        // UserPattern Upload, whatever the category
        if (checkURL.startsWith("https://userpattern-testbed.storage.example/") ||
        		checkURL.startsWith("https://userpattern.storage.example/")) {
        	// This URL prefix check runs after the switch and overrides whatever it chose, so
        	// uploads to these storage hosts always reach the DM upload listener, even when their
        	// category code maps elsewhere.
        	oHttpListener = m_oOnHttpDMUploadResultListener;
        }
		// May be null, either because nothing matched or because the matched field was never set.
		return oHttpListener;
	}
	
	/**
	 * Looks the listener up by the request's listenerKey in mListenerMap, so the result does not
	 * depend on category or sub-code and is unaffected by the URL override above.
	 */
	private OnHttpResultListener getHttpListener(PoHttpRequestData data) {
		return mListenerMap.getHttpResultListener(data.listenerKey);
	}
}
