/*
 * Handles incoming GCM push messages and turns them into stored notices or app broadcasts.
 * onMessageReceived first splits by sender: messages from the global topic act only on the notice
 * type, which is parsed from JSON and stored through SharedUtil. Other messages dispatch on
 * messageType to ProcessFriendRequest or ProcessInviteEnterGame, both of which end in
 * sendBroadcast for other components to pick up. sendNotification builds a notification that opens
 * HomeActivity when tapped.
 */
package com.dramevo.multiplayer.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

public class McGcmListenerService extends GcmListenerService {

    private static final String TAG = "McGcmListenerService";
    /**
     * Bundle key naming the message kind; the payload itself sits under "data".
     */
    private static final String KEY_MESSAGE_TYPE = "messageType";
    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        try{
            String messageType = data.getString(KEY_MESSAGE_TYPE);
            Log.d(TAG, "Message: " + messageType);
            Log.d(TAG, "messagebody: " + data.getString("data"));
            // TOPICS is the list RegistrationIntentService subscribes to, so this matches messages
            // sent to "/topics/global"; other message types from the topic are ignored.
            if (from.startsWith("/topics/" + RegistrationIntentService.TOPICS[0])) {
                /** ProcessNotice  */
                if(messageType.equals("msg_type_notice"))
                {
                    MobclickAgent.onEvent(App.getContext(), "PushNotification", "notice");
                    // Notice JSON that Gson cannot parse throws, and the outer catch logs it.
                    Notice mNotice = new Gson().fromJson(data.getString("data"), Notice.class);
                    SharedUtil.NewInstance(App.getContext()).initNotice(mNotice);
                }
            }
            else
            {
                if(messageType.equals("friend_request"))
                {
                    /** Add Friend Request */
                    ProcessFriendRequest();
                }
                else if(messageType.equals("invite_enter_game"))
                {
                    String body = data.getString("data");
                    ProcessInviteEnterGame(body);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception above ends here, and the message is dropped after one log line.
            Log.e(TAG,"receive notification exception");
        }
    }



    /**
     * Broadcasts a game invitation so it can be shown as a dialog.
     * @param body invitation data as JSON
     */
    private void ProcessInviteEnterGame(String body) {
        try {
            // The JSON is parsed only to check that it maps to a Search; the raw string, not the
            // parsed object, goes into the "inviteInfo" extra.
            Search search = new Gson().fromJson(body, Search.class);
            if (search != null) {
                Intent intent = new Intent();
                intent.setAction("com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog");
                intent.putExtra("inviteInfo", body);
                sendBroadcast(intent);
            }
        }catch (Exception e)
        {
            // Malformed invitation JSON is reported to Umeng analytics, and no broadcast goes out.
            MobclickAgent.reportError(getApplicationContext(), e.getMessage());
        }
    }
    private void ProcessFriendRequest() {
        long userId = AccountCenter.NewInstance().getUserId();
        // The key carries the user id, so each account on the device keeps its own last-check
        // time, with 0 used before the first check.
        long lastTime = SharedUtil.NewInstance(this.getApplicationContext()).getLong("lastTimeNewMessageCount" + userId, 0);
        // This is a call through WebApiClient that runs on the service's message thread.
        int count = WebApiClient.getNewMessageCount(lastTime);
        // The time is saved whether or not count is positive, so the next call passes this moment
        // as lastTime.
        SharedUtil.NewInstance(this.getApplicationContext()).putLong("lastTimeNewMessageCount" + userId, System.currentTimeMillis());
        if (count > 0) {
            Intent intent = new Intent();
            intent.setAction("new.friend.request.message");
            intent.putExtra("new_message_count", count);
            sendBroadcast(intent);

        }
    }
    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent fire once, and FLAG_ACTIVITY_CLEAR_TOP reuses an
        // existing HomeActivity by closing the activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.float_icon)
                .setContentTitle("GCM Message")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
