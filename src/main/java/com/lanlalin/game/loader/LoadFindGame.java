/*
 * Fetches games matching a search item for a user on a background thread, then hands the game list
 * to the listener on the UI thread. Use a new task for each request, because an AsyncTask runs
 * only once.
 */
package com.lanlalin.game.loader;

import android.os.AsyncTask;

import com.lanlalin.game.entity.FindItem;
import com.lanlalin.game.entity.GameData;
import com.lanlalin.game.entity.GameListResult;
import com.lanlalin.game.interfaces.LoadDataListener;
import com.lanlalin.game.webapi.GameWebApi;

import java.util.List;

public class LoadFindGame extends AsyncTask<Void, Void, GameListResult> {
    private FindItem mFindItem;
    private long mUserId;
    private String userKey;
    private LoadDataListener<List<GameData>> mListener;

    public LoadFindGame(FindItem findItem,long userId,String userKey,
                        LoadDataListener<List<GameData>> listener) {
        mFindItem = findItem;
        mUserId = userId;
        this.userKey = userKey;
        mListener = listener;
    }

    @Override
    protected GameListResult doInBackground(Void... params) {
        // Runs off the UI thread, so the blocking web call cannot freeze the interface.
        return GameWebApi.findGame(mFindItem,mUserId,userKey);
    }


    @Override
    protected void onPostExecute(GameListResult result) {
        super.onPostExecute(result);
        mListener.postDate(result.getGameList());
    }
}
