/*
 * Runs WebApiClient.getTalents for one game type on an AsyncTask worker thread and hands the list
 * to a listener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * Loads the current user's talents for one mini-game type.
 */
public class GetTalentTask extends AsyncTask<Void, Void, List<Talent>> {

    public interface OnGetTalentFinishedListener {
        /** Never null; empty when the request failed. */
        void onGetTalentFinished(List<Talent> talents);
    }

    private final OnGetTalentFinishedListener listener;
    /**
     * Passed unchanged to getTalents; the task does not check it.
     */
    private final String gameType;

    public GetTalentTask(OnGetTalentFinishedListener listener, String gameType) {
        this.listener = listener;
        this.gameType = gameType;
    }

    @Override
    protected List<Talent> doInBackground(Void... params) {
        return WebApiClient.getTalents(gameType);
    }

    @Override
    protected void onPostExecute(List<Talent> talents) {
        // A null listener is allowed; the result is then dropped.
        if (listener != null) {
            listener.onGetTalentFinished(talents);
        }
    }
}
