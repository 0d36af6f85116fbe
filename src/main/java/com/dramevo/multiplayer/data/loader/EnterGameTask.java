/*
 * Asks the game server to let the current player into a room on a background thread, then acts on
 * the result on the main thread. doInBackground picks an identity (visitor or account user ID and
 * token) and one of three requests: a sex-matched couple request, a request to an explicit host
 * URL when switching region, or the ordinary enterGame call with the fast flag. onPostExecute
 * turns the result code into app-wide broadcasts or a wrong-password toast. When a couple match
 * makes this player the host, it instead prepares a fresh couple map and launches directly through
 * StartMc.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mceditor.MapItem;
import com.dramevo.minecraft.mceditor.MapManager;
import com.dramevo.minecraft.mceditor.SeedLevelManager;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.CreateGameResult;
import com.lanlalin.game.entity.EnterGameParam;
import com.lanlalin.game.entity.EnterGameResult;
import com.lanlalin.game.entity.EnterGameSexMatchParam;

import teamnet.AreaLocator;

import game.web.GameWebApi;

import java.io.File;

/**
 * 进入游戏
 */
public class EnterGameTask extends AsyncTask<Void, Void, EnterGameResult> {

    /**
     * Kept for strings, toasts and version lookups; it is cast to Activity only when its class
     * name matches one of the screens checked in the constructors.
     */
    private Context mContext;
    private String mGameID;
    private String mPassWord;
    private String mUrl;
    /**
     * When true, doInBackground sends the request to mUrl through enterGameAtHost instead of the
     * default enterGame endpoint.
     */
    private boolean mIsSwitchRegion = false;
    /**
     * Passed unchanged to GameWebApi.enterGame; only the quick-join constructor can set it to
     * true.
     */
    private boolean isFast = false;
    /**
     * Set only by the two-argument constructor; it selects the sex-match request and the
     * host-ownership check in onPostExecute.
     */
    private boolean isCoupleGame = false;

    /**
     * Couple-match constructor: password, URL and region switch stay unset, so onPostExecute's
     * password checks treat this entry as having no password, and no entering broadcast is sent
     * here.
     */
    public EnterGameTask(Context context, String gameID) {
        mContext = context;
        mGameID = gameID;
        isCoupleGame = true;

        // The match is a substring test on the class name; a matching context gets result code
        // 1098 set but, unlike the other constructors, is not finished.
        if (mContext.getClass().getName().contains("RealmsDetailActivity")) {
            ((Activity) mContext).setResult(1098);
        }
    }

    public EnterGameTask(Context context, String gameID, String passWord, String url, boolean isSwitchRegion) {

        // With no password, the entering state is announced at once. With a password, the same
        // broadcast waits until the server returns code 1, so a wrong password never shows the
        // entering state.
        if (null == passWord || passWord.length() == 0) {
            App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter"));//进入游戏中
        }
        mContext = context;
        mGameID = gameID;
        mPassWord = passWord;
        mUrl = url;
        mIsSwitchRegion = isSwitchRegion;
        isFast = false;

        // These screens are closed right away with result 1098, before the request runs; mContext
        // is still kept and used afterwards.
        if (mContext.getClass().getName().contains("SearchActivity") || mContext.getClass().getName().contains("SpringboardActivity") || mContext.getClass().getName().contains("ConversationActivity")) {
            ((Activity) mContext).setResult(1098);
            ((Activity) mContext).finish();
        }
    }

    /**
     * Quick-join constructor; fast is passed to enterGame and mUrl stays null, which is harmless
     * because mIsSwitchRegion stays false.
     */
    public EnterGameTask(Context context, boolean fast, String gameID, String passWord) {
        if (null == passWord || passWord.length() == 0) {
            App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter"));//进入游戏中
        }
        mContext = context;
        mGameID = gameID;
        mPassWord = passWord;
        isFast = fast;
        if (context.getClass().getName().contains("SearchActivity") || context.getClass().getName().contains("SpringboardActivity") || context.getClass().getName().contains("ConversationActivity")) {
            ((Activity) mContext).setResult(1098);
            ((Activity) mContext).finish();
        }
    }

