/*
 * Opens Bob's profile from the tribe member list and checks what it shows and what it sends.
 * bobsProfile scripts the tribe and profile replies, taps Bob's avatar, and builds
 * UserInfoActivity by hand from the intent the member list started, because Robolectric records
 * started activities without creating them. Each test scripts its own extra replies first and then
 * calls bobsProfile with the honor JSON it needs. The tests cover following and a friend request,
 * honors on the profile and on the honor wall, and an empty wall.
 */
package com.dramevo.multiplayer.social;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.fragment.HonorWallFragment;
import com.dramevo.multiplayer.fragment.TribeMemberListFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/** A tribe member's avatar opens his profile from the server, with his honors and honor wall; the user follows him and asks to be friends. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Bob's profile, with HONORS (JSON), opened from the tribe's member list. */
    private UserInfoActivity bobsProfile(String honors) throws Exception {
        Social.login();
        // The viewing user holds role 30 in tribe 77; Bob is role 40.
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":30}}");
        server.reply("GET", "/clans/api/v1/clans/77/members", 200, "{\"code\":1,\"data\":[{\"userId\":6002,\"nickName\":\"Bob\",\"role\":40}]}");
        // The honors argument is spliced in as raw JSON, so callers must pass a valid array, even
        // if it is only "[]".
        server.reply("GET", "/api/v4/user/5001/profiles/6002", 200, "{\"userId\":6002,\"nickName\":\"Bob\",\"details\":\"Diamond hunter\",\"charm\":9,\"skinId\":\"skin0\",\"honor\":"
                + honors + ",\"gifts\":[]}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.llTribeMember));
        TribeMemberListFragment members = Social.open(home, TribeMemberListFragment.class);
        ListView list = (ListView) members.getView().findViewById(io.rong.imkit.R.id.swipe_target);
        Social.text(list, "Bob");
        // Bob is the only member, so the first ivIcon in the list is his avatar.
        Social.click(list.findViewById(R.id.ivIcon));
        // Social.started yields the intent the member list's activity asked to start, and that
        // intent is then built and set up.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                Social.started(members.getActivity(), UserInfoActivity.class)).setup().get();
        // Waiting for the profile load means the screen has its data before the tests read it.
        Social.await(server, "GET", "/api/v4/user/5001/profiles/6002");
        return profile;
    }

    @Test
    public void profileFollowAndFriendRequest() throws Exception {
        // Scripted before bobsProfile so that the replies are in place before any click.
        server.reply("POST", "/api/v2/user/5001/followers/6002", 200, "{\"code\":1}");
        server.reply("POST", "/api/v2/user/5001/friends/request", 200, "{\"code\":1}");
        UserInfoActivity profile = bobsProfile("[]");
        View screen = profile.getWindow().getDecorView();
        Social.text(screen, "Bob");
        // The introduction uses the meIntroduce format with the details field from the profile
        // reply.
        Social.text(screen, profile.getString(R.string.meIntroduce, "Diamond hunter"));

        Social.click(screen.findViewById(R.id.llAddFocus));
        Social.await(server, "POST", "/api/v2/user/5001/followers/6002");
        // After following, the same button reads quitFocus.
        Social.text(screen, profile.getString(R.string.quitFocus));

        Social.click(screen.findViewById(R.id.llAddFriend));
        // The friend request first asks for a message in a dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.etMsg)).setText("hi");
        Social.click(ask.findViewById(R.id.btnSure));
        // The body is form-encoded: friendId is Bob's 6002 and text is the typed hi.
        assertEquals("friendId=6002&text=hi", Social.await(server, "POST", "/api/v2/user/5001/friends/request").body);
    }

    /** Honors on the profile and on the honor wall, in grids of rows of four (5 and 1 honors). */
    @Test
    public void honorsOnProfileAndWall() throws Exception {
        // The wall reply gives honor ids with counts, and the assertions below expect the wall to
        // show names for these ids.
        server.reply("GET", "/api/v1/user/5001/honor/6002", 200, "{\"code\":1,\"data\":{\"weekHonor\":[{\"id\":\"charm_top_ten\",\"num\":1}],"
                + "\"totalHonor\":[{\"id\":\"charm_first\",\"num\":3}]}}");
        // Five honors: rows of four fill one row and start a second, with Hero first and Runner
        // fifth.
        UserInfoActivity profile = bobsProfile("[{\"id\":\"h1\",\"name\":\"Hero\",\"num\":3},{\"id\":\"h2\",\"name\":\"Scout\",\"num\":1},"
                + "{\"id\":\"h3\",\"name\":\"Builder\",\"num\":1},{\"id\":\"h4\",\"name\":\"Miner\",\"num\":1},{\"id\":\"h5\",\"name\":\"Runner\",\"num\":2}]");
        View screen = profile.getWindow().getDecorView();
        // Checking both the first and the fifth honor shows that both rows are drawn.
        Social.text(screen.findViewById(R.id.gvHonorWall), "Hero");
        Social.text(screen.findViewById(R.id.gvHonorWall), "Runner");

        Social.click(screen.findViewById(R.id.llHonorWall));
        HonorWallFragment wall = Social.open(profile, HonorWallFragment.class);
        Social.await(server, "GET", "/api/v1/user/5001/honor/6002");
        Social.text(wall.getView().findViewById(R.id.gvLastWeekHonor), "Charm top ten");
        // For charm_first the cumulative list must show both Charm and Most charming.
        Social.text(wall.getView().findViewById(R.id.lvCumulativeHonor), "Charm");
        Social.text(wall.getView().findViewById(R.id.lvCumulativeHonor), "Most charming");
    }

    /** A user with no honor: the wall shows no honor of the week and the daily wall at zero. */
    @Test
    public void emptyHonorWall() throws Exception {
        server.reply("GET", "/api/v1/user/5001/honor/6002", 200, "{\"code\":1,\"data\":{\"weekHonor\":[],\"totalHonor\":[]}}");
        UserInfoActivity profile = bobsProfile("[]");
        Social.click(profile.findViewById(R.id.llHonorWall));
        HonorWallFragment wall = Social.open(profile, HonorWallFragment.class);
        Social.await(server, "GET", "/api/v1/user/5001/honor/6002");
        // With an empty weekHonor, the week grid is hidden and tvMsg is shown in its place.
        assertEquals(View.GONE, wall.getView().findViewById(R.id.gvLastWeekHonor).getVisibility());
        assertEquals(View.VISIBLE, wall.getView().findViewById(R.id.tvMsg).getVisibility());
        // Even with an empty totalHonor, the cumulative list still shows a Charm row.
        Social.text(wall.getView().findViewById(R.id.lvCumulativeHonor), "Charm");
    }
}
