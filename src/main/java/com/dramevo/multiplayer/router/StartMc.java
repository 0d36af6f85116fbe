/*
 * Prepares and launches a game session for one of several room kinds and tears it down afterwards,
 * keeping one shared instance in a static field. A caller first stores the server result through
 * the matching setter, then calls an enter or start method. These methods set game options and the
 * player name, save the result as JSON in LocalDataCache, kill running game processes, and
 * broadcast an intent whose controllerType marks the session kind. The static startMcFor methods
 * turn such an intent into a StartMcActivity launch. leaveGame stops the timers, announces that
 * the player is leaving the chat rooms, clears the state and drops the shared instance.
 */
package com.dramevo.multiplayer.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.logic.SessionCounter;

import com.google.gson.Gson;
import com.dramevo.minecraft.launcher.ApkVersion;
import com.dramevo.minecraft.mceditor.MCOption;
import com.dramevo.minecraft.mceditor.MapManager;
import com.dramevo.minecraft.mceditor.ServerManager;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.EnterRealmsResult;
import com.dramevo.multiplayer.data.entity.EnterTerritoryResult;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.util.AwardTimeStore;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.data.VisitorCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.lanlalin.game.entity.CreateGameResult;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.EnterGameResult;
import com.lanlalin.game.entity.GameData;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.util.ChatRoom;

import java.util.Timer;
import java.util.TimerTask;

public class StartMc {
    private static StartMc mMe = null;

    /**
     * setInGame keeps this flag and ChatRoom.isInGame equal.
     */
    private boolean isInGame = false;

    //房间信息
    private GameData mGameData = null;
    /**
     * Only the create, enter-game and enter-cloud setters also update mGameData; the realms and
     * territory setters leave it at its last value.
     */
    private EnterGameResult mEnterGameResult = null;
    private CreateGameResult mCreateGameResult = null;
    private EnterCloudResult mEnterCloudResult = null;
    private EnterRealmsResult mEnterRealmsResult = null;
    private EnterTerritoryResult mEnterTerritoryResult = null;

    private Context mContext = null;
    /**
     * One-shot analytics task from startTimer, kept so leaveGame can cancel its timer.
     */
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Assigned before startTimer runs, because startTimer chooses its task from this flag.
     */
    private boolean isHost;

    public StartMc(Context context) {
        mContext = context;
    }

    /**
     * Reuses the existing object and only swaps the context, so results set by earlier callers
     * stay until leaveGame clears them.
     */
    public static StartMc newInstance(Context context) {
        if (mMe == null) {
            mMe = new StartMc(context);
        } else {
            mMe.setContext(context);
        }
        return mMe;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public StartMc setCreateGameResult(CreateGameResult result) {
        mCreateGameResult = result;
        mGameData = result.getGameData();
        return this;
    }

    public StartMc setEnterGameResult(EnterGameResult result) {
        mEnterGameResult = result;
        mGameData = result.getGameData();
        return this;
    }

    public StartMc setEnterCloudResult(EnterCloudResult result) {
        mEnterCloudResult = result;
        mGameData = result.getGameData();
        return this;
    }

    public StartMc setEnterRealmsResult(EnterRealmsResult result) {
        mEnterRealmsResult = result;
        return this;
    }

    public StartMc setEnterTerritoryResult(EnterTerritoryResult result) {
        mEnterTerritoryResult = result;
        return this;
    }

    public void setInGame(boolean isInGame) {
        this.isInGame = isInGame;
        ChatRoom.isInGame = isInGame;
    }

    public boolean isInGame() {
        return isInGame;
    }

    public void enterMcPeFroOnline(final boolean isHost) {

        this.isHost = isHost;
        // Both timer tasks check isNewUserToday again when they fire.
        if (StartupPrefs.isNewUserToday()){
            startTimer();
        }

        SessionCounter.startSessionTimer();

        // Runs the launch off the calling thread. It first waits 350 ms when the context's class
        // name contains one of the three names; an interrupted sleep is ignored and the launch
        // still goes ahead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mContext.getClass().getName().contains("SpringboardActivity")
                            || mContext.getClass().getName().contains("SearchActivity")
                            || mContext.getClass().getName().contains("ConversationActivity")) {

                        Thread.sleep(350);
                    }
                } catch (Exception ex) {

                }