    @Override
    protected EnterGameResult doInBackground(Void... params) {
        // The area ID goes with the ordinary and host requests but not with the sex-match request.
        int area = AreaLocator.locate(App.getInstance()).getAreaId();
        long userId;
        String token;
        // Guests who are not logged in use the visitor identity and everyone else uses the account
        // identity; onPostExecute repeats the same choice to decide host ownership.
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            userId = VisitorCenter.newInstance().getUserId();
            token = VisitorCenter.newInstance().getToken();
        } else {
            userId = AccountCenter.NewInstance().getUserId();
            token = AccountCenter.NewInstance().getToken();
        }
        EnterGameResult enterGameResult;
        if (isCoupleGame) {

            int sex = AccountCenter.NewInstance().getSex();
            // The sex-match call also takes the account's sex.
            enterGameResult = GameWebApi.enterGameSexMatch(enterGameSexMatchParam(), userId, token, sex);
        } else {

            // createEnterGame runs here on the background thread, so its account and version
            // lookups stay off the main thread.
            enterGameResult = mIsSwitchRegion ? GameWebApi.enterGameAtHost(createEnterGame(mGameID, mPassWord), mUrl, userId, token, area)
                    : GameWebApi.enterGame(createEnterGame(mGameID, mPassWord), isFast, userId, token, area);
        }
        return enterGameResult;
    }

    @Override
    protected void onCancelled() {
        Log.e("router-jni", "EnterGameTask onCancelled");
    }

    /**
     * Code：
     * 1 成功
     * 3 密码不正确
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    protected void onPostExecute(EnterGameResult result) {
        switch (result.getCode()) {
            case 1://成功
                // Sends the broadcast that the password-taking constructors held back until the
                // server accepted the password.
                if (null != mPassWord && mPassWord.length() != 0) {
                    App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter"));//进入游戏中
                }
                //成功自动连接游戏
                if (isCoupleGame) {
                    long hostId = result.getGameData().getHostId();
                    // The player owns the matched room when the room's host ID equals the current
                    // user ID, chosen from the visitor or account identity the same way
                    // doInBackground chose it.
                    final boolean isOwnGame = hostId == (LocalDataCache.getInstance().isNotLoggedInGuest() ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId());
                    if (isOwnGame) {
                        // Repackages the enter result as a CreateGameResult with game mode 0, so
                        // the same StartMc path used after creating a room can start it as host.
                        CreateGameResult createGameResult = new CreateGameResult();
                        createGameResult.setCode(result.getCode());
                        createGameResult.setGameAddr(result.getGameAddr());
                        createGameResult.setHostToken(result.getHostToken());
                        createGameResult.setHostName(result.getHostName());
                        createGameResult.setGameData(result.getGameData());
                        createGameResult.setGameMode(0);

                        MapManager mapManager = MapManager.getInstance();
                        // An existing "CoupleGame" map is deleted at its path before
                        // SeedLevelManager provides a new one; loadAllMap then rescans so
                        // setSelectMap can find the new URI.
                        MapItem mapItem = mapManager.getMapByName("CoupleGame");
                        if (mapItem != null) {
                            FileUtil.deleteFile(new File(mapItem.getPath()));
                        }
                        String mSelectedLevelUri = SeedLevelManager.coupleGameMap();
                        mapManager.loadAllMap();
                        mapManager.setSelectMap(mSelectedLevelUri);

                        App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create.result").putExtra("createGameResult", 1000005));//执行创建结果
                        StartMc startMcCouple = StartMc.newInstance(mContext);
                        // The current network type is written into the game data before the result
                        // is handed to StartMc.
                        final int networkType = CheckNetType.getNetType(mContext);
                        createGameResult.getGameData().setNetType(networkType);
                        startMcCouple.setCreateGameResult(createGameResult).enterMcPeFroOnline(true);
                    } else {
                        // A non-host couple player receives the whole result as Gson JSON in the
                        // broadcast, for whichever receiver starts the actual connection.
                        App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.enter.game.start").putExtra("enterGameResultInfo", new Gson().toJson(result)));//开始真正进入游戏
                    }
                } else {
                    // Ordinary entries take the same broadcast path as non-host couple players.
                    App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.enter.game.start").putExtra("enterGameResultInfo", new Gson().toJson(result)));//开始真正进入游戏
                }
                break;
            case 3://密码不正确
                // When a password was given, a wrong password only shows a toast and sends no
                // result broadcast; without a password, code 3 is broadcast like any other
                // failure.
                if (null != mPassWord && mPassWord.length() != 0) {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.roomPasswordError));
                } else {
                    App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter.result").putExtra("enterGameResult", result.getCode()));//进入游戏结果
                }
                break;
            default:
                // Every other code is broadcast unchanged for the receivers to interpret.
                App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter.result").putExtra("enterGameResult", result.getCode()));//进入游戏结果
                break;

        }
    }

    /**
     * When logged in, profile fields come from the account, and a missing or empty picture URL is
     * sent as the literal string "null". The guest block runs afterwards and overwrites nickname,
     * picture and VIP, so if both checks pass, the guest values win.
     */
    private EnterGameParam createEnterGame(String gameId, String password) {
        EnterGameParam enterGameParam = new EnterGameParam();
        enterGameParam.setGameId(gameId);
        enterGameParam.setPassword(password);
        enterGameParam.setGameVersion(McVersionUtil.getShortVersion(mContext));
        if (AccountCenter.isLogin()) {
            AccountCenter accountCenter = AccountCenter.getObject();
            enterGameParam.setGuestNickName(accountCenter.getNickName());
            enterGameParam.setGuestPicUrl(accountCenter.getPicUrl() == null || accountCenter.getPicUrl().isEmpty() ? "null" : accountCenter.getPicUrl());
            enterGameParam.setVip(accountCenter.getVip());
        }
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            enterGameParam.setGuestNickName(VisitorCenter.newInstance().getNickName());
            enterGameParam.setGuestPicUrl("null");
            enterGameParam.setVip(0);
        }

        return enterGameParam;
    }

    /**
     * Built from the account only; the picture URL is passed as returned, without the "null"
     * substitution that createEnterGame applies.
     */
    private EnterGameSexMatchParam enterGameSexMatchParam() {
        EnterGameSexMatchParam matchParam = new EnterGameSexMatchParam();
        AccountCenter accountCenter = AccountCenter.getObject();
        matchParam.setGuestNickName(accountCenter.getNickName());
        matchParam.setGuestPicUrl(accountCenter.getPicUrl());
        matchParam.setVip(accountCenter.getVip());
        matchParam.setGameVersion(McVersionUtil.getShortVersion(mContext));

        return matchParam;
    }
}
