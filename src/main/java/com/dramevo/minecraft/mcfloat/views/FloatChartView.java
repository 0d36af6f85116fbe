/*
 * Runs a chat panel inside a floating overlay that shows one of three containers at a time: a
 * conversation list, a friend picker, or a single conversation. initView looks up the child
 * layouts, registers a receiver for three chat broadcasts and wires the buttons; switchPage and
 * loadFriends use those views, so initView has to run first. Broadcasts push conversation lists,
 * message lists and new messages into the child layouts. A per-user unread flag in LocalDataCache,
 * read through host.refreshChatTab, marks pending chat. currentPage is shared by switchPage and
 * the receiver and decides what a new message refreshes.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class FloatChartView extends RightPanel implements View.OnClickListener {

    private final String logTag = "FloatChartView";

    private FloatChatListLayout listLayout;
    private FloatChartFriendLayout friendLayout;
    private FloatChatConversationLayout conversationLayout;

    private Button addNewChatButton;
    private ImageView friendBackButton;
    private ImageView singleBackButton;

    private RelativeLayout listContainer;
    private RelativeLayout friendsContainer;
    private RelativeLayout singleChartContainer;

    /**
     * Replaced wholesale by each loadFriends call, which may also assign null if the cache returns
     * it.
     */
    private List<Friend> friends = new ArrayList<>();
    private final int VIEW_LIST = 0;
    private final int VIEW_FRIENDS = 1;
    private final int VIEW_SINGLE = 2;
    /**
     * Holds one of the VIEW_ constants and starts at 0, which is VIEW_LIST.
     */
    private int currentPage = 0;

    private FloatWindowManager host;
    private ChatReceiver receiver;

    public FloatChartView(Context context, View view, FloatWindowManager host) {
        super(context, view, R.id.float_chart_layout);
        this.host = host;
    }

    @Override
    public void initView() {
        // Both the conversation list and the friend picker use this listener, so picking either
        // opens the single view for that id. It then clears the unread flag, keyed by
        // "newFloatChatMSGFlag" plus the user id, and asks the host to redraw the chat tab.
        OnChatItemClickListener itemClickListener = new OnChatItemClickListener() {
            @Override
            public void onChatItemClick(String targetId) {
                switchPage(VIEW_SINGLE);
                conversationLayout.getData(targetId);
                LocalDataCache.getInstance().saveDefaultBoolean("newFloatChatMSGFlag" + AccountCenter.NewInstance().getUserId(), false);
                host.refreshChatTab();
            }
        };
        receiver = new ChatReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.conversation.list");
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.msg.list");
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.new.msg");
        GeneralUtils.registerAppReceiver(mContext, receiver, filter);
        listLayout = (FloatChatListLayout) getViewById(R.id.floatchatlistll);
        friendLayout = (FloatChartFriendLayout) getViewById(R.id.floatfriendlistll);
        conversationLayout = (FloatChatConversationLayout) getViewById(R.id.floatchatll);
        // Data is fetched here only when logged in, but the switchPage(VIEW_LIST) call at the end
        // still calls listLayout.getData and loadFriends either way.
        if (AccountCenter.isLogin()) {
            listLayout.getData();
            friendLayout.getData();
            loadFriends();
        }
        listLayout.setOnChatItemClickListener(itemClickListener);
        friendLayout.setOnChatItemClickListener(itemClickListener);
        listContainer = (RelativeLayout) getViewById(R.id.float_chart_list);
        friendsContainer = (RelativeLayout) getViewById(R.id.float_chart_friends);
        singleChartContainer = (RelativeLayout) getViewById(R.id.float_chart_singlechart);
        addNewChatButton = (Button) listContainer.findViewById(R.id.addnewchatbt);
        friendBackButton = (ImageView) getViewById(R.id.float_chat_friend_back);
        singleBackButton = (ImageView) getViewById(R.id.float_chat_single_back);
        addNewChatButton.setOnClickListener(this);
        friendBackButton.setOnClickListener(this);
        singleBackButton.setOnClickListener(this);
        // Must come after the container lookups above, because switchPage changes their
        // visibility.
        switchPage(VIEW_LIST);
    }

    /**
     * Called when the overlay is torn down; the receiver registered in initView goes with it.
     */
    public void recycle() {
        // Undoes the registration made in initView; Android's unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so this belongs after
        // initView and only once.
        mContext.unregisterReceiver(receiver);
    }

    /**
     * Reads page 1 with up to 100 friends from the cache. Only a non-empty result is handed to
     * listLayout and conversationLayout, so a null or empty page leaves their earlier friend data
     * in place. Exceptions are printed and swallowed.
     */
    public synchronized void loadFriends() {
        try {
            friends = FriendCacheManager.getInstance().getFriendPage(1, 100);
            if (friends != null && friends.size() > 0) {
                listLayout.setFriendData(friends);
                conversationLayout.setFriendData(friends);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addnewchatbt:
                switchPage(VIEW_FRIENDS);
                break;
            case R.id.float_chat_friend_back:
                switchPage(VIEW_LIST);
                break;
            case R.id.float_chat_single_back:
                // Before going back to the list, clears the new-message marker for the
                // conversation that was open.
                listLayout.removeNewMsgShowId(conversationLayout.currentTargetId);
                switchPage(VIEW_LIST);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all three containers first so that only the chosen one becomes visible. An unknown
     * page value leaves all of them hidden but is still stored in currentPage.
     */
    private void switchPage(int page) {
        listContainer.setVisibility(View.GONE);
        friendsContainer.setVisibility(View.GONE);
        singleChartContainer.setVisibility(View.GONE);
        currentPage = page;
        switch (page) {
            case VIEW_LIST:
                // Each return to the list refetches conversations and reloads friends.
                listLayout.getData();
                loadFriends();
                listContainer.setVisibility(View.VISIBLE);
                break;
            case VIEW_FRIENDS:
                friendsContainer.setVisibility(View.VISIBLE);
                break;
            case VIEW_SINGLE:
                singleChartContainer.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    private class ChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.conversation.list")) {
                Log.d(logTag, "com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.conversation.list");
                // The conversation list arrives under the key "convensationlist". Friends are
                // reloaded before the list is passed to setData.
                List list = (List) intent.getSerializableExtra("convensationlist");
                if (list != null) {
                    loadFriends();
                    if (listLayout != null) {
                        listLayout.setData(list);
                    }
                }
            }
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.msg.list")) {
                Log.e(logTag, "com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.msg.list");
                // An unchecked cast of the serializable extra "msglist"; a null extra skips both
                // the conversation update and the list refresh.
                List<Message> mlist = (List<Message>) intent.getSerializableExtra("msglist");
                Log.e("cccccccccccccc", "FLOAT_CHAT_GET_MSG_LIST");
                if (mlist != null) {
                    if (conversationLayout != null) {
                        conversationLayout.setData(mlist);
                    }
                    // After the messages are shown, the conversation list is refetched as well.
                    listLayout.getData();
                }
            }
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.new.msg")) {
                Log.e(logTag, "com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.new.msg");
                Message message = intent.getParcelableExtra("newMsg");
                if (message != null) {
                    String targetId = message.getSenderUserId();
                    // The unread flag is set and the tab redrawn only while host.mainAdded is
                    // false.
                    if (!host.mainAdded) {
                        LocalDataCache.getInstance().saveDefaultBoolean("newFloatChatMSGFlag" + AccountCenter.NewInstance().getUserId(), true);
                        host.refreshChatTab();
                    }
                    // If the single view is open, the conversation for the sender is reloaded,
                    // even when another conversation is on screen. Otherwise the list is refetched
                    // and the sender's id is marked as having new messages.
                    if (currentPage == VIEW_SINGLE) {
                        conversationLayout.getData(targetId);
                    } else {
                        listLayout.getData();
                        listLayout.addNewMsgShowId(targetId);
                    }
                }
            }
        }
    }

    /**
     * Passes the target id of the chosen conversation or friend.
     */
    public interface OnChatItemClickListener {
        void onChatItemClick(String targetId);
    }
}
