/*
 * Builds Android notifications for several app features from one shared base builder. Every
 * factory method except createSilenceNotification starts from createNotificationBuilder. That
 * builder sets the app-name title and the shared channel id, and picks icons and accent colour by
 * whether the device runs Lollipop or later. Each method then layers on its own text, sound,
 * vibration, lights, priority, content intent and wearable background. Later setters replace
 * earlier ones, so a title or style set by a factory method overrides the base default. The upload
 * progress method returns the unbuilt builder so the caller can keep updating the progress bar and
 * build again.
 */
package com.privenex.common.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.igaworks.ssp.R;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.service.ActLauncher;
import com.privenex.util.DeviceUtil;

/*
 * Notification Factory
 * 
 */
public class NotiFactory {

	/**
	 * Resource ids and styling values shared by every builder; the title default is a string
	 * resource id and has to be resolved with context.getString before use as text.
	 */
	private static int DEFAULT_CONTENT_TITLE 	= R.string.app_name;
	private static int DEFAULT_LARGE_ICON 		= com.privenex.office.link.R.drawable.ico_notification_logo;
	private static int DEFAULT_SMALL_ICON 		= com.privenex.office.link.R.drawable.ico_indicator_logo;
	private static int DEFAULT_COLOR 			= Color.rgb(60, 125, 240);
	/**
	 * Android reads this pattern as alternating off/on durations in milliseconds, starting with a
	 * wait: wait 200, vibrate 300, wait 100.
	 */
	private static long[] DEFAULT_VIBRATION 	= new long[]{ 200, 300, 100 };
	
	/**
	 * LED blink cycle passed to setLights, in milliseconds: on for 400, then off for 100.
	 */
	private static int DEFAULT_LIGHT_ON_MS = 400;
	private static int DEFAULT_LIGHT_OFF_MS = 100;	
	
	/**
	 * Taken from FmFileDefine.PO_LINK_NOTIFICATION_PATH when an instance is created; unlike the
	 * other defaults it is an instance field.
	 */
	private String DEFAULT_NOTIFIACTION_PICTURE_PATH = FmFileDefine.PO_LINK_NOTIFICATION_PATH;