                startMcPeFroOnline(isHost, false);
            }
        }).start();
    }

    /**
     * Works like enterMcPeFroOnline but with a fixed 200 ms delay and no timers. isCloud reaches
     * startMcPeFroOnline as isLan, which selects the cloud result JSON and the CLOUD controller
     * type.
     */
    public void enterMcPeFroCloud(final boolean isHost, final boolean isCloud) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (Exception ex) {
                }

                startMcPeFroOnline(isHost, isCloud);
            }
        }).start();
    }

    public void startMcPeFroTribe() {
        MCOption.getInstance().setServerVisibility();
        MCOption.getInstance().setDisableXboxLogin();
        // Requires setEnterTerritoryResult to have been called; both the player name and the saved
        // JSON come from that result.
        MCOption.getInstance().setName(mEnterTerritoryResult.getUserName());

        String json = new Gson().toJson(mEnterTerritoryResult);
        GeneralUtils.killMinecraftProcesses();
        Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC_For_Tribe");
        intent.putExtra("controllerType", ControllerType.TERRITORY);

        LocalDataCache.getInstance().saveStartMcInfo(json);

        // When the valid game version is nonzero, the intent also carries the short version and
        // the path LocalDataCache gives for that version; at zero neither extra is added.
        if (LocalDataCache.getInstance().getValidGameVersion() != 0) {
            intent.putExtra("updateVersion", McVersionUtil.getShortVersion(mContext));
            intent.putExtra("updateZipPath", LocalDataCache.getInstance().getVersionPath(LocalDataCache.getInstance().getValidGameVersion()));
        }

        // Without a context, the application object sends the broadcast.
        if (mContext != null) {
            mContext.sendBroadcast(intent);
        } else {
            App.getInstance().sendBroadcast(intent);
        }
        setInGame(true);
    }

    public void startMcPeFroRealms() {
        MCOption.getInstance().setServerVisibility();
        MCOption.getInstance().setDisableXboxLogin();
        MCOption.getInstance().setName(mEnterRealmsResult.getUserName());

        String json = new Gson().toJson(mEnterRealmsResult);
        GeneralUtils.killMinecraftProcesses();
        Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC_For_Realms");
        // Realms flagged with isStartBlockMan use BLOCK_MAN as the controller type; all others use
        // REALMS.
        intent.putExtra("controllerType", mEnterRealmsResult.getRealms().isStartBlockMan() ? ControllerType.BLOCK_MAN : ControllerType.REALMS);

        LocalDataCache.getInstance().saveStartMcInfo(json);

        if (LocalDataCache.getInstance().getValidGameVersion() != 0) {
            intent.putExtra("updateVersion", McVersionUtil.getShortVersion(mContext));
            intent.putExtra("updateZipPath", LocalDataCache.getInstance().getVersionPath(LocalDataCache.getInstance().getValidGameVersion()));
        }

        if (mContext != null) {
            mContext.sendBroadcast(intent);
        } else {
            App.getInstance().sendBroadcast(intent);
        }
        setInGame(true);
    }

    private void startMcPeFroOnline(boolean isHost, final boolean isLan) {

        this.isHost = isHost;

        if (isHost) {

            //设置地图
            ApkVersion apkVersion = ApkVersion.fromVersionString(McVersionUtil.getShortVersion(mContext));
            // Compares major, then minor, against 1.5.0, the point from which auto-loading is
            // turned off.
            if (apkVersion.getMajor() > 1 || (apkVersion.getMajor() == 1 && apkVersion.getMinor() >= 5)) {
                // For example, 1.4.7 has major 1 and minor 4, so auto-load stays on, while 1.16.0
                // (minor 16) and 2.0 (major 2) both turn it off.
                MCOption.getInstance().SetAutoLoadLevel(false);
            } else {
                MCOption.getInstance().SetAutoLoadLevel(true);
            }

            try {
                // On failure the player sees a toast, auto-load is turned off and the method
                // returns before any broadcast, so isInGame stays false.
                MapManager.getInstance().getCurrentMap().SetMapInFirst();
            } catch (Exception ex) {
                msg(mContext.getString(R.string.other_map_parse_error));
                MCOption.getInstance().SetAutoLoadLevel(false);
                return;
            }

            //修复
            try {
                // A repair failure is only logged, and the launch continues.
                MapManager.getInstance().getCurrentMap().RepairMap();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            MCOption.getInstance().SetAutoLoadLevel(false);
        }

        MCOption.getInstance().setServerVisibility();
        MCOption.getInstance().setDisableXboxLogin();

        //设置游戏里的名字
        String name = LocalDataCache.getInstance().isNotLoggedInGuest() ?
                VisitorCenter.newInstance().getNickName() :
                AccountCenter.NewInstance().getNickName();
        // The guest or account nickname is the default; the stored host or guest name overrides it
        // when that result is set.
        if (isHost){
            if (mCreateGameResult != null){
                name = mCreateGameResult.getHostName();
            }
        } else {
            if (mEnterGameResult != null){
                name = mEnterGameResult.getGuestName();
            }
        }
        MCOption.getInstance().setName(name);

        String json = "";
        if (isHost) {
            // Only the host requests a chat room, named by mGameData, which is skipped when
            // mGameData is null.
            createChatRoom();
            json = new Gson().toJson(mCreateGameResult);
        } else {
            if (isLan) {
                json = new Gson().toJson(mEnterCloudResult);
            } else {
                json = new Gson().toJson(mEnterGameResult);
            }
        }
        GeneralUtils.killMinecraftProcesses();
        Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC");
        intent.putExtra("isHost", isHost);
        intent.putExtra("controllerType", isLan ? ControllerType.CLOUD : ControllerType.ONLINE);

        // The result reaches the game through LocalDataCache; the intent carries only isHost, the
        // controller type and the optional version extras.
        LocalDataCache.getInstance().saveStartMcInfo(json);

        if (LocalDataCache.getInstance().getValidGameVersion() != 0) {
            intent.putExtra("updateVersion", McVersionUtil.getShortVersion(mContext));
            intent.putExtra("updateZipPath", LocalDataCache.getInstance().getVersionPath(LocalDataCache.getInstance().getValidGameVersion()));
        }

        if (mContext != null) {
            mContext.sendBroadcast(intent);
        } else {
            App.getInstance().sendBroadcast(intent);
        }

        setInGame(true);

        ThirdPartySdkManager.getInstance().onResume();
    }

    /**
     * Each call creates a new Timer. A host gets one event after 120000 ms (2 minutes). A guest
     * gets one event after 30000 ms (30 seconds), which also disables awards.
     */
    private void startTimer(){
        timer = new Timer();
        if (isHost) {
            timerTask = new TimerTask() {
                @Override
                public void run() {

                    if (StartupPrefs.isNewUserToday()) {
                        UmengUtil.onEvent("Newcreatestaytwominutes");
                    }
                }
            };
            timer.schedule(timerTask, 120000L);
        } else {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (StartupPrefs.isNewUserToday()) {
                        UmengUtil.onEvent("Newenterroomstayhalfminute");
                        AwardTimeStore.setAwardEnabled(false);
                    }
                }
            };
            timer.schedule(timerTask, 30000L);
        }
    }

    private void createChatRoom() {
        if (mGameData != null) {
            WebApiClient.createRongChatRoom(mContext, mGameData.getId(), mGameData.getId(), new ApiCallback<HttpResult>() {
                @Override
                public void onSuccess(HttpResult result) {

                    // Only code 1 counts as success; a null result or any other code is logged as
                    // a failure, separately from network errors.
                    if (result != null && result.getCode() == 1) {
                        MobclickAgent.onEvent(mContext, "RongEvent", "onSuccessChatRoomCreateSuccess");
                    } else {
                        MobclickAgent.onEvent(mContext, "RongEvent", "onSuccessChatRoomCreateFailure");
                    }
                }

                @Override
                public void onError(String ex) {
                    MobclickAgent.onEvent(mContext, "RongEvent", "onErrorChatRoomCreateFailure");
                }
            });
        }
    }

    public void AddServerInList() {
        ServerManager.AddServer(
            "\u00a7a[" + mContext.getString(R.string.app_name) + "] " +
                    mEnterGameResult.getGameData().getName(), "127.0.0.1", "19132");
    }

    public void leaveGame() {
        if (timer != null){
            timer.cancel();
        }

        SessionCounter.cancelSessionTimer();

        // These broadcasts need mContext, so they run before it is cleared; if both a room and a
        // realm are set, both are sent.
        if (mGameData != null){
            mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.leave.chat.room").putExtra("chatRoomId", mGameData.getId()));
        }
        if (mEnterRealmsResult != null){
            mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.leave.chat.room").putExtra("chatRoomId", mEnterRealmsResult.getChatRoomId()));
        }

        isInGame = false;
        setInGame(false);
        mContext = null;
        mGameData = null;
        mEnterGameResult = null;
        mCreateGameResult = null;

        MCOption.getInstance().SetAutoLoadLevel(false);
        ServerManager.DeleteServer("127.0.0.1");

        // The next newInstance builds a fresh object, discarding the cloud, realms and territory
        // results this one still holds.
        mMe = null;

    }

    /**
     * Posts to the UI thread because startMcPeFroOnline runs on a background thread; the context
     * must be an Activity, and nothing is shown when it is null.
     */
    private void msg(final String message) {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GeneralUtils.showToast(mContext, message);
                }
            });
        }
    }

    /**
     * Kills a running game process, treating pid 0 as none running, then starts StartMcActivity;
     * request code 115 returns to the calling Activity's onActivityResult.
     */
    public static void startMcForOnline(Intent intent, Context context) {
        int pid = ScreenUtils.getProcessId(context, "com.evdatra.peonlinebox.mcmultiplayer.Minecraft");
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }

        intent.setComponent(new ComponentName(context, StartMcActivity.class));
        ((Activity) context).startActivityForResult(intent, 115);
    }

    /**
     * Identical to startMcForOnline, including request code 115.
     */
    public static void startMcForRealms(Intent intent, Context context) {
        int pid = ScreenUtils.getProcessId(context, "com.evdatra.peonlinebox.mcmultiplayer.Minecraft");
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }

        intent.setComponent(new ComponentName(context, StartMcActivity.class));
        ((Activity) context).startActivityForResult(intent, 115);
    }

    /**
     * Differs from the other two launchers only in request code 117.
     */
    public static void startMcForTribe(Intent intent, Context context) {
        int pid = ScreenUtils.getProcessId(context, "com.evdatra.peonlinebox.mcmultiplayer.Minecraft");
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }

        intent.setComponent(new ComponentName(context, StartMcActivity.class));
        ((Activity) context).startActivityForResult(intent, 117);
    }
}
