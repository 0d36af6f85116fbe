/*
 * Shows the user's friends in a paged pull-to-refresh list, filters them by the search box, and
 * opens a private chat on tap when the host is a HomeActivity. Rows arrive either from the
 * LoadFriend loader through onLoadFinished or from FriendCacheManager when the fragment first
 * becomes visible with nothing loaded. Both paths end in postData, which resets the paging flags
 * and then replaces or extends the adapter and the friends list. onRefresh, onLoadMore and the
 * broadcast receiver set page and restart the single loader, while canLoad and refreshing gate
 * overlapping requests from the two user gestures.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.adapter.FriendAdapter;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Friend>>,
        PagedDataListener<Friend>, PageLoadingView.OnRefreshClickListener, OnRefreshListener, RefreshListener
{
    /**
     * One id is shared by initLoader and every restartLoader, so each restart replaces the
     * previous friend load rather than running beside it.
     */
    private static final int LOADER_ID = 0;

    private PageLoadingView loadingView;
    private RefreshLayout refreshLayout;
    private EditText searchEdit;
    private FriendAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Unfiltered friends accumulated across pages; the adapter may hold a filtered subset, and
     * filterFriends falls back to this list when the search text is empty.
     */
    private List<Friend> friends;

    // 分页
    private int page = 1;
    // 可加载
    private boolean canLoad = true;
    // 刷新中
    private boolean refreshing = false;
    // 有更多数据
    private boolean hasMore;
    // 首次加载
    private boolean firstPage = true;

    /**
     * Created and registered in onCreate and unregistered and cleared in onDestroy; the null check
     * keeps onCreate from registering a second receiver.
     */
    private FriendChangeReceiver receiver;

    public static ChatFragment newInstance() {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (receiver == null) {
            receiver = new FriendChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.update.friend.list.onUiChange");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.update.black.list.onUiChange");
            GeneralUtils.registerAppReceiver(mContext, receiver, filter);
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.chat_fragment);
        friends = new ArrayList<Friend>();
        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        // The list is looked up with the swipe_target id from IMKit's resource class rather than
        // the app's own R.
        recyclerView = (RecyclerView) getViewById(io.rong.imkit.R.id.swipe_target);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        searchEdit = (EditText) getViewById(R.id.etSearchContent);
        // The loading view's refresh action opens the add-friend screen (see onRefreshClick)
        // instead of reloading.
        loadingView.setOnRefreshClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 初始化列表
        initList();
        // On first creation this calls onCreateLoader while page is 1 and firstPage is true; if a
        // loader with this id already exists, LoaderManager reuses it.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    /**
     * 初始化列表
     */
    private void initList() {

        // 设置布局管理器
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置增加或删除条目的动画
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Zero remove duration and no change animations mean the list rebuilt by clearAndAddData
        // on each search keystroke is not animated.
        animator.setRemoveDuration(0);
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);

        // 监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext)
                .inflate(io.rong.imkit.R.layout.load_more_footer_layout,refreshLayout,false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext)
                .inflate(io.rong.imkit.R.layout.refresh_header_transparent_layout,refreshLayout,false));
        refreshLayout.setSwipeStyle(0);

        // The adapter starts with its own empty list, separate from the friends field; postData
        // and filterFriends push rows into it.
        adapter = new FriendAdapter(mContext, new ArrayList<Friend>(),new MultiItemTypeSupport<Friend>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.list_item_friend_with_button;
            }

            @Override
            public int getItemViewType(int position, Friend friend) {
                // Every row uses view type 2, which matches the single layout above and the case 2
                // branch of the click listener.
                return 2;
            }
        });
        recyclerView.setAdapter(adapter);
        // Tapping a row opens a chat only when the hosting context's class name contains
        // HomeActivity's simple name; in any other host the click listener is cleared.
        if(mContext.getClass().getSimpleName().contains(HomeActivity.class.getSimpleName())){
            adapter.setOnMultiTypeClickListener(new MultiTypeAdapter.OnMultiTypeClickListener<Friend>() {
                @Override
                public void onMultiTypeClickListener(ViewHolder viewHolder, int viewType, Friend data) {
                    switch (viewType) {
                        case 2:
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance()
                                        .startPrivateChat(mContext,
                                                "" + data.getUserId(), data.getNickName());
                                UmengUtil.onEvent("EnterChatPage");
                            }
                            break;
                    }
                }
            });
        }else {
            adapter.setOnMultiTypeClickListener(null);
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every text change, so clearing the box immediately restores
                // the full loaded list.
                filterFriends(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void filterFriends(String constraint) {
        List<Friend> filterFriends = new ArrayList<Friend>();
        // TextUtils.isEmpty is true for both null and "", giving the full loaded list; any other
        // text searches FriendCacheManager rather than the friends field.
        if (TextUtils.isEmpty(constraint)) {
            filterFriends.addAll(friends);
        } else {
            filterFriends = FriendCacheManager.getInstance().searchFriends(constraint);
        }
        adapter.clearAndAddData(filterFriends);
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // The loader captures page and firstPage when it is created, so callers must update page
        // before restartLoader for the new value to be requested.
        return new LoadFriend(mContext, true, false, page, firstPage);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> friends) {
        // A result shorter than 20 marks the last page: for example, 20 friends set hasMore true
        // and 19 set it false. The parameter shadows the friends field.
        if (friends.size() < 20) {
            postData(friends, false, false);
        } else {
            postData(friends, true, false);
        }
    }


    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {
    }

    @Override
    protected void onUserVisible() {
        // Fills only an empty list, taking the first 20 cached friends and using the same 20-row
        // rule for hasMore.
        if (friends.size() == 0) {
            List<Friend> list = FriendCacheManager.getInstance().getFriendPage(1, 20);
            if (list.size() < 20) {
                postData(list, false, false);
            } else {
                postData(list, true, false);
            }
        }
    }

    @Override
    public void postData(List<Friend> data, boolean hasMore, boolean history) {
        // The flags are reset before the visibility check, so a later refresh or load-more is
        // allowed even when this result is discarded.
        canLoad = true;
        this.hasMore = hasMore;
        refreshing = false;
        // When detached or hidden the rows are dropped and page rolls back so the next load-more
        // asks for the same page again: a dropped page 3 sets page to 2, and onLoadMore then
        // increments it back to 3.
        if (getActivity() == null || !getUserVisibleHint()) {
            if (page > 1) {
                page--;
            }
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
            return;
        }
        // After 500 ms this closes the indicator matching the request: page 1 means the refresh
        // header, any later page means the load-more footer.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page == 1) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoadingMore(false);
                }
            }
        },500);

        // A null list is treated as a failed load; the rows already shown are kept.
        if (data == null) {
            showToast(R.string.refresh_failed);
        } else {
            // Page 1 replaces both the adapter rows and the friends field; later pages append.
            // Either way, data is then added to friends.
            if (page == 1) {
                friends.clear();
                adapter.clearAndAddData(data);
            } else {
                adapter.addData(data);
            }
            friends.addAll(data);
            // An empty result on page 1 shows the no-friends message, whose refresh action leads
            // to adding friends.
            if (friends.size() == 0) {
                loadingView.failed(mContext.getString(R.string.no_friends));
            } else {
                loadingView.success();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Network type 0 is treated as offline (onRefresh toasts notNetwork on it), and canLoad is
        // false while another request is pending.
        if (CheckNetType.getNetType(mContext) != 0 && canLoad) {
            if (hasMore) {
                canLoad = false;
                // Page is advanced before the restart so onCreateLoader requests it, and postData
                // steps it back if the result is dropped.
                page++;
                firstPage = false;
                getLoaderManager().restartLoader(LOADER_ID, null, this);
            } else {
                // With no further pages the footer is closed after 500 ms without contacting the
                // loader.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadingMore(false);
                    }
                }, 500);
            }
        } else {
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh requested while a load is pending is ignored and its indicator closed at once.
        if (canLoad && !refreshing) {
            if (CheckNetType.getNetType(mContext) == 0) {
                refreshLayout.setRefreshing(false);
                showToast(R.string.notNetwork);
            } else {
                // Resetting page to 1 makes postData replace the list instead of appending to it.
                page = 1;
                canLoad = false;
                firstPage = false;
                getLoaderManager().restartLoader(LOADER_ID, null, this);
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FriendFragment");
        // The new-friend flag only triggers a redraw and is not cleared here.
        boolean hasNewfriend = LocalDataCache.getInstance().getDefaultBoolean("newFriendMessageFlag", false);
        if (hasNewfriend) {
            adapter.notifyDataSetChanged();
        }

        // The change flag is cleared even if onRefresh skips the reload because a load is pending
        // or the network is down.
        boolean friendDataChanged = LocalDataCache.getInstance().getDefaultBoolean("friend_data_changed", false);
        if (friendDataChanged) {
            onRefresh();
            LocalDataCache.getInstance().saveDefaultBoolean("friend_data_changed", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FriendFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Reloads on friend-list or block-list change broadcasts; unlike onRefresh, it does not check
     * or set canLoad, so it can restart the loader while another load is pending.
     */
    private class FriendChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.evdatra.peonlinebox.mcmultiplayer.action.update.friend.list.onUiChange") ||
                    intent.getAction().equals("com.evdatra.peonlinebox.mcmultiplayer.action.update.black.list.onUiChange")) {
                // This reloads from page 1 with the current firstPage value.
                page = 1;
                // ChatFragment.this is needed because this refers to the receiver inside the inner
                // class.
                getLoaderManager().restartLoader(LOADER_ID, null, ChatFragment.this);
            }
        }
    }

    @Override
    public void onRefreshClick() {
        TemplateUtils.startTemplate(mContext, AddFriendFragment.class, mContext.getString(R.string.add_friend));
    }

}
