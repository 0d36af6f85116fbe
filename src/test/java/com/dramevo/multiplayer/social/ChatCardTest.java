/*
 * Drives the visiting-card flow from both sides of a private chat. User 5001 connects, opens a
 * chat with 7001, opens the plugin panel from the input bar, picks the card entry and chooses Bob
 * in the friend picker. After the pick is confirmed, the card's ID line and name must show in the
 * chat. The test then reconnects as 7001 and reads its latest private conversation to check that
 * the card came from 5001 and carries Bob's id 7002.
 */
package com.dramevo.multiplayer.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.multiplayer.activity.ConversationActivity;
import com.dramevo.multiplayer.chat.VisitingCardMessage;
import com.dramevo.multiplayer.fragment.FriendOperationFragment;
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
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** In a private chat the plugin panel's card entry picks a friend; the card goes out, shows in the chat and reaches the other side. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void sendAVisitingCard() throws Exception {
        Social.login();
        RongIMClient.registerToken("rt-5001", "5001");
        // Both tokens are registered first so the test can later switch to 7001 with rt-7001 and
        // read what that user received.
        RongIMClient.registerToken("rt-7001", "7001");
        RongIM.connect("rt-5001", null);
        // The reply lists two friends, and the second one, Bob (7002), is picked. A card carrying
        // 7002 therefore shows that the chosen row went out, not the first one.
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,\"responseList\":["
                + "{\"userId\":7001,\"nickName\":\"Alex\"},{\"userId\":7002,\"nickName\":\"Bob\",\"charm\":40}]}}");

        Activity app = Robolectric.setupActivity(Activity.class);
        RongIM.getInstance().startPrivateChat(app, "7001", "Alex");
        // Under Robolectric, startPrivateChat only records an intent on the application, so the
        // test builds ConversationActivity from that intent itself.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        View screen = chat.getWindow().getDecorView();
        // The conversation container's first child holds the chat layout. Its second child is the
        // input bar, and the bar's first child is clicked to open the plugin panel.
        ViewGroup conversation = (ViewGroup) ((ViewGroup) chat.findViewById(io.rong.imkit.R.id.conversation)).getChildAt(0);
        ViewGroup bar = (ViewGroup) conversation.getChildAt(1);
        Social.click(bar.getChildAt(0));
        Social.click(Social.text(screen, chat.getString(R.string.card)));

        FriendOperationFragment pick = Social.open(chat, FriendOperationFragment.class);
        Social.click(Social.text(pick.getView(), "Bob"));
        Social.clickInDialog(R.id.btnSure);
        // Confirming in the dialog must finish the picker's host activity before the card is
        // looked for in the chat.
        assertEquals(true, pick.getActivity().isFinishing());
        Social.text(screen, "ID: 7002");
        Social.text(screen, "Bob");

        RongIM.connect("rt-7001", null);
        Conversation got = RongIM.getInstance().getRongIMClient().getConversationList(Conversation.ConversationType.PRIVATE).get(0);
        assertEquals("5001", got.getTargetId());
        assertEquals(7002L, ((VisitingCardMessage) got.getLatestMessage()).getUserId());
    }
}
