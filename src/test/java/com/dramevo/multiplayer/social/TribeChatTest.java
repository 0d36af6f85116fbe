package com.dramevo.multiplayer.social;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dramevo.multiplayer.activity.ConversationActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Tribe tab's chat row opens the tribe's group conversation (title, bulletin); a text sent there reaches another member. */
@RunWith(RobolectricTestRunner.class)
public class TribeChatTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tribeChatOpensTheGroupAndDelivers() throws Exception {
        Social.login();
        // Each token is registered with its user id before any connect uses it.
        RongIMClient.registerToken("rt-6002", "6002");
        RongIM.connect("rt-6002", null);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "g77", TextMessage.obtain("Bob here"), null, null, null, null);
        RongIMClient.registerToken("rt-5001", "5001");
        server.reply("GET", "/api/v1/user/5001/rong-token", 200, "{\"token\":\"rt-5001\"}");
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":30,"
                + "\"groupId\":\"g77\",\"bulletin\":\"Raid at noon\"}}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        // Awaiting the rong-token request means the app has the signed-in user's token before the
        // chat row is clicked.
        Social.await(server, "GET", "/api/v1/user/5001/rong-token");
        Social.click(home.findViewById(R.id.llTribeChat));
        // The next intent is read directly because it is implicit, resolved only through its data
        // URI, and Social.started matches only intents with a component.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("rong://" + home.getPackageName() + "/conversation/group?targetId=g77&title=Wolves", open.getDataString());
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        Social.settle();
        View screen = chat.getWindow().getDecorView();
        Social.text(screen, "Wolves");
        Social.text(screen, chat.getString(R.string.tribe_conversation_bulletin, "Raid at noon"));
        // The input bar is found by position: it is the second child of the conversation view's
        // root, and its last two children are taken as the text field and the send button.
        ViewGroup conversation = (ViewGroup) ((ViewGroup) chat.findViewById(io.rong.imkit.R.id.conversation)).getChildAt(0);
        LinearLayout bar = (LinearLayout) conversation.getChildAt(1);
        ((EditText) bar.getChildAt(bar.getChildCount() - 2)).setText("Hello tribe");
        Social.click(bar.getChildAt(bar.getChildCount() - 1));
        Social.text(screen, "Hello tribe");

        // Reconnecting with the other member's token makes the conversation list read next that
        // member's.
        RongIM.connect("rt-6002", null);
        Conversation got = RongIM.getInstance().getRongIMClient().getConversationList(Conversation.ConversationType.GROUP).get(0);
        assertEquals("g77", got.getTargetId());
        assertEquals("Hello tribe", ((TextMessage) got.getLatestMessage()).getContent());
    }
}
