/*
 * Delivers an invitation push to FcmMessageListenerService while a logged-in HomeActivity is
 * running. It finds the resulting FloatInviteDialogFragment by tag, presses its confirm button and
 * waits for the enter request. The push carries a messageType plus a JSON data string, and the
 * gameId from that string must reach the request body.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.service.FcmMessageListenerService;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.HashMap;
import java.util.Map;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A friend's invitation to their room comes as a push message; the home screen shows it as a dialog,
 * and accepting asks the game service to enter that room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class FloatInviteDialogFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start(80, ServerStandIn.BULLETIN_PORT);
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushedInvitationShowsAndAcceptingEntersTheRoom() throws Exception {
        GameFragmentTest.loggedInWithGame();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the home screen finish its start-up work before the push arrives, so the invitation
        // has a screen to show on.
        Settle.run(1000, 100);
        Robolectric.buildService(FcmMessageListenerService.class).create();
        Map<String, String> data = new HashMap<String, String>();
        data.put("messageType", "invite_enter_game");
        // Only gameId and the room name are checked below; the other fields just fill out the
        // invitation.
        data.put("data", "{\"userId\":1001,\"nickName\":\"Alex\",\"online\":true,\"gameId\":\"g7\","
                + "\"gameName\":\"Alex's farm\",\"areaId\":3,\"version\":\"1.2.5\"}");
        FirebaseMessagingService.deliver(new RemoteMessage("1234", data));
        Settle.run(1000, 100);
        // The dialog fragment is tagged with the inviter's nickname from the push data.
        FloatInviteDialogFragment invitation = (FloatInviteDialogFragment) home.getSupportFragmentManager().findFragmentByTag("Alex");
        assertNotNull(GameFragmentTest.textIn(invitation.getView(), "Alex's farm"));
        invitation.getView().findViewById(R.id.btnSure).performClick();
        ServerStandIn.Request enter = null;
        // The loop keeps the last matching request and stops as soon as one is seen, or after 100
        // steps.
        for (int i = 0; i < 100 && enter == null; i++) {
            Settle.step(100);
            for (ServerStandIn.Request r : server.requests()) {
                enter = r.path.equals("/api/v1/game/enter") ? r : enter;
            }
        }
        assertTrue(enter.body, enter.body.contains("\"gameId\":\"g7\""));
    }
}
