/*
 * Creates a game on the server on a worker thread, using the stored account's user id and token
 * plus the device's area code, then reports the outcome by broadcast. On success (code 1) the
 * result is tagged with the requested game mode and handed to ShareServer as the host.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.lanlalin.game.entity.CreateGameParam;
import com.lanlalin.game.entity.CreateGameResult;

import teamnet.AreaLocator;

import game.web.GameWebApi;

public class CreateGameTask extends AsyncTask<Void, Void, CreateGameResult> {
    private CreateGameParam mCreateGame = null;
    private int mGameMode;

    public CreateGameTask(CreateGameParam createGame, int gameMode) {
        mCreateGame = createGame;
        mGameMode = gameMode;
    }

    @Override
    protected CreateGameResult doInBackground(Void... params) {
        int areaId = AreaLocator.getLocator( App.getInstance()).getAreaCode();
        // The float-hiding flag is reset to false before each creation request.
        LocalDataCache.getInstance().saveDefaultBoolean("coupleGameHideFloat",false);

        return GameWebApi.createGame(mCreateGame, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), areaId);
    }

    @Override
    protected void onCancelled() {
        Log.e("router-jni", "CreateGameTask onCancelled");
    }

    @Override
    protected void onPostExecute(CreateGameResult createGameResult) {
        super.onPostExecute(createGameResult);
        // Every outcome sends the same action with the result code as the extra, so listeners tell
        // success from failure by that value alone.
        switch (createGameResult.getCode()) {
            case 1:
                App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create.result").putExtra("createGameResult", 1));
                // The mode is set before setHost, so the host record carries the mode the caller
                // chose.
                createGameResult.setGameMode(mGameMode);
                ShareServer.newInstance().setHost(createGameResult);
                break;
            default:
                App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create.result").putExtra("createGameResult", createGameResult.getCode()));
                break;
        }
    }
}
