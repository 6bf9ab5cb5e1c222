// Stand-in for the audio SDK: builds the player's notification, a plain Notification whose tap
// opens the given activity. The stand-in player does not post it.
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class XmNotificationCreater {

    private static XmNotificationCreater sInstance;

    public static XmNotificationCreater getInstanse(Context context) {
        if (sInstance == null) {
            sInstance = new XmNotificationCreater();
        }
        return sInstance;
    }

    public Notification initNotification(Context context, Class<?> activityClass) {
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, activityClass),
                PendingIntent.FLAG_IMMUTABLE);
        // Only a title and a tap intent; the SDK's own notification carries player controls.
        return new NotificationCompat.Builder(context, "player")
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle("正在播放")
                .setContentIntent(intent)
                .build();
    }
}
