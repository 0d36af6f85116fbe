package com.dramevo.multiplayer.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.fragment.GameFragmentTest;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Game tab's search button opens the search screen: a user id finds that user and the room they
 * play in; the room can be joined and the user sent a friend request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SearchActivityTest {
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

    /**
     * Polls up to 100 times, moving the clock 100 ms after each miss. It returns the first
     * matching request ever recorded, so an earlier identical request also satisfies it.
     */
    private ServerStandIn.Request waitForRequest(String method, String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ServerStandIn.Request r : server.requests()) {
                if (r.method.equals(method) && r.path.equals(path)) {
                    return r;
                }
            }
            Settle.step(100);
        }
        throw new AssertionError("no request " + method + " " + path);
    }

    @Test
    public void searchFindsTheUserAndTheirRoomToJoinOrBefriend() throws Exception {
        GameFragmentTest.loggedInWithGame();
        server.reply("GET", "/api/v2/user/42/search", 200, "{\"userId\":1001,\"nickName\":\"Alex\",\"online\":true,"
                + "\"friend\":false,\"gameId\":\"g7\",\"gameName\":\"Alex's farm\",\"areaId\":3,\"version\":\"1.2.5\"}");
        server.reply("POST", "/api/v2/user/42/friends/request", 200, "{\"code\":1}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnSearch).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // 112 is the request code HomeActivity uses for the search screen; the captured intent
        // then starts the activity under test.
        assertEquals(112, started.requestCode);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();

        ((EditText) search.findViewById(R.id.etSearch)).setText("1001");
        search.findViewById(R.id.btnSure).performClick();
        // The typed id goes out as the q query parameter.
        assertEquals("q=1001", waitForRequest("GET", "/api/v2/user/42/search").query);
        GameFragmentTest.waitForText(search.getWindow().getDecorView(), "Alex's farm");
        assertEquals("Alex", ((TextView) search.findViewById(R.id.tvUserName)).getText().toString());

        search.findViewById(R.id.btnAddFriend).performClick();
        // The add-friend button opens a dialog that asks for a message.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.etMsg)).setText("play?");
        ask.findViewById(R.id.btnSure).performClick();
        ServerStandIn.Request request = waitForRequest("POST", "/api/v2/user/42/friends/request");
        // The body is form-encoded, so the ? in the message is sent as %3F.
        assertEquals("friendId=1001&text=play%3F", request.body);
        String sent = search.getString(R.string.friend_manage_send_request_success);
        // Unlike waitForRequest, this only idles the main looper, up to 50 steps of 100 ms,
        // without waiting for background threads.
        for (int i = 0; i < 50 && !ShadowToast.showedToast(sent); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ShadowToast.showedToast(sent));

        search.findViewById(R.id.btnOther).performClick();
        // btnOther joins the found room: the enter request must name gameId g7, and the activity
        // must set result code 1098.
        assertTrue(waitForRequest("POST", "/api/v1/game/enter").body.contains("\"gameId\":\"g7\""));
        assertEquals(1098, shadowOf(search).getResultCode());
    }

    @Test
    public void aUserWithNoRoomShowsNoRoom() throws Exception {
        GameFragmentTest.loggedInWithGame();
        // The reply has no gameId, gameName, areaId or version, so there is no room to show.
        server.reply("GET", "/api/v2/user/42/search", 200, "{\"userId\":1002,\"nickName\":\"Bea\",\"online\":false,\"friend\":false}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("1002");
        search.findViewById(R.id.btnSure).performClick();
        GameFragmentTest.waitForText(search.getWindow().getDecorView(), "Bea");
        // isShown is also false when a parent is hidden, so either way the room id and the join
        // button must not be visible.
        assertFalse(search.findViewById(R.id.tvId).isShown());
        assertFalse(search.findViewById(R.id.btnOther).isShown());
    }
}
