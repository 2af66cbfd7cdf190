/*
 * Decides whether an incoming push should become a system notification, and builds that
 * notification and its tap action. isNeedNotificationShow filters each push by login state, push
 * type, whether the app is really in the background, a sync flag and the user's announcement
 * preference. A notice with an image URL is handled differently: its extras are stored, an image
 * download is started, false is returned, and the download-complete or HTTP-failure callback
 * builds and posts the notice itself. Every notification built here taps through a broadcast
 * PendingIntent to PoNotificationReceiver, which carries the raw extras and a scheme URI made from
 * the payload.
 */
package com.privenex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.igaworks.ssp.R;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.notification.NotiFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.notification.PoResultNotificationData;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.push.PushServiceDefine.PushType;
import com.privenex.push.notification.IPushNotificationAdapter;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.io.File;

public class PoPushNotificationAdapter implements PoLinkHttpInterface.OnHttpNotificationResultListener, IPushNotificationAdapter {

	private Context mContext;
	/**
	 * Extras of the notice whose image is being downloaded, set just before the download starts
	 * and read back by the download callbacks.
	 */
	private Bundle mNoticeExtras;
	
	public PoPushNotificationAdapter(Context context) {
		mContext = context;
	}
	
	@Override
	public boolean isNeedNotificationShow(PoLinkHttpPushData data) {
		Log.d("KJS", "[PushNotificationAdapter] isNeedNotificationShow : " + data.extras);
		
		// Nothing is shown while no user is logged in.
		if(PoLinkUserInfo.getInstance().isLogin() == false)
			return false;
		
		Bundle bundle			= data.extras;
		String pushtype 		= bundle.getString("pushType");
		String noticeDetailMsg	= bundle.getString("msg");
		
		if( pushtype == null )
			return false;
		
		// In the background many push types may be shown; in the foreground only some NOTICE
		// pushes may be shown.
		if( PoLinkLifecycleListener.isApplicationReallyBackground(mContext) ){
			String sync = bundle.getString("sync");
			if(!TextUtils.isEmpty(sync)){
				// Boolean.valueOf is true only for "true" in any case, so the numeric form is
				// checked as well: sync "1" gives false here and then true below, which suppresses
				// the push.
				boolean syncFlag = Boolean.valueOf(sync);

				if(sync.equals("1")){
					syncFlag = true;
				}

				if(syncFlag){	//sync자동동기화가 켜져있으면 Notification 노출 하지 않음.
					return false;
				}
			}

			if(pushtype.equalsIgnoreCase(PushType.MESSAGE.toString())){
	
				if(TextUtils.isEmpty(noticeDetailMsg)){
					return false;
				}
	
				// Message pushes are also dropped whenever DeviceUtil.isExistMegaStudyApp reports
				// true.
				if( DeviceUtil.isExistMegaStudyApp(mContext) ){
					return false;
				}
	
			}else if( pushtype.equalsIgnoreCase(PushType.SHARE.toString()) 
					||pushtype.equalsIgnoreCase(PushType.MESSAGE.toString()) 
					||pushtype.equalsIgnoreCase(PushType.NOTICE.toString())
					||pushtype.equalsIgnoreCase(PushType.SYNC.toString())
					||pushtype.equalsIgnoreCase(PushType.ENDPDFCONVERT.toString())
					||pushtype.startsWith("COWORK")){
				
				// These two cowork types pass the prefix test above but are never shown.
				if(pushtype.equalsIgnoreCase("COWORK_NOTIFY_SYNC")||pushtype.equalsIgnoreCase("COWORKCHECKNOTICE")){
					return false;
				}
				
				if(pushtype.equalsIgnoreCase(PushType.NOTICE.toString())){
					
					String announcePref = null;
		            // If reading the preference throws ClassCastException, the value is rewritten
		            // as "ANNOUNCE_ON" and only this push is dropped.
		            try{
		            	announcePref = PreferencesUtil.getAppPreferencesString( mContext, "POLink_NOTICE_ANNOUNCE_pref", "CHECK_NOTICE_ANNOUNCE");
		            }catch(ClassCastException e){
		            	PreferencesUtil.setAppPreferencesString(mContext, "POLink_NOTICE_ANNOUNCE_pref", "CHECK_NOTICE_ANNOUNCE",
		                        "ANNOUNCE_ON");
		            	return false;
		            }
		            
		            String noticeMsg;
					noticeMsg = bundle.getString("land");
					
					// A missing or empty preference counts as on; only "ANNOUNCE_OFF" suppresses
					// notices.
					if(!TextUtils.isEmpty(announcePref)){
						if( announcePref.equals("ANNOUNCE_OFF")){
							return false;
						}
					}
					
					if("34".equals(noticeMsg)){
						return false;
					}
					
					// Image notices are shown asynchronously, so false here does not mean they are
					// dropped.
					String imgUrl = bundle.getString("url");
					if(!TextUtils.isEmpty(imgUrl)){
						mNoticeExtras = data.extras;
						
						PoLinkHttpInterface.getInstance().setOnNotificationResultListener(this);
						PoLinkHttpInterface.getInstance().IHttpNotificationImageDownload(imgUrl, FmFileDefine.PO_LINK_NOTIFICATION_PATH);
						return false;
					}
				}
				
			}else{
				return false;
			}
			
			// Any accepted background type that reaches here is shown at once.
			return true;
		}
		
		if( pushtype.equalsIgnoreCase(PushType.NOTICE.toString()) ){
			
			String announcePref = null;
            try{
                announcePref = PreferencesUtil.getAppPreferencesString( mContext, "POLink_NOTICE_ANNOUNCE_pref", "CHECK_NOTICE_ANNOUNCE");
            }catch(ClassCastException e){
                PreferencesUtil.setAppPreferencesString(mContext, "POLink_NOTICE_ANNOUNCE_pref", "CHECK_NOTICE_ANNOUNCE",
                        "ANNOUNCE_ON");
                return false;
            }
            
			String noticeMsg,ImgUrl;
			ImgUrl = bundle.getString("url");
			noticeMsg = bundle.getString("land");
			
			if(!TextUtils.isEmpty(announcePref)){
				if( announcePref.equals("ANNOUNCE_OFF")){
					return false;
				}
			}
			
			// In the foreground a notice is shown only when its land value is one of those listed
			// in isNeedNotificationShowOnForeground.
			if ( TextUtils.isEmpty(noticeMsg) == false && isNeedNotificationShowOnForeground(noticeMsg)){
				 
				if(TextUtils.isEmpty(ImgUrl)){
					return true;
				}else{
					mNoticeExtras = data.extras;
					
					PoLinkHttpInterface.getInstance().setOnNotificationResultListener(this);
					PoLinkHttpInterface.getInstance().IHttpNotificationImageDownload(ImgUrl, FmFileDefine.PO_LINK_NOTIFICATION_PATH);
					return false;
				}
				
			}
			
		}
		return false;
	 
	}
	
