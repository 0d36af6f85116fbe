/*
 * Downloads mail messages, stores each one in the local mail database, removes expired messages
 * and reloads the stored list. Afterwards it only signals the listener that it has finished,
 * without passing the list. The first message's ID is saved per user, under MAIL_MESSAGE_ID
 * followed by the account user ID.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.entity.MailMessage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * get new mail messages from the server.
 */
public class GetNewMailMessages extends AsyncTask<Void, Void, List<MailMessage>> {

    private OnGetNewMailFinishedListener mOnGetNewMailFinishedListener;

    public interface OnGetNewMailFinishedListener {
        void onGetNewMailFinished();
    }

    public GetNewMailMessages(OnGetNewMailFinishedListener onGetNewMailFinishedListener) {

        mOnGetNewMailFinishedListener = onGetNewMailFinishedListener;
    }

    @Override
    protected List<MailMessage> doInBackground(Void... params) {

        List<MailMessage> mailMessageList = WebApiClient.getMailMessages();

        for (int i = 0; i < mailMessageList.size(); i++) {

            // Only index 0 records its ID, so the saved value follows the server's ordering; an
            // empty list saves nothing and leaves the earlier value in place.
            if (i == 0) {

                LocalDataCache.getInstance().saveDefaultLong(StringConstant.MAIL_MESSAGE_ID + AccountCenter.NewInstance().getUserId(), mailMessageList.get(0).getId());
            }
            // Each message is inserted or replaced, so a message downloaded again overwrites its
            // stored copy instead of creating a duplicate.
            MailManage.newInstance().insertOrReplace(mailMessageList.get(i));
        }
        // Pruning runs after the inserts, so newly stored messages that are already expired are
        // removed too.
        MailManage.newInstance().removeExpiredMessages();
        return MailManage.newInstance().show();
    }

    @Override
    protected void onPostExecute(List<MailMessage> result) {
        if (mOnGetNewMailFinishedListener != null) {

            mOnGetNewMailFinishedListener.onGetNewMailFinished();
        }
    }
}
