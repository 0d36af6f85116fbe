/*
 * Runs the guest login as an AsyncTask: the background step refreshes the guest profile from the
 * web API, using the cached profile's user id when one exists, and the UI-thread step stores the
 * result and connects to RongIM. Connecting uses the profile's Rong token when present. Otherwise,
 * or when RongIM rejects the token, a new token is requested asynchronously, saved with its
 * profile, and the connection is retried. The listener receives true once a profile is available
 * and a connection has been started, and false when no profile could be obtained.
 */
package com.dramevo.visitor.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.data.VisitorCenter;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class LoadVisitorInfo extends AsyncTask<Void, Void, VisitorCenter> {
    private Context mContext;
    private DataPoster<Boolean> mIMoreDataListener;

    public LoadVisitorInfo(Context context, DataPoster<Boolean> iMoreDataListener) {
        mContext = context;
        mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected VisitorCenter doInBackground(Void... args) {
        // The cached profile decides the request: with none, an empty id is sent with flag 1;
        // otherwise the cached id is sent with flag 0.
        VisitorCenter visitorCenter = VisitorCenter.loadGuestInfo();
        if (visitorCenter == null) {
            visitorCenter = WebApiClient.getGuestInfo("", 1);
        } else {
            visitorCenter = WebApiClient.getGuestInfo(visitorCenter.getUserId() + "", 0);
        }

        return visitorCenter;
    }

    @Override
    protected void onPostExecute(VisitorCenter visitorCenter) {
        // Any exception here is only reported to analytics, so the listener is then never
        // notified.
        try {
            if (visitorCenter != null) {
                VisitorCenter.setMe(visitorCenter);
                VisitorCenter.saveGuestInfo();
                connectRong(visitorCenter);
                mIMoreDataListener.postData(true);
            } else {
                // When the refresh returned nothing, this falls back to newInstance without saving
                // anything; only a null from it reports false.
                VisitorCenter newVisitorCenter = VisitorCenter.newInstance();
                if (newVisitorCenter != null) {
                    connectRong(newVisitorCenter);
                    mIMoreDataListener.postData(true);
                } else {
                    mIMoreDataListener.postData(false);
                }
            }
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, e);
        }
    }

    private void connectRong(VisitorCenter visitorCenter) {
        String token = visitorCenter.getRongToken();
        if (token != null) {
            initRong(token);
        } else {
            getRongCloudToken();
        }
    }

    private void initRong(String token) {
        // Initialization is attempted only when no instance exists, and the second check catches
        // an init that still left none.
        if (RongIM.getInstance() == null) {
            RongIM.init(App.getInstance());
        }
        if (null == RongIM.getInstance()) {
            MobclickAgent.onEvent(mContext, "onError", "init RongIM failure");
        } else {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token triggers a fresh token request, which calls initRong again
                    // on success.
                    getRongCloudToken();
                }

                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    private void getRongCloudToken() {
        // The user id comes from newInstance rather than from the profile passed to connectRong.
        WebApiClient.getGuestToken(mContext, VisitorCenter.newInstance().getUserId() + "", 1, new ApiCallback<VisitorCenter>() {
            @Override
            public void onSuccess(VisitorCenter visitorCenter) {
                // Only a profile carrying a token is stored and used, so initRong never receives
                // null from here.
                if (visitorCenter != null && visitorCenter.getRongToken() != null) {
                    VisitorCenter.setMe(visitorCenter);
                    VisitorCenter.saveGuestInfo();
                    initRong(visitorCenter.getRongToken());
                } else {
                    MobclickAgent.onEvent(mContext, "onError", "OnSuccess CloudToken is null");
                }
            }

            @Override
            public void onError(String error) {
                MobclickAgent.onEvent(mContext, "onError", "OnError CloudToken is null");
            }
        });
    }
}