	// only these landing types are shown while the app is in the foreground
	private boolean isNeedNotificationShowOnForeground(String noticeMsg){
		
		// The caller has already rejected a null or empty value, so equals is safe to call here.
		if( noticeMsg.equals("4") ){
			return true;
		}
		else if( noticeMsg.equals("5") ){
			return true;
		}
		
		else if( noticeMsg.equals("6") ){
			return true;
		}
		
		else if( noticeMsg.equals("23") ){
			return true;
		}
					 
		else
			return false;
	}

	@Override
	public int getNotificationID(PoLinkHttpPushData data) {
		Log.d("KJS", "[PushNotificationAdapter] getNotificationId : " + data.extras);
		
		// The "id" extra is parsed as a long and then cast to int, keeping the low 32 bits, so
		// 4294967297 becomes 1. A missing or non-numeric id throws. All cowork pushes share one
		// ID, and every other type uses -10000, the same ID showNotification posts with.
		if( data.pushType.equalsIgnoreCase(PushType.MESSAGE.toString()) )
			return (int)Long.valueOf( data.extras.getString("id") ).longValue();
		else if( data.pushType.startsWith("COWORK") )
			return -10001;
		else
			return -10000;
	}
	
	@Override
	public Notification getNotification(PoLinkHttpPushData data) {
		Log.d("KJS", "[PushNotificationAdapter] getNotification : " + data.extras);
		
		Notification notify = null;
		
		if( data.pushType.equalsIgnoreCase(PushType.NOTICE.toString()) ){
			String imgUrl = data.extras.getString("url");

			// A notice with an image yields null here, because the download callback posts it
			// instead.
			if(TextUtils.isEmpty(imgUrl)){
				notify = createNoticeNotification(data.extras);
			}
		}
		else if( data.pushType.equalsIgnoreCase(PushType.MESSAGE.toString()) )
			notify = createMessageNotification( data.extras );
		else if( data.pushType.startsWith("COWORK") || data.pushType.equalsIgnoreCase(PushType.ENDPDFCONVERT.toString() )){
			notify = createCoworkNotification(data.extras);
		}
		
		// Message and cowork pushes also update the launcher badge; a non-numeric badgeCount makes
		// Integer.valueOf throw.
		if(data.pushType.equalsIgnoreCase(PushType.MESSAGE.toString()) || data.pushType.startsWith("COWORK")){
			String badgeCount = data.extras.getString("badgeCount");
			
			if(!TextUtils.isEmpty(badgeCount)){
				PoLinkServiceUtil.setLauncherBadgeUpdate(Integer.valueOf(badgeCount));
			}
		}

		// Null for types with no branch above, such as SHARE and SYNC.
		return notify;
	}
	
