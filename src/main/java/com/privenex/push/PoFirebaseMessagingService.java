package com.privenex.push;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.privenex.push.PushServiceDefine.MessageAttr;
import com.privenex.push.PushServiceDefine.PushServiceConstants;

/**
 * Receives the app's pushes from the push service. Each push goes to PushNotificationManager,
 * which decides on a notification, and is broadcast to PoLinkHttpPushReceiver, which hands it to
 * the open screens; a new registration token is stored for the next login.
 */
public class PoFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onNewToken(String token) {
		PushNotificationManager.getInstance().storeRegistrationPushId(token);
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		Bundle extras = PoLinkPushUtil.convertFcmMessageToBundle(message.getData());

		PushNotificationManager.getInstance().sendNotification(extras);

		Intent intent = new Intent(PushServiceConstants.PO_LINK_PUSH_RECEIVER);
		intent.setPackage(getPackageName());
		intent.putExtra(MessageAttr.MEESAGE_PUSH_EXTRA, extras);
		sendBroadcast(intent);
	}
}
