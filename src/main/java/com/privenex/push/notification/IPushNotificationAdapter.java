package com.privenex.push.notification;

import android.app.Notification;

import com.privenex.push.PoLinkHttpPushData;

/**
 * Lets the app decide, per parsed push, whether PushNotificationManager posts a notification, under
 * which id, and with which content.
 */
public interface IPushNotificationAdapter {

	boolean isNeedNotificationShow(PoLinkHttpPushData data);

	int getNotificationID(PoLinkHttpPushData data);

	Notification getNotification(PoLinkHttpPushData data);
}
