/*
 * Before the home screen starts, two friends send texts to 5001 while it is offline: 7001 sends
 * two and 7002 sends one, then the client disconnects. The home screen opens on the Game tab and
 * fetches the rong token, and then the Friend tab must show the unread dot. On that tab the hint
 * reads 3, and each conversation row, found by the friend's name, carries its own count. Opening
 * Alex's conversation must hide his count while Bob's stays at 1.
 */
package com.dramevo.multiplayer.social;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.ConversationActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a start that fetches the chat token, texts that came while away mark the Friend tab with the unread
 * count, its message page lists each conversation under the friend's name with its count, and opening one clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTabConversationsTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void unreadTextsShowOnTheFriendTabAndOpeningOneClearsItsCount() throws Exception {
        Social.login();
        RongIMClient.registerToken("rt-5001", "5001");
        // Connecting with the bare id 7001 makes the two following sends come from Alex, whose
        // count is later expected to be 2.
        RongIM.connect("7001", null);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "5001", TextMessage.obtain("hi"), null, null, null, null);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "5001", TextMessage.obtain("play?"), null, null, null, null);
        RongIM.connect("7002", null);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "5001", TextMessage.obtain("yo"), null, null, null, null);
        // Disconnecting before the home screen starts leaves all three messages for 5001 waiting
        // until the token is fetched below.
        RongIM.getInstance().disconnect();
        server.reply("GET", "/api/v1/user/5001/rong-token", 200, "{\"token\":\"rt-5001\"}");
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,"
                + "\"responseList\":[{\"userId\":7001,\"nickName\":\"Alex\"},{\"userId\":7002,\"nickName\":\"Bob\"}]}}");

        HomeActivity home = Social.home(R.id.rbGame);
        Social.await(server, "GET", "/api/v1/user/5001/rong-token");
        // The dot is checked while the Game tab is still selected, so it marks unread chat before
        // the Friend tab is opened.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivPoint).getVisibility());
        Social.click(home.findViewById(R.id.rbFriend));
        // 3 is the sum over both conversations: two texts from Alex plus one from Bob.
        assertEquals("3", ((TextView) home.findViewById(R.id.tvUnreadMessageHint)).getText().toString());
        View page = home.findViewById(R.id.resourcePager);
        // play? is Alex's later text, so its presence shows the row previews the newest message.
        Social.text(page, "play?");
        assertEquals("2", unread(row(Social.text(page, "Alex"))).getText().toString());
        assertEquals("1", unread(row(Social.text(page, "Bob"))).getText().toString());

        View alex = row(Social.text(page, "Alex"));
        ListView list = (ListView) alex.getParent();
        // performItemClick on the parent list, with the position found from the row view, acts as
        // a tap on Alex's conversation.
        list.performItemClick(alex, list.getPositionForView(alex), 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("7001", open.getData().getQueryParameter("targetId"));
        Robolectric.buildActivity(ConversationActivity.class, open).setup();
        Social.settle();
        // Alex's count must be hidden after his chat is opened, not merely zero, while Bob's
        // conversation, never opened, keeps 1.
        assertEquals(View.GONE, unread(row(Social.text(page, "Alex"))).getVisibility());
        assertEquals("1", unread(row(Social.text(page, "Bob"))).getText().toString());
    }

    private static View row(View v) {
        // Walks up parents until the next parent is a ListView, so the returned view is the whole
        // row holding the text.
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static TextView unread(View row) {
        // rc_unread_message is the count view inside a conversation row.
        return (TextView) row.findViewById(R.id.rc_unread_message);
    }
}
