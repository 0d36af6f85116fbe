/*
 * Lists the user's friends so one can be picked to receive a visiting card in a private or group
 * chat. The first page is shown at once from FriendCacheManager, and then a LoadFriend loader
 * fetches the current page. Pull-to-refresh resets the page to 1, load-more increments it, and
 * every result goes through postData, which replaces or appends rows and resets the request flags.
 * Typing in the search box swaps the adapter contents for cache search results. Tapping a friend
 * opens the send-card dialog with the target taken from the arguments.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.adapter.FriendOperationAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 在群聊天界面聊天模板点击名片之后的操作界面
 */

public class FriendOperationFragment extends TemplateFragment
        implements LoaderManager.LoaderCallbacks<List<Friend>>, View.OnClickListener, PagedDataListener<Friend>, OnRefreshListener,RefreshListener {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private EditText searchEdit;
    /**
     * This is the list restored when the search text becomes empty; page 1 replaces it and later
     * pages append to it.
     */
    private List<Friend> allFriends;//加载到的数据
    private FriendOperationAdapter friendAdapter;
    private PageLoadingView loadingView;
    public static final String OPERATION_TYPE_KEY = "operationTypeKey";
    public static final String IS_GROUP = "isGroup";
    public static final String TARGET_ID = "targetId";//目标id

    public static final int OPERATION_TYPE_SEND_VISITING_CARD = 1; //发送名片

    /**
     * Default used when the arguments lack OPERATION_TYPE_KEY.
     */
    private int operationType = OPERATION_TYPE_SEND_VISITING_CARD;

    private boolean isGroup = false;
    private String targetId = null;

    /**
     * 1-based page that onCreateLoader passes to LoadFriend; onRefresh resets it to 1 and
     * onLoadMore increments it.
     */
    int page = 1;
    private static final int LOADER_ID = 0;//加载的标识
    /**
     * Set by postData from whether the last result held a full page of 20.
     */
    boolean hasMore;//是否还有更多
    /**
     * Cleared when a refresh or load-more starts and set back in postData, so a second request
     * cannot start while one is running.
     */
    boolean canRequest = true; //是否能请求

    public FriendOperationFragment() {
        // Required empty public constructor
    }


    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.chat_fragment);
        allFriends = new ArrayList<>();

        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) getViewById(io.rong.imkit.R.id.swipe_target);
        searchEdit = (EditText) getViewById(R.id.etSearchContent);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the defaults are send-card, not a group, and a null target.
            operationType = bundle.getInt(OPERATION_TYPE_KEY, OPERATION_TYPE_SEND_VISITING_CARD);

            isGroup = bundle.getBoolean(IS_GROUP, false);
            targetId = bundle.getString(TARGET_ID, null);
        }
        initRecyclerView();

        // Shows cached data at once. Example: 20 cached friends gives hasMore true, and 7 gives
        // false. The loader then fetches page 1 because page is still 1.
        List<Friend> firstPageFriends = FriendCacheManager.getInstance().getFriendPage(1, 20);
        postData(firstPageFriends, firstPageFriends.size() < 20 ? false : true, false);
        // initLoader reuses an existing loader with this id; later page changes need restartLoader
        // so onCreateLoader runs again.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    private void initRecyclerView() {

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, this.TAG);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Because search replaces the whole list on every keystroke, rows change without remove or
        // change animations.
        defaultItemAnimator.setRemoveDuration(0);
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(defaultItemAnimator);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);


        // The adapter starts empty and is filled by postData.
        friendAdapter = new FriendOperationAdapter(mContext, new ArrayList<Friend>(), R.layout.list_item_friend_with_button);
        recyclerView.setAdapter(friendAdapter);

        friendAdapter.setOnClickListener(new BaseAdapter.OnClickListener<Friend>() {
            @Override
            public void onClickListener(ViewHolder holder, Friend item) {
                // Passes the clicked friend plus the isGroup and targetId read from the arguments.
                AppDialog.showSendVisitingCard(mContext,isGroup,targetId,item);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterFriends(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * An empty key restores the loaded list; any other key shows FriendCacheManager search results
     * instead of filtering allFriends.
     */
    private void filterFriends(String key) {

        List<Friend> newList = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            newList.addAll(allFriends);
        } else {
            newList = FriendCacheManager.getInstance().searchFriends(key);
        }

        friendAdapter.clearAndAddData(newList);
    }


    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // A new loader is created for each restart so it uses the current page.
        return new LoadFriend(mContext, false, false, page, false);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {

        // 加载成功
        if (data.size() < 20) {
            // 已经没有更多
            postData(data, false, false);
        } else {
            // 还有更多
            postData(data, true, false);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddFriend://新的好友
                TemplateUtils.startTemplate(mContext, AddFriendFragment.class,
                        mContext.getString(R.string.add_friend));
                break;
        }
    }

    @Override
    public void postData(List<Friend> topicList, boolean hasMoreTemp, boolean uploadAll) {

        // Flags are reset before the activity check so a detached fragment does not leave requests
        // blocked.
        canRequest = true;
        hasMore = hasMoreTemp;
        requesting = false;

        if (getActivity() == null)
            return;
        // On page 1 the current user's own entry is inserted at index 0 of the passed list, so
        // that list must be modifiable and the caller's list is changed too.
        if (page == 1) {
            allFriends.clear();
            Friend friend = new Friend();
            friend.setUserId(AccountCenter.NewInstance().getUserId());
            friend.setNickName(AccountCenter.NewInstance().getNickName());
            friend.setCharm(AccountCenter.NewInstance().getCharm());
            friend.setPicUrl(AccountCenter.NewInstance().getPicUrl());
            friend.setLv(AccountCenter.NewInstance().getLv());
            topicList.add(0, friend);
            friendAdapter.clearAndAddData(topicList);
        } else {
            friendAdapter.addData(topicList);
        }
        // allFriends mirrors what the adapter shows, including the current user's entry on page 1.
        allFriends.addAll(topicList);
        loadingView.setVisibility(View.GONE);
        if (allFriends.size() == 0) {
            loadingView.failed(mContext.getString(R.string.no_friends));
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        // 延迟结束刷新
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page == 1)
                    refreshLayout.setRefreshing(false);
                else
                    refreshLayout.setLoadingMore(false);
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {

        //加载更多，判断网络
        if (CheckNetType.getNetType(mContext) == 0 || !canRequest) {
            refreshLayout.setLoadingMore(false);
            return;
        }
        // Example: page 1 returned 20 rows, so page becomes 2 and the loader restarts for it.
        if (hasMore) {
            canRequest = false;
            page++;
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        } else {
            // 延迟结束刷新
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setLoadingMore(false);
                }
            }, 500);
        }
    }

    /**
     * Cleared in postData and checked by onRefresh together with canRequest.
     */
    private boolean requesting = false;

    @Override
    public void onRefresh() {

        if (CheckNetType.getNetType(mContext) == 0 || !canRequest || requesting) {
            refreshLayout.setRefreshing(false);
            return;
        }

        // Resetting page to 1 makes postData clear allFriends and replace the list when the result
        // arrives.
        page = 1;
        canRequest = false;
        getLoaderManager().restartLoader(LOADER_ID, null, this);

    }
}
