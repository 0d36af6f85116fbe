/*
 * Loads FriendCircle items from WebApiClient.getCircle using the context, time and action given to
 * the constructor. Some items are adjusted by type in the background, and the list is then posted
 * to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadCircleTask extends AsyncTask<Void, Void, List<FriendCircle>> {

    private DataPoster<List<FriendCircle>> mIMoreDataListener;
    private int mWebType;
    private int mAction;
    private long mTime;
    private Context mContext;

    public LoadCircleTask(Context context, int action, long time, DataPoster<List<FriendCircle>> iMoreDataListener) {
        this.mContext = context;
        this.mAction = action;
        this.mTime = time;
        this.mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected List<FriendCircle> doInBackground(Void... params) {
        List<FriendCircle> friendCircles;
        friendCircles = WebApiClient.getCircle(this.mContext, mTime, mAction);
        // The loop expects getCircle to return a non-null list.
        for (FriendCircle friendCircle : friendCircles) {
            // Type 5 items get lv raised by 2, so lv 3 becomes 5. Types 41 to 44 and 46 have their
            // description icon resolved by ViewHelper. Every other type passes through unchanged.
            switch (friendCircle.getType()) {
                case 5:
                    friendCircle.setLv(friendCircle.getLv() + 2);
                    break;
                case 41:
                case 42:
                case 43:
                case 44:
                case 46:
                    ViewHelper.resolveDescIcon(friendCircle);
                    break;
                default:
                    break;
            }
        }
        return friendCircles;
    }

    @Override
    protected void onPostExecute(List<FriendCircle> data) {
        super.onPostExecute(data);
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(data);
        }
    }

}
