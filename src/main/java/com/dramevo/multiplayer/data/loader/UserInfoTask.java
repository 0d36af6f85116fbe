/*
 * Fetches a user's profile by id from the web API in the background and posts the result to the
 * listener on the UI thread. The listener must not be null.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class UserInfoTask extends AsyncTask<Void, Void, UserInfo> {

    private long userId;
    private Context mContext;
    private DataPoster<UserInfo> listener;

    public UserInfoTask(Context context, long userId, DataPoster<UserInfo> listener) {
        this.listener = listener;
        this.mContext = context;
        this.userId = userId;
    }

    @Override
    protected UserInfo doInBackground(Void... voids) {
        return WebApiClient.getUserInfo(mContext, userId);
    }

    @Override
    protected void onPostExecute(UserInfo userInfo) {
        listener.postData(userInfo);
    }
}
