/*
 * start() works out who the local player is (guest or account), parses the saved start JSON into
 * the result class for the current type, and then hands over to a subclass through initClient or
 * initBlockMan. From then on, router events arrive on this Handler and are dispatched in handleMsg
 * to hooks that are empty here, for subclasses to override. showFloatWindow moves the controller
 * onto the game activity. leave tears down the window, the queued messages and the client, in that
 * order. The static mControllerType must be set before start, showFloatWindow or leave, because a
 * switch on a null enum throws NullPointerException.
 */
package com.dramevo.multiplayer.router;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dramevo.minecraft.mceditor.ServerManager;
import com.dramevo.minecraft.mcfloat.DensityUtil;
import com.dramevo.minecraft.mcfloat.FloatManager;
import com.dramevo.minecraft.pmfloat.views.PMFloatWindow;
import com.dramevo.minecraft.realmsfloat.views.RealmsWindow;
import com.dramevo.minecraft.territory.views.TerritoryWindow;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.EnterRealmsResult;
import com.dramevo.multiplayer.data.entity.EnterTerritoryResult;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.interfaces.RouterClientHandler;
import com.dramevo.multiplayer.router.clanwar.ClanWarResultPk;
import com.dramevo.multiplayer.service.McProcessChangeDataService;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.data.VisitorCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.lanlalin.blockmango.EchoesActivity;
import com.lanlalin.game.entity.CreateGameResult;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.EnterGameResult;
import com.lanlalin.game.entity.GameData;
import com.lanlalin.game.entity.UserData;
import com.mojang.minecraftpe.MainActivity;

import java.util.ArrayList;
import java.util.List;

import process.McProcessChangeDataInterface;

/**
 * Common base of the in-game controllers. It holds the room the game was started for (read from
 * the start info StartMc saved), receives the router's callbacks through the Handler, launches the
 * game host when the router is ready, and shows the float window of its type over the game.
 */
public abstract class Controller extends RouterClientHandler {
    /**
     * This value is static, so it is shared by every controller. BLOCK_MAN has no case in any
     * switch here: for it, start leaves mGameData null, and showFloatWindow and leave do nothing
     * type-specific.
     */
    public static ControllerType mControllerType;

    protected Context mContext;
    /**
     * getUserList returns this same list, not a copy, so callers see and can change its contents.
     */
    protected List<UserData> mList = new ArrayList<UserData>();
    /**
     * leave calls Client.Stop only while this is true. This class never sets it, so it stays false
     * unless a subclass does.
     */
    protected boolean isInit = false;
    protected boolean isHost = false;
    protected boolean isVisitor = false;
    /**
     * Zero means no result code. The 18825 case then reports Client.RCErr_Connect instead.
     */
    protected int mStartMcResultCode = 0;
    /**
     * These stay 0 and null until start fills them from either VisitorCenter or AccountCenter.
     */
    protected long mMeUserId;
    protected String mMeNickName;

    /**
     * start assigns only the result that matches the type, and for ONLINE also the host flag; the
     * rest stay null. mGameData is null before start and for BLOCK_MAN, which is why the getters
     * below check it.
     */
    protected GameData mGameData;
    protected CreateGameResult mCreateGameResult;
    protected EnterGameResult mEnterGameResult;
    protected EnterCloudResult mEnterCloudResult;
    protected EnterRealmsResult mEnterRealmsResult;
    protected EnterTerritoryResult mEnterTerritoryResult;

    protected Controller(Context context) {
        mContext = context;
    }

    /**
     * showFloatWindow replaces the context with the game activity. Dialogs, launches and the
     * service binding all use whatever context is current when they run.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Reads who the local player is and the room result saved for this start, then starts the
     * router client (or, for a Blockman mini-game, the game without the router).
     */
    public void start(boolean isHost, boolean isBlockMan, String startMcInfo) {
        this.isHost = isHost;
        // Identity is read from VisitorCenter for a guest who is not logged in, and from
        // AccountCenter otherwise.
        isVisitor = LocalDataCache.getInstance().isNotLoggedInGuest();
        if (isVisitor) {
            // Guest info is loaded before VisitorCenter is read for the id and the name.
            VisitorCenter.loadGuestInfo();
            mMeUserId = VisitorCenter.newInstance().getUserId();
            mMeNickName = VisitorCenter.newInstance().getNickName();
        } else {
            mMeUserId = AccountCenter.NewInstance().getUserId();
            mMeNickName = AccountCenter.NewInstance().getNickName();
        }
        Gson gson = new Gson();
        // startMcInfo must be JSON for the type's result class. For ONLINE, the host flag chooses
        // between CreateGameResult and EnterGameResult. Gson returns null for null or empty input,
        // and the getGameData call that follows then throws NullPointerException.
        switch (mControllerType) {
            case ONLINE:
                if (isHost) {
                    mCreateGameResult = gson.fromJson(startMcInfo, CreateGameResult.class);
                    mGameData = mCreateGameResult.getGameData();
                } else {
                    mEnterGameResult = gson.fromJson(startMcInfo, EnterGameResult.class);
                    mGameData = mEnterGameResult.getGameData();
                }
                break;
            case CLOUD:
                mEnterCloudResult = gson.fromJson(startMcInfo, EnterCloudResult.class);
                mGameData = mEnterCloudResult.getGameData();
                break;
            case REALMS:
                mEnterRealmsResult = gson.fromJson(startMcInfo, EnterRealmsResult.class);
                mGameData = mEnterRealmsResult.getGameData();
                break;
            case TERRITORY:
                mEnterTerritoryResult = gson.fromJson(startMcInfo, EnterTerritoryResult.class);
                mGameData = mEnterTerritoryResult.getGameData();
                break;
        }
        // The default initBlockMan only calls initClient, so the two paths differ only where a
        // subclass overrides it.
        if (isBlockMan) {
            initBlockMan();
        } else {
            initClient();
        }
    }

