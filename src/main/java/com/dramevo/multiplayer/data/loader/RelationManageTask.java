/*
 * Performs one friend or follow action for a user through the web API in the background, shows a
 * toast with the outcome, updates local state on success, and posts the raw API result to the
 * listener. relationType picks the action: 0 sends a friend request with the optional message, 1
 * deletes a friend, 2 follows and 3 unfollows. Only the exact string "OK" counts as success.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class RelationManageTask extends AsyncTask<Void, Void, String> {

    private int relationType;
    private Context mContext;
    private long userId;
    private DataPoster<String> listener;
    private String msg;

    /**
     * Without a message, type 0 sends an empty string.
     */
    public RelationManageTask(Context context, int type, long userId, DataPoster<String> listener) {
        this.mContext = context;
        this.relationType = type;
        this.userId = userId;
        this.listener = listener;
    }

    /**
     * The message is used only when the type is 0.
     */
    public RelationManageTask(Context context, int type, long userId, String msg, DataPoster<String> listener) {
        this.mContext = context;
        this.relationType = type;
        this.userId = userId;
        this.listener = listener;
        this.msg = msg;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String result = null;
        switch (relationType) {
            case 0:
                result = WebApiClient.sendFriendRequestResult(mContext, userId, msg == null ? "" : msg);
                break;
            case 1:
                result = WebApiClient.deleteFriend(mContext, userId);
                break;
            case 2:
                result = WebApiClient.followUser(mContext, userId);
                break;
            case 3:
                result = WebApiClient.cancelFollow(mContext, userId);
                break;
            // Any other type makes no call. The result stays null and processResult shows nothing.
            default:
        }

        // Runs on the worker thread, so the toast is posted through runOnUiThread. Local state
        // changes happen before onPostExecute reaches the listener.
        processResult(relationType, result);

        return result;
    }


    private void processResult(int relationState, String result) {
        String msg = null;

        switch (relationState) {
            case 0:
                if ("OK".equals(result)) {
                    msg = mContext.getString(R.string.requestMsg);
                } else {
                    msg = mContext.getString(R.string.sendFailure);
                }
                break;
            case 1:
                if ("OK".equals(result)) {
                    msg = mContext.getString(R.string.deleteSuccess);
                    // The user leaves the local friend cache only after the server returned "OK".
                    FriendCacheManager.getInstance().removeFriend(userId);
                } else {
                    msg = mContext.getString(R.string.deleteFailed);
                }
                break;
            case 2:
                if ("OK".equals(result)) {
                    msg = mContext.getString(R.string.focusSuccessful);
                    // The local follow count changes by one for each confirmed follow or unfollow.
                    AccountCenter.increaseFollowCount();
                } else {
                    msg = mContext.getString(R.string.focusFailure);
                }
                break;
            case 3:
                if ("OK".equals(result)) {
                    msg = mContext.getString(R.string.quitFocusSuccessful);
                    AccountCenter.decreaseFollowCount();
                } else {
                    msg = mContext.getString(R.string.quitFocusFailure);
                }
                break;
        }

        if (msg != null) {
            final String message = msg;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GeneralUtils.showToast(mContext, message);
                }
            });
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            // Receives the raw API result, which is null for unknown types.
            listener.postData(result);
        }
    }
}
