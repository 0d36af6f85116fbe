/*
 * Rebroadcasts incoming Rong IM messages inside the app and posts an install notification for a
 * downloaded package. When the app is in the foreground, each received message is sent as a
 * package-scoped broadcast. Private-conversation messages also set a cached flag and send a
 * friend-message broadcast, plus a gift broadcast when the message is a gift. The static helper is
 * independent of the listener and builds a notification whose tap opens the given APK file for
 * installation.
 */
package com.dramevo.multiplayer.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.ScreenUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;

/**
 * 融云SDK事件监听处理。
 * <p>
 * 收到的消息以广播方式通知到需要的 Activity。
 * <p>
 */
public class MessageReceiverListener implements RongIMClient.OnReceiveMessageListener {
    public static final String TAG = "MyReceiveMessage";

    /**
     * 收到消息的监听器，返回应用是否在前台。
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // Foreground state is checked again at the return, so the broadcast and the return value
        // each use their own reading.
        if (ScreenUtils.isAppInForeground(App.getInstance())){
            if (RongIM.getInstance() != null) {
                // 聊天消息
                App.getInstance().sendBroadcast(new Intent(
                        "com.evdatra.peonlinebox.mcmultiplayer.intent.message.arrived").putExtra("NoticeMessage",message)
                        .setPackage(App.getInstance().getPackageName()));
            }
        }
        // Private messages are handled whether or not the app is in the foreground, so the flag
        // persists for screens opened later.
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            LocalDataCache.getInstance().saveDefaultBoolean("newFriendMessageFlag",true);

            Intent msgCountIntent = new Intent();
            // This broadcast carries no extras; receivers learn only that a friend message
            // arrived.
            msgCountIntent.setAction("BROADCASEACTION_FRIEND_MSG");
            App.getAppContext().sendBroadcast(msgCountIntent);
            // Gifts are recognised by the object name "app:gift"; the sent time and raw content
            // are forwarded for the receiver to decode.
            if ("app:gift".equals(message.getObjectName())) {
                Intent giftMsgintent = new Intent();
                giftMsgintent.putExtra("sendTime", message.getSentTime());
                giftMsgintent.putExtra("giftMessage", message.getContent());
                giftMsgintent
                        .setAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.new.gift");
                giftMsgintent.setPackage(App.getAppContext().getPackageName());
                App.getAppContext().sendBroadcast(giftMsgintent);
            }
        }
        else if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
        }
        return ScreenUtils.isAppInForeground(App.getInstance());
    }

    public static void showInstallNotification(Context context, File toFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The URI authority is the package name plus ".fileprovider"; the read-grant flag lets the
        // installer open the content URI, and NEW_TASK is required because the context may not be
        // an Activity.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", toFile),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // FLAG_ONE_SHOT lets the pending intent fire only once.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap bitmapLargeIcon = BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context).setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmapLargeIcon)
                .setContentTitle(context.getString(io.rong.imkit.R.string.app_name))
                .setContentText(context.getString(R.string.downloading_done_install))
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pending);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        /* 创建Notification */
        Notification notification = builder.build();
        // The fixed id 9333 makes each call replace the previous install notification instead of
        // adding another.
        notificationManager.notify(9333, notification);
    }

}