	private Notification createMessageNotification(Bundle bundle){
		
		String snsTicker = getNotificationMessage(bundle);
		PendingIntent intentToMessage = getNotificationIntent(bundle);

		String title = null;
		String text = null;

		try{
			// The ticker is split on its first colon, and one character is dropped on each side of
			// it: "Team : hello" has ':' at 5, giving title "Team" (0..4) and text "hello" (from
			// 7).
			if(!snsTicker.contains(":")) {
				title = mContext.getString( R.string.app_name );
				text = snsTicker;
			} else  {
				title = snsTicker.substring(0, snsTicker.indexOf(':') - 1);
				text = snsTicker.substring(snsTicker.indexOf(':') + 2);
			}
		}catch(Exception e){
			Log.e("PO MESSAGE EXCEPTION", snsTicker);
			e.printStackTrace();
			return null;
		}

		int newMessageCount = 0;
		String countString = bundle.getString("nmc");

		// "nmc" must be numeric when present, or parseInt throws.
		if (!TextUtils.isEmpty(countString))
			newMessageCount = Integer.parseInt(countString);

		return NotiFactory.createMessageNotification(mContext, title, text, text, newMessageCount, intentToMessage);
	}

	private Notification createCoworkNotification(Bundle pushData){
		PendingIntent intentToCowork = getNotificationIntent(pushData);

		String msg = getNotificationMessage(pushData);
		// The message serves as both title and text.
		String title = msg;

		String coworkNoticeCount = pushData.getString("nmc");

		int newMessageCount = 0;
		
		if (!TextUtils.isEmpty(coworkNoticeCount))
			newMessageCount = Integer.parseInt(coworkNoticeCount);
		
		// Cowork pushes get an extra wearable intent that opens the shared file; ENDPDFCONVERT
		// does not.
		if(pushData.getString("pushType")
				.startsWith("COWORK") ){
			//wearable
			return NotiFactory.createCoworkNotificationWithWearable(mContext, title, title, newMessageCount, intentToCowork,
					getWearableNotificationIntent(pushData));
		} else {
			return NotiFactory.createCoworkNotification(mContext, title, title, newMessageCount, intentToCowork);
		}
		
	}
	
	private String getNotificationMessage(Bundle bundle){
		String pushType = bundle.getString("pushType");
		String noticeDetailMsg	= "";
		
		// A null pushType throws NullPointerException and yields ""; types not listed also yield
		// "". A "msg" extra that is absent still returns null.
		try{
			if( pushType.equals(PushType.SHARE.toString()) ){
				noticeDetailMsg = bundle.getString("msg");
			}else if( pushType.equals(PushType.SYNC.toString()) ){
				// sync pushes carry no message
			}else if( pushType.equals("TASKUPDATE")){
				noticeDetailMsg = bundle.getString("msg");
			}else if( pushType.equals("DOCCASTINVITE")){
				noticeDetailMsg = bundle.getString("msg");
			}else if( pushType.equals(PushType.MESSAGE.toString()) ){
				noticeDetailMsg = bundle.getString("msg");
			}else if( pushType.equalsIgnoreCase(PushType.NOTICE.toString()) ){
				noticeDetailMsg = bundle.getString("msg");
			}else if( pushType.startsWith("COWORK") ){
				noticeDetailMsg = bundle.getString("msg");
			}else if( pushType.startsWith(PushType.ENDPDFCONVERT.toString()) ){
				noticeDetailMsg = bundle.getString("msg");
			}
		}catch( NullPointerException e ){
			noticeDetailMsg = "";
		}
		
		return noticeDetailMsg;
	}
	
	private String getNotificationTitle(Bundle bundle){
		
		String title = null;
		
		try{
			 title = bundle.getString("title");
		}catch( NullPointerException e ){
			title = null;
		}
		
		return title;
	}
	
	/**
	 * Returns "" when the group is not known to PoLinkMessageManager.
	 */
	private String getGroupNameByGroupId(long groupId){
		UIGroupData groupData = PoLinkMessageManager.getInstance().getData().getGroupData( groupId );
		return (groupData != null ? groupData.getGroupTitle() : "");
	}
	
