/*
 * Opens the all-ranking screen from the Friend tab's button and checks which ranking it picks from
 * the server's list. The list holds two entries, clan then cult. The screen is expected to load
 * the data for the cult charm entry, and the test reads the query of the data request to prove it.
 * The title and the ranked names are then read from the screen.
 */
package com.dramevo.multiplayer.social;

import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.AllRankingActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Friend tab's ranking button opens the charm ("cult") ranking chosen from the server's list, with the ranked users. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void charmRankingFromTheFriendTab() throws Exception {
        Social.login();
        // The clan entry comes first, so a screen that took the first entry would ask for
        // title=clan and fail the query check below.
        server.reply("GET", "/api/v1/ranking-list", 200, "{\"code\":1,\"data\":[{\"name\":\"Social\",\"items\":["
                + "{\"title\":\"clan\",\"name\":\"Clans\",\"subTitleList\":[{\"subTitle\":\"money\",\"name\":\"Wealth\",\"itemType\":\"clan\"}]},"
                + "{\"title\":\"cult\",\"name\":\"Charm\",\"subTitleList\":[{\"subTitle\":\"charm\",\"name\":\"All\",\"itemType\":\"user\"}]}]}]}");
        server.reply("GET", "/api/v1/ranking-data", 200, "{\"code\":1,\"data\":{\"myRank\":{\"id\":5001,\"name\":\"Steve\",\"rank\":7,\"value\":12},"
                + "\"rankList\":[{\"id\":7001,\"name\":\"Alex\",\"rank\":1,\"value\":900},{\"id\":7002,\"name\":\"Bob\",\"rank\":2,\"value\":800}]}}");

        HomeActivity home = Social.home(R.id.rbFriend);
        Social.click(home.findViewById(R.id.btnHistory));
        AllRankingActivity ranking = Robolectric.buildActivity(AllRankingActivity.class,
                Social.started(home, AllRankingActivity.class)).setup().get();
        View screen = ranking.getWindow().getDecorView();
        Social.await(server, "GET", "/api/v1/ranking-list");
        // await returns the recorded request, whose query carries the chosen title, subtitle and
        // item type.
        String query = Social.await(server, "GET", "/api/v1/ranking-data").query;
        // The query is also the assertion message, so a mismatch prints what was actually sent.
        assertTrue(query, query.contains("title=cult") && query.contains("subTitle=charm") && query.contains("itemType=user"));
        // The expected title is the cult entry's name, Charm, not its subtitle's name, All.
        assertEquals("Charm", ((TextView) ranking.findViewById(R.id.tvAllRankingTitle)).getText().toString());
        Social.text(screen, "Alex");
        Social.text(screen, "Bob");
    }
}
