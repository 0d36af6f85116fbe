/*
 * Drives the Friend tab in Robolectric against a scripted server. Each case logs in, scripts user
 * 5001's friends reply, opens the home screen on the Friend tab and taps the friend named Alex.
 * The test then builds a ConversationActivity from the intent that tap started. The first case
 * sends a message and reads it back by connecting as the friend. The second leaves the cached chat
 * token empty and checks that the chat stays blank and a failure toast appears.
 */
package com.dramevo.multiplayer.social;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dramevo.multiplayer.activity.ConversationActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Friend tab lists the friends the server gives; a tap opens the private chat, and what is sent there reaches the friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendListChatTest {
    /**
     * JUnit builds a new instance for each test method, so each case gets a new server, and stop()
     * shuts it down after the case.
     */
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
        // The chat cloud's client outlives the case: it ends signed out, so the next case's app connects.
        if (RongIM.getInstance() != null) RongIM.getInstance().disconnect();
    }

    @Test
    public void friendListOpensPrivateChat() throws Exception {
        Social.login();
        // Both tokens are registered so the sender 5001 can connect now and the recipient 7001 can
        // connect later to read what arrived.
        RongIMClient.registerToken("rt-5001", "5001");
        RongIMClient.registerToken("rt-7001", "7001");
        // The cached token sets the user the chat connects as. It must match the token registered
        // for 5001 above, or the sent message would come from someone else.
        LocalDataCache.getInstance().putString("rongToken", "rt-5001");
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,"
                + "\"responseList\":[{\"userId\":7001,\"nickName\":\"Alex\",\"charm\":12}]}}");

        HomeActivity home = Social.home(R.id.rbFriend);
        Social.await(server, "GET", "/api/v4/user/5001/friends");
        Social.click(Social.text(home.findViewById(R.id.tabs), home.getString(R.string.friend).toUpperCase()));
        Social.click(Social.text(home.findViewById(R.id.resourcePager), "Alex"));
        Intent open = shadowOf(home).getNextStartedActivity();
        // Resolving the intent through the package manager checks which activity the intent
        // actually reaches. This also covers an intent that names no class and carries only a data
        // URI.
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // The targetId in the URI is Alex's userId from the friends reply, 7001.
        assertEquals("7001", open.getData().getQueryParameter("targetId"));

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        Social.text(chat.getWindow().getDecorView(), "Alex");
        // The input bar is found by position. The bar is the second child of the conversation
        // container's first child, and its text field and send button are its last two views. A
        // layout change in the chat library moves these indexes.
        ViewGroup conversation = (ViewGroup) ((ViewGroup) chat.findViewById(io.rong.imkit.R.id.conversation)).getChildAt(0);
        LinearLayout bar = (LinearLayout) conversation.getChildAt(1);
        ((EditText) bar.getChildAt(bar.getChildCount() - 2)).setText("yo");
        Social.click(bar.getChildAt(bar.getChildCount() - 1));
        // Finding "yo" in the window shows that the sent message was drawn on the sender's side.
        Social.text(chat.getWindow().getDecorView(), "yo");

        // Connecting with 7001's token switches the client to the recipient, so the list read next
        // is Alex's and its private conversation targets the sender 5001.
        RongIM.connect("rt-7001", null);
        Conversation got = RongIM.getInstance().getRongIMClient().getConversationList(Conversation.ConversationType.PRIVATE).get(0);
        assertEquals("5001", got.getTargetId());
        assertEquals("yo", ((TextMessage) got.getLatestMessage()).getContent());
    }

    /** The chat cloud refuses the cached token: opening a friend's chat says the connection failed instead of an empty screen. */
    @Test
    public void chatThatCannotConnectSaysSo() throws Exception {
        Social.login();
        // Unlike the first case, no token is registered with the chat client here, so the cached
        // value matches none.
        LocalDataCache.getInstance().putString("rongToken", "");
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,"
                + "\"responseList\":[{\"userId\":7001,\"nickName\":\"Alex\",\"charm\":12}]}}");

        HomeActivity home = Social.home(R.id.rbFriend);
        Social.await(server, "GET", "/api/v4/user/5001/friends");
        Social.click(Social.text(home.findViewById(R.id.tabs), home.getString(R.string.friend).toUpperCase()));
        Social.click(Social.text(home.findViewById(R.id.resourcePager), "Alex"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The assertions come after settle, so the connection attempt has run before the screen
        // and the toast are read.
        Social.settle();

        // No child under the conversation container means no chat screen was built, which rules
        // out the empty screen.
        assertEquals(0, ((ViewGroup) chat.findViewById(io.rong.imkit.R.id.conversation)).getChildCount());
        assertEquals(chat.getString(R.string.net_connection_fails), ShadowToast.getTextOfLatestToast());
    }
}
