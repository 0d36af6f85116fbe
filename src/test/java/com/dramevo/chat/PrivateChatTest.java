/*
 * Exercises the RongIM chat library through the app's ChatRoom helper in a single test. User 7101
 * connects and sends a private text to 7102, and ChatRoom's history and conversation list arrive
 * as broadcasts caught by a receiver. MyConversationFragment then shows the conversation. After
 * that, 7102 connects and gets the message as unread, and opening the conversation with 7101
 * brings the unread count back to 0. Each step relies on the state that the previous steps left in
 * the library.
 */
package com.dramevo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.chat.fragment.MyConversationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.util.ChatRoom;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * A user connects and sends a private text through the app's ChatRoom helper: it is in the conversation's history,
 * in the conversation list and on the conversation screen; the other user gets it on connect, unread.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    /**
     * Hands the user id out of the callback through a one-element array. Only if onSuccess runs
     * before connect returns is the id returned; otherwise the result is null.
     */
    private static String connect(String token) {
        final String[] user = new String[1];
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                user[0] = userId;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        return user[0];
    }

    /**
     * Like the text search in the other tests, but it ignores visibility and only reports whether
     * such a view exists.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void privateTextReachesHistoryListScreenAndReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        RongIM.init(app);
        // Each token is tied to a user id, and connect reports that id on success.
        RongIMClient.registerToken("token-7101", "7101");
        RongIMClient.registerToken("token-7102", "7102");
        assertEquals("7101", connect("token-7101"));

        final List<Message> history = new ArrayList<>();
        final List<Conversation> conversations = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.msg.list");
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.conversation.list");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast carrying "msglist" adds to the history, and any other broadcast is
                // read as the conversation list under its own extra key.
                if (intent.hasExtra("msglist")) history.addAll((List<Message>) intent.getSerializableExtra("msglist"));
                else conversations.addAll((List<Conversation>) intent.getSerializableExtra("convensationlist"));
            }
        }, filter);

        ChatRoom.sendMsgByPrivate(app, "7102", "hello");
        ChatRoom.getConversationList(app);
        // Running the main looper's queue delivers the broadcasts before the assertions below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, history.size());
        assertEquals("hello", ((TextMessage) history.get(0).getContent()).getContent());
        assertEquals(Message.MessageDirection.SEND, history.get(0).getMessageDirection());
        assertEquals(1, conversations.size());
        assertEquals("7102", conversations.get(0).getTargetId());
        assertEquals("hello", ((TextMessage) conversations.get(0).getLatestMessage()).getContent());
        // The message was sent by this user, so the sender's conversation has no unread messages.
        assertEquals(0, conversations.get(0).getUnreadMessageCount());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MyConversationFragment fragment = new MyConversationFragment();
        fragment.setUri(Uri.parse("rong://" + app.getPackageName() + "/conversation/private?targetId=7102"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The list is taken to be the fragment view's first child.
        ListView list = (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter build a new row for position 0.
        assertEquals(true, showsText(list.getAdapter().getView(0, null, list), "hello"));

        final List<Message> received = new ArrayList<>();
        // The listener is set before 7102 connects, so messages delivered on connect are caught.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                received.add(message);
                return false;
            }
        });
        // The start value of -1 tells apart a listener that never ran from one that reported 0.
        final int[] unread = {-1};
        assertEquals("7102", connect("token-7102"));
        // The listener is set after connect, yet the assertions below expect it to have reported 1
        // already.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int count) {
                unread[0] = count;
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);

        assertEquals(1, received.size());
        assertEquals("7101", received.get(0).getSenderUserId());
        assertEquals(1, unread[0]);
        // After 7102 connects, the private conversation list belongs to 7102 and targets 7101.
        Conversation conversation = RongIM.getInstance().getRongIMClient()
                .getConversationList(Conversation.ConversationType.PRIVATE).get(0);
        UIConversation row = UIConversation.obtain(conversation, false);
        assertEquals("7101", row.getConversationTargetId());
        assertNotNull(row.getConversationContent());
        assertEquals("hello", row.getConversationContent().toString());
        assertEquals(1, row.getUnReadMessageCount());

        MyConversationFragment other = new MyConversationFragment();
        other.setUri(Uri.parse("rong://" + app.getPackageName() + "/conversation/private?targetId=7101"));
        // Replacing the fragment opens the conversation with 7101, and the listener then reports
        // that no messages are unread.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, other).commitNow();
        assertEquals(0, unread[0]);
    }
}
