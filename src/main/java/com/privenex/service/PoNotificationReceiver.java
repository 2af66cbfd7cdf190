package com.privenex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.common.polink.UIOuterAppData;

/**
 * Receives the taps on the app's push notifications (PoPushNotificationAdapter's PendingIntents).
 * A notice push ("land" in the URI) goes to the home screen's listener while the home screen is open;
 * every other tap, or a notice with no home screen open, opens the app through ActLauncher with the
 * same VIEW intent, which PoURIParser reads.
 */
public class PoNotificationReceiver extends BroadcastReceiver {

    public interface NotificationClickListener {
        void onNotificationClick(int pushType, int noticeId);
    }

    private static NotificationClickListener sListener;

    public static void setNotificationClickListener(NotificationClickListener listener) {
        sListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UIOuterAppData data = new PoURIParser(context).makeOuterAppData(intent);
        NotificationClickListener listener = sListener;
        if (listener != null && data.getAction() == UIOuterAppData.ACTION_PUSH_NOTICE_LANDING_VIEW) {
            Bundle push = intent.getBundleExtra("pushextra");
            String page = push != null ? push.getString("p") : null;
            int noticeId = 0;
            if (!TextUtils.isEmpty(page)) {
                try {
                    noticeId = Integer.parseInt(page.trim());
                } catch (NumberFormatException e) {
                    noticeId = 0;
                }
            }
            listener.onNotificationClick(data.getLandingId(), noticeId);
            return;
        }
        Intent launch = new Intent(context, ActLauncher.class);
        launch.setAction(intent.getAction());
        launch.setData(intent.getData());
        if (intent.getExtras() != null)
            launch.putExtras(intent.getExtras());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
