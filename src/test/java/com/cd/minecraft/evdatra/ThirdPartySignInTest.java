/*
 * Signs in through the Facebook button on the account screen, where the Facebook account is set up
 * beforehand. The app logs in with platform=facebook, using the Facebook id and token as uid and
 * password. It then creates a profile for user 1003 with the login reply's token and a nickname
 * taken from the Facebook name. The test checks both requests, the account singleton and the
 * activity's result code.
 */
package com.cd.minecraft.evdatra;

import android.content.Intent;

import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Facebook sign-in logs in to the app with the Facebook id and token; a new user gets a profile named after the Facebook name. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest extends StartJobs {

    @Test
    public void facebookSignInMakesANewAccount() throws Exception {
        // The id and token set here come back as uid and password in the login body. The name
        // comes back as the nickname with its space replaced by an underscore.
        LoginManager.setAccountForRun("fb77", "Alex Doe", "fbtoken");
        // The login reply gives the new user id 1003 and its token t1003, which the profile
        // request then uses.
        server.reply("POST", "/api/v1/login", 200, "{\"code\":1,\"userId\":1003,\"token\":\"t1003\"}");
        server.reply("POST", "/api/v1/user/1003/profiles", 200, "{\"code\":0,\"userId\":1003,\"token\":\"t1003\",\"nickName\":\"Alex_Doe\"}");
        Intent intent = new Intent(app, AccountActivity.class).putExtra("isRegister", false);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        account.findViewById(R.id.facebookLogin).performClick();

        ServerStandIn.Request login = await("POST", "/api/v1/login");
        // The platform goes in the query string, and the credentials in the form body.
        assertEquals("platform=facebook", login.query);
        assertEquals("uid=fb77&password=fbtoken", login.body);
        ServerStandIn.Request profile = await("POST", "/api/v1/user/1003/profiles");
        assertEquals("t1003", profile.header("Access-Token"));
        assertTrue(profile.body.contains("nickName=Alex_Doe"));
        assertEquals(1003L, AccountCenter.NewInstance().getUserId());
        assertEquals("Alex_Doe", AccountCenter.NewInstance().getNickName());
        // The account screen finishes with 100000, the same code that a register flow ends with.
        assertEquals(100000, shadowOf(account).getResultCode());
    }
}
