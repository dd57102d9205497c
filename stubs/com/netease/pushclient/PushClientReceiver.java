/*
 * Replacement for the push SDK's receiver (the push server is not rebuilt here). The push
 * service delivers a broadcast: ACTION_NEW_TOKEN with the extra "token" goes to onGetNewToken,
 * ACTION_NOTIFY_MESSAGE with the extras "title" and "msg" goes to onReceiveNotifyMessage, whose
 * own work posts the message as a notification that opens the message's activity. While the app
 * is in front nothing is shown, unless setForceShowMsgOnFront(true) was called.
 */
package com.netease.pushclient;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.push.utils.NotifyMessage;

public class PushClientReceiver extends BroadcastReceiver {
    public static final String ACTION_NEW_TOKEN = "com.netease.pushclient.NEW_TOKEN";
    public static final String ACTION_NOTIFY_MESSAGE = "com.netease.pushclient.NOTIFY_MESSAGE";

    private boolean forceShowMsgOnFront = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onGetNewToken(context, intent.getStringExtra("token"));
        } else if (ACTION_NOTIFY_MESSAGE.equals(intent.getAction())) {
            onReceiveNotifyMessage(context,
                    new NotifyMessage(intent.getStringExtra("title"), intent.getStringExtra("msg")));
        }
    }

    public void onGetNewToken(Context context, String newToken) {
    }

    public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        boolean onFront = state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        if (onFront && !forceShowMsgOnFront) {
            return;
        }
        Intent intent = new Intent().setClassName(context, notifyMessage.getNotifyActivityName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pintent = PendingIntent.getActivity(context, 0, intent, 0);
        Notification notification = new Notification.Builder(context).setAutoCancel(true)
                .setContentTitle(notifyMessage.getTitle())
                .setContentText(notifyMessage.getMsg())
                .setContentIntent(pintent)
                .setSmallIcon(context.getApplicationInfo().icon)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyMessage.toString().hashCode(), notification);
    }

    public void setForceShowMsgOnFront(boolean forceShowMsgOnFront) {
        this.forceShowMsgOnFront = forceShowMsgOnFront;
    }
}
