/*
 * Shows the user's incoming friend requests in a pull-to-refresh list. Setup first fills the list
 * with up to 20 requests read from the local database, then starts a network refresh whose
 * background task reports back through postData. onRefresh and onLoadMore share the isLoading gate
 * and the page counter: each one clears isLoading before starting a task, and postData sets it
 * again. postData then uses page to decide whether the result replaces the list or is appended to
 * it. deleteFriendRequests asks for confirmation and calls the server. On success it empties the
 * list, the cached notice and the local request table.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.FriendRequestAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadFloatRequestTask;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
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

public class NewFriendFragment extends TemplateFragment implements DataPoster<List<RequestMessage>>, OnRefreshListener, RefreshListener {

    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";


    private RefreshLayout refreshLayout;

    private ListView listView;

    private List<RequestMessage> requestMessages;
    private FriendRequestAdapter adapter;

    private PageLoadingView loadingView;

    private String mParam1;
    private String mParam2;

    /**
     * Despite the name, true here means no load is in flight. onRefresh and onLoadMore start a
     * task only while it is true and set it to false, and postData sets it back to true.
     */
    boolean isLoading = true;
    private FragmentInteractionListener listener;
    /**
     * Set by postData from the size of the last non-empty result. A page shorter than 20 rows
     * turns it false, and onLoadMore then stops starting tasks.
     */
    private boolean hasMore = true;
    /**
     * The page number sent to the task. onRefresh resets it to 1 and onLoadMore increments it
     * before starting a task, so postData can read it to choose between replacing and appending.
     */
    private int page = 1;

    /**
     * Packs both strings into the argument bundle, which createView reads back into mParam1 and
     * mParam2.
     */
    public static NewFriendFragment newInstance(String param1, String param2) {
        NewFriendFragment fragment = new NewFriendFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        // With no arguments bundle both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(PARAM1_KEY);
            mParam2 = getArguments().getString(PARAM2_KEY);
        }
        setContentView(R.layout.fragment_new_friend);
        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        listView = (ListView) getViewById(io.rong.imkit.R.id.swipe_target);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setUpList();
        // setUpList must run first, because onRefresh and the postData it leads to use the list,
        // adapter and refresh layout wired there.
        onRefresh();
    }

    private void setUpList() {
        // The adapter is given this same list object, so the later clear and addAll calls on
        // requestMessages, followed by notifyDataSetChanged, change what the ListView shows.
        requestMessages = new ArrayList<>();
        adapter = new FriendRequestAdapter(mContext, requestMessages, R.layout.list_add_friend_layout);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_transparent_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));

        refreshLayout.setSwipeStyle(0);

        // Stored rows appear at once, before any network result: page 1, 20 rows. page is still 1
        // here, so postData replaces the list. Any exception from the database read is only
        // printed, and the list then waits for the network result.
        try {
            postData(RequestMessageDbManager.getInstance().showRequestMessages(1, 20, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FragmentInteractionListener; any other activity makes
        // onAttach throw a ClassCastException naming that activity.
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing once the fragment has left its activity.
        listener = null;
    }

    @Override
    public void onRefresh() {
        // A refresh starts only when CheckNetType reports a network type other than 0 and no load
        // is in flight; otherwise the refresh spinner is stopped right away.
        if (CheckNetType.getNetType(mContext) != 0 && isLoading) {
            isLoading = false;
            // When isNotLoggedInGuest returns true, no task runs. An empty list is posted instead,
            // which resets isLoading and the spinners. The list keeps any rows already shown from
            // the database.
            if (!LocalDataCache.getInstance().isNotLoggedInGuest()) {
                page = 1;
                // The task gets the page and a timestamp stored under "lastTimeNewMessageList"
                // plus the current user id, with 0 when nothing is stored. It hands its result to
                // this fragment's postData.
                LoadFloatRequestTask task = new LoadFloatRequestTask(page, LocalDataCache.getInstance().getDefaultLong("lastTimeNewMessageList" + AccountCenter.NewInstance().getUserId(), 0), this, false);
                task.executeOnExecutor(App.executorService);
            } else {
                postData(new ArrayList<RequestMessage>());
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (CheckNetType.getNetType(mContext) != 0 && isLoading) {
            // When the last page was short, no task starts and the load-more footer is hidden
            // after 500 ms.
            if (hasMore) {
                isLoading = false;
                // Incremented before the task is built, so after a refresh (page 1) the first
                // load-more asks for page 2.
                page++;
                LoadFloatRequestTask task = new LoadFloatRequestTask(page, LocalDataCache.getInstance().getDefaultLong("lastTimeNewMessageList" + AccountCenter.NewInstance().getUserId(), 0), this, false);
                task.executeOnExecutor(App.executorService);
            } else {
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
    public void onResume() {
        super.onResume();
        // The analytics page start here is paired with the page end in onPause under the same page
        // name.
        MobclickAgent.onPageStart("AddFriendFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddFriendFragment");
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        deleteFriendRequests();
    }


    /**
     * Public so the parent tab fragment can call it for its right button. It does nothing while
     * the list is empty. After the user confirms, the server is asked to delete the requests, and
     * only a result code of 1 counts as success.
     */
    public void deleteFriendRequests() {
        if (requestMessages.size() != 0) {
            AppDialog.showYesNoWithListeners(mContext, mContext.getString(R.string.confirm_delete_gift_history_hint), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebApiClient.deleteFriendRequest(mContext, new ApiCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            HttpResult result = (HttpResult) object;
                            handleResult(result);
                        }

                        @Override
                        public void onError(String errorBody) {

                        }

                        public void handleResult(HttpResult result){
                            if (result.getCode() == 1) {
                                // On success the list and adapter are emptied and the no-data
                                // message is shown. The "newNoticeCache" entry is blanked and the
                                // reset-notice action is broadcast. The local table is removed, so
                                // setUpList will not reload deleted rows from the database.
                                requestMessages.clear();
                                adapter.notifyDataSetChanged();
                                loadingView.failed(mContext.getString(R.string.new_playmates_no_data));
                                LocalDataCache.getInstance().saveDefaultString("newNoticeCache", "");
                                mContext.sendBroadcast(new Intent(
                                        "com.evdatra.peonlinebox.mcmultiplayer.action.reset.new.notice.hint"));
                                RequestMessageDbManager.getInstance().removeMsgDb();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void postData(List<RequestMessage> data) {
        // The gate and both spinners are reset before the isAdded check, so a result that arrives
        // after detaching still leaves the fragment able to start another load.
        isLoading = true;
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadingMore(false);
        if (!isAdded()) {
            return;
        }

        // Null or empty data leaves the list and hasMore unchanged; only a non-empty result
        // updates them.
        if (data != null && data.size() > 0) {
            if (page == 1) {
                requestMessages.clear();
                requestMessages.addAll(data);
            } else{
                requestMessages.addAll(data);
            }

            // For example, a page of 20 rows keeps hasMore true, while 7 rows set it false.
            hasMore = !(data.size() < 20);
            adapter.notifyDataSetChanged();
        }

        // The message depends on the whole list rather than the last page, so an empty load-more
        // result still shows the rows already loaded.
        if (requestMessages.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            loadingView.success();
        } else {
            listView.setVisibility(View.VISIBLE);
            loadingView.failed(getString(R.string.did_not_receive_a_friend_request));
        }
    }

}