    protected abstract void initClient();

    protected void initBlockMan() {
        initClient();
    }

    protected abstract void stopClient();

    protected void updateGuestInfo(UserData item) {
    }

    /**
     * Shows the float window of this controller's type over the running game, which from now on
     * is the controller's context.
     */
    public void showFloatWindow(Activity game) {
        // The context is switched first, so everything afterwards, including a later ON_LAUNCHING,
        // sees the game activity instead of StartMcActivity.
        setContext(game);
        switch (mControllerType) {
            case ONLINE:
                // The ONLINE manager is stored in DensityUtil, because that is where leave looks
                // it up to destroy it. The other types are found again through each window class's
                // own instance getter.
                DensityUtil.setFloatManager(FloatManager.getInstance(game));
                break;
            case CLOUD:
                PMFloatWindow.getOrCreate(game);
                break;
            case REALMS:
                RealmsWindow.getInstance(game);
                break;
            case TERRITORY:
                TerritoryWindow.newInstance(game);
                break;
        }
    }

    /**
     * The game has ended: takes the float window off the screen, stops the router client and
     * drops the controller.
     */
    public void leave() {
        // Each case checks its window for null, so leave also works when no window was ever
        // created.
        switch (mControllerType) {
            case ONLINE:
                if (DensityUtil.getFloatManager() != null) {
                    DensityUtil.getFloatManager().destroy();
                    // The stored manager is cleared so that a later leave or showFloatWindow does
                    // not reach one that has been destroyed.
                    DensityUtil.setFloatManager(null);
                }
                break;
            case CLOUD:
                if (PMFloatWindow.getInstance() != null) {
                    PMFloatWindow.getInstance().recycle();
                }
                break;
            case REALMS:
                if (RealmsWindow.getCachedInstance() != null) {
                    RealmsWindow.getCachedInstance().recycle();
                }
                break;
            case TERRITORY:
                if (TerritoryWindow.getMe() != null) {
                    TerritoryWindow.getMe().recycle();
                }
                break;
        }
        // A null token removes every pending message and callback on this Handler, so no queued
        // router event reaches handleMsg after leaving.
        removeCallbacksAndMessages(null);
        if (isInit) {
            Client.Stop();
        }
        // The subclass's own cleanup runs last, after the window and the queue are gone.
        stopClient();
    }

    @Override
    public void handleMessage(Message msg) {
        // RouterClientHandler handles its own cases first. Every message is then also passed to
        // handleMsg, whose switch ignores codes it has no case for.
        super.handleMessage(msg);
        handleMsg(msg);
    }

