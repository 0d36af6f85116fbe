/*
 * Simulates a friend-request push arriving through Firebase messaging while the home screen is up,
 * then follows the notification it posts back into the app. The listener service is created before
 * delivery so the message has a service to reach. The app answers the push by asking the server
 * for the new-request count, which marks the Friend tab. The notification's saved intent then
 * starts the launch screen, whose next started activity is the home screen, expected with the
 * Friend tab checked.
 */
package com.dramevo.multiplayer.social;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.cd.minecraft.evdatra.StartActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.service.FcmMessageListenerService;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend-request push marks the Friend tab, posts a notification, and a tap on it opens the app on the Friend tab. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void friendRequestPushOpensTheFriendTab() throws Exception {
        Social.login();
        server.reply("GET", "/api/v1/user/5001/friends/new-request-count", 200, "1");
        HomeActivity home = Social.home(R.id.rbGame);

        Robolectric.buildService(FcmMessageListenerService.class).create();
        Map<String, String> data = new HashMap<>();
        data.put("messageType", "friend_request");
        data.put("data", "Carl");
        assertTrue(FirebaseMessagingService.deliver(new RemoteMessage("1234", data)));
        Social.await(server, "GET", "/api/v1/user/5001/friends/new-request-count");
        // The await already settles once. This extra settle lets the count answer reach the view
        // that shows the point.
        Social.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivPoint).getVisibility());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // 100 is the notification id the test expects the push to be posted under.
        Notification shown = shadowOf(manager).getNotification(100);
        assertEquals(home.getString(R.string.notification_newAddFriendRequest), shadowOf(shown).getContentText().toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, tap).setup().get();
        // The launch screen reaches the home screen only after several rounds of posted work, so
        // the looper is settled ten times rather than once.
        for (int i = 0; i < 10; i++) {
            Social.settle();
        }
        // The home screen is built from the intent the launch screen started, which is how the tab
        // choice from the tap reaches it.
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, Social.started(start, HomeActivity.class)).setup().get();
        Social.settle();
        assertTrue(((RadioButton) opened.findViewById(R.id.rbFriend)).isChecked());
    }
}
