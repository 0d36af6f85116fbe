/*
 * Java side of the native "router" library. The library loads when the class initializes, and the
 * native methods start and stop a session, report pings, port and user count, moderate players and
 * send game commands. Each static On* method wraps its arguments in an android.os.Message with its
 * own what code and hands it to the one handler registered through setHandler. With no handler
 * registered, the event is dropped. The RCErr constants are the codes delivered as the payload of
 * ON_ERROR.
 */
package com.dramevo.multiplayer.router;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.dramevo.multiplayer.interfaces.RouterClientHandler;
import com.dramevo.multiplayer.router.clanwar.ClanWarResultPk;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Client {
    /**
     * Only one handler exists at a time, and each setHandler call replaces the previous one.
     */
    private static RouterClientHandler mHandler;

    static {
        // Runs on first use of Client, even a setHandler call. If the library cannot be found,
        // UnsatisfiedLinkError is thrown.
        System.loadLibrary("router");
    }

    public static void setHandler(RouterClientHandler handler) {
        mHandler = handler;
    }

    /**
     * Events are silently discarded while no handler is set.
     */
    private static void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The what codes 1 to 18 are all distinct, and the handler tells events apart by them.
     */
    public static final int ON_LAUNCHING = 6;

    public static void OnLaunching() {
        Message msg = new Message();
        msg.what = ON_LAUNCHING;
        sendMessage(msg);
    }

    public static final int ON_ROUTING = 7;

    public static void OnRouting() {
        Message msg = new Message();
        msg.what = ON_ROUTING;
        sendMessage(msg);
    }

    public static final int ON_ERROR = 1;

    public static void OnError(int code) {
        Message msg = new Message();
        msg.what = ON_ERROR;
        // The int code is boxed into an Integer as the message object.
        msg.obj = code;
        sendMessage(msg);
    }

    public static final int ON_ANNOUNCE = 2;

    public static void OnAnnounce(String msgUTF8) {
        Message msg = new Message();
        msg.what = ON_ANNOUNCE;
        msg.obj = msgUTF8;
        sendMessage(msg);
    }

    public static final int ON_NEW_MCPE = 5;

    public static void OnNewMCPE() {
        Message msg = new Message();
        msg.what = ON_NEW_MCPE;
        sendMessage(msg);
    }

    public static final int ON_USER_IN = 3;

    public static void OnUserIn(User user) {
        Message msg = new Message();
        msg.what = ON_USER_IN;
        // The user is sent as a JSON string, not as a User object; CloudController.onUserIn parses
        // it back as UserData.
        msg.obj = new Gson().toJson(user);
        sendMessage(msg);
    }

    public static final int ON_USER_OUT = 4;

    public static void OnUserOut(long rid) {
        Message msg = new Message();
        msg.what = ON_USER_OUT;
        // The id travels boxed as a Long.
        msg.obj = rid;
        sendMessage(msg);
    }

    public static final int ON_USE_ITEM_RESULT = 8;

    public static void OnUseItemResult(String name, int used) {
        UseItemResult result = new UseItemResult(name, used);
        Message msg = new Message();
        msg.what = ON_USE_ITEM_RESULT;
        msg.obj = result;
        sendMessage(msg);
    }

    public static final int ON_PLAY_SOUND = 9;
    public static void OnPlayerSound(int status) {
        Message message = new Message();
        message.what = ON_PLAY_SOUND;
        message.obj = status;
        sendMessage(message);
    }

    public static final int ON_HUNGER_GAME_RESULT = 10;

    public static void OnHungerGameResult(int runk, int otherKillTimeis, int hurtFcGame, int teamId) {
        HungerGameResult result = new HungerGameResult(runk, otherKillTimeis, hurtFcGame, teamId);
        Message msg = new Message();
        msg.what = ON_HUNGER_GAME_RESULT;
        msg.obj = result;
        sendMessage(msg);
    }

    public static final int ON_HUNGER_GAME_TEAM_MEMBER_CHANGE = 11;

    public static void OnHGTeamMenberChange(String mName, String tName, int tId, long mId, short bfalive) {
        // The short flag becomes a boolean: any nonzero value means true.
        HungerGameTeamMember member = new HungerGameTeamMember(tId, mId, mName, tName, bfalive != 0);
        Message msg = new Message();
        msg.what = ON_HUNGER_GAME_TEAM_MEMBER_CHANGE;
        msg.obj = member;
        sendMessage(msg);
    }

    public static final int ON_BUILD_GAME_STATUS = 12;

    public static void OnBuildGameStatus(String buildPic, int buildPen, int time) {
        BuildGameStatus status = new BuildGameStatus(buildPic, buildPen, time);
        Message msg = new Message();
        msg.what = ON_BUILD_GAME_STATUS;
        msg.obj = status;
        sendMessage(msg);
    }

    public static final int ON_BUILD_GAME_VOTE_INFO = 13;

    public static void OnBuildGameVoteInfo(String nickName, String buildTime, short score) {
        BuildGameVoteInfo info = new BuildGameVoteInfo(nickName, buildTime, score);
        Message msg = new Message();
        msg.what = ON_BUILD_GAME_VOTE_INFO;
        msg.obj = info;
        sendMessage(msg);
    }

    public static final int ON_BUILD_GAME_RESULT = 14;

    public static void OnBuildGameResult(String json) {
        Log.e("router-jni`", "onBuildGameResult :" + json);
        // A null or empty string sends no message at all.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        BuildGameResult result = null;

        try {
            // Parse errors are only printed, leaving result null.
            Type t = new TypeToken<BuildGameResult>() {
            }.getType();
            result = new Gson().fromJson(json, t);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An incomplete result is replaced with an empty rank list and a null own rank, so the
        // handler always receives a non-null list. For example, JSON with "r" but no "s" yields an
        // empty list.
        if (result == null || result.getRanks() == null || result.getMyRank() == null) {
            result = new BuildGameResult();
            result.setRanks(new ArrayList<>());
        }

        Message msg = new Message();
        msg.what = ON_BUILD_GAME_RESULT;
        msg.obj = result;
        sendMessage(msg);
    }

    public static final int ON_TRIBE_TERRITORY_DIG_RESULT = 15;
    public static void OnClansDigResult(final String digResult) {
        Message msg = new Message();
        msg.what = ON_TRIBE_TERRITORY_DIG_RESULT;
        msg.obj = digResult;
        sendMessage(msg);
    }

    public static final int ON_TRIBE_MEMBER_INFO_CHANGE = 16;
    public static void OnClanUserInfo(final long userId, int role) {
        Message msg = new Message();
        msg.what = ON_TRIBE_MEMBER_INFO_CHANGE;
        Bundle data = new Bundle();
        // The id and role go in the message's Bundle rather than in obj.
        data.putLong("userId", userId);
        data.putInt("role", role);
        msg.setData(data);
        sendMessage(msg);
    }

    public static final int ON_CLAN_WAR_RESULT = 17;
    /**
     * The first byte selects the game, and only 1 is routed. Other values are ignored, and an
     * empty array throws ArrayIndexOutOfBoundsException.
     */
    public static void OnMineGameInfo(byte[] buf) {
        switch (buf[0]) {
            case 1://部落战
                OnClanWarInfo(buf);
                break;
        }
    }

    public static void OnClanWarInfo(byte[] buf) {
        // The second byte selects the message kind, and only 1 is routed on.
        switch (buf[1]) {
            case 1://积分榜
                OnClanWarResultInfo(buf);
                break;
        }
    }

    public static void OnClanWarResultInfo(byte[] buf) {
        // The whole buffer, including both selector bytes, is given to decode.
        ClanWarResultPk pk = new ClanWarResultPk();
        pk.buffer = buf;
        pk.decode();
        Message msg = new Message();
        msg.what = ON_CLAN_WAR_RESULT;
        msg.obj = pk;
        sendMessage(msg);
    }

    public static final int ON_CUSTOM_MSG_RESULT = 18;
    public static void OnCustomMsgInfo(int type, String msg) {
        CustomMsgResult result = new CustomMsgResult(type, msg);
        Message message = new Message();
        message.what = ON_CUSTOM_MSG_RESULT;
        message.obj = result;
        sendMessage(message);
    }

    /**
     * Returns an int status. CloudController calls it with amHost false and stay 0.
     */
    public static native int Start(boolean amHost, String thisUserName, String thisMcVersion, int gameType, int worldType, long userId, String gameToken, String hostUserName, long stay);

    public static native void Stop();

    public static native int HostPing();

    public static native int SelfPing();

    public static native int ProxyPort();

    public static native int UserCount();

    public static native void Black(long userId);

    public static native void Kick(long userId);

    public static native void Lock();

    public static native void Unlock();

    public static native void SetDigMapTelePos(int x, int y, int z);

    public static native void SetClanLandBornPos(int x, int y, int z);

    public static native void BackBornPosition();

    public static native void UseItem(String itemName);

    public static native void VoteForBuild(long userId, short score);

    public static native void CustomMsg(int sendType, String msg);

    /**
     * Error codes are negative and grouped by range: -1 to -3 local failures, -11 to -13
     * connecting, -31 to -35 session ended, -51 to -52 launching.
     */
    public static final int RCErr_SUCCESS = 0;//成功
    public static final int RCErr_UNKNOWN = -1;//错误
    public static final int RCErr_Network = -2;//本机网络
    public static final int RCErr_Proxy = -3;//代理错误
    public static final int RCErr_Connect = -11;//联机错误
    public static final int RCErr_ConnectAuth = -12;//验证错误
    public static final int RCErr_ConnectTimeout = -13;//联机超时

    public static final int RCErr_Disconnect = -31;//已断开
    public static final int RCErr_HostOff = -32;//房主已下线
    public static final int RCErr_HostKick = -33;//用户被房主踢出
    public static final int RCErr_MultiLogin = -34;//其他设备登录

    public static final int RCErr_GameOff = -35;//游戏结束

    public static final int RCErr_ProxyBuild = -51;//代理未启动
    public static final int RCErr_LaunchTimeout = -52;//启动超时
}
