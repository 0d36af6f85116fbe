/*
 * Opens the springboard with type 5 and waits for the exp read to lay out the task rows. It checks
 * which claim buttons are enabled, then claims sign-in. After the signin answer it checks both the
 * account and the row. Each request is awaited so its answer is handled before views or the
 * account are read.
 */
package com.dramevo.multiplayer.shop;

import android.content.Intent;
import android.view.View;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/**
 * The daily task page (springboard 5) shows the server's tasks; claiming the finished sign-in
 * task signs in on the server, and the level and growth it returns are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void finishedSignInIsClaimed() throws Exception {
        server = ServerStandIn.start(80);
        // Task type 1 is achieved but not got, so its button must be claimable. Type 2 is not
        // achieved, so its button must stay disabled.
        server.reply("GET", "/api/v1/user/4242/exp", 200, "{\"level\":2,\"growth\":10,\"tasks\":{\"tasks\":["
                + "{\"type\":1,\"achive\":true,\"got\":false},{\"type\":2,\"achive\":false,\"got\":false}]}}");
        // The signin answer raises level 2 to 3 and growth 10 to 25, and marks type 1 as got.
        server.reply("POST", "/api/v1/user/4242/exp/signin", 200, "{\"level\":3,\"growth\":25,\"tasks\":{\"tasks\":["
                + "{\"type\":1,\"achive\":true,\"got\":true},{\"type\":2,\"achive\":false,\"got\":false}]}}");
        Jobs.login();

        SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpringboardActivity.class)
                        .putExtra("springboardType", 5).putExtra("nickName", "Task")).setup().get();
        Jobs.await(server, "GET", "/api/v1/user/4242/exp");
        View signIn = page.findViewById(R.id.vSignIn);
        // vSignIn and vCreateServer each hold a button with the same btnSignIn id, so the button
        // is looked up inside its row.
        assertEquals(true, signIn.findViewById(R.id.btnSignIn).isEnabled());
        assertEquals(false, page.findViewById(R.id.vCreateServer).findViewById(R.id.btnSignIn).isEnabled());

        signIn.findViewById(R.id.btnSignIn).performClick();
        Jobs.await(server, "POST", "/api/v1/user/4242/exp/signin");
        // Level and growth must come straight from the signin answer.
        assertEquals(3, AccountCenter.NewInstance().getLevel());
        assertEquals(25, AccountCenter.NewInstance().getGrowth());
        // A got task hides its claim button and shows ivReceivePre instead.
        assertEquals(View.GONE, signIn.findViewById(R.id.btnSignIn).getVisibility());
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.ivReceivePre).getVisibility());
    }
}