    /**
     * The router's messages past the five RouterClientHandler handles, and the controllers' own.
     */
    public void handleMsg(Message msg) {
        // Each case casts msg.obj to the type it expects; an object of another type throws
        // ClassCastException.
        switch (msg.what) {
            case Client.ON_LAUNCHING:
                // The launch happens only while the context is still StartMcActivity. Once
                // showFloatWindow has moved the controller onto the game, this message does
                // nothing.
                if (mContext instanceof StartMcActivity) {
                    ((StartMcActivity) mContext).launchGame(MainActivity.class);
                }
                break;
            case Client.ON_ROUTING:
                log(" onRouting");
                break;
            case Client.ON_USE_ITEM_RESULT:
                UseItemResult useItemResult = (UseItemResult) msg.obj;
                // Success means exactly 1, and the raw value is also passed on: for example, used
                // 2 gives success false and status 2.
                onUseItemResult(useItemResult.getName(), useItemResult.getUsed() == 1, useItemResult.getUsed());
                break;
            case Client.ON_PLAY_SOUND:
                // The object is unboxed from Integer, so a null obj throws NullPointerException.
                onPlaySound((Integer) msg.obj);
                break;
            case Client.ON_HUNGER_GAME_RESULT:
                HungerGameResult hungerGameResult = (HungerGameResult) msg.obj;
                onHungerGameResult(hungerGameResult.getTime(), hungerGameResult.getReward(),
                        hungerGameResult.getActNum(), hungerGameResult.getExp());
                break;
            case Client.ON_HUNGER_GAME_TEAM_MEMBER_CHANGE:
                onHungerGameTeamMember((HungerGameTeamMember) msg.obj);
                break;
            case Client.ON_BUILD_GAME_STATUS:
                BuildGameStatus status = (BuildGameStatus) msg.obj;
                // Build status and vote info are shown only while a RealmsWindow instance exists;
                // otherwise they are dropped.
                if (RealmsWindow.getCachedInstance() != null) {
                    RealmsWindow.getCachedInstance().showBuildTheme(true, status.getBuildPic(),
                            String.valueOf(status.getTime()), status.getBuildPen());
                }
                break;
            case Client.ON_BUILD_GAME_VOTE_INFO:
                BuildGameVoteInfo voteInfo = (BuildGameVoteInfo) msg.obj;
                if (RealmsWindow.getCachedInstance() != null) {
                    RealmsWindow.getCachedInstance().showBuildTheme(false, voteInfo.getBuildTime(),
                            voteInfo.getNickName(), voteInfo.getScore());
                }
                break;
            case Client.ON_BUILD_GAME_RESULT:
                BuildGameResult buildGameResult = (BuildGameResult) msg.obj;
                onBuildGameResult(buildGameResult.getRanks(), buildGameResult.getMyRank());
                break;
            case Client.ON_TRIBE_TERRITORY_DIG_RESULT:
                onTribeTerritoryDidResult((String) msg.obj);
                break;
            case Client.ON_TRIBE_MEMBER_INFO_CHANGE:
                // Both values come from the message's Bundle, where a missing key reads 0. The
                // role is passed in as the hook's level argument.
                onTribeMemberInfoChange(msg.getData().getLong("userId"), msg.getData().getInt("role"));
                break;
            case Client.ON_CLAN_WAR_RESULT:
                onTribeWarResult((ClanWarResultPk) msg.obj);
                break;
            case Client.ON_CUSTOM_MSG_RESULT:
                onCustomMsgResult((CustomMsgResult) msg.obj);
                break;
            // A nonzero stored start code is reported as it is, for example 7 gives onError(7).
            // Only zero falls back to Client.RCErr_Connect.
            case 18825:
                // The router did not start: reported like a connection error.
                onError(mStartMcResultCode != 0 ? mStartMcResultCode : Client.RCErr_Connect);
                break;
            case 10088:
                // Like ON_LAUNCHING, but launches EchoesActivity instead of MainActivity, and
                // again only while the context is StartMcActivity.
                if (mContext instanceof StartMcActivity) {
                    ((StartMcActivity) mContext).launchGame(EchoesActivity.class);
                }
                break;
        }
    }

    @Override
    public void onAnnounce(String content) {
        // Only logged here; subclasses override to react.
        log(" onAnnounce " + content);
    }

    @Override
    public void onNewMCPELinked() {
        log(" onNewMCPELinked");
    }

    /**
     * The hooks below are empty defaults that handleMsg calls. A subclass overrides only the ones
     * it needs.
     */
    public void onUseItemResult(String propsId, boolean success, int status) {
    }

    public void onPlaySound(int soundId) {
    }

    public void onHungerGameResult(int time, int reward, int actNum, int exp) {
    }

    public void onHungerGameTeamMember(HungerGameTeamMember member) {
    }

    public void onBuildGameResult(List<BuildGameRank> ranks, BuildGameRank myRank) {
    }

    public void onTribeTerritoryDidResult(String result) {
    }

    public void onTribeMemberInfoChange(long rid, int level) {
    }

    public void onTribeWarResult(ClanWarResultPk pk) {
    }

    public void onCustomMsgResult(CustomMsgResult result) {
    }

    public void useProp(String propsId) {
        Client.UseItem(propsId);
    }

    /**
     * Host and self ping are added together: for example, 40 and 25 give 65.
     */
    public int getPing() {
        return Client.HostPing() + Client.SelfPing();
    }

    public boolean isHost() {
        return isHost;
    }

    public GameData getGameData() {
        return mGameData;
    }

    /**
     * Without game data this returns the empty string, and getHostId returns 0.
     */
    public String getGameId() {
        return mGameData != null ? mGameData.getId() : "";
    }

    /**
     * The room's chat room has the room's id (StartMc creates it so).
     */
    public String getChatRoomId() {
        return getGameId();
    }

    public long getHostId() {
        return mGameData != null ? mGameData.getHostId() : 0;
    }

