/*
 * Parses the server's daily-task status JSON and saves each reported value in LocalDataCache under
 * a task key plus the current user id. The instance fields exist only as the Gson target that
 * initDate fills. The public prefix constants are the key parts, so other code can read the same
 * entries by combining a prefix with the user id.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.LocalDataCache;

import java.lang.reflect.Type;

public class TaskType {

    /**
     * Each prefix ends with "_" so the user id can be added directly: SIGN_IN for user 42 gives
     * the key "sign_in_42".
     */
    public static final String SIGN_IN = "sign_in_";    //每日签到
    public static final String CREATE_SERVER = "create_server_";    //建服
    public static final String ONLINE_AN_HOUR = "online_an_hour_";  //在线一小时
    public static final String PLAY_GAME = "play_game_";     //玩游戏
    public static final String HU_LU_XIA = "hu_lu_xia_";    //下载葫芦侠

    private String signIn;  //每日签到
    private String createServer;    //建服
    private String onlineAnHour;    //在线一小时
    private String playGame;    //玩游戏
    private boolean huLuXia;    //下载葫芦侠

    public String getSignIn() {
        return signIn;
    }

    public void setSignIn(String signIn) {
        this.signIn = signIn;
    }

    public String getCreateServer() {
        return createServer;
    }

    public void setCreateServer(String createServer) {
        this.createServer = createServer;
    }

    public String getOnlineAnHour() {
        return onlineAnHour;
    }

    public void setOnlineAnHour(String onlineAnHour) {
        this.onlineAnHour = onlineAnHour;
    }

    public String getPlayGame() {
        return playGame;
    }

    public void setPlayGame(String playGame) {
        this.playGame = playGame;
    }

    public boolean isHuLuXia() {
        return huLuXia;
    }

    public void setHuLuXia(boolean huLuXia) {
        this.huLuXia = huLuXia;
    }

    /**
     * Does nothing when result is null. Any exception during parsing or saving is caught and
     * logged, so entries saved before the failure stay saved. The mContext parameter is not read.
     */
    public static void initDate(Context mContext, String result){
        Gson gson = new Gson();
        if (result != null){
            try {
                // Removes every backslash before parsing, which turns escaped JSON such as
                // {\"signIn\":\"x\"} into {"signIn":"x"}. Backslashes inside values are removed as
                // well.
                result = result.replace("\\","");
                Type type = new TypeToken<TaskType>(){}.getType();
                // No field has a SerializedName, so Gson matches JSON keys to the field names
                // exactly: signIn, createServer, onlineAnHour, playGame and huLuXia. An empty
                // string parses to null, and the next line then throws, which the catch below
                // logs.
                TaskType data = (TaskType) gson.fromJson(result, type);
                // For the flag, only true is recorded, with the literal "receiveDone". False
                // leaves any saved value in place.
                if (data.isHuLuXia()){
                    LocalDataCache.getInstance().saveDefaultString(
                            HU_LU_XIA +
                                    AccountCenter.NewInstance().getUserId(),
                            "receiveDone");
                }
                // Each string task is saved only when the JSON contains it, so a missing or null
                // task keeps the value already cached for this user.
                if (data.getCreateServer() != null){
                    LocalDataCache.getInstance().saveDefaultString(
                            CREATE_SERVER +
                                    AccountCenter.NewInstance().getUserId(),
                            data.getCreateServer());
                }
                if (data.getSignIn() != null){
                    LocalDataCache.getInstance().saveDefaultString(
                            SIGN_IN +
                                    AccountCenter.NewInstance().getUserId(),
                            data.getSignIn());
                }
                if (data.getPlayGame() != null){
                    LocalDataCache.getInstance().saveDefaultString(
                            PLAY_GAME +
                                    AccountCenter.NewInstance().getUserId(),
                            data.getPlayGame());
                }
                if (data.getOnlineAnHour() != null){
                    LocalDataCache.getInstance().saveDefaultString(
                            ONLINE_AN_HOUR +
                                    AccountCenter.NewInstance().getUserId(),
                            data.getOnlineAnHour());
                }
            }catch (Exception e){
                // Logs only the exception text, with no stack trace.
                Log.e("taskType", ""+e.toString());
            }
        }
    }
}
