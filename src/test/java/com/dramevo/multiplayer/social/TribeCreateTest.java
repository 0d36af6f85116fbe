/*
 * Drives the Tribe tab of HomeActivity through creating a tribe and then inviting a friend, with
 * every server answer scripted on the ServerStandIn before the screen opens. The friends reply
 * supplies the one friend who can be invited. The create reply returns tribe id 91, and the later
 * invite path is built from that id. The test then reads back the recorded request bodies to check
 * what the create form and the invite screen sent.
 */
package com.dramevo.multiplayer.social;

import android.widget.EditText;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.InviteFriendJoinTribeFragment;
import com.dramevo.multiplayer.fragment.TribeCreateOrChangeFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Tribe tab's create button makes a tribe from the form, the tab shows it, and friends are invited into it. */
@RunWith(RobolectricTestRunner.class)
public class TribeCreateTest {
    /**
     * Each test instance gets its own server from Social.start, so scripted replies and recorded
     * requests do not carry over between tests.
     */
    private final ServerStandIn server = Social.start();

    /**
     * Stops the server after every test so the next test can start its own.
     */
    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void createTribeThenInviteAFriend() throws Exception {
        Social.login();
        // A myclan answer with code 1 and no data means the user has no tribe yet, which is the
        // state in which the test looks for the create button.
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1}");
        server.reply("GET", "/clans/api/v1/clans/recommendation", 200, "{\"code\":1,\"data\":[]}");
        server.reply("GET", "/api/v4/user/5001/friends", 200,
                "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,\"responseList\":[{\"userId\":6001,\"nickName\":\"Alex\"}]}}");
        server.reply("POST", "/clans/api/v1/clans", 200, "{\"code\":1,\"data\":{\"id\":91,\"name\":\"Foxes\","
                + "\"desc\":\"Night builders\",\"groupId\":\"g91\",\"role\":10,\"lv\":1,\"curUsers\":1,\"maxUsers\":20}}");
        server.reply("POST", "/clans/api/v1/clans/91/invite", 200, "{\"code\":1}");

        HomeActivity home = Social.home(R.id.rbTribe);
        // Waiting for the friends load before going on means the invite screen later has Alex to
        // show.
        Social.await(server, "GET", "/api/v4/user/5001/friends");
        Social.click(home.findViewById(R.id.btnCreate));
        TribeCreateOrChangeFragment form = Social.open(home, TribeCreateOrChangeFragment.class);
        ((EditText) form.getView().findViewById(R.id.etCreateTribalName)).setText("Foxes");
        ((EditText) form.getView().findViewById(R.id.etCreateTribalIntroduce)).setText("Night builders");
        // Picks the tag chip labelled clan; the assertion below expects it in the body as tags
        // ["clan"].
        Social.click(Social.text(form.getView(), "clan"));
        Social.click(form.getView().findViewById(R.id.rlCreate));

        String body = Social.await(server, "POST", "/clans/api/v1/clans").body;
        // The body is passed as the assertion message, so a failure prints what was actually sent.
        assertTrue(body, body.contains("\"name\":\"Foxes\"") && body.contains("\"tags\":[\"clan\"]"));
        Social.text(home.getWindow().getDecorView(), "Foxes");

        // The invite screen is looked up on the create form's activity, because the flow goes on
        // from there.
        InviteFriendJoinTribeFragment invite = Social.open(form.getActivity(), InviteFriendJoinTribeFragment.class);
        Social.click(Social.text(invite.getView(), "Alex"));
        Social.click(invite.getView().findViewById(R.id.btnInvite));
        // The invite body is a JSON array of the chosen user ids: Alex has userId 6001 in the
        // friends reply, hence "[6001]".
        assertEquals("[6001]", Social.await(server, "POST", "/clans/api/v1/clans/91/invite").body);
    }
}
