package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cd.minecraft.evdatra.StartJobs;
import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.gson.Gson;
import com.lanlalin.messaging.dispatcher.DispatchInfo;
import com.lanlalin.messaging.dispatcher.RouteInfo;
import com.lanlalin.messaging.dispatcher.ServerList;
import com.lanlalin.messaging.dispatcher.ServerListRequest;
import com.lanlalin.messaging.dispatcher.ServerListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tribe war mini-game lists the war servers the dispatcher offers; picking one asks the
 * dispatcher to enter it with the user's tribe, and the war game starts on the server it hands out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TribeWarFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start(80, 9941);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedWarServerIsEnteredWithTheTribe() throws Exception {
        GameFragmentTest.loggedInWithGame();
        StartJobs.startWithConfig(server, "{\"miniGameVersionPreciseMatch\":{\"1.2.5\":[]}}", "{}");
        // The tribe id 9 set here is the value the enter request must carry.
        TribeCenter.shareInstance().setTribe(new Gson().fromJson("{\"id\":9,\"name\":\"Oak\"}", Tribe.class));
        // Answers for the ServerList stream are queued in order. The first is a route list with
        // one route, r1 'War 1' at 3 of 10 players, which the dialog must show as '3/10'. The
        // second is a dispatch result whose message is the address the game must start on.
        server.streamAnswer("ServerList", ServerListResponse.newBuilder().setList(ServerList.newBuilder().addRoutes(
                RouteInfo.newBuilder().setId("r1").setName("War 1").setCurrentCount(3).setMaxCount(10).build())).build().toByteArray());
        server.streamAnswer("ServerList", ServerListResponse.newBuilder().setResult(DispatchInfo.newBuilder().setType(1)
                .setMessage("127.0.0.1:40002").setName("war-1")).build().toByteArray());
        // The enter-game reply is keyed on the id 42, the same id the opening stream line must
        // carry.
        server.reply("GET", "/minigame/api/v2/enter-game/42", 200,
                "{\"code\":1,\"data\":{\"token\":\"mg-token\",\"signature\":\"sig\",\"timestamp\":99}}");
        Realms war = new Gson().fromJson("{\"type\":\"g1005\",\"gameName\":\"Tribe war\",\"gameMode\":3,"
                + "\"icon\":\"http://images.example/war.png\"}", Realms.class);
        RealmsDetailActivity detail = Robolectric.buildActivity(RealmsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealmsDetailActivity.class).putExtra(RealmsFragment.REALMS_OBJ, war))
                .setup().get();

        // Find-game opens the tribe-war dialog. Idling the main looper lets the fragment
        // transaction commit, so findFragmentByTag can see the fragment.
        detail.findViewById(R.id.btnRealmsDetailFindGame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TribeWarFragment servers = (TribeWarFragment) detail.getSupportFragmentManager().findFragmentByTag("tribeWarFragment");
        // Both the route name and the player count text must appear in the dialog's window before
        // anything is clicked.
        View route = GameFragmentTest.waitForText(servers.getDialog().getWindow().getDecorView(), "War 1");
        GameFragmentTest.waitForText(servers.getDialog().getWindow().getDecorView(), "3/10");
        // waitForText returns the text view. Climbing parents until the parent is the RecyclerView
        // yields the whole row view, which is the item the click is handed to.
        while (!(route.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            route = (View) route.getParent();
        }
        route.performClick();

        ShadowActivity.IntentForResult started = null;
        // Polls at most 100 rounds of Settle.step(100), stopping once the detail screen has
        // started an activity for result. If none starts, started stays null and the check of its
        // intent fails.
        for (int i = 0; i < 100 && started == null; i++) {
            Settle.step(100);
            started = shadowOf(detail).getNextStartedActivityForResult();
        }
        ServerStandIn.StreamRecord stream = server.streams().get(0);
        assertEquals("ServerList 42 token-42", stream.line);
        // The second message sent on that stream is parsed as the enter request. Its game type
        // must be the picked route's id, r1, not its name.
        ServerListRequest enter = ServerListRequest.parseFrom(stream.messages.get(1));
        assertEquals(9L, enter.getEnter().getTribeId());
        assertEquals("r1", enter.getEnter().getGameType());
        assertEquals(StartMcActivity.class.getName(), started.intent.getComponent().getClassName());
        // The dispatch result's address must reach the cached start info.
        assertTrue(LocalDataCache.getInstance().getStartMcInfo().contains("127.0.0.1:40002"));
    }
}
