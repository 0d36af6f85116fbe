/*
 * Logs in from the start screen against a canned reply. The test checks how the credentials were
 * sent, that the reply's user id and token were stored, and that home opens next.
 */
package com.cd.minecraft.evdatra;

import android.Manifest;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen's login opens the login form; the server's answer is kept as the account and home comes next. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StartJobs {

    @Test
    public void loginKeepsTheAccountAndOpensHome() throws Exception {
        signedOut();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        server.reply("POST", "/api/v1/login", 200, "{\"code\":0,\"userId\":1001,\"token\":\"t1001\",\"nickName\":\"Steve\"}");
        StartActivity start = launch();

        ServerStandIn.Request login = loginFromStart(start, "steve01", "secret1");
        // The platform travels in the query string, and the user id and password travel in the
        // form body.
        assertEquals("platform=app", login.query);
        assertEquals("uid=steve01&password=secret1", login.body);
        assertTrue(AccountCenter.isLogin());
        // The stored account takes its user id and token from the login reply, not from what was
        // typed.
        assertEquals(1001L, AccountCenter.NewInstance().getUserId());
        assertEquals("t1001", AccountCenter.NewInstance().getToken());
        // Home is the activity started after the login succeeds.
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
