/*
 * Drives the team dialog of a realms detail screen against the ServerStandIn, which answers the
 * LocalTeams and Team streams with pre-built protobuf messages and records what the client sends.
 * The first test lists the region's teams, creates a team, queues it, and waits until
 * StartMcActivity is started for a result with the game address from the TeamDone answer. Two Team
 * answers are scripted, the going team and then the finished one, to match the create and queue
 * messages the client sends. The second test checks whose identity buildTeamCreateRequest puts as
 * captain before and after a guest logs in.
 */
package com.dramevo.multiplayer.view;

import android.content.Intent;
import android.view.View;

import com.cd.minecraft.evdatra.StartJobs;
import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.fragment.GameFragmentTest;
import com.dramevo.multiplayer.fragment.RealmsFragment;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.TeamRequestUtils;
import com.dramevo.visitor.data.VisitorCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.gson.Gson;
import com.lanlalin.mgs.teammgr.LocalTeams;
import com.lanlalin.mgs.teammgr.LocalTeamsRequest;
import com.lanlalin.mgs.teammgr.LocalTeamsResponse;
import com.lanlalin.mgs.teammgr.Team;
import com.lanlalin.mgs.teammgr.TeamDone;
import com.lanlalin.mgs.teammgr.TeamGoing;
import com.lanlalin.mgs.teammgr.TeamMember;
import com.lanlalin.mgs.teammgr.TeamRequest;
import com.lanlalin.mgs.teammgr.TeamResponse;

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
 * The team button of a team mini-game opens the team screen on the team manager's streams: it lists
 * the region's teams, creates a team with this user as captain, and starting the team's game sends
 * the team to the queue; when the manager hands out the game server the mini-game starts there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrganizeTeamFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Created fresh in setUp on ports 80 and 9942, so no test sees another test's streams.
        server = ServerStandIn.start(80, 9942);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Calls Settle.step(100) as many times as asked, letting queued work run between checks.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Settle.step(100);
        }
    }

    /**
     * Returns the first recorded stream with this method name, or null if the client never opened
     * one.
     */
    private ServerStandIn.StreamRecord stream(String method) {
        for (ServerStandIn.StreamRecord s : server.streams()) {
            if (s.method().equals(method)) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void teamIsCreatedQueuedAndStartsTheMiniGame() throws Exception {
        // The logged-in user is 42 with token token-42, as the expected LocalTeams stream line
        // shows.
        GameFragmentTest.loggedInWithGame();
        StartJobs.startWithConfig(server, "{\"miniGameVersionPreciseMatch\":{\"1.2.5\":[]}}", "{}");
        TeamMember steve = TeamMember.newBuilder().setUserid(42L).setUsername("Steve").setIsCaptain(true).build();
        // One listed team led by Alex with 2 of 4 places taken, which the dialog should show as
        // Alex and 2/4.
        server.streamAnswer("LocalTeams", LocalTeamsResponse.newBuilder().setTeams(LocalTeams.newBuilder().addTeams(
                Team.newBuilder().setCaptainid(1001L).setCaptainname("Alex").setNum(2).setMax(4))).build().toByteArray());
        server.streamAnswer("Team", TeamResponse.newBuilder().setGoing(TeamGoing.newBuilder().addTeammembers(steve)).build().toByteArray());
        // The second Team answer finishes the team and gives the game address that the launch must
        // use.
        server.streamAnswer("Team", TeamResponse.newBuilder().setDone(TeamDone.newBuilder().setDone(1)
                .setGameaddr("127.0.0.1:40001").setName("srv-2")).build().toByteArray());
        server.reply("GET", "/minigame/api/v2/enter-game/42", 200,
                "{\"code\":1,\"data\":{\"token\":\"mg-token\",\"signature\":\"sig\",\"timestamp\":99}}");
        // A realm of type g1002 whose detail screen offers the llTeam button.
        Realms parkour = new Gson().fromJson("{\"type\":\"g1002\",\"typeName\":\"Run\",\"gameName\":\"Parkour\",\"gameMode\":2,"
                + "\"icon\":\"http://images.example/run.png\"}", Realms.class);
        RealmsDetailActivity detail = Robolectric.buildActivity(RealmsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealmsDetailActivity.class).putExtra(RealmsFragment.REALMS_OBJ, parkour))
                .setup().get();

        detail.findViewById(R.id.llTeam).performClick();
        // One step lets the dialog fragment be added before it is looked up by tag.
        idle(1);
        OrganizeTeamFragment team = (OrganizeTeamFragment) detail.getSupportFragmentManager().findFragmentByTag("OrganizeTeamFragment");
        View teamView = team.getDialog().getWindow().getDecorView();
        GameFragmentTest.waitForText(teamView, "Alex");
        GameFragmentTest.waitForText(teamView, "2/4");
        // The stream's first line holds the method, the user id and the token.
        assertEquals("LocalTeams 42 token-42", stream("LocalTeams").line);
        // The LocalTeams request must ask for the realm's type as its game type.
        assertEquals("g1002", LocalTeamsRequest.parseFrom(stream("LocalTeams").messages.get(0)).getGametype());

        teamView.findViewById(R.id.btnCreateTeam).performClick();
        GameFragmentTest.waitForText(teamView.findViewById(R.id.lvMyTeam), "Steve");
        TeamRequest create = TeamRequest.parseFrom(stream("Team").messages.get(0));
        assertEquals("g1002", create.getCreate().getGametype());
        assertEquals(3, create.getCreate().getRegionid());

        teamView.findViewById(R.id.btnStartGame).performClick();
        ShadowActivity.IntentForResult started = null;
        // Polls for up to 100 steps of 100 ms; started stays null if no start-for-result comes.
        for (int i = 0; i < 100 && started == null; i++) {
            idle(1);
            started = shadowOf(detail).getNextStartedActivityForResult();
        }
        // The second Team message is the queue request that the start button sends.
        assertEquals(TeamRequest.OperateCase.QUEUE, TeamRequest.parseFrom(stream("Team").messages.get(1)).getOperateCase());
        assertEquals(StartMcActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ControllerType.REALMS, started.intent.getSerializableExtra("controllerType"));
        // The saved start info must carry the game address from TeamDone.
        assertTrue(LocalDataCache.getInstance().getStartMcInfo().contains("127.0.0.1:40001"));
    }

    @Test
    public void aGuestWhoLogsInMakesTeamsAsTheAccount() throws Exception {
        // A new device with no account, so the VisitorCenter guest is the only identity.
        StartJobs.newDevice();
        AccountCenter.setObject(null);
        VisitorCenter guest = new VisitorCenter();
        guest.setUserId(2001L);
        guest.setNickName("Guest2001");
        VisitorCenter.setMe(guest);
        // With no account set, the captain is the guest's id 2001.
        assertEquals(2001L, TeamRequestUtils.buildTeamCreateRequest(RuntimeEnvironment.getApplication(), "g1002", 1)
                .getCreate().getCaptain().getUserid());

        // After login, the account's id 42 and name Steve take the guest's place as captain.
        GameFragmentTest.loggedInWithGame();
        TeamMember captain = TeamRequestUtils.buildTeamCreateRequest(RuntimeEnvironment.getApplication(), "g1002", 1)
                .getCreate().getCaptain();
        assertEquals(42L, captain.getUserid());
        assertEquals("Steve", captain.getUsername());
    }
}