	/**
	 * Text Notification
	 * @param context
	 * @param contentTitle
	 * @param contentText
	 * @param tickerText
	 * @param number : Noti Number
	 * @param pi 
	 * @return
	 */
	public static Notification createMessageNotification(Context context, String contentTitle, String contentText, String tickerText, int number, PendingIntent pi){
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		
		// The caller's title replaces the base app-name title. BigTextStyle repeats the title and
		// text so the expanded view shows the whole message. The lights take their colour from a
		// colour resource rather than the Color.BLUE used by the other builders.
		builder.setContentTitle(contentTitle)
		.setContentText(contentText)			// small Message				
		.setTicker(tickerText)					// ticker Message			 
		.setNumber(number)			 
		.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(contentTitle).bigText(contentText))
		.setDefaults(Notification.DEFAULT_SOUND)
		.setVibrate(DEFAULT_VIBRATION)			 
		.setLights(context.getResources().getColor(com.privenex.office.link.R.color.noti_blue_circle), DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
		.setAutoCancel(true)			 
		.setPriority(NotificationCompat.PRIORITY_MAX) // Heads-up
		.setContentIntent(pi)
		.extend(new NotificationCompat.WearableExtender()
		.setBackground(BitmapFactory.decodeResource(context.getResources(), com.privenex.office.link.R.drawable.bg_square)));
		
		return builder.build();

	}
	
	
	/**
	 * Wearable을 이용한 Text Notification
	 * @param context
	 * @param contentText
	 * @param tickerText
	 * @param number : Noti Number
	 * @param pi 
	 * @return
	 */
	public static Notification createCoworkNotification(Context context, String contentText, String tickerText, int number, PendingIntent pi){
		NotificationCompat.Builder builder = createNotificationBuilder(context);

		// No content title is set, so the collapsed view keeps the app name from the base builder,
		// and the expanded title resolves DEFAULT_CONTENT_TITLE to that same name.
		builder.setContentText(contentText)			// small Message				
		.setTicker(tickerText)					// ticker Message			 
		.setNumber(number)			 
		.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(DEFAULT_CONTENT_TITLE)).bigText(contentText))
		.setDefaults(Notification.DEFAULT_SOUND)
		.setVibrate(DEFAULT_VIBRATION)			 
		.setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
		.setAutoCancel(true)			 
		.setPriority(NotificationCompat.PRIORITY_MAX) // Heads-up
		.setContentIntent(pi)
		.extend(new NotificationCompat.WearableExtender()
				.setBackground(BitmapFactory.decodeResource(context.getResources(), com.privenex.office.link.R.drawable.bg_square)));
		
		return builder.build();
		
	}
	
	/**
	 * Wearable Notification Text Msg, Open Action
	 * @param context
	 * @param contentText
	 * @param tickerText
	 * @param number
	 * @param pi
	 * @param pAction
	 * @return
	 */
	public static Notification createCoworkNotificationWithWearable(Context context,String contentText, String tickerText, int number, PendingIntent pi, PendingIntent pAction){
		
		// pAction fires when this button is pressed, while pi serves taps on the notification
		// body.
		NotificationCompat.Action action = new NotificationCompat.Action.Builder(com.privenex.office.link.R.drawable.icon_open_document,
				context.getString(com.privenex.office.link.R.string.open_document), pAction).build();

		NotificationCompat.Builder builder = createNotificationBuilder(context);
		// The action is added only through the WearableExtender and never through
		// builder.addAction, so it shows on a paired wearable and the handheld notification has no
		// action button.
		builder.setContentText(contentText)			// small Message				
		.setTicker(tickerText)					// ticker Message			 
		.setNumber(number)			 
		.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(DEFAULT_CONTENT_TITLE)).bigText(contentText))
		.setDefaults(Notification.DEFAULT_SOUND)
		.setVibrate(DEFAULT_VIBRATION)			 
		.setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
		.setAutoCancel(true)			 
		.setPriority(NotificationCompat.PRIORITY_MAX) // Heads-up
		.setContentIntent(pi)
		.extend(new NotificationCompat.WearableExtender()
		.setBackground(BitmapFactory.decodeResource(	context.getResources(), 
				com.privenex.office.link.R.drawable.bg_square))
		.addAction(action));
		
		return builder.build();
		
	}
	
	/**
	 * Text & 이미지를 포함한 Notification 
	 * @param context
	 * @param contentText
	 * @param bimage
	 * @param pi
	 * @return
	 */
	public static Notification createNoticeNotification(Context context, String contentText, Bitmap bimage, PendingIntent pi){
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		
		// The ticker reuses contentText, and the title stays the base app name.
		builder.setContentText(contentText)				
		.setTicker(contentText)			 
		.setDefaults(Notification.DEFAULT_SOUND)
		.setVibrate(DEFAULT_VIBRATION)			 
		.setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
		.setAutoCancel(true)			 
		.setPriority(NotificationCompat.PRIORITY_MAX) // Heads-up
		.setContentIntent(pi)
		.extend(new NotificationCompat.WearableExtender()
				.setBackground(BitmapFactory.decodeResource(context.getResources(), com.privenex.office.link.R.drawable.bg_square)));
		
		// Without a bitmap no style is set and a plain text notification results; with one, the
		// picture shows when expanded and contentText becomes the summary line under it.
		if(bimage != null){
			NotificationCompat.BigPictureStyle noticeStyle = new NotificationCompat.BigPictureStyle();
			noticeStyle.setSummaryText(contentText);
			noticeStyle.bigPicture(bimage);
			builder.setStyle(noticeStyle);
		}
		
		return builder.build();
	}
	
	/**
	 * Title Text & 이미지를 포함한 Notification 
	 * @param context
	 * @param title
	 * @param contentText
	 * @param bimage
	 * @param pi
	 * @return
	 */
	public static Notification createNoticeNotification(Context context, String title, String contentText, Bitmap bimage, PendingIntent pi){
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		
		builder.setContentTitle(title)
		.setContentText(contentText)				
		.setTicker(contentText)			 
		.setDefaults(Notification.DEFAULT_SOUND)
		.setVibrate(DEFAULT_VIBRATION)			 
		.setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
		.setAutoCancel(true)			 
		.setPriority(NotificationCompat.PRIORITY_MAX) // Heads-up
		.setContentIntent(pi)
		.extend(new NotificationCompat.WearableExtender()
		.setBackground(BitmapFactory.decodeResource(context.getResources(), com.privenex.office.link.R.drawable.bg_square)));
		
		
		// Same picture handling as the overload without a title: a null bitmap leaves a plain text
		// notification.
		if(bimage != null){
			NotificationCompat.BigPictureStyle noticeStyle = new NotificationCompat.BigPictureStyle();
			noticeStyle.setSummaryText(contentText);
			noticeStyle.bigPicture(bimage);
			builder.setStyle(noticeStyle);
		}
		
		return builder.build();
	}
	
	
	
	public static Notification createSilenceNotification(Context context){
		
		// CLEAR_TOP makes an already running ActLauncher come forward and finishes the activities
		// above it, instead of stacking a new copy.
		Intent intent = new Intent(context, ActLauncher.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Because request code 0 is fixed and FLAG_UPDATE_CURRENT is set, repeated calls reuse one
		// PendingIntent and refresh its extras.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Skips the shared builder and uses its own channel id. It sets no sound, vibration,
        // lights or colour, only the small icon that every posted notification must have, plus a
        // title, the fixed text "Notice" and the launch intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.privenex.office.link.SILENCE");
        builder.setSmallIcon(DEFAULT_SMALL_ICON);
		builder.setContentTitle(context.getString(R.string.app_name)).setContentText("Notice").setContentIntent(pi);
        
		return builder.build();
	}
	
	

	/**
	 * 진행 상태 및 작업 결과 표시를 위한 notification builder
	 * @param context
	 * @param contentText
	 * @param tickerText
	 * @param maxProgress
	 * @return
	 */
	public static NotificationCompat.Builder createAutoSyncUploadProgressNotification(Context context, String contentText, String tickerText, int maxProgress){
				
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		// Auto-cancel is off, so tapping does not remove the notification, and no content intent
		// is set. setProgress(max, 0, false) starts a determinate bar at zero; with max 10, a
		// later setProgress(10, 3, false) and rebuild shows 3 of 10.
		builder.setContentText(contentText)				
		.setTicker(tickerText)	
		.setAutoCancel(false)
		.setProgress(maxProgress, 0, false)
		.extend(new NotificationCompat.WearableExtender()
		.setBackground(BitmapFactory.decodeResource(context.getResources(), com.privenex.office.link.R.drawable.bg_square)));

		return builder;
	}

	
	/**
	 * 작업 결과 표시 notification
	 * @param context
	 * @param title
	 * @param contentText
	 * @param tickerText
	 * @param pi
	 * @param clear
	 * @return
	 */
	public static Notification createAutoSyncMessageNotification(Context context, String title, String contentText, String tickerText, PendingIntent pi, boolean clear){
		NotificationCompat.Builder builder = createNotificationBuilder(context);

		// The clear flag decides whether a tap dismisses the notification. Unlike the message
		// builders it sets no priority, so it is not raised to a heads-up.
		builder.setContentTitle(title)
		.setContentText(contentText)				
		.setTicker(tickerText)			 
		.setDefaults(Notification.DEFAULT_SOUND)
		.setVibrate(DEFAULT_VIBRATION)			 
		.setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
		.setAutoCancel(clear)			 
		.setContentIntent(pi)
		.extend(new NotificationCompat.WearableExtender()
				.setBackground(BitmapFactory.decodeResource(context.getResources(), com.privenex.office.link.R.drawable.bg_square)))
		.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(contentText));
		return builder.build();
	}

	private static NotificationCompat.Builder createNotificationBuilder(Context context){
		
		// On Android 8.0 and later a notification shows only if a channel with this id has been
		// created. All factory notifications except the silence one post on this channel.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.privenex.office.link.ANDROID");
		
		// noti title
		builder.setContentTitle(context.getString(R.string.app_name));										
		
		// noti icon
		if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)) {
			// noti color
			builder.setColor(DEFAULT_COLOR);
			// noti white small icon 
			builder.setSmallIcon(DEFAULT_SMALL_ICON);
		} else {
			// noti logo large icon + small icon 
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DEFAULT_LARGE_ICON));
			// The small icon is set on both branches because a notification without one cannot be
			// posted. Before Lollipop the full logo also goes in the large icon slot, since
			// setColor only takes effect from Lollipop on.
			builder.setSmallIcon(DEFAULT_SMALL_ICON);
		}
		
		return builder;
		
	}

	/**
	 * createChromeCastNotification
	 * @param context
	 * @param remoteView
	 * @param pi
	 * @return
	 */
	public static Notification createChromeCastNotification(Context context, RemoteViews remoteView, PendingIntent pi){
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		
		// The body comes wholly from the caller's RemoteViews. Ongoing keeps the notification from
		// being swiped away and auto-cancel off keeps it after a tap, yet sound and vibration
		// still play when it is posted.
		builder.setDefaults(Notification.DEFAULT_SOUND)
		.setVibrate(DEFAULT_VIBRATION)			 
		.setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
		.setAutoCancel(false)			 
		.setContentIntent(pi)
		.setContent(remoteView)
		.setOngoing(true);

		return builder.build();
	}

	/**
	 * createDocRecorderNotification
	 * @param context
	 * @param remoteView
	 * @param pi
	 * @return
	 */
	public static Notification createDocRecorderNotification(Context context, RemoteViews remoteView, PendingIntent pi){
		NotificationCompat.Builder builder = createNotificationBuilder(context);

		// Uses the same ongoing RemoteViews layout as the cast notification, but sets no sound,
		// vibration or lights of its own.
		builder.setAutoCancel(false)
		.setContentIntent(pi)
		.setContent(remoteView)
		.setOngoing(true);

		return builder.build();
	}
}
