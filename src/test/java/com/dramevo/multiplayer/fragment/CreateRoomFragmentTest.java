/*
 * Runs the Game tab's play button end to end, with the choreographer paused and time moved by
 * Settle steps. Quick join must send an enter request with no room id. Create opens
 * SpringboardActivity type 12, whose confirm leads to a create request. The home screen then shows
 * an invitation for the new room, whose join button launches StartMcActivity as host. Login, the
 * installed game and the rooms reply come from the GameFragmentTest helpers.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.StartMcActivity;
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

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The play button of the Game tab: quick join asks the game service for any room; create opens the
 * create-room screen (springboard 12), which creates the room on the service, and the home screen then
 * offers the invitation and starts the game as host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CreateRoomFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start(80, ServerStandIn.BULLETIN_PORT);
        // Frames run only when the test moves the clock, so an animation that never ends cannot
        // keep the looper busy.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Calls Settle.step(100) the given number of times; idle(3) lets the play menu open before its
     * buttons are pressed.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Settle.step(100);
        }
    }

    /**
     * Polls the recorded requests for an exact path, settling between rounds, and returns the
     * first match. After 100 rounds without one it fails with the path in the message.
     */
    private ServerStandIn.Request waitForRequest(String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ServerStandIn.Request r : server.requests()) {
                if (r.path.equals(path)) {
                    return r;
                }
            }
            idle(1);
        }
        throw new AssertionError("no request " + path);
    }

    @Test
    public void quickJoinAsksForAnyRoomAndCreateMakesOneAndStartsItAsHost() throws Exception {
        GameFragmentTest.loggedInWithGame();
        server.reply("POST", "/api/v1/game/list", 200, GameFragmentTest.ROOMS);
        server.reply("POST", "/api/v1/game/create", 200, "{\"code\":1,\"gameAddr\":\"127.0.0.1:30000\",\"hostName\":\"Steve\","
                + "\"hostToken\":\"host-token\",\"gameData\":{\"id\":\"r9\",\"name\":\"My world\",\"gameVersion\":\"1.2.5\"}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GameFragmentTest.waitForText(home.getWindow().getDecorView(), "Castle");

        home.findViewById(R.id.btnPlay).performClick();
        idle(3);
        home.findViewById(R.id.vQuickGame).performClick();
        ServerStandIn.Request quick = waitForRequest("/api/v1/game/enter");
        // With no gameId sent, the service may choose any room; the guest name is the logged-in
        // nickname.
        assertTrue(quick.body, !quick.body.contains("gameId") && quick.body.contains("\"guestNickName\":\"Steve\""));

        home.findViewById(R.id.btnPlay).performClick();
        idle(3);
        home.findViewById(R.id.vCreateGame).performClick();
        // The create page is only recorded as a started Intent, so it is built here from that
        // Intent.
        Intent createIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(12, createIntent.getIntExtra("springboardType", 0));
        SpringboardActivity createPage = Robolectric.buildActivity(SpringboardActivity.class, createIntent).setup().get();
        // Room type: survival (1), the first row of the type picker.
        createPage.findViewById(R.id.llRoomType).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // performItemClick takes a row view; getView(0, null, ...) makes one for the first type
        // without laying out the dialog.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        createPage.findViewById(R.id.btnSure).performClick();
        // The page reports back with result code 12580, and the create request is awaited only
        // after this.
        assertEquals(12580, shadowOf(createPage).getResultCode());

        ServerStandIn.Request create = waitForRequest("/api/v1/game/create");
        assertEquals("42", create.header("userId"));
        // gameType 1 is the row picked above. The test never sets maxGuest, so the 6 comes from
        // the page itself.
        assertTrue(create.body, create.body.contains("\"gameType\":1") && create.body.contains("\"maxGuest\":6"));
        // Created: the home screen offers the invitation to room r9; joining starts the game as host.
        Dialog invitation = null;
        // The invitation is recognised as the newest dialog that has a join button, so other
        // dialogs shown meanwhile are passed over.
        for (int i = 0; i < 100 && invitation == null; i++) {
            idle(1);
            Dialog latest = ShadowDialog.getLatestDialog();
            invitation = latest != null && latest.findViewById(R.id.btnJoinGame) != null ? latest : null;
        }
        String msg = ((TextView) invitation.findViewById(R.id.tvMsg)).getText().toString();
        assertTrue(msg, msg.contains("r9"));
        invitation.findViewById(R.id.btnJoinGame).performClick();
        ShadowActivity.IntentForResult started = null;
        // Other activities may be started first, so for-result starts are drained until one
        // targets StartMcActivity, for at most 100 rounds.
        for (int i = 0; i < 100 && (started == null || !started.intent.getComponent().getClassName().equals(StartMcActivity.class.getName())); i++) {
            idle(1);
            started = shadowOf(home).getNextStartedActivityForResult();
        }
        assertEquals(StartMcActivity.class.getName(), started.intent.getComponent().getClassName());
        // isHost is true here, unlike the guest path in GameFragmentTest, where it is false.
        assertEquals(Boolean.TRUE, started.intent.getExtras().get("isHost"));
    }
}
