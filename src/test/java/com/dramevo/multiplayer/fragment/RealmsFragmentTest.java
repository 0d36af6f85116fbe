package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.view.View;

import com.cd.minecraft.evdatra.StartJobs;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.data.entity.Realms;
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

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Realms tab lists the mini-games the service offers, with the players online in each, and a tap
 * opens that mini-game's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RealmsFragmentTest {
    /**
     * Two mini-games, g1001 and g1002; the online-count reply in the first test gives a count, 37,
     * only for g1001.
     */
    public static final String REALMS = "{\"code\":1,\"data\":["
            + "{\"type\":\"g1001\",\"typeName\":\"Bed\",\"gameName\":\"Bed wars\",\"gameMode\":1,\"desc\":\"Guard your bed\",\"icon\":\"http://images.example/bed.png\"},"
            + "{\"type\":\"g1002\",\"typeName\":\"Run\",\"gameName\":\"Parkour\",\"gameMode\":2,\"desc\":\"Run\",\"icon\":\"http://images.example/run.png\"}]}";

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Port 80 and the bulletin port only; these tests make no HTTPS requests.
        server = ServerStandIn.start(80, ServerStandIn.BULLETIN_PORT);
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void realmsTabListsMiniGamesWithPlayersOnlineAndOpensOne() throws Exception {
        GameFragmentTest.loggedInWithGame();
        server.reply("GET", "/minigame/api/v2/game-list", 200, REALMS);
        server.reply("GET", "/minigame/api/v1/online-game/number", 200, "{\"code\":1,\"data\":{\"g1001\":37}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // rbCloud is the bottom button that switches to the Realms tab here.
        home.findViewById(R.id.rbCloud).performClick();

        View row = GameFragmentTest.waitForText(home.getWindow().getDecorView(), "Bed wars");
        for (ServerStandIn.Request r : server.requests()) {
            if (r.path.equals("/minigame/api/v2/game-list")) {
                // Each game-list request must ask for lang=en and channel=all; requests to other
                // paths are not checked.
                assertEquals("lang=en&channel=all", r.query);
            }
        }
        GameFragmentTest.waitForText(home.getWindow().getDecorView(),
                android.text.Html.fromHtml(home.getString(R.string.realms_item_online_num, 37)).toString());
        // Climbs to the direct child of the RecyclerView so that the click goes to the row itself.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Read right after the click with no settling in between, so the detail screen must be
        // started at once, with request code 11234.
        ShadowActivity.IntentForResult detail = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(11234, detail.requestCode);
        assertEquals(RealmsDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("g1001", ((Realms) detail.intent.getSerializableExtra(RealmsFragment.REALMS_OBJ)).getType());
    }

    @Test
    public void realmsTabOpenedRightAfterTheGameTabShowsTheList() throws Exception {
        GameFragmentTest.loggedInWithGame();
        server.reply("POST", "/api/v1/game/list", 200, GameFragmentTest.ROOMS);
        server.reply("GET", "/minigame/api/v2/game-list", 200, REALMS);
        // The server's config turns the lists' ads on: the Game list binds its ad first.
        Intent started = StartJobs.startWithConfig(server, "{}", "{\"show3thAd\":true}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        // The Game list, with its ad, must be fully shown before the tab switch, so Realms is
        // opened right after it.
        GameFragmentTest.waitForText(home.getWindow().getDecorView(), "Castle");

        home.findViewById(R.id.rbCloud).performClick();
        GameFragmentTest.waitForText(home.getWindow().getDecorView(), "Bed wars");
    }
}
