/*
 * Lists friends so the user can pick one, either to gift VIP by opening ShopFragment with that
 * friend, or, when the "search.friends" argument is 2, to send a confession. The list is paged
 * through the LoadFriend loader, driven by pull-to-refresh and load-more, and a keyword search run
 * as SearchFriendTask can replace it. Shared state ties these paths together. mPage is the 1-based
 * loader page and is set to 0 while search results are shown, which stops load-more.
 * mCachedFriends keeps the first loaded page, so clearing the search box can restore it.
 * mCanLoadMore stays false during a refresh, which blocks overlapping requests until postData
 * runs.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.adapter.GivingFriendAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.data.loader.SearchFriendTask;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.CheckNetType;
import com.evdatra.peonlinebox.mcmultiplayer.util.ToastUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：用于查询用户，赠送VIP或者发表告白
 */
public class SearchFriendsFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>>, View.OnClickListener, TextView.OnEditorActionListener, GivingFriendAdapter.FriendClickListener, SearchFriendTask.OnSearchFinishedListener, PagedDataListener<Friend>, OnRefreshListener, RefreshListener {

    /**
     * restartLoader with this id discards the previous loader, so onCreateLoader builds a new one
     * from the current mPage and mRefreshing.
     */
    private static final int LOADER_FRIENDS = 1231;
    private ListView mListView;
    /**
     * Backing list shared with mAdapter. It is changed in place and followed by
     * notifyDataSetChanged, never replaced, so the adapter always sees the edits.
     */
    private List<Friend> mFriends;
    /**
     * Copy of the first non-empty page delivered. It is filled once and never updated afterwards,
     * not even by a refresh.
     */
    private List<Friend> mCachedFriends;

