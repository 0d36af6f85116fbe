/*
 * Loads one page of history records off the UI thread and hands it to an IDataListener on the UI
 * thread. On a forced refresh with a logged-in user and a network, it first fetches remote
 * records, calls removeFocusItem and stores each fetched record through ProviderUtils. It then
 * reads the requested page from the local provider. Without login or network, it returns the local
 * page at once. onPostExecute passes the list, a more-data flag and whether this is a follow-on
 * page.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.interfaces.IDataListener;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.ProviderUtils;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadMoreHistoryInto extends AsyncTask<Void, Void, List<HistoryInto>> {

    private IDataListener<HistoryInto> dataListener;
    private Context mContext;
    private int pageNumber;
    /**
     * Set only on the paths that reach the page-size check; the early local-only return leaves it
     * at its default false.
     */
    private boolean hasMoreData;
    private boolean foreRefresh = false;
    private static final int PAGE_SIZE = 20;//分页大小
    public LoadMoreHistoryInto(Context context,int pageNumber,boolean foreRefresh,IDataListener<HistoryInto> dataListener) {
        super();
        this.foreRefresh=foreRefresh;
        this.mContext = context;
        this.pageNumber = pageNumber;
        this.dataListener = dataListener;
    }

    @Override
    protected List<HistoryInto> doInBackground(Void... params) {
        ProviderUtils providerUtils = ProviderUtils.getInstance(mContext);
        List<HistoryInto> userList = null;

        if(foreRefresh) {
            // Not logged in or no network: only show the local records
            if(!AccountCenter.isLogin() || CheckNetType.getNetType(mContext)==0){
                userList = providerUtils.showHistoryInto(pageNumber,PAGE_SIZE);
                return userList;
            }
            userList = WebApiClient.getRecords(mContext);
            // Local records are replaced only when the remote call returned at least one record; a
            // null or empty result keeps the existing local data.
            if(userList!=null && userList.size()>0) {
                providerUtils.removeFocusItem();
                for(HistoryInto temp:userList) {
                    providerUtils.addHistoryInto(temp);
                }
            }
        }

        userList = providerUtils.showHistoryInto(pageNumber,PAGE_SIZE);
        // A full page means more may follow: with PAGE_SIZE 20, 20 rows gives true and 13 gives
        // false, so a last page of exactly 20 still reports true.
        if(userList.size()<PAGE_SIZE) {
            hasMoreData = false;
        }else{
            hasMoreData = true;
        }
        return userList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List<HistoryInto> list) {
        // The third argument is false for page 1 and true for every later page.
        if(pageNumber==1){
            dataListener.postData(list,hasMoreData,false);
        }else{
            dataListener.postData(list,hasMoreData,true);
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(List<HistoryInto> historyIntos) {
        super.onCancelled(historyIntos);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
