/*
 * Drives ChangePasswordActivity end to end against ServerStandIn on port 8099. The test stores an
 * account, fills the three password fields and clicks done. It then waits for a toast, which
 * signals that the reply was handled. Finally it checks the recorded request's method,
 * access_token header and form fields, the toast text, and that the screen is finishing.
 */
package com.evdatra.peonlinebox.mcmultiplayer;

import android.widget.EditText;

import com.dramevo.multiplayer.Settle;
import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.data.config.OnlineConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old change-password screen posts the change to the legacy REST server (here the server
 * stand-in on 127.0.0.1:8099) with the account's token, and shows the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // Only the legacy port is needed; an empty notBound() confirms it was bound.
        server = ServerStandIn.start(8099);
        assertEquals(Collections.<String>emptyList(), server.notBound());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void changeIsPostedWithTokenAndSuccessClosesTheScreen() throws Exception {
        // Checked before any call, so a run without the host setting never dials the fixed IP.
        String url = OnlineConfig.getmUpdataUserPasswordUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:8099/"));
        server.reply("POST", "/rest/account/updatepassword", 200, "{\"response\":\"password updated\"}");
        // The uid u42 and token tok-9 set here are the values the request assertions below expect.
        AccountCenter.NewInstance().SetAccountInfo("u42", "Steve", "tok-9", null, null);

        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_old_password)).setText("old123");
        ((EditText) activity.findViewById(R.id.ed_new_password)).setText("new4567");
        ((EditText) activity.findViewById(R.id.ed_new_again_password)).setText("new4567");
        activity.findViewById(R.id.btn_done).performClick();

        // The reply comes back on the main looper.
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Settle.quiet();
        }

        List<ServerStandIn.Request> requests = server.requests();
        // One click must send exactly one request.
        assertEquals(1, requests.size());
        ServerStandIn.Request request = requests.get(0);
        assertEquals("POST", request.method);
        assertEquals("tok-9", request.header("access_token"));
        // The fields are compared as a set, so their order in the body does not matter.
        assertEquals(new HashSet<String>(Arrays.asList("oldpassword=old123", "newpassword=new4567", "uid=u42")),
                new HashSet<String>(Arrays.asList(request.body.split("&"))));
        assertEquals(activity.getString(R.string.net_password_update_success), ShadowToast.getTextOfLatestToast());
        // A successful change closes the screen.
        assertTrue(activity.isFinishing());
    }
}
