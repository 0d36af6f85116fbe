/*
 * Walks the Friend tab's friend-circle page. The feed reply holds one post by Alex with Bob as its
 * single liker, and a second reply holds the user's own post. Tapping like must send a saygood
 * POST naming the post, its author and action 1, and the shown count must go from 1 to 2. The
 * likers line then reads Steve,Bob and opens a fragment listing both. The my-news link opens
 * PersonalCircleFragment, which loads 5001's posts.
 */
package com.dramevo.multiplayer.social;

import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.CircleGoodUserFragment;
import com.dramevo.multiplayer.fragment.PersonalCircleFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The friend circle page shows friends' posts with their likers; a like goes to the server and joins the likers list, and "my news" shows the user's own posts. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void feedLikeLikersAndMyNews() throws Exception {
        Social.login();
        // goodNum 1 with Bob as the only entry in userLi is the starting state the like is
        // measured against.
        server.reply("GET", "/dynamic/api/v1/dynamiclist", 200, "{\"code\":1,\"data\":[{\"did\":\"d1\",\"type\":2,\"userId\":7001,"
                + "\"name\":\"Alex\",\"time\":1500000000000,\"desc\":\"hi\",\"good\":\"0\",\"goodNum\":1,\"userLi\":[{\"userId\":7002,\"nickName\":\"Bob\"}]}]}");
        server.reply("POST", "/dynamic/api/v1/saygood", 200, "{\"code\":1}");
        server.reply("GET", "/dynamic/api/v1/mydynamiclist/5001", 200, "{\"code\":1,\"data\":[{\"did\":\"d2\",\"type\":2,\"userId\":5001,"
                + "\"name\":\"Steve\",\"time\":1500000000000,\"desc\":\"hello\"}]}");

        HomeActivity home = Social.home(R.id.rbFriend);
        View pages = home.findViewById(R.id.resourcePager);
        Social.click(Social.text(home.findViewById(R.id.tabs), home.getString(R.string.friend_circle).toUpperCase()));
        Social.text(pages, "Alex");
        Social.text(pages, "Bob");

        // rbAddGood shows the like count as its text; the first match under pages belongs to the
        // feed's single post.
        TextView like = (TextView) pages.findViewById(R.id.rbAddGood);
        Social.click(like);
        String query = Social.await(server, "POST", "/dynamic/api/v1/saygood").query;
        assertTrue(query, query.contains("did=d1") && query.contains("useredId=7001") && query.contains("action=1"));
        // The view is looked up again after the reply is awaited: goodNum 1 plus this like gives
        // 2.
        assertEquals("2", ((TextView) pages.findViewById(R.id.rbAddGood)).getText().toString());

        // After the like, the likers line reads Steve,Bob, with the current user before Bob.
        // Tapping that line opens the likers fragment.
        Social.click(Social.text(pages, "Steve,Bob"));
        CircleGoodUserFragment likers = Social.open(home, CircleGoodUserFragment.class);
        Social.text(likers.getView(), "Steve");
        Social.text(likers.getView(), "Bob");

        // The my-news link sits in the same pages view; the list it opens comes from the
        // mydynamiclist reply, whose only post is by Steve.
        Social.click(pages.findViewById(R.id.tvMyNews));
        PersonalCircleFragment mine = Social.open(home, PersonalCircleFragment.class);
        Social.await(server, "GET", "/dynamic/api/v1/mydynamiclist/5001");
        Social.text(mine.getView(), "Steve");
    }
}