	private PendingIntent getNotificationIntent(Bundle bundle){
		Intent intent = new Intent(mContext, PoNotificationReceiver.class);

		updateIntentExtras(intent, bundle);

		// PendingIntent matching ignores extras. With FLAG_UPDATE_CURRENT, a later push with the
		// same action and URI replaces the extras of the earlier pending intent instead of
		// creating a new one.
		return PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);		
	}
	
	private PendingIntent getWearableNotificationIntent(Bundle bundle){
		Intent intent = new Intent(mContext, PoNotificationReceiver.class);
		String pushType = bundle.getString("pushType");

		String scheme = PoLinkServiceUtil.getApplicationScheme(mContext);
		String uri = null;

		String id = bundle.getString("id"); //sharedId

		String fileId = bundle.getString("fid");

		// Uses the same file and share URI format as the SHARE branch of updateIntentExtras.
		uri = scheme+"://fileID="+fileId+"&sharedID="+id;

		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uri));

		return PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	private void updateIntentExtras(Intent intent, Bundle bundle) {
		String pushType = bundle.getString("pushType");
		String scheme = PoLinkServiceUtil.getApplicationScheme(mContext);
		String uri = null;
		
		// The receiver always gets the full original extras, whatever the push type.
		intent.putExtra("pushextra", bundle);
		
		if( pushType.equals(PushType.SHARE.toString()) ){
			String id = bundle.getString("id"); //sharedId
			String fileId = bundle.getString("fid");

			uri = scheme+"://fileID="+fileId+"&sharedID="+id;

			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
		}else if( pushType.equals(PushType.MESSAGE.toString()) ){
			
			uri = scheme+"://GroupID="+bundle.getString("id")+"&MessageID="+bundle.getString("mid");
			
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
		}else if( pushType.equalsIgnoreCase(PushType.NOTICE.toString()) ){
			uri =  scheme+"://land="+bundle.getString("land");
			
			String page = bundle.getString("p");
			if(!TextUtils.isEmpty(page)){
				uri = uri+"&p="+page;
			}
			
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
			
		}else if( pushType.startsWith("COWORK") || pushType.equalsIgnoreCase(PushType.ENDPDFCONVERT.toString() )){
			intent.setAction(Intent.ACTION_VIEW);
			uri =  scheme+"://coWorkNoticeID=0";
			intent.setData(Uri.parse(uri));	
		}
		
	}
	
	@Override
	public void OnNotificationResult(PoResultNotificationData aNotificationData) {}
	
	@Override
	public void OnNotificationDownloadComplete() {
		// Called after the image download started in isNeedNotificationShow completes; it builds
		// the notice from the stored extras.
		Notification notification = createNoticeNotification(mNoticeExtras);
		showNotification(notification);
	}
	
	@Override
	public void OnHttpFail(PoHttpRequestData aRequestData, int aMsgId) {
		// A failed download still posts the notice. decodeFile returns null for a missing file, so
		// the notice then has no image.
		Notification notification = createNoticeNotification(mNoticeExtras);
		showNotification(notification);
	}
	
	private Notification createNoticeNotification(Bundle bundle){

		String noticeTicker = getNotificationMessage(bundle);
		String noticeTitle = getNotificationTitle(bundle);
		PendingIntent intentToNotice = getNotificationIntent(bundle);

		Bitmap noticeIcon = null;
		String imgUrl = bundle.getString("url");

		if( !TextUtils.isEmpty(imgUrl) ){
			// The bitmap is decoded into memory first, so the downloaded file can be deleted right
			// afterwards.
			noticeIcon = BitmapFactory.decodeFile(FmFileDefine.PO_LINK_NOTIFICATION_PATH);

			File imgFile = new File(FmFileDefine.PO_LINK_NOTIFICATION_PATH);

			// 이미지 파일 삭제.
			if(imgFile.exists()) {
				imgFile.delete();
			}
		}

		// A notice without a "title" extra uses the factory overload that takes only the message.
		if (noticeTitle != null)
			return NotiFactory.createNoticeNotification(mContext, noticeTitle, noticeTicker, noticeIcon, intentToNotice  );
		else
			return NotiFactory.createNoticeNotification(mContext, noticeTicker, noticeIcon, intentToNotice  );
	}
	
	private void showNotification(Notification aNotification){
		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		// Android 8.0 and later needs a channel before posting. Creating one that already exists
		// with the same ID does not reset the importance the user chose.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(
					"com.privenex.office.link.ANDROID",
					"PolarisOffice",
					NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
		}

		// The fixed ID -10000 matches getNotificationID for notices, so a new notice replaces any
		// earlier one still on screen.
		notificationManager.notify(-10000, aNotification);
	}
}
