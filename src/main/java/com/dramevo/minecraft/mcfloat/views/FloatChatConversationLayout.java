/*
 * Single-conversation view of the float chat: it shows messages for currentTargetId in a
 * RecyclerView and lets the user send text or record voice. Requests and sends go out as
 * package-scoped broadcasts. getData asks for a conversation's messages, and the reply comes back
 * through FloatChartView's receiver into setData. currentTargetId is the shared state: sending,
 * recording and the setData acceptance check all read it. Friend data supplied by setFriendData is
 * used to turn sender ids into display names.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.visitor.data.VisitorCenter;

import io.rong.imkit.entity.VoiceItem;
import io.rong.imkit.util.PlayList;
import io.rong.imkit.util.RecordForFloatChat;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatChatConversationLayout extends RelativeLayout {


    private RecyclerView recyclerView;
    private ChatMessageAdapter chatAdapter;
    private List<Message> data = new ArrayList<>();
    private EditText content_et;
    private Button send;
    private ImageView switchIV;
    private Button voiceRecod_btn;
    private RelativeLayout keyBoardRL;
    private RelativeLayout voiceRL;


    public String currentTargetId = "";
    /**
     * False means the keyboard input row is showing; true means the voice row is showing.
     */
    private Boolean switchFlag = false;
    private List<Friend> friends = new ArrayList<>();


    public FloatChatConversationLayout(Context context) {
        super(context);
    }

    public FloatChatConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatChatConversationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.float_chat_view_layout, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.my_chart_rv);
        content_et = (EditText) findViewById(R.id.chat_et);
        send = (Button) findViewById(R.id.chat_send);
        keyBoardRL = (RelativeLayout) findViewById(R.id.float_chat_keyboard_rl);
        voiceRL = (RelativeLayout) findViewById(R.id.float_chat_voice_rl);
        switchIV = (ImageView) findViewById(R.id.voice_keyboard_swich);
        voiceRecod_btn = (Button) findViewById(R.id.chat_voice);
        initData();
    }

    private void initData() {
        chatAdapter = new ChatMessageAdapter(getContext(), data, new MultiItemTypeSupport<Message>() {
            @Override
            public int getLayoutId(int itemType) {
                // HOLDER_TYPE_OTHER has no case here and keeps the default layout
                // float_chat_msg_other.
                int mResId = R.layout.float_chat_msg_other;
                switch (itemType) {
                    case ChatMessageAdapter.HOLDER_TYPE_ME:
                        mResId = R.layout.float_chat_msg_me;
                        break;
                    case ChatMessageAdapter.HOLDER_TYPE_VOICE_OTHER:
                        mResId = R.layout.float_chat_voice_other;
                        break;
                    case ChatMessageAdapter.HOLDER_TYPE_VOICE_ME:
                        mResId = R.layout.float_chat_voice_me;
                    default:
                        break;
                }
                return mResId;
            }

            @Override
            public int getItemViewType(int position, Message message) {
                int type = ChatMessageAdapter.HOLDER_TYPE_OTHER;
                if (message != null && message.getContent() != null) {
                    if (message.getContent() instanceof VoiceMessage) {
                        if (message.getSenderUserId().equals(String.valueOf(AccountCenter.NewInstance().getUserId()))) {
                            type = ChatMessageAdapter.HOLDER_TYPE_VOICE_ME;
                        } else {
                            type = ChatMessageAdapter.HOLDER_TYPE_VOICE_OTHER;
                        }
                    } else if (message.getContent() instanceof TextMessage) {
                        if (message.getSenderUserId().equals(String.valueOf(AccountCenter.NewInstance().getUserId()))) {
                            type = ChatMessageAdapter.HOLDER_TYPE_ME;
                        }
                    }
                }
                return type;
            }
        });
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getContext(), "FloatChartListLayout");
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(chatAdapter);

        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty text is sent. The text is not trimmed, so whitespace-only input
                // is sent as well. The field is cleared immediately, without waiting for a
                // delivery result.
                if (content_et.getText() != null && content_et.getText().length() > 0) {
                    App.getAppContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.chat.sendmsg")
                            .setPackage(App.getAppContext().getPackageName())
                            .putExtra("floatchattargetid", currentTargetId).putExtra("floatchattext", content_et.getText().toString()));
                    content_et.setText("");
                }
            }
        });
        voiceRecod_btn.setOnTouchListener(new OnTouchListener() {
            // Identity comes from the visitor account in visitor mode and from the logged-in
            // account otherwise, and is read again on every touch event.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long userId;
                String nickName;
                if (LocalDataCache.getInstance().isVisitorMode()) {
                    userId = VisitorCenter.newInstance().getUserId();
                    nickName = VisitorCenter.newInstance().getNickName();
                } else {
                    userId = AccountCenter.NewInstance().getUserId();
                    nickName = AccountCenter.NewInstance().getNickName();
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        voiceRecod_btn.setBackgroundResource(R.drawable.btn_float_chat_voice_bg_on);
                        RecordForFloatChat.init(getContext(), currentTargetId, userId + "", nickName).startRec();
                        break;
                    case MotionEvent.ACTION_UP:
                        voiceRecod_btn.setBackgroundResource(R.drawable.btn_float_chat_voice_bg);
                        RecordForFloatChat.init(getContext(), currentTargetId, userId + "", nickName).stopRec();
                        break;
                    default:
                        break;
                }
                // Returning true consumes the touch stream, which is what delivers the ACTION_UP
                // that stops the recording to this listener.
                return true;
            }
        });

        switchIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchFlag) {
                    // The icon shows the mode the next tap switches to, not the current one.
                    switchIV.setImageResource(R.drawable.float_chat_voice);
                    keyBoardRL.setVisibility(VISIBLE);
                    voiceRL.setVisibility(GONE);
                } else {
                    switchIV.setImageResource(R.drawable.float_chat_keyb);
                    keyBoardRL.setVisibility(GONE);
                    voiceRL.setVisibility(VISIBLE);
                }
                switchFlag = !switchFlag;
            }
        });

    }

    /**
     * Switching to a different target empties the shown messages at once, so the previous
     * conversation is not displayed under the new target. Asking again for the same target keeps
     * the current messages until the reply arrives.
     */
    public void getData(String targetId) {
        if (!currentTargetId.equals(targetId)) {
            data = new ArrayList<>();
            chatAdapter.clearAndAddData(data);
        }

        currentTargetId = targetId;

        App.getAppContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.chat.msglist")
                .setPackage(App.getAppContext().getPackageName())
                .putExtra("floatchattargetid", targetId));
    }

    /**
     * A list is accepted only if its first message was sent by the current target or by this
     * account (account id greater than 0). For example, with target "77" and own id 5, a first
     * sender of "77" or "5" is accepted and "88" is ignored.
     */
    public void setData(List<Message> list) {
        if (list != null && list.size() > 0
                && list.get(0).getSenderUserId() != null &&
                ((currentTargetId != null && currentTargetId.equals(list.get(0).getSenderUserId())) || (AccountCenter.NewInstance().getUserId() > 0 && String.valueOf(AccountCenter.NewInstance().getUserId()).equals(list.get(0).getSenderUserId())))
                ) {
            data.clear();
            data.addAll(list);
            // The list is copied and reversed before display, so the received order is shown
            // inverted.
            Collections.reverse(data);
            if (chatAdapter != null) {
                chatAdapter.clearAndAddData(data);
                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
            }
        }
    }

    /**
     * An empty or null list leaves the previous friends untouched. When logged in, the user's own
     * entry is appended so that their own messages resolve to their nickname.
     */
    public void setFriendData(List<Friend> list) {
        if (list != null && list.size() > 0) {
            friends.clear();
            friends.addAll(list);

            try {
                if (AccountCenter.isLogin()) {
                    Friend self = new Friend();
                    self.setNickName(AccountCenter.NewInstance().getNickName());
                    self.setUserId(AccountCenter.NewInstance().getUserId());
                    friends.add(self);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear search where the first match wins. If there is no match, or no friends are set, the
     * raw id is shown instead of a name.
     */
    private String findUserNameById(String userId) {
        String userName = userId;
        if (friends != null && friends.size() > 0) {
            for (int i = 0; i < friends.size(); i++) {
                if (String.valueOf(friends.get(i).getUserId()).equals(userId)) {
                    userName = friends.get(i).getNickName();
                    break;
                }
            }
        }
        return userName;
    }

    private class ChatMessageAdapter extends MultiTypeAdapter<Message> {
        /**
         * These values must match the cases in getLayoutId, getItemViewType and convert.
         */
        public static final int HOLDER_TYPE_OTHER = 0;
        public static final int HOLDER_TYPE_ME = 1;
        public static final int HOLDER_TYPE_VOICE_OTHER = 3;
        public static final int HOLDER_TYPE_VOICE_ME = 4;

        public ChatMessageAdapter(Context context, List<Message> datas, @NonNull MultiItemTypeSupport<Message> typeSupport) {
            super(context, datas, typeSupport);
        }

        @Override
        public void convert(ViewHolder holder, final Message message) {
            if (message != null) {

                switch (holder.getItemViewType()) {
                    case HOLDER_TYPE_OTHER:
                    case HOLDER_TYPE_ME:
                        TextView name_tv = (TextView) holder.getView(R.id.chat_msg_name);
                        TextView content_tv = (TextView) holder.getView(R.id.chat_msg_content);
                        if (message.getSenderUserId() != null) {
                            name_tv.setText(findUserNameById(message.getSenderUserId()));
                        }
                        if (message.getContent() != null && message.getContent() instanceof TextMessage) {
                            content_tv.setText(((TextMessage) message.getContent()).getContent());
                        }
                        break;
                    case HOLDER_TYPE_VOICE_OTHER:
                    case HOLDER_TYPE_VOICE_ME:
                        TextView voice_length_tv = (TextView) holder.getView(R.id.voice_length_tv);
                        final ImageView voicePlaying_iv = (ImageView) holder.getView(R.id.voicePlaying_iv);
                        RelativeLayout float_voice_pop = (RelativeLayout) holder.getView(R.id.float_voice_pop);
                        if (message.getContent() != null && message.getContent() instanceof VoiceMessage) {
                            final VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                            // Duration is shown with a '' suffix; for example, 5 becomes "5''".
                            voice_length_tv.setText(voiceMessage.getDuration() + "''");
                            float_voice_pop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PlayList.getInstance(getContext()).play(new VoiceItem(voiceMessage.getUri(), null), true);
                                    try {
                                        final AnimationDrawable drawable = (AnimationDrawable) voicePlaying_iv.getBackground();
                                        // Only a stopped animation is started and scheduled, so a
                                        // tap during playback plays the clip again but does not
                                        // add another stop timer.
                                        if (drawable.isRunning() == false) {
                                            drawable.start();
                                            // One cycle is taken as the first frame's duration
                                            // times the frame count, so frames are assumed equal.
                                            // For example, 4 frames of 250 ms gives 1000 ms.
                                            int duration = drawable.getDuration(0) * drawable.getNumberOfFrames();

                                            // Stop the animation after whole animation cycles covering the clip length
                                            Timer timer = new Timer();
                                            timer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    drawable.stop();
                                                }
                                            }, (int) Math.ceil(voiceMessage.getDuration() * 1000 / duration) * duration);

                                        }
                                    } catch (Exception e) {
                                        // Also catches a background that is not an
                                        // AnimationDrawable; in that case the clip still plays,
                                        // but no animation is shown.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        }
    }
}
