/*
 * Checks push registration end to end: when the instance-id listener service sees a new token, the
 * app posts it to the server for the signed-in user, and the registration intent service it starts
 * subscribes to a global topic and to one derived from the user's region. Topic delivery is tested
 * by sending a message to a topic and checking whether it arrives, so only subscribed topics
 * return true.
 */
package com.dramevo.multiplayer.shop;

import android.content.Intent;

import com.dramevo.multiplayer.service.FcmInstanceIDListenerService;
import com.dramevo.multiplayer.service.FcmRegistrationIntentService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.server.ServerStandIn;
import teamnet.AreaLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * When the push service gives a new token, it is registered with the server for the user,
 * and the registration service subscribes to the global topic and to the user's region topic.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends an empty message to /topics/TOPIC and returns whether it was delivered, which holds
     * only for topics the app subscribed to.
     */
    private static boolean reaches(String topic) {
        return FirebaseMessagingService.deliver(new RemoteMessage("/topics/" + topic, Collections.<String, String>emptyMap()));
    }

    @Test
    public void newTokenIsRegisteredAndTopicsSubscribed() throws Exception {
        server = ServerStandIn.start(80);
        server.reply("POST", "/api/v2/user/4242/register-device-token", 200, "{\"code\":1}");
        Jobs.login();
        // The region's name North America turns into the topic north-america checked below.
        AreaLocator.getInstance(RuntimeEnvironment.getApplication()).setRegionId(5);
        AreaLocator.getInstance(RuntimeEnvironment.getApplication()).setRegionJson("{\"id\":5,\"name\":\"North America\"}");
        // The listener service must exist before the token changes, or the new token would go
        // unseen.
        Robolectric.setupService(FcmInstanceIDListenerService.class);

        // A new token triggers the refresh path, which both registers the token and starts the
        // registration service.
        FirebaseInstanceId.setToken("fcm-token-2");
        ServerStandIn.Request register = Jobs.await(server, "POST", "/api/v2/user/4242/register-device-token");
        // The token is sent as a form body and labelled with the gcm token type.
        assertEquals("deviceToken=fcm-token-2&tokenType=gcm", register.body);
        assertEquals("tok-4242", register.header("Access-Token"));

        // Skips started services until the registration one, whose intent is then run by hand.
        Intent started;
        do {    // the app started its heartbeat service first
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!FcmRegistrationIntentService.class.getName().equals(started.getComponent().getClassName()));
        // handleIntent runs the registration work on this thread, so the topic checks below need
        // no waiting.
        Robolectric.buildIntentService(FcmRegistrationIntentService.class, started).create().handleIntent();
        assertTrue(reaches("global"));
        assertTrue(reaches("north-america"));
        // A region the user is not in gets no subscription.
        assertFalse(reaches("europe"));
    }
}
