/*
 * Shows a chat message as a system notification. Tapping it sends a one-shot broadcast to
 * MyNoticeMessageReceiver carrying the sender and target ids. Per-sender timestamps in
 * LocalDataCache limit sound and vibration to one full alert per sender every 24 hours.
 */
package com.dramevo.multiplayer.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.receiver.MyNoticeMessageReceiver;

public class NotificationHelper {
    public static void showChatNotification(String sendUserId, String targetId, String message) {
        // Nothing is shown or stored while notifications are disabled for the app.
        if (!ScreenUtils.isNotificationEnabled(App.getInstance()))
            return;

        Intent intent = new Intent(App.getAppContext(), MyNoticeMessageReceiver.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("sendUserId", sendUserId);
        intent.setAction("com.evdatra.peonlinebox.mcmultiplayer.intent.message.clicked");
        // The request code comes from the hash of the sender id, so each sender gets its own
        // PendingIntent rather than overwriting the extras of another sender's intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(App.getAppContext(), String.valueOf(sendUserId).hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
        Bitmap LargeBitmap =
                BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.ic_launcher);
        // True when this sender's last full alert came less than 24 hours ago; the default of 0
        // makes the first message a full alert. For example, a full alert at 10:00 followed by a
        // message at 15:00 is 5 hours apart, so the second gets lights only.
        boolean isDisturb = Math.abs(LocalDataCache.getInstance().getDefaultLong("chatNotDisturb" + sendUserId, 0L) - System.currentTimeMillis()) < 24 * 60 * 60 * 1000;
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(App.getAppContext())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(LargeBitmap)
                        .setContentTitle(App.getInstance().getString(R.string.appName))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setDefaults(isDisturb ? NotificationCompat.DEFAULT_LIGHTS : NotificationCompat.DEFAULT_ALL)
                        .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager)App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = 0;
        try {
            // A numeric sender id becomes the notification id, so a sender's new message replaces
            // its previous one; all non-numeric ids share id 0.
            notificationId = Integer.valueOf(sendUserId);
        } catch (Exception e) {
        }
        manager.notify(notificationId, builder.build());
        // Only full alerts restart the 24-hour window, so lights-only messages never extend it.
        if (!isDisturb) {
            LocalDataCache.getInstance().saveDefaultLong("chatNotDisturb" + sendUserId, System.currentTimeMillis());
        }
    }
}
