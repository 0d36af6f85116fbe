/*
 * Routes broadcasts from a floating chat overlay to chat room and private chat actions, keyed on
 * the intent action string. Room membership goes through ChatRoom and playback through PlayList.
 * Two flags are stored through PrefUtils: isLeaveChatRoom is set on leave, cleared on enter, and
 * gates both voice-send cases, while isOpenVoice is only written here. Voice sends wrap a recorded
 * file in a message and delete that file once the send callback fires, whether the send succeeded
 * or failed.
 */
package io.rong.imkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import io.rong.imkit.util.ChatRoom;
import io.rong.imkit.util.PlayList;
import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.File;

public class ChatRoomBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each case reads its own extras; an action not listed matches no case and does nothing.
        switch (intent.getAction()){
            case "com.evdatra.peonlinebox.mcmultiplayer.float.leave.chat.room" :{
                Bundle bundle = intent.getExtras();
                String chatRoomId = bundle.getString("chatRoomId");
                // The flag is set even when chatRoomId is missing, so voice broadcasts that arrive
                // later are dropped by the checks in both voice-send cases.
                PrefUtils.NewInstance(context).putBoolean("isLeaveChatRoom", true);
                Intent intentReceiver = new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.is.leave.chat.room");
                context.sendBroadcast(intentReceiver);
                if (null != chatRoomId){
                    ChatRoom.quitChatRoom(chatRoomId);
                }
            }
            break;
            case "com.evdatra.peonlinebox.mcmultiplayer.float.enter.chat.room" :{
                Bundle bundle = intent.getExtras();
                String chatRoomId = bundle.getString("chatRoomId");
                // Unlike the leave case, the confirmation is sent first, and isLeaveChatRoom is
                // cleared only when a room id was given. An enter without an id therefore keeps
                // voice sending blocked if it was blocked before.
                Intent intentReceiver = new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.is.enter.chat.room");
                context.sendBroadcast(intentReceiver);
                if (null != chatRoomId){
                    ChatRoom.joinChatRoom(chatRoomId, context);
                    PrefUtils.NewInstance(context).putBoolean("isLeaveChatRoom", false);
                }
            }
            break;
            case "com.evdatra.peonlinebox.mcmultiplayer.float.create.chat.room" :{
                Bundle bundle = intent.getExtras();
                String chatRoomId = bundle.getString("chatRoomId");
                // This action only quits the given room; nothing here joins or creates one.
                if (null != chatRoomId){
                    ChatRoom.quitChatRoom(chatRoomId);
                }
            }
            break;

            case "com.evdatra.peonlinebox.mcmultiplayer.float.chat.room.receiver.voice.msg" :{
                Bundle bundle = intent.getExtras();
                String url = bundle.getString("voiceUri");
                String chatRoomId = bundle.getString("chatRoomId");
                String sendUserId = bundle.getString("sendUserId");
                String senderNickName = bundle.getString("senderNickName");
                long mVoiceLength = bundle.getLong("mVoiceLength", 0);
                // A null voiceUri or an earlier leave skips the send without notice; otherwise the
                // path becomes a file Uri and is posted to the chat room given by chatRoomId.
                if (null != url && !PrefUtils.NewInstance(context).getBoolean("isLeaveChatRoom", false)){
                    sendTextMsg(Uri.fromFile(new File(url)), chatRoomId, sendUserId, mVoiceLength,senderNickName);
                }
            }
            break;

            case "com.evdatra.peonlinebox.mcmultiplayer.float.chat.room.stop.record" :{
                // Ending a recording resumes the play list that the start.record case paused.
                PlayList.getInstance(context).resume();
            }
            break;

            // Opening voice also pauses the play list
            case "com.evdatra.peonlinebox.mcmultiplayer.float.open.voice" :{
                // No break follows, so control falls into the start.record case and the play list
                // is paused as well.
                PrefUtils.NewInstance(context).putBoolean("isOpenVoice", true);
            }
            case "com.evdatra.peonlinebox.mcmultiplayer.float.chat.room.start.record" :{
                PlayList.getInstance(context).pause();
            }
            break;

            case "com.evdatra.peonlinebox.mcmultiplayer.float.close.voice" :{
                PrefUtils.NewInstance(context).putBoolean("isOpenVoice", false);
            }
            break;

            case "com.evdatra.peonlinebox.mcmultiplayer.float.chat.conversationlist" :{
                ChatRoom.getConversationList(context);
            }
            break;

            case "com.evdatra.peonlinebox.mcmultiplayer.float.chat.msglist" :{
                Bundle b = intent.getExtras();
                String floatChatTargetId = b.getString("floatchattargetid");
                if (null != floatChatTargetId){
                    ChatRoom.getLastPrivateChatMsg(context, floatChatTargetId);
                }
            }
            break;

            case "com.evdatra.peonlinebox.mcmultiplayer.float.chat.sendmsg" :{
                Bundle b = intent.getExtras();
                String floatChatTargetId = b.getString("floatchattargetid");
                String floatChatText = b.getString("floatchattext");
                if (null != floatChatTargetId){
                    ChatRoom.sendMsgByPrivate(context, floatChatTargetId, floatChatText);
                }
            }
            break;


            case "com.evdatra.peonlinebox.mcmultiplayer.float.chat.send.voice.msg" :{
                Bundle bundle = intent.getExtras();
                String url = bundle.getString("voiceUri");
                String chatRoomId = bundle.getString("chatRoomId");
                String sendUserId = bundle.getString("sendUserId");
                String senderNickName = bundle.getString("senderNickName");
                long mVoiceLength = bundle.getLong("mVoiceLength", 0);
                // Same gate as the chat room voice case, but chatRoomId here is used as the target
                // of a private conversation.
                if (null != url && !PrefUtils.NewInstance(context).getBoolean("isLeaveChatRoom", false)){
                    sendVoiceMsgPrivate(context, Uri.fromFile(new File(url)), chatRoomId, sendUserId, mVoiceLength,senderNickName);

                }
            }
            break;
        }
    }

    /**
     * Sends the recorded file as a VoiceMessage in a CHATROOM conversation with targetId, carrying
     * the sender nickname in the message extra. Any exception while building or sending the
     * message is only logged.
     */
    public void sendTextMsg(final Uri uri, final String targetId, String sendUserId, long mVoiceLength, String senderNickName){
        try {
            Message message = new Message();
            message.setObjectName("RC:TxtMsg");
            message.setSenderUserId(sendUserId);
            message.setTargetId(targetId);
            message.setConversationType(io.rong.imlib.model.Conversation.ConversationType.CHATROOM);
            // The cast to int happens before the division, so whole seconds are truncated. For
            // example, an elapsedRealtime of 125500 and an mVoiceLength of 120000 give 5500 / 1000
            // = 5.
            VoiceMessage voiceMessage = VoiceMessage.obtain(uri, (int) (SystemClock.elapsedRealtime() - mVoiceLength) / 1000);
            voiceMessage.setExtra(senderNickName);
            message.setContent(voiceMessage);

            // With no client instance nothing is sent, and the recorded file stays on disk.
            if (RongIMClient.getInstance() != null) {
                RongIMClient.getInstance().sendMessage(message, "", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // The file is deleted on both success and error, so a failed send cannot
                        // be retried from the same file.
                        File file = new File(uri.getPath().replace("file://", ""));
                        if (file.isFile() && file.delete()) {
                            Log.e("Record", " onSuccess + delete");
                        }
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        File file = new File(uri.getPath().replace("file://", ""));
                        if (file.isFile() && file.delete()) {
                            Log.e("Record", " onError + delete");
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e("sendTextMsg", "sendTextMsg : " + e.getMessage());
        }
    }

    /**
     * Works like sendTextMsg but uses a PRIVATE conversation. On success it also reloads the
     * latest private message for targetId through ChatRoom.
     */
    public void sendVoiceMsgPrivate(final Context context, final Uri uri, final String targetId, String sendUserId, long mVoiceLength, String senderNickName){
        try {
            Message message = new Message();
            message.setObjectName("RC:TxtMsg");
            message.setSenderUserId(sendUserId);
            message.setTargetId(targetId);
            message.setConversationType(io.rong.imlib.model.Conversation.ConversationType.PRIVATE);
            VoiceMessage voiceMessage = VoiceMessage.obtain(uri, (int) (SystemClock.elapsedRealtime() - mVoiceLength) / 1000);
            voiceMessage.setExtra(senderNickName);
            message.setContent(voiceMessage);

            if (RongIMClient.getInstance() != null) {
                RongIMClient.getInstance().sendMessage(message, "", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        File file = new File(uri.getPath().replace("file://", ""));
                        if (file.isFile() && file.delete()) {
                            Log.e("Record", " onSuccess + delete");
                        }
                        // Runs only after a successful send, following the delete attempt.
                        ChatRoom.getLastPrivateChatMsg(context, targetId);
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        File file = new File(uri.getPath().replace("file://", ""));
                        if (file.isFile() && file.delete()) {
                            Log.e("Record", " onError + delete");
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e("sendTextMsg", "sendTextMsg : " + e.getMessage());
        }
    }
}