    /**
     * 2 selects confession mode. Any other value, including the default 0, means VIP gifting.
     */
    private int mSearchType = 0;
    private GivingFriendAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private boolean mRefreshing = false;
    /**
     * 1-based page number passed to LoadFriend. 0 marks that search results are on screen.
     */
    private int mPage = 1;
    private EditText mSearchInput;
    private PageLoadingView mLoadingView;
    private boolean mCanLoadMore = true;
    private boolean mSearching = false;
    /**
     * Set by postData. When the load came through onLoadFinished, it is true if that page held at
     * least 20 items.
     */
    private boolean mHasMore;
    private TextView mTitleView;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_search_friends);

        mRefreshLayout = (RefreshLayout)getViewById(R.id.refreshLayout);
        mListView = (ListView)getViewById(io.rong.imkit.R.id.swipe_target);
        mLoadingView = (PageLoadingView)getViewById(R.id.plvLoading);
        mSearchInput = (EditText)getViewById(R.id.etSearchContent);
        mTitleView = (TextView) getViewById(R.id.tvTitle);
        getViewById(R.id.tvSearchButton).setOnClickListener(this);
        mSearchInput.setOnEditorActionListener(this);
        // The watcher restores the cached list whenever the box becomes empty.
        mSearchInput.addTextChangedListener(mSearchWatcher);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, which leaves gifting mode.
            mSearchType = getArguments().getInt("search.friends");
        }

        mTitleView.setText(isConfessionMode() ? mContext.getString(R.string.partner_confession_target) : mContext.getString(R.string.vip_shop_open_renew_vip));

        mFriends = new ArrayList<>();
        // The adapter receives mFriends itself and this fragment as the click listener, so taps on
        // rows arrive in onItemClick.
        mAdapter = new GivingFriendAdapter(mContext, mFriends, R.layout.list_item_vip_user_info, mSearchType, this);
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setRefreshHeaderView(
                LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_transparent_layout, mRefreshLayout, false));
        mRefreshLayout.setLoadMoreFooterView(
                        LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_layout, mRefreshLayout, false));
        mRefreshLayout.setSwipeStyle(0);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // First load, with mPage 1 and mRefreshing false.
        getLoaderManager().restartLoader(LOADER_FRIENDS, null, this);
    }


    private boolean isConfessionMode() {
        return mSearchType == 2;
    }

    @Override
    public void onItemClick(Friend friend) {
        Bundle bundle = new Bundle();
        if (isConfessionMode()) {
            showConfessionDialog(friend);
        } else {
            bundle.putSerializable("vip.giving", friend);
            TemplateUtils.startTemplate(mContext, ShopFragment.class, mContext.getString(R.string.vip_page_open), bundle);
        }
    }

    @Override
    public void onLoadMore() {
        // A net type of 0, or a refresh still pending, stops both spinners at once and loads
        // nothing.
        if(CheckNetType.getNetType(mContext) == 0 || !mCanLoadMore) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setLoadingMore(false);
            return ;
        }
        // Advances only when the last page was full and no search result is shown. For example,
        // after page 1 returns 20 items, mPage becomes 2 and the loader restarts. Otherwise the
        // footer spinner is stopped after a 500 ms delay.
        if(mHasMore && mPage != 0) {
            // onCreateLoader reads mRefreshing and mPage, so both must be set before
            // restartLoader.
            mRefreshing = false;
            mPage++;
            getLoaderManager().restartLoader(LOADER_FRIENDS, null, this);
        } else {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setLoadingMore(false);
                }
            }, 500);
        }
    }

    @Override
    public void onRefresh() {
        if(CheckNetType.getNetType(mContext) == 0 || !mCanLoadMore || mSearching) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setLoadingMore(false);
            return ;
        }
        // Page 1 makes postData clear the list before adding rows. Setting mCanLoadMore to false
        // refuses a second refresh or load-more until postData sets it back.
        mPage = 1;
        mRefreshing = true;
        mCanLoadMore = false;
        getLoaderManager().restartLoader(LOADER_FRIENDS, null, this);
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // Reads mPage and mRefreshing at creation time, which is why callers set them before
        // restarting the loader.
        return new LoadFriend(mContext, mRefreshing, true, mPage, false);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        // A page of 20 or more items counts as "more may follow". For example, 20 items gives
        // hasMore true and 7 gives false.
        postData(data, data.size() >= 20, false);
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {

    }

    /**
     * Merges a loaded page into mFriends: page 1 replaces the list and later pages append. A null
     * or empty page clears the list only on page 1, so an empty later page keeps the rows already
     * shown. The flags and spinners are reset even when the fragment is no longer added, so the
     * next request is never left blocked.
     */
    @Override
    public void postData(List<Friend> data, boolean hasMore, boolean init){
        mCanLoadMore = true;
        mHasMore = hasMore;
        mSearching = false;
        if (isAdded()) {
            if (data != null && data.size() > 0) {
                if (mPage == 1) { //第一页
                    mFriends.clear();
                }
                mFriends.addAll(data);
                // Only the first non-empty delivery is cached, whichever page it came from.
                if(mCachedFriends == null) {
                    mCachedFriends = new ArrayList<>();
                    mCachedFriends.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                if (mPage == 1) {
                    mFriends.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
            // The loading view reports failure whenever the list ends up empty, otherwise success
            // with the list made visible.
            if (mFriends.size() == 0) {
                mLoadingView.failed(R.string.not_playmate_data);
            } else {
                mLoadingView.success();
                mListView.setVisibility(View.VISIBLE);
            }
        }

        mRefreshLayout.setLoadingMore(false);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearchButton:
                performSearch();
                GeneralUtils.hideKeyboard(mContext, mSearchInput);
                break;
        }
    }
    private TextWatcher mSearchWatcher = new TextWatcher() {
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // afterTextChanged reads this value, so it is the current text after each edit.
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the box is cleared, the cached first page replaces the search results and mPage
            // returns to 1, which allows load-more again. Pages loaded beyond the first before the
            // search are not restored.
            if (lastText.length() == 0) {
                GeneralUtils.hideKeyboard(mContext, mSearchInput);
                if(mCachedFriends != null) {
                    mPage = 1;
                    mFriends.clear();
                    mFriends.addAll(mCachedFriends);
                    mAdapter.notifyDataSetChanged();
                }else {
                    mLoadingView.failed(R.string.not_playmate_data);
                }
            }
        }
    };

    /**
     * Empty text does nothing. mPage is set to 0 before the task starts, which disables load-more
     * and marks search mode for onSearchResult. The loading view shows a status string, and the
     * search button stays disabled until onSearchResult re-enables it.
     */
    private void performSearch() {
        if (mSearchInput.getText().toString().length() != 0) {
            mPage = 0;
            mLoadingView.failed(R.string.friend_are_the_search);
            new SearchFriendTask(mSearchInput.getText().toString(), 0, mPage, this).executeOnExecutor(App.executorService);
            getViewById(R.id.tvSearchButton).setEnabled(false);
        }
    }

    @Override
    public void onSearchResult(List<Friend> friends) {
        getViewById(R.id.tvSearchButton).setEnabled(true);
        if(friends != null) {
            mFriends.clear();
            mFriends.addAll(friends);
            mAdapter.notifyDataSetChanged();
        } else {
            if (mPage == 0) {
                mLoadingView.failed(R.string.friend_search_no_data);
            }
        }
        if(mFriends.size() > 0) {
            mLoadingView.success();
        } else {
            mLoadingView.failed(R.string.friend_search_no_data);
        }
        mRefreshLayout.setLoadingMore(false);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to default handling. A search starts only from
        // the search button.
        return false;
    }

    /**
     * 展示发表告白的弹窗。
     *
     * @param friend 需要告白的用户
     */
    private void showConfessionDialog(final Friend friend) {
        final AppDialog dialog = new AppDialog(mContext, false, R.layout.dialog_app_title_confession_edit_text_yes_no);
        View contentView = dialog.getContentView();
        final EditText confessionInput = (EditText) contentView.findViewById(R.id.etMsg);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MobclickAgent.onEvent(mContext, "SearchActivity", "cancelSendFriendRequest");
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendConfession(friend, confessionInput.getText().toString());
                dialog.dismiss();
                MobclickAgent.onEvent(mContext, "sendFriendRequest", "searchActivity"); //友盟统计
                MobclickAgent.onEvent(mContext, "SearchActivity", "sureSendFriendRequest");
            }
        });

        dialog.show();
    }

    /**
     * 向某人发表一条告白。
     *
     * @param friend 要告白的对象，不能为空。
     * @param msg 告白内容，为空时使用默认文案。
     */
    private void sendConfession(Friend friend, String msg) {
        // Sending to oneself is refused locally, before any request is made.
        if(AccountCenter.NewInstance().getUserId() == friend.getUserId()) {
            ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_no_me));
        } else {
            // Only an exactly empty string gets the default text. Input made only of spaces is
            // sent as typed.
            if("".equals(msg)) {
                msg = mContext.getString(R.string.partner_confession_default);
            }
            WebApiClient.confession(mContext, friend.getUserId(), msg, new ApiCallback() {

                @Override
                public void onSuccess(Object result) {
                    handleConfessionResult((HttpResponse) result);
                }

                public void handleConfessionResult(HttpResponse response) {
                    // Each response code maps to its own message. Code 1 also closes this page
                    // through finish(), and code 3 shows a dialog whose button opens
                    // PropsMallActivity. Any other code gives no feedback.
                    if(response.getCode() == 1) {
                        ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_sent));
                        finish();
                    } else if(response.getCode() == 2) {
                        ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_me_have_partner));
                    } else if(response.getCode() == 3) {
                        AppDialog.showTextYesWithListener(mContext, mContext.getString(R.string.partner_confession_no_ring), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mContext, PropsMallActivity.class));
                            }
                        });
                    } else if(response.getCode() == 4) {
                        ToastUtils.toast(mContext, mContext.getString(R.string.sendFailure));
                    } else if(response.getCode() == 5) {
                        ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_have_partner));
                    } else if(response.getCode() == 6) {
                        ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_no_me));
                    }
                }

                @Override
                public void onError(String error) {
                    // A request failure shows the same toast as response code 4.
                    ToastUtils.toast(mContext, mContext.getString(R.string.sendFailure));
                }
            });
        }
    }
}
