/*
 * Checks accepting a friend request from the message page. The new-notice row opens
 * NewFriendFragment, which loads a request list holding Carl's request with a greeting. Tapping
 * accept must post Carl's id and the request's time to the accept endpoint and mark the row as
 * accepted. The Friend page must then list Carl, after the friends reply is changed to include
 * him.
 */
package com.dramevo.multiplayer.social;

import android.view.View;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.NewFriendFragment;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message page's "new notice" row opens the friend requests; accepting one tells the server and the new friend joins the list. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void acceptAFriendRequest() throws Exception {
        Social.login();
        RongIMClient.registerToken("rt-5001", "5001");
        // The chat token is put in the local cache, and no rong-token reply is registered in this
        // test.
        LocalDataCache.getInstance().putString("rongToken", "rt-5001");
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,\"responseList\":[{\"userId\":7001,\"nickName\":\"Alex\"}]}}");
        // There is one request, id 1, from sender 7003 named Carl; its time 1500000000000 is the
        // value the accept body must carry.
        server.reply("GET", "/api/v3/user/5001/friends/requestlist", 200,
                "[{\"id\":1,\"sender\":7003,\"time\":1500000000000,\"type\":0,\"status\":0,\"name\":\"Carl\",\"text\":\"let us build\"}]");
        server.reply("POST", "/api/v1/user/5001/friends-partner/accept", 200, "{\"code\":1,\"data\":{\"userId\":7003,\"nickName\":\"Carl\"}}");

        HomeActivity home = Social.home(R.id.rbFriend);
        View friends = home.findViewById(R.id.resourcePager);
        Social.click(friends.findViewById(R.id.ll_new_notice));
        NewFriendFragment requests = Social.open(home, NewFriendFragment.class);
        View screen = requests.getView();
        Social.await(server, "GET", "/api/v3/user/5001/friends/requestlist");
        Social.text(screen, "Carl");
        // The greeting is shown through the add_friend_remarks format string, so the expected text
        // is built from the same resource and argument.
        Social.text(screen, requests.getString(R.string.add_friend_remarks, "let us build"));

        // The friends reply is replaced before accepting, so a later fetch returns Carl as well as
        // Alex.
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,\"responseList\":["
                + "{\"userId\":7001,\"nickName\":\"Alex\"},{\"userId\":7003,\"nickName\":\"Carl\"}]}}");
        Social.click(screen.findViewById(R.id.tvAccept));
        String body = Social.await(server, "POST", "/api/v1/user/5001/friends-partner/accept").body;
        // Only the body's start is fixed: friendId taken from sender, then the request's time;
        // anything after them is not checked.
        assertTrue(body, body.startsWith("friendId=7003&time=1500000000000"));
        Social.text(screen, requests.getString(R.string.accented));
        // Switching to the friend page after the accept shows the list that must now include Carl.
        Social.click(Social.text(home.findViewById(R.id.tabs), home.getString(R.string.friend).toUpperCase()));
        Social.text(friends, "Carl");
    }
}
