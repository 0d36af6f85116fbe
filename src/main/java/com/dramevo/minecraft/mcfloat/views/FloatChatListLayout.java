/*
 * Lists chat conversations in a vertical RecyclerView inside a floating window, puts a red dot on
 * conversations with unread messages, and passes each tapped conversation's other party id to a
 * listener. Setup starts in onFinishInflate, which inflates the layout and builds the adapter, and
 * sends a conversation-list broadcast if an account is logged in. Callers then push conversations
 * through setData, names through setFriendData, and unread ids through addNewMsgShowId and
 * removeNewMsgShowId. The adapter reads the shared friends and unreadList fields on every bind, so
 * changes appear after the next notify.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.TimeUtils;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class FloatChatListLayout extends RelativeLayout {

    private RecyclerView recyclerView;
    private FloatChatListAdapter adapter;
    /**
     * The same list object is given to the adapter in initData, so it is the adapter's starting
     * data.
     */
    private List<Conversation> conversations = new ArrayList<>();
    private FloatChartView.OnChatItemClickListener onChatItemClickListener;
    /**
     * Ids whose conversations show the red dot, compared against each conversation's sender id.
     * addNewMsgShowId keeps it free of duplicates.
     */
    private ArrayList<String> unreadList = new ArrayList<>();
    /**
     * Name lookup table whose contents are replaced while the list reference stays the same.
     */
    private List<Friend> friends = new ArrayList<>();

    public FloatChatListLayout(Context context) {
        super(context);
    }

    public FloatChatListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatChatListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated children to this layout, so the next findViewById can
        // find my_chart_rv.
        LayoutInflater.from(getContext()).inflate(R.layout.float_chat_recycle, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.my_chart_rv);
        initData();
    }

    private void initData() {
        adapter = new FloatChatListAdapter(getContext(), conversations, R.layout.float_chat_all_list);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), "FloatChartListLayout");
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Without a logged-in account no request is sent, and the list stays empty until setData
        // is called.
        if (AccountCenter.isLogin()) {
            getData();
        }
    }

    /**
     * Sends an app-wide broadcast with a fixed action and returns at once; the list itself changes
     * only when setData is called.
     */
    public void getData() {
        Intent sendIntent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.chat.conversationlist");
        App.getAppContext().sendBroadcast(sendIntent);
    }

    public void setData(List<Conversation> conversationList) {
        // Null or empty input is ignored, so rows already shown are never cleared this way; a
        // non-empty list replaces all rows through clearAndAddData.
        if (conversationList != null && conversationList.size() > 0 && adapter != null) {
            adapter.clearAndAddData(conversationList);
        }
    }

    public void syncNotifyDataSetChanged(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void addNewMsgShowId(String targetId) {
        if(targetId != null){
            if (unreadList == null) {
                unreadList = new ArrayList<>();
            } else {
                // A linear scan skips duplicates: with ["7"], adding "7" returns with no refresh,
                // while adding "9" gives ["7","9"] and redraws every row.
                if (unreadList.size() > 0) {
                    for (String id : unreadList) {
                        if (id.equals(targetId)) {
                            return;
                        }
                    }
                }
            }
            unreadList.add(targetId);
            syncNotifyDataSetChanged();
        }

    }

    public void removeNewMsgShowId(String targetId) {
        if(targetId != null){
            // Removes the first equal entry; an id that is not in the list still triggers a full
            // refresh.
            unreadList.remove(targetId);
            syncNotifyDataSetChanged();
        }
    }

    public void setFriendData(List<Friend> friends){
        // A null or empty list keeps the names stored earlier.
        if(friends != null && friends.size() > 0){
            this.friends.clear();
            this.friends.addAll(friends);
        }
    }

    /**
     * Compares String.valueOf of each friend's user id with the given id, and the first match
     * wins. If nothing matches, the id itself is returned: "42" with no friend 42 gives "42".
     */
    private String findUserNameById(String userId){
        String userName = userId;
        if(friends != null && friends.size() > 0){
            for(int i = 0; i < friends.size(); i++){
                if(String.valueOf(friends.get(i).getUserId()).equals(userId)){
                    userName = friends.get(i).getNickName();
                    break;
                }
            }
        }
        return userName;
    }

    public class FloatChatListAdapter extends BaseAdapter<Conversation> {

        public FloatChatListAdapter(Context context, List<Conversation> data, @LayoutRes int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final Conversation conversation) {
            if(conversation == null || holder == null){
                return;
            }

            final TextView contentTv = (TextView) holder.getView(R.id.chat_content);
            final TextView nameTv = (TextView) holder.getView(R.id.chat_name);
            final TextView timeTv = (TextView) holder.getView(R.id.chat_time);
            final View newRedDot = holder.getView(R.id.chat_new_red_dot);
            if (conversation.getSenderUserId() != null) {
                // If the current user sent the latest message, the other party is the target, so
                // the target's name is shown; otherwise the sender's name is shown.
                if (String.valueOf(AccountCenter.NewInstance().getUserId()).equals(conversation.getSenderUserId())) {
                    nameTv.setText(findUserNameById(conversation.getTargetId()));
                } else {
                    nameTv.setText(findUserNameById(conversation.getSenderUserId()));
                }
                // The dot is hidden first and then shown if any unread id equals the sender id;
                // this reset matters because holders are reused across rows.
                newRedDot.setVisibility(View.GONE);
                if (unreadList != null && unreadList.size() > 0) {
                    for (String id : unreadList) {
                        if (conversation.getSenderUserId().equals(id)) {
                            newRedDot.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            timeTv.setText(TimeUtils.toDateString(conversation.getSentTime()));
            // Only text and voice messages set the content text; other message types leave
            // contentTv unchanged.
            if (conversation.getLatestMessage() instanceof TextMessage) {
                TextMessage msg = (TextMessage) conversation.getLatestMessage();
                contentTv.setText(msg.getContent());
            } else if (conversation.getLatestMessage() instanceof VoiceMessage) {
                contentTv.setText("Voice");
            }

            // The listener captures this row's conversation and dot view. With no listener set, a
            // tap does nothing, and the dot is not cleared either.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onChatItemClickListener) {
                        if (newRedDot.getVisibility() == View.VISIBLE) {
                            // Removing the sender id keeps the dot hidden when this row is bound
                            // again later.
                            unreadList.remove(conversation.getSenderUserId());
                            newRedDot.setVisibility(View.GONE);
                        }
                        // Uses the same rule as the name: it passes the other party's id, not the
                        // current user's.
                        if (String.valueOf(AccountCenter.NewInstance().getUserId()).equals(conversation.getSenderUserId())) {
                            onChatItemClickListener.onChatItemClick(conversation.getTargetId());
                        } else {
                            onChatItemClickListener.onChatItemClick(conversation.getSenderUserId());
                        }
                    }
                }
            });
        }
    }

    /**
     * The listener is read at click time, so it can be set before or after the data.
     */
    public void setOnChatItemClickListener(FloatChartView.OnChatItemClickListener listener) {
        this.onChatItemClickListener = listener;
    }

}