    public String getHostName() {
        // Order of preference: the creation result when hosting, then the join result, then the
        // game data, then the empty string. Types other than ONLINE never have the first two, so
        // they always use the game data.
        if (isHost && mCreateGameResult != null) {
            return mCreateGameResult.getHostName();
        }
        if (mEnterGameResult != null) {
            return mEnterGameResult.getHostName();
        }
        return mGameData != null ? mGameData.getHostName() : "";
    }

    public String getGameName() {
        return mGameData != null ? mGameData.getName() : "";
    }

    public List<UserData> getUserList() {
        return mList;
    }

    public Tribe getTribe() {
        // The default is null; a subclass can return its tribe here.
        return null;
    }

    public EnterRealmsResult getEnterRealmsResult() {
        return mEnterRealmsResult;
    }

    public long getMeUserId() {
        return mMeUserId;
    }

    public String getMeNickName() {
        return mMeNickName;
    }

    /**
     * Rewards earned in the game go to the app's McProcessChangeDataService, which adds them to
     * the cached account.
     */
    public void buildRewardSettlement(final int gold, final int experience, final int activeValues) {
        // Each settlement makes its own binding. The values are sent when the connection comes up,
        // not when this method returns.
        bindDataService(new DataServiceCall() {
            @Override
            public void call(McProcessChangeDataInterface service) throws Exception {
                service.onProcessUpdate(gold, experience, activeValues);
            }
        });
    }

    /**
     * Level and experience after an online-time reward, passed to McProcessChangeDataService.
     */
    public void onlineTimeSettlement(final int lv, final int maxExp, final int exp) {
        bindDataService(new DataServiceCall() {
            @Override
            public void call(McProcessChangeDataInterface service) throws Exception {
                service.onProcessStatus(lv, maxExp, exp);
            }
        });
    }

    /**
     * The single action to run on the connected service. Anything it throws is caught by
     * bindDataService.
     */
    private interface DataServiceCall {
        void call(McProcessChangeDataInterface service) throws Exception;
    }

    private void bindDataService(final DataServiceCall call) {
        // The application context is used so the binding does not depend on the activity in
        // mContext, which can be replaced or finished.
        final Context appContext = mContext.getApplicationContext();
        // BIND_AUTO_CREATE creates the service if it is not running. If it never connects, the
        // call never runs and nothing is unbound.
        appContext.bindService(new Intent(appContext, McProcessChangeDataService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    call.call(McProcessChangeDataInterface.McProcessChangeDataStub.asInterface(binder));
                } catch (Exception e) {
                    // A failed call is printed and swallowed, so the unbind below still runs.
                    e.printStackTrace();
                }
                // Unbinds right after the one call, which makes every binding single-use.
                appContext.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * A message on the launching activity; closing it ends the start, as the game cannot run.
     */
    protected void showDialog(String message) {
        final Dialog dialog = messageDialog(message);
        dialog.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The context is finished only if it is an Activity; for any other context the
                // dialog just closes.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Room server message of type 1: shown, and confirmed back to the server on OK.
     */
    protected void showConfirmDialog(final String message) {
        final Dialog dialog = messageDialog(message);
        dialog.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The message text is sent back to the server as it is, with type 1.
                Client.CustomMsg(1, message);
            }
        });
        dialog.show();
    }

    /**
     * Room server message of type 3: OK sends the room host a friend request.
     */
    protected void showBecomeFriendDialog() {
        final Dialog dialog = messageDialog(mContext.getString(R.string.add_friend));
        dialog.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The host id is read at click time, so it is 0 if there is no game data. The
                // request is sent with an empty string as its second value.
                WebApiClient.sendFriendRequest(mContext, getHostId(), "", new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.friend_manage_send_request_success));
                    }

                    @Override
                    public void onError(String reason) {
                        GeneralUtils.showToast(mContext, reason);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Shared by the three dialogs. Touches outside do not close it, so each caller's btnSure
     * handler is what closes it.
     */
    private Dialog messageDialog(String message) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_msg, null);
        Dialog dialog = new Dialog(mContext, R.style.dialogMinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.tvMsg)).setText(message);
        return dialog;
    }

    protected void deleteServerList() {
        // Removes the entry for the loopback address through ServerManager.
        ServerManager.DeleteServer("127.0.0.1");
    }

    protected void dataUpload(String module, int errorCode) {
        // Logs a "RouterError" event whose value is module and code joined by a colon: for
        // example, "connect" and 3 give "connect:3".
        UmengUtil.onEvent("RouterError", module + ":" + errorCode);
    }

    protected void log(String message) {
        // The message is appended right after the class's simple name, so callers begin it with a
        // space, as in " onRouting".
        Log.e("router-jni", getClass().getSimpleName() + message);
    }
}
