package com.dramevo.multiplayer.social;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Me tab's follow and fans entries list the users the server gives for each. */
@RunWith(RobolectricTestRunner.class)
public class FollowFansTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    private SpringboardActivity openFrom(HomeActivity home, int entry) throws InterruptedException {
        Social.click(home.findViewById(entry));
        // The entry click only records an intent on home, so the springboard is built from the
        // intent Social.started returns for that class.
        return Robolectric.buildActivity(SpringboardActivity.class, Social.started(home, SpringboardActivity.class)).setup().get();
    }

    @Test
    public void followsAndFans() throws Exception {
        Social.login();
        server.reply("GET", "/api/v2/user/5001/followers", 200, "[{\"userId\":7001,\"nickName\":\"Alex\",\"charm\":3}]");
        server.reply("GET", "/api/v2/user/5001/fans", 200, "[{\"userId\":7004,\"nickName\":\"Dana\"},{\"userId\":7005,\"nickName\":\"Eve\"}]");

        HomeActivity home = Social.home(R.id.rbMe);
        SpringboardActivity follows = openFrom(home, R.id.llFocus);
        // The followers request must carry userId=5001 in its query as well as in its path. The
        // query is passed as the assertion message, so a failure shows it.
        String query = Social.await(server, "GET", "/api/v2/user/5001/followers").query;
        assertTrue(query, query.contains("userId=5001"));
        Social.text(follows.getWindow().getDecorView(), "Alex");

        SpringboardActivity fans = openFrom(home, R.id.rlFans);
        Social.await(server, "GET", "/api/v2/user/5001/fans");
        Social.text(fans.getWindow().getDecorView(), "Dana");
        Social.text(fans.getWindow().getDecorView(), "Eve");
        // Alex comes only in the followers reply, so finding him here would mean the fans screen
        // showed the wrong list.
        assertEquals(null, Social.find(fans.getWindow().getDecorView(), "Alex"));
    }
}
