/*
 * Checks that OnlineConversationListFragment lists a private text that one chat account sent to
 * another. The test connects as the sender and sends, then reconnects as the receiver and caches
 * the sender's display name. It then attaches the fragment, with a conversation-list uri, to a
 * real FragmentActivity so that its list view and adapter are built. The second adapter row must
 * show the name, the text and an unread count of 1.
 */
package com.dramevo.chat.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The Friend tab's conversation list (set up with the uri FriendFragment gives it) shows a received private text
 * under the sender's name with its unread count, after the header row.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineConversationListFragmentTest {

    /**
     * Both failure callbacks are empty, so a failed connect is not reported here and shows up only
     * as a failing assertion further on.
     */
    private static void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
    }

    /**
     * Searches the view tree depth first and returns true at the first TextView whose text equals
     * TEXT exactly. A ViewGroup with no match in any child yields false, so the check does not
     * depend on where the row layout places its labels.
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
    public void listShowsReceivedTextWithUnreadCount() {
        Application app = RuntimeEnvironment.getApplication();
        RongIM.init(app);
        // The text is sent while connected as 7201, and the receiver connects only afterwards, so
        // the list is built on the receiving side of the conversation.
        connect("7201");
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "7202", TextMessage.obtain("hi there"),
                null, null, null, null);
        connect("7202");
        // Gives user 7201 the name Alex, which the row is later expected to show in place of the
        // bare id.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("7201", "Alex", null));

        OnlineConversationListFragment fragment = OnlineConversationListFragment.getInstance();
        // The uri has one query parameter per conversation type, private and group, each set to
        // false. setUri is called before the transaction so the uri is in place when the fragment
        // builds its view.
        fragment.setUri(Uri.parse("rong://" + app.getPackageName()).buildUpon().appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false").build());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow runs the transaction synchronously, so the fragment's view exists when getView
        // is called on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = (ListView) fragment.getView();
        // Two rows: position 0 is the header and position 1 the conversation, which is why the row
        // is taken at index 1.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(true, showsText(row, "Alex"));
        assertEquals(true, showsText(row, "hi there"));
        // The single received message appears as the unread count "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.rc_unread_message)).getText().toString());
    }
}
