/*
 * Serves pages of RequestMessage items from the local database behind RequestMessageDbManager. A
 * request for page 1 first syncs from WebApiClient.getRequestList, storing each returned message
 * and recording the sync time in LocalDataCache; later pages read only from the database. The
 * chosen page is then read PAGE_SIZE rows at a time, filtered by isFloat, and posted to the
 * listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.List;

public class LoadFloatRequestTask extends AsyncTask<Void, Void, List<RequestMessage>> {

    private DataPoster<List<RequestMessage>> mListIMoreDataListener;
    private int page;
    private boolean isFloat;
    /**
     * The three-argument constructor leaves this at zero, which makes a page-1 load clear the
     * message table before storing the fetched list.
     */
    private long lastTime = 0l;
    private static final int PAGE_SIZE = 20;

    public LoadFloatRequestTask(int page, long time, DataPoster<List<RequestMessage>> iMoreDataListener, boolean isFloat) {
        this.mListIMoreDataListener = iMoreDataListener;
        this.lastTime = time;
        this.page = page;
        this.isFloat = isFloat;
    }

    public LoadFloatRequestTask(int page, DataPoster<List<RequestMessage>> iMoreDataListener, boolean isFloat) {
        this.mListIMoreDataListener = iMoreDataListener;
        this.page = page;
        this.isFloat = isFloat;
    }

    @Override
    protected List<RequestMessage> doInBackground(Void... params) {
        if (page == 1) {
            List<RequestMessage> list = WebApiClient.getRequestList(lastTime);
            try {
                // With lastTime 0 the table is wiped so the fetched list replaces it; a nonzero
                // time adds the fetched messages to the existing rows.
                if (lastTime == 0l) {
                    RequestMessageDbManager.getInstance().removeMsgDb();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list.size()!=0) {
                for (RequestMessage item : list) {
                    // Each insert is guarded on its own, so one failing row does not stop the
                    // rest.
                    try {
                        RequestMessageDbManager.getInstance().addRequestMessage(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The time is saved under a key built from the text prefix plus the current user
                // id, and only when the server returned at least one message.
                LocalDataCache.getInstance().saveDefaultLong("lastTimeNewMessageList" + AccountCenter.NewInstance().getUserId(), System.currentTimeMillis());
            }
        }
        List<RequestMessage> list = null;
        try {
            list = RequestMessageDbManager.getInstance().showRequestMessages(page, PAGE_SIZE, isFloat);
        } catch (Exception e) {
            // A failed read yields an empty list instead of null.
            list = new ArrayList<>();
        }

        return list;
    }

    @Override
    protected void onPostExecute(List<RequestMessage> data) {
        if (mListIMoreDataListener != null) {
            mListIMoreDataListener.postData(data);
        }
    }
}
