/*
 * Fetches the detail of one group chat by id from WebApiClient on a background thread and passes
 * the resulting GroupChat, null or not, to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class LoadGroupDetailTask extends AsyncTask<Void, Void, GroupChat> {

    /**
     * This may be null; onPostExecute then drops the result.
     */
    private DataPoster<GroupChat> mListener;
    private String mGroupId;

    public LoadGroupDetailTask(String groupId, DataPoster<GroupChat> listener) {
        this.mGroupId = groupId;
        this.mListener = listener;
    }

    @Override
    protected GroupChat doInBackground(Void... params) {
        return WebApiClient.getGroupDetail(mGroupId);
    }

    @Override
    protected void onPostExecute(GroupChat data) {
        super.onPostExecute(data);
        if (mListener != null) {
            mListener.postData(data);
        }
    }
}
