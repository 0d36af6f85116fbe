/*
 * Checks that signing in starts the online service, that the service sends an online-time report
 * once a screen is showing, and that the keep-alive service returns a binder for its AIDL
 * interface. The started-service queue is drained before the screen opens, and the report is
 * awaited only after both the screen and the service exist.
 */
package com.dramevo.multiplayer.shop;

import android.content.Intent;

import com.cd.minecraft.evdatra.IKeepAliveAidlInterface;
import com.dramevo.multiplayer.activity.MyPropsActivity;
import com.dramevo.multiplayer.service.KeepAliveService;
import com.dramevo.multiplayer.service.OnlineService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts its online service, which reports the signed-in user online at once while a
 * screen is showing (then every five minutes); the keep-alive service can be bound.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineHeartbeatTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void heartbeatWhileAScreenShows() throws Exception {
        server = ServerStandIn.start(80);
        // The path carries 4242, the user id every test here expects Jobs.login to sign in.
        server.reply("POST", "/api/v4/user/4242/app/online-time", 200, "{\"code\":1}");
        Jobs.login();
        boolean started = false;
        // Drains the application's started-service queue, since other services may have been
        // started before the online one.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            started |= OnlineService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue("the app starts the online service", started);

        // The report goes out only while a screen is showing, so the activity is set up before the
        // service.
        Robolectric.buildActivity(MyPropsActivity.class).setup();
        Robolectric.setupService(OnlineService.class);
        ServerStandIn.Request beat = Jobs.await(server, "POST", "/api/v4/user/4242/app/online-time");
        // The report is authorised with the signed-in user's token.
        assertEquals("tok-4242", beat.header("Access-Token"));

        // asInterface over the binder from onBind must give a non-null interface, so the service
        // really returns a binder.
        assertNotNull(IKeepAliveAidlInterface.Stub.asInterface(
                Robolectric.setupService(KeepAliveService.class).onBind(new Intent())));
    }
}
