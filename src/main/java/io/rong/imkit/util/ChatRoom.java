/*
 * Static helpers around the RongIMClient instance that join or leave a chat room, route incoming
 * messages, and fetch or send private chat text. Joining runs three asynchronous steps in order: a
 * successful join records joinChatTime, then the room's local history is cleared, and either
 * outcome of the clear installs the receive listener. That listener either quits the room, queues
 * voice clips on PlayList, or rebroadcasts private messages inside the app. A successful quit
 * removes the listener again. Private history reaches the UI only as broadcasts scoped to this
 * package, and each sent text triggers a reload of the last 30 messages.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.rong.imkit.entity.VoiceItem;
import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.Serializable;
import java.util.List;

public class ChatRoom {
    /**
     * Device-clock time in milliseconds of the last successful join. It stays zero until a join
     * succeeds, and voice messages sent at or before it are not played.
     */
    private static long joinChatTime = 0;
    /**
     * Controls how the receive listener treats chat room voice messages: when false, the first one
     * makes the app quit the room; when true, they can be played.
     */
    public static boolean isInGame = false;    //是否在上游戏的状态

    /***
     * 进入聊天室
     * @param chatRoomId
     */
    public static void joinChatRoom(final String chatRoomId, final Context mContext) {
        if (null != RongIMClient.getInstance()) {
            // When the client instance is null, nothing happens and nothing is logged.
            RongIMClient.getInstance().joinChatRoom(chatRoomId, 1, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    Log.e("ChatRoom", "join room success ");
                    // Stamped before the clear so that messages sent before this moment are
                    // filtered out by the sent-time check in the listener.
                    joinChatTime = System.currentTimeMillis();
                    // Listener registration depends on this call, so a failed join leaves no
                    // listener installed.
                    clearMessages(chatRoomId, mContext);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("ChatRoom", "join room failed " + errorCode);
                }
            });
        }
    }

    /***
     * 清除这个会话的所有纪录
     * @param chatRoomId
     */
    private static void clearMessages(String chatRoomId, Context mContext) {
        if (null != RongIMClient.getInstance()) {
            RongIMClient.getInstance().clearMessages(Conversation.ConversationType.CHATROOM, chatRoomId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // The listener is installed whether or not the clear succeeded, so a failed
                    // clear does not stop message delivery.
                    receiveMessageListener(mContext);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    receiveMessageListener(mContext);
                }
            });
        }
    }

    //接收实时或离线消息
    private static void receiveMessageListener(final Context mContext) {
        if (RongIMClient.getInstance() == null) {
            return;
        }
        // Replaces any previously registered listener, so calling this again swaps in a fresh one
        // bound to the new context.
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                // Example: with isInGame false, a voice message in a chat room quits that room.
                // With isInGame true, the same message falls to the else branch and can be played.
                // Text messages and private messages always take the else branch.
                if (!isInGame && (message.getContent() instanceof VoiceMessage
                        && message.getConversationType() == Conversation.ConversationType.CHATROOM)) {
                    //语音消息接收到了,便自动不再接收消息
                    quitChatRoom(message.getTargetId());
                } else {
                    //判断是否是语音消息
                    if (message.getContent() instanceof VoiceMessage &&
                            PrefUtils.NewInstance(mContext).isOpenVoice() &&
                            message.getConversationType() != Conversation.ConversationType.PRIVATE) {   //必须为开启语音才能接收语音消息
                        VoiceMessage voiceContent = (VoiceMessage) message.getContent();
                        // Example: after a join stamped at 1,000,000, a clip with sent time
                        // 999,500 is skipped and one at 1,000,200 is queued.
                        if (message.getSentTime() > joinChatTime) {
                            String username = "";
                            // A null or empty extra leaves the speaker name empty. PlayList then
                            // plays the clip but sends no start-play broadcast for it.
                            if (voiceContent.getExtra() != null && !voiceContent.getExtra().isEmpty()) {
                                username = voiceContent.getExtra();
                            }
                            // PlayList queues the clip and starts it only if nothing is playing
                            // and playback is not paused.
                            PlayList.getInstance(mContext).play(new VoiceItem(voiceContent.getUri(), username));
                        }
                    }

                    //如果是私聊的话， 则将私聊消息广播出去
                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        Intent broadIntent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.new.msg");
                        broadIntent.putExtra("newMsg", message);
                        // Limiting the broadcast to this app's package keeps the message object
                        // away from other apps' receivers.
                        broadIntent.setPackage(mContext.getPackageName());
                        mContext.sendBroadcast(broadIntent);
                    }
                }
                return true;        //默认不弹框
            }
        });
    }

    /**
     * 退出聊天室
     * @param chatRoomId
     */
    public static void quitChatRoom(final String chatRoomId) {
        if (null != RongIMClient.getInstance()) {
            try {
                RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // The listener is cleared only when the quit succeeds, and this also stops
                        // private messages from being rebroadcast until the next join installs a
                        // new listener. On error the old listener stays active.
                        RongIMClient.setOnReceiveMessageListener(null);
                        Log.e("ChatRoom", "quitChatRoom onSuccess " + chatRoomId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("ChatRoom", "quitChatRoom onError "+ chatRoomId + errorCode);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 获取会话列表
     * @param mContext
     */
    public static void getConversationList(final Context mContext) {
        try {
            final RongIMClient.ResultCallback resultCallback = new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The untyped callback hands back an Object, which is cast here to the list of
                    // conversations requested for the PRIVATE type.
                    List<Conversation> list = (List<Conversation>) o;
                    // A null or empty result sends nothing, so receivers get no update when there
                    // are no conversations.
                    if (list != null && list.size() != 0) {
                        Intent broadIntent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.conversation.list");
                        // The Serializable cast is needed because putExtra has no List overload.
                        // It relies on the runtime list type being serializable.
                        broadIntent.putExtra("convensationlist", (Serializable) list);
                        broadIntent.setPackage(mContext.getPackageName());
                        mContext.sendBroadcast(broadIntent);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("ChatRoom", errorCode.getMessage() + "");
                }
            };

            // A null client instance here throws into the catch below, which only prints the stack
            // trace.
            RongIMClient.getInstance().getConversationList(resultCallback, Conversation.ConversationType.PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最后30条聊天记录
     */
    public static void getLastPrivateChatMsg(final Context mContext, final String targetid) {
        try {
            if (RongIMClient.getInstance() != null) {
                Log.e("ChatRoom", "getLastPrivateChatMsg");
                // Requests at most 30 of the newest messages in the private conversation with
                // targetid.
                RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetid, 30, new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        List list = (List) o;
                        Log.e("ChatRoom", "onSuccess");
                        if (list != null && list.size() != 0) {
                            Intent broadIntent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.msg.list");
                            broadIntent.putExtra("msglist", (Serializable) list);
                            broadIntent.setPackage(mContext.getPackageName());
                            mContext.sendBroadcast(broadIntent);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("ChatRoom", "onError");
                        Log.e("ChatRoom", "getLatestMessages, " + errorCode.toString());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends msg as a text message to one user in a private conversation. On success it reloads the
     * latest 30 messages, so the UI receives the sent message through the message-list broadcast.
     */
    public static void sendMsgByPrivate(final Context mContext, final String targetId, String msg) {

        //发送消息
        try {
            if (RongIMClient.getInstance() != null) {
                TextMessage textMessage = TextMessage.obtain(msg);
                Log.e("ChatRoom", "sendmsg: targetId," + targetId + ",msg" + msg);
                // The two empty strings are the push content and the push data.
                RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage, "", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e("ChatRoom", "sendmsg succ" + integer);
                        getLastPrivateChatMsg(mContext, targetId);
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        // A failure is only logged; no failure broadcast is sent from here.
                        Log.e("ChatRoom", "sendMsgError, " + errorCode.toString());
                    }
                });
            }
        } catch (Exception e) {
            Log.e("ChatRoom", "sendTextMsg : " + e.getMessage());
        }
    }
}
