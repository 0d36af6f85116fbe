/*
 * Opening the screen shows a loading view, then a background task refreshes the cached rooms'
 * states and reads the history. Its result replaces the contents of the list the adapter already
 * holds. The adapter and the fragment share that one list, so rows change only through showCaches.
 */
package com.dramevo.visitor.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.adapter.CacheAdapter;
import com.dramevo.visitor.data.CacheManage;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * SB(29), the guest's history (the guest home's history button): the rooms and hosts met recently,
 * kept in the local visitor cache. On open every row is marked offline, the server says which of
 * those rooms are still running, and those rows become joinable again (CacheAdapter).
 */
public class CacheFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Limit handed to the history read.
     */
    private static final int MAX_SIZE = 20;

    private ListView listView;
    private PageLoadingView loadingView;
    private List<VisitorCache> caches;
    private CacheAdapter adapter;

    public static CacheFragment newInstance(String param1, String param2) {
        CacheFragment fragment = new CacheFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_with_loading);
        listView = getViewById(R.id.lvList);
        loadingView = getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same list instance goes to the adapter. showCaches clears and refills it rather than
        // replacing it, so the adapter keeps seeing the data.
        caches = new ArrayList<>();
        adapter = new CacheAdapter(mContext, caches, R.layout.list_item_visitor_cache);
        listView.setAdapter(adapter);
        loadingView.start();
        // Runs on the app's shared executor instead of AsyncTask's default serial one.
        new LoadCacheTask().executeOnExecutor(App.executorService);
    }

    private void showCaches(List<VisitorCache> result) {
        // The task can finish after the fragment is detached, and then the views are left
        // untouched.
        if (!isAdded()) {
            return;
        }
        caches.clear();
        if (result != null) {
            caches.addAll(result);
        }
        adapter.notifyDataSetChanged();
        // An empty result, null included, shows the not_data prompt and hides the list instead of
        // showing an empty list.
        if (caches.size() != 0) {
            loadingView.success();
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingView.failed(R.string.not_data);
            listView.setVisibility(View.GONE);
        }
    }

    private class LoadCacheTask extends AsyncTask<Void, Void, List<VisitorCache>> {
        @Override
        protected List<VisitorCache> doInBackground(Void... params) {
            CacheManage cacheManage = CacheManage.getInstance();
            // Marks the rows offline and gives their game ids, e.g. "12,7,3".
            String gameIds = cacheManage.getCacheGameId();
            // With no cached rooms there is nothing to ask the server, so the history is read
            // without a request.
            if (gameIds.length() != 0) {
                // A blocking request, which is allowed because this runs off the main thread. A
                // null reply leaves every row offline, as getCacheGameId marked them.
                List<VisitorCache> states = WebApiClient.getVisitorCacheState(gameIds);
                if (states != null) {
                    for (VisitorCache state : states) {
                        cacheManage.update(state);
                    }
                }
            }
            // Read after the updates, so the rooms the server reported come back joinable;
            // MAX_SIZE is passed as the limit.
            return cacheManage.showHistoryInto(MAX_SIZE);
        }

        @Override
        protected void onPostExecute(List<VisitorCache> result) {
            showCaches(result);
        }
    }
}
