package com.dramevo.multiplayer.social;

import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/** Job 38: a text that came while away marks the Friend tab and its message page with the unread count, and the page lists it under the friend's name. */
@RunWith(RobolectricTestRunner.class)
public class FriendTabConversationsTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void unreadTextShowsOnTheFriendTab() throws Exception {
        Social.login();
        RongIMClient.registerToken("rt-7001", "7001");
        RongIMClient.registerToken("rt-5001", "5001");
        RongIM.connect("rt-7001", null);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "5001", TextMessage.obtain("hi there"), null, null, null, null);
        LocalDataCache.getInstance().putString("rongToken", "rt-5001");
        server.reply("GET", "/api/v1/user/5001/rong-token", 200, "{\"token\":\"rt-5001\"}");
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,"
                + "\"responseList\":[{\"userId\":7001,\"nickName\":\"Alex\",\"picUrl\":\"http://avatars.example/7001.png\"}]}}");

        HomeActivity home = Social.home(R.id.rbGame);
        Social.await(server, "GET", "/api/v4/user/5001/friends");
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivPoint).getVisibility());
        Social.click(home.findViewById(R.id.rbFriend));
        TextView unread = (TextView) home.findViewById(R.id.tvUnreadMessageHint);
        assertEquals("1", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());
        View page = home.findViewById(R.id.resourcePager);
        Social.text(page, "hi there");
        Social.text(page, "Alex");
    }
}
