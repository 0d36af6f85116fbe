/*
 * Lists the user's friends with check boxes so that several can be added to the black list at
 * once, with paging, pull-to-refresh and a local text filter. A LoadFriend loader fetches one
 * page, and onLoadFinished forwards it to postData, which replaces or extends the friends list
 * that the adapter also holds and then updates the loading view. The page, isRefresh, canLoad and
 * loading fields carry state from onRefresh and onLoadMore into the loader and are reset in
 * postData. The add button starts disabled and is handed to the adapter. After a confirmation
 * dialog it sends the selected ids to the server, and on success it drops those rows, records the
 * ids in BlackListManager and broadcasts a black list update.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.FriendCheckAdapter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.interfaces.PostDataListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.BlackListManager;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnLoadMoreListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AddBlackListFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>>,
        View.OnClickListener, PostDataListener<Friend>, OnLoadMoreListener, RefreshListener {
    private static final int FRIEND_LOADER_ID = 0;

    private Button addButton;
    private FriendCheckAdapter adapter;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private PageLoadingView loadingView;
    private EditText searchInput;
    /**
     * The same list object is held by FriendCheckAdapter; postData changes it in place and then
     * notifies the adapter.
     */
    private List<Friend> friends;
    /**
     * Set through postData: true when the last page held 20 or more friends.
     */
    private boolean hasMore;
    /**
     * Shared with the adapter; onClick sends this list to the server and, on success, to
     * BlackListManager.
     */
    private List<Long> selectedIds;
    private boolean isRefresh = false;
    /**
     * 1-based page number passed to LoadFriend; on page 1 postData replaces the list instead of
     * appending to it.
     */
    private int page = 1;
    /**
     * False while a refresh is in flight, which blocks further refresh and load-more until
     * postData runs.
     */
    private boolean canLoad = true;
    private boolean loading = false;
    private boolean extraFlag = false;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_add_black_list);
        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        listView = (ListView) getViewById(io.rong.imkit.R.id.swipe_target);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        addButton = (Button) getViewById(R.id.btnAddBlackList);
        searchInput = (EditText) getViewById(R.id.etSearchContent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        friends = new ArrayList<>();
        selectedIds = new ArrayList<>();
        // The adapter gets the same friends and selectedIds lists, so changes made here appear
        // after notifyDataSetChanged.
        adapter = new FriendCheckAdapter(mContext, friends, selectedIds, addButton);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        addButton.setOnClickListener(this);
        addButton.setEnabled(false);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext)
                .inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext)
                .inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every keystroke.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first load uses loader id 0 with page 1; onRefresh later restarts id 1 and
        // onLoadMore restarts id 0.
        getLoaderManager().initLoader(0, null, this);
    }

    // Shows the friends whose id or nick name contains the given text
    private void filter(String text) {
        if (friends != null) {
            List<Friend> result;
            // Empty text shows the whole list again; otherwise the nick name is matched
            // case-insensitively and the decimal user id by plain substring, so "12" matches user
            // 3125.
            if (TextUtils.isEmpty(text)) {
                result = friends;
            } else {
                String lowerText = text.toLowerCase();
                result = new ArrayList<>();
                for (int i = 0; i < friends.size(); i++) {
                    Friend friend = friends.get(i);
                    if (String.valueOf(friend.getUserId()).contains(lowerText)
                            || friend.getNickName().toLowerCase().contains(lowerText)) {
                        result.add(friend);
                    }
                }
            }
            // Only the adapter's shown list changes; friends itself is never altered by filtering.
            adapter.setFriends(result);
        }
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // Reads page and isRefresh when the loader is created, so callers set both fields before
        // restarting the loader.
        return new LoadFriend(mContext, isRefresh, true, page, extraFlag);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        // Fewer than 20 results mark the last page, so hasMore becomes false; exactly 20 allow
        // another load-more.
        if (data.size() < 20) {
            postData(data, false, false);
        } else {
            postData(data, true, false);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {
    }

    @Override
    public void onRefresh() {
        // Refreshes only with a network connection (getNetType not 0), no pending request
        // (canLoad) and loading false; otherwise both indicators stop at once.
        if (CheckNetType.getNetType(mContext) != 0 && canLoad && !loading) {
            page = 1;
            isRefresh = true;
            canLoad = false;
            getLoaderManager().restartLoader(1, null, this);
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (CheckNetType.getNetType(mContext) != 0 && canLoad) {
            if (hasMore) {
                isRefresh = false;
                // page is advanced before the request, so postData appends these results rather
                // than replacing the list.
                page++;
                getLoaderManager().restartLoader(0, null, this);
            } else {
                // With no more pages, the footer is hidden after 500 ms rather than immediately.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadingMore(false);
                    }
                }, 500L);
            }
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void postData(List<Friend> list, boolean hasMore, boolean flag) {
        // Resets the request guards first, even when the fragment is detached, so later refreshes
        // and load-mores are not blocked.
        canLoad = true;
        this.hasMore = hasMore;
        loading = false;
        // List and view updates run only while the fragment is attached.
        if (isAdded()) {
            if (list != null && list.size() > 0) {
                // Page 1 replaces the list and later pages append, so 20 friends plus a second
                // page of 7 gives 27.
                if (page == 1) {
                    friends.clear();
                }
                friends.addAll(list);
                adapter.notifyDataSetChanged();
            } else if (page == 1) {
                friends.clear();
                adapter.notifyDataSetChanged();
            }
            if (friends.size() != 0) {
                loadingView.success();
                listView.setVisibility(View.VISIBLE);
            } else {
                // The list stays visible while the loading view shows the no-friends message.
                listView.setVisibility(View.VISIBLE);
                loadingView.failed(getString(R.string.no_friend_for_add_remarks));
            }
        }
        refreshLayout.setLoadingMore(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddBlackList:
                // Nothing happens when no friend is selected.
                if (selectedIds.size() != 0) {
                    Log.e("addBlackList", "" + getCheckedUserIds().size());
                    AppDialog.showConfirmDialog(mContext, mContext.getString(R.string.add_to_black_list_text),
                            null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends selectedIds only after the user confirms; errors are ignored.
                            WebApiClient.addBlackList(mContext, selectedIds, new ApiCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleResult((HttpResult) o);
                                }

                                public void handleResult(HttpResult result) {
                                    // Only code 1 counts as success; the checked rows are removed
                                    // first, and the no-friends message appears if none remain.
                                    if (result.getCode() == 1) {
                                        adapter.removeSelected();
                                        if (adapter.getCount() == 0) {
                                            loadingView.failed(mContext.getString(R.string.no_friend_for_add_remarks));
                                        }
                                        // BlackListManager is given the same ids, and a broadcast
                                        // then announces the black list change.
                                        BlackListManager.getInstance().addBlackList(selectedIds);
                                        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.update.black.list.onUiChange"));
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects the ids of friends whose isChecked flag is set; here the result is used only for
     * the logged count.
     */
    private List<Long> getCheckedUserIds() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).isChecked()) {
                ids.add(Long.valueOf(friends.get(i).getUserId()));
            }
        }
        return ids;
    }
}
