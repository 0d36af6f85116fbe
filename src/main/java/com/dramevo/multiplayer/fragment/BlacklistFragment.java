/*
 * Loads the blacklist with LoadBlacklistAndUploadCacheTask on App.executorService and shows it
 * through BlacklistAdapter, which shares the blacks list. initData builds the adapter, registers
 * the change receiver once and starts the first load; each matching broadcast starts another load,
 * and onDestroy unregisters the receiver. showBlacklist replaces the list contents and switches
 * between showing the list and the loading view's no-data message.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.BlacklistAdapter;
import com.dramevo.multiplayer.data.loader.LoadBlacklistAndUploadCacheTask;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.lanlalin.refresh.view.PageLoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The blacklist (TPL from the Friend tab's "more" menu, SB(22) from the guest screen): the blocked
 * users, fetched from the server into the local table when logged in and online, each with a
 * remove button (BlacklistAdapter). The right button (when hosted by the template) opens the
 * add-to-blacklist picker; the list reloads when a blacklist change is broadcast.
 */
public class BlacklistFragment extends TemplateFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Any broadcast with this action makes the fragment load the blacklist again.
     */
    private static final String ACTION_UPDATE_BLACK_LIST = "com.evdatra.peonlinebox.mcmultiplayer.action.update.black.list.onUiChange";

    private ListView listView;
    private PageLoadingView loadingView;
    /**
     * The same list object is handed to the adapter, so it is changed in place with clear and
     * addAll rather than replaced.
     */
    private List<Black> blacks;
    private BlacklistAdapter adapter;
    private BlacklistChangeReceiver changeReceiver;

    public static BlacklistFragment newInstance(String param1, String param2) {
        BlacklistFragment fragment = new BlacklistFragment();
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
        blacks = new ArrayList<>();
        adapter = new BlacklistAdapter(mContext, blacks, R.layout.list_item_friend_with_button);
        listView.setAdapter(adapter);
        // The null check keeps a repeated initData on the same instance from registering a second
        // receiver.
        if (changeReceiver == null) {
            changeReceiver = new BlacklistChangeReceiver();
            GeneralUtils.registerAppReceiver(mContext, changeReceiver, new IntentFilter(ACTION_UPDATE_BLACK_LIST));
        }
        loadBlacklist();
    }

    private void loadBlacklist() {
        // The loading view starts on every load, reloads from the broadcast included.
        loadingView.start();
        new LoadBlacklistAndUploadCacheTask(mContext) {
            @Override
            protected void onPostExecute(List<Black> result) {
                // onPostExecute runs on the main thread, so the views can be touched in
                // showBlacklist.
                showBlacklist(result);
            }
        }.executeOnExecutor(App.executorService);
    }

    private void showBlacklist(List<Black> result) {
        // A load can finish after the fragment has been removed; then nothing is changed.
        if (!isAdded()) {
            return;
        }
        blacks.clear();
        // A null result is shown the same as an empty blacklist.
        if (result != null) {
            blacks.addAll(result);
        }
        adapter.notifyDataSetChanged();
        // With no entries the list is hidden and the loading view shows not_data instead; one
        // entry or more shows the list.
        if (blacks.size() != 0) {
            loadingView.success();
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingView.failed(R.string.not_data);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightButtonClick(View view) {
        // The add screen opens in the template activity with the addBlacklist title.
        TemplateUtils.startTemplate(mContext, AddBlackListFragment.class, getString(R.string.addBlacklist));
        MobclickAgent.onEvent(mContext, "BlacklistFragment", "addBlacklist");
    }

    @Override
    public void onDestroy() {
        if (changeReceiver != null) {
            // Unregistered from mContext, the context it was registered with, and nulled so a
            // second onDestroy skips it.
            mContext.unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }
        super.onDestroy();
    }

    private class BlacklistChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadBlacklist();
        }
    }
}
