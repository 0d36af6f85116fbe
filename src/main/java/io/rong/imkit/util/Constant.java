/*
 * Holds string constants shared by the chat, playback and recording classes. These are broadcast
 * action names, which senders and receivers must match exactly, and keys for intent extras and
 * stored flags. Changing a value breaks any receiver that still filters on the old string.
 */
package io.rong.imkit.util;

public class Constant {

    public final static String BROADCAST_TYPE_CREATE_CHAT_ROOM = "com.evdatra.peonlinebox.mcmultiplayer.float.create.chat.room";               //创建或加入聊天室
    public final static String BROADCAST_TYPE_LEAVE_CHAT_ROOM = "com.evdatra.peonlinebox.mcmultiplayer.float.leave.chat.room";                 //离开聊天室
    /**
     * Action of the clip broadcast from RecordForFloatChat.stopRec. It carries the same extras as
     * the chat room clip broadcast, with the target ID stored under the CHAT_ROOM_ID key.
     */
    public final static String BROADCAST_TYPE_CHAT_SEND_VOICE_MSG = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.send.voice.msg";         //发送语音消息
    /**
     * Both recorders send this at the start of startRec, before the recorder is set up, so it goes
     * out even if recording then fails.
     */
    public final static String BROADCAST_TYPE_START_RECORD = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.room.start.record";           //通知界面开始录制语音,播放动画
    /**
     * Both recorders send this from stopRec: on each early return, and again at the end of every
     * call that does not return early.
     */
    public final static String BROADCAST_TYPE_STOP_RECORD = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.room.stop.record";              //通知界面结束语音录制，停止播放动画
    /**
     * Action of the voice clip broadcast from Record.stopRec. It carries the extras keyed by
     * CHAT_ROOM_ID, SEND_USER_ID, VOICE_URI, VOICE_LENGTH and SENDER_NICKNAME.
     */
    public final static String BROADCAST_TYPE_CHAT_ROOM_RECEIVER_VOICE_MSG = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.room.receiver.voice.msg";  //收到语音消息
    /**
     * PlayList sends this when a clip with a non-empty speaker name has been prepared. The name
     * goes under the literal key senderNickName, which is the same string as SENDER_NICKNAME.
     */
    public final static String BROADCAST_TYPE_START_PLAY_VOICE = "com.evdatra.peonlinebox.mcmultiplayer.float.play.voice";                     //开始播放语音
    /**
     * PlayList sends this, with no extras, each time a clip finishes playing.
     */
    public final static String BROADCAST_TYPE_STOP_PLAY_VOICE = "com.evdatra.peonlinebox.mcmultiplayer.float.play.voice.CANCEL_SENDER_NICKNAME";            //停止播放语音

    public final static String BROADCAST_TYPE_GET_CONVENSATION_LIST = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.conversationlist";  //获取与所有人的聊天列表
    public final static String BROADCAST_TYPE_GET_MSG_LIST = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.msglist";                     //获取与某个人的聊天列表
    public final static String BROADCAST_TYPE_SEND_MSG = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.sendmsg";                         //发送文字 或者 接收文字
    public final static String BROADCAST_TYPE_GET_FRIEND_LIST = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.friendlist";               //获取好友列表

    public final static String BROADCAST_TYPE_IS_ENTER_CHAT_ROOM = "com.evdatra.peonlinebox.mcmultiplayer.float.is.enter.chat.room";       //是否已经进入了聊天室

    public final static String BROADCAST_TYPE_IS_LEAVE_CHAT_ROOM = "com.evdatra.peonlinebox.mcmultiplayer.float.is.leave.chat.room";       //是否已经请离开了聊天室

    public final static String BROADCAST_TYPE_OPEN_VOICE = "com.evdatra.peonlinebox.mcmultiplayer.float.open.voice";                       //开启语音
    public final static String BROADCAST_TYPE_CLOSE_VOICE = "com.evdatra.peonlinebox.mcmultiplayer.float.close.voice";                     //关闭语音

    public final static String BROADCAST_TYPE_ENTER_CHAT_ROOM = "com.evdatra.peonlinebox.mcmultiplayer.float.enter.chat.room";               //进入聊天室

    public final static String BROADCAST_TYPE_SEND_MSG_FAILURE = "com.evdatra.peonlinebox.mcmultiplayer.float.send.msg.failure";             //发送文字失败


    public final static String RONG_TOKEN = "rongToken";
    /**
     * Extra key for the room ID in Record's clip broadcast, and for the target ID in
     * RecordForFloatChat's.
     */
    public final static String CHAT_ROOM_ID = "chatRoomId";
    public final static String SEND_USER_ID = "sendUserId";
    public final static String IS_ENTER_CHAT_ROOM = "isEnterChatRoom";
    public final static String IS_LEAVE_CHAT_ROOM = "isLeaveChatRoom";

    /**
     * Both recorders store the recording's start time, taken from SystemClock.elapsedRealtime in
     * milliseconds, under this key.
     */
    public final static String VOICE_LENGTH = "mVoiceLength";                                   //语音的时长
    /**
     * The value is the path part of the recording's file URI, which points to a file in the app
     * cache directory.
     */
    public final static String VOICE_URI = "voiceUri";                                          //语音文件的路径

    public final static String FLOAT_HIND_GUI = "isHindGUI";                                    //是否隐藏悬浮聊天框
    public final static String FLOAT_HIND_ICON = "isHindIcon";                                  //是否隐藏悬浮图标
    public final static String VOICE_FLOAT_ICON_POSITION = "voiceFloatIconPosition";                      //悬浮语音图标的位置

    public final static String FLOAT_CLOSE_HORN = "isCloseHorn";                                //是否关闭喇叭
    public final static String FLOAT_CLOSE_VIP = "isCloseVip";                                  //隐藏vip
    public final static String FLOAT_OPEN_VOICE = "isOpenVoice";                                //开启语音
    public final static String FLOAT_CLOSE_VOICE = "isCloseVoice";                              //关闭语音
    public final static String FLOAT_CLOSE_VOICE_ICON = "isCloseVoiceIcon";                     //关闭语音图标

    public final static String CHAT_TARGET_ID = "floatchattargetid";
    public final static String CHAT_SEND_TEXT = "floatchattext";                                                //文字消息

    public final static String SENDER_NICKNAME = "senderNickName";                                              //说话人名字
    public final static String CANCEL_SENDER_NICKNAME = "cancelSenderNicaname";                                 //播放完毕取消图标
    public final static String SEND_MSG_USER_ID = "sendMsgUserId";                                              //语音聊天室发送消息人的ID

    public final static String VOICE_FLOAT_LOGO = "VOICE_LOGO";
}
