/*
 * Joins a cloud room in two network steps, then reports the outcome through broadcasts and, on
 * success, launches the game. Construction calls CreateOrEnterCloudReceiver.obtain and sends an
 * "enter" broadcast before any network work. doInBackground asks CloudService for access; on code
 * 200 it calls GameWebApi.enterCloud with the returned hall and token plus the player id and area.
 * onPostExecute broadcasts a result code, and for code 1 also fills in game data from the Cloud
 * and starts the game through StartMc.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.receiver.CreateOrEnterCloudReceiver;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.webapi.CloudService;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.EnterCloudParam;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.GameData;

import game.web.GameWebApi;

import teamnet.AreaLocator;

public class EnterCloudTask extends AsyncTask<Void, Void, EnterCloudResult> {

    private Context mContext;
    private String mPassword;
    private Cloud mCloud;

    public EnterCloudTask(Context context, Cloud cloud, String password) {
        mContext = context;
        mCloud = cloud;
        mPassword = password;

        // obtain is called before the announcement below is sent, both on the thread that
        // constructs the task.
        CreateOrEnterCloudReceiver.obtain(mContext);
        App.getContext().sendBroadcast(new Intent(
                "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.enter"));
    }

    @Override
    protected EnterCloudResult doInBackground(Void... params) {
        EnterCloudResult enterCloudResult = CloudService.enterCloud(mCloud.getId(),
                mPassword);

        // Only 200 leads to the second call; any other code returns the first result unchanged.
        switch (enterCloudResult.getCode()) {
            case 200:
                Context context = App.getContext();
                int area = AreaLocator.getInstance(context).getArea();
                // Guests use the VisitorCenter id, and everyone else uses the AccountCenter id.
                long playerId = LocalDataCache.getInstance().isNotLoggedInGuest() ? VisitorCenter
                        .newInstance().getUserId() : AccountCenter.NewInstance().getUserId();
                // The game server's result replaces the first one, so onPostExecute sees its code,
                // not 200.
                enterCloudResult = GameWebApi.enterCloud(
                        createEnterGame(), enterCloudResult.getHall(), playerId,
                        enterCloudResult.getToken(), area);
                break;

        }

        return enterCloudResult;
    }

    @Override
    protected void onPostExecute(EnterCloudResult enterCloudResult) {
        super.onPostExecute(enterCloudResult);

        // A null result is replaced by a fresh object, so the switch below still runs and
        // broadcasts that object's code.
        if (enterCloudResult == null) {
            enterCloudResult = new EnterCloudResult();
            Log.e("enterResult", " onPostExecuteResult null");
        }
        switch (enterCloudResult.getCode()) {
            // Code 1 is reported with the fixed value 1000005 instead of the raw code, and then
            // the game is started.
            case 1:
                App.getContext().sendBroadcast(new Intent(
                        "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.enter.result")
                        .putExtra("enterCloudResult", 1000005));
                // Missing game data is filled in before StartMc receives the result.
                StartMc.newInstance(mContext).setEnterCloudResult(checkEnterCloudResult(enterCloudResult)).enterMcPeFroCloud(false, true);
                break;
            // Every other code is broadcast as received, with no game launch.
            default:
                App.getContext().sendBroadcast(new Intent(
                        "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.enter.result")
                        .putExtra("enterCloudResult", enterCloudResult.getCode()));
                break;
        }

    }


    /**
     * 检验 enterCloudResult 是否正确，如果 gameData 为null，给它填充数据
     */
    private EnterCloudResult checkEnterCloudResult(EnterCloudResult enterCloudResult) {
        // Both branches force net type 1, the Cloud's game type and the installed short version.
        // Only a missing GameData also gets id, name, picture and host from the Cloud.
        GameData gameData = enterCloudResult.getGameData();
        if (gameData == null) {
            gameData = new GameData();
            gameData.setNetType(1);
            gameData.setId(mCloud.getId());
            gameData.setName(mCloud.getGameName());
            gameData.setPicUrl(mCloud.getPicUrl());
            gameData.setHostId(mCloud.getUserId());
            gameData.setHostName(mCloud.getNickName());
            gameData.setGameType(mCloud.getGameType());
            gameData.setGameVersion(McVersionUtil.getShortVersion(mContext));
        } else {
            gameData.setNetType(1);
            gameData.setGameType(mCloud.getGameType());
            gameData.setGameVersion(McVersionUtil.getShortVersion(mContext));
        }

        enterCloudResult.setGameData(gameData);

        return enterCloudResult;
    }


    /**
     * Builds the nickname and picture sent in the second enter call.
     */
    private EnterCloudParam createEnterGame() {
        EnterCloudParam enterCloudParam = new EnterCloudParam();
        if (AccountCenter.isLogin()) {
            AccountCenter accountCenter = AccountCenter.getObject();
            enterCloudParam.setNickName(accountCenter.getNickName());
            // A null or empty picture URL is sent as the literal text "null".
            enterCloudParam.setPicUrl(accountCenter.getPicUrl() == null || accountCenter.getPicUrl().isEmpty()  ? "null" : accountCenter.getPicUrl());
        }
        // Checked after the login block, so when both conditions hold the guest's values overwrite
        // the account's.
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            VisitorCenter visitorCenter = VisitorCenter.newInstance();
            enterCloudParam.setNickName(visitorCenter.getNickName());
            enterCloudParam.setPicUrl("null");
        }
        return enterCloudParam;
    }
}
