/*
 * Shows a paged list of Friend entries for one user, built from three string arguments that
 * onCreate parses into userId, flag and since. LoadFollower is created with the current page
 * number, and its results pass through onFriendsLoaded into postData. Page 1 replaces the shared
 * friends list and later pages append to it. Pull-to-refresh resets page to 1 and restarts the
 * loader, while load-more increments page only when the previous result had at least 20 items. The
 * canLoad, hasMore and isLoading fields carry this state between the callbacks and postData.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.JoinGameFriendAdapter;
import com.dramevo.multiplayer.data.loader.LoadFollower;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.CheckNetType;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表
 */
public class FollowerFragment extends Fragment implements LoaderManager.LoaderCallbacks,
        PagedDataListener<Friend>, PageLoadingView.OnRefreshClickListener, OnRefreshListener, RefreshListener {

    /**
     * Bundle keys for the three string arguments written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final int LOADER_ID = 0;

    /**
     * Parsed from ARG_PARAM1 in onCreate and passed unchanged to every LoadFollower.
     */
    private long userId;
    private boolean flag;
    private long since;

    /**
     * The raw argument strings are kept alongside their parsed values.
     */
    private String userIdText;
    private String flagText;
    private String sinceText;

    private FragmentInteractionListener listener;
    private Context context;
    private JoinGameFriendAdapter adapter;
    private List<Friend> friends;

    // 以下字段分别管理列表的页面动作
    int page = 1;
    /**
     * Set by postData from the size of the last result and read by onLoadMore to decide whether to
     * request the next page.
     */
    boolean hasMore;
    /**
     * Cleared by onRefresh when a reload starts and set again by postData, so a second refresh or
     * load-more cannot start in between.
     */
    boolean canLoad = true;
    /**
     * Checked by onRefresh together with canLoad, and reset by postData.
     */
    private boolean isLoading = false;

    // 以下字段分别管理列表相关的界面的显示
    private RefreshLayout refreshLayout;
    private ListView listView;
    private PageLoadingView loadingView;

    /**
     * The strings must parse in onCreate: param1 and param3 through Long.parseLong, so null or
     * non-numeric text throws NumberFormatException. Only "true" in any case makes param2 true,
     * e.g. ("42", "true", "0").
     */
    public static FollowerFragment newInstance(String param1, String param2, String param3) {
        FollowerFragment fragment = new FollowerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userIdText = getArguments().getString(ARG_PARAM1);
            flagText = getArguments().getString(ARG_PARAM2);
            sinceText = getArguments().getString(ARG_PARAM3);
            userId = Long.parseLong(userIdText);
            flag = Boolean.parseBoolean(flagText);
            since = Long.parseLong(sinceText);
        }
        // Captured once while attached and reused by the adapter, the loader and the network
        // checks.
        context = getActivity();
        friends = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // The list id comes from the io.rong.imkit resources, so fragment_focus must contain a
        // view with that id.
        listView = (ListView) view.findViewById(io.rong.imkit.R.id.swipe_target);
        loadingView = (PageLoadingView) view.findViewById(R.id.plvLoading);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initLoader, because loader results reach postData, which uses adapter,
        // refreshLayout and loadingView.
        setupList();
        getLoaderManager().initLoader(LOADER_ID, null, this);//第二个参数表示想要传递给加载器的参数
    }

    private void setupList(){
        // The adapter holds the same friends list that postData clears and fills, so
        // notifyDataSetChanged is enough to show changes.
        adapter = new JoinGameFriendAdapter(context, friends, R.layout.list_item_friend_with_button);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);

        loadingView.setOnRefreshClickListener(this);
    }

    /**
     * Forwards to the host activity only while attached, because onDetach clears listener.
     */
    public void notifyInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragmentInteractionListener, otherwise attaching
            // fails with a ClassCastException that names the activity.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int i, Bundle bundle) {
        // page is read only when a new loader is created, which is why onRefresh and onLoadMore
        // change page before restartLoader and initLoader reuses an existing loader.
        return new LoadFollower(context, flag, since, userId, true, page);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onFriendsLoaded(loader, (List) data);
    }

    /**
     * 负责处理数据加载完毕时候执行的UI刷新
     *  @param loader 传递过来的加载器对象
     * @param friends 传递过来的新的数据源
     */
    public void onFriendsLoaded(Loader<List<Friend>> loader, List<Friend> friends) {
        // Fewer than 20 items ends paging. For example, 20 items give hasMore true and the next
        // load-more asks for page + 1, while 7 items give hasMore false.
        if (friends.size() < 20) {
            postData(friends, false, true);
        } else {
            postData(friends, true, true);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void postData(List<Friend> data, boolean hasMore, boolean hasData) {
        // The flags are reset before the activity check, so loading can resume even if the result
        // arrives after the fragment lost its activity.
        canLoad = true;
        this.hasMore = hasMore;
        isLoading = false;
        if (getActivity() != null) {
            if (data != null && data.size() > 0) {
                // Page 1 replaces the list and later pages append. An empty or null result leaves
                // the current items untouched, so an empty refresh keeps the old list.
                if (page == 1) {
                    friends.clear();
                }
                friends.addAll(data);
                adapter.notifyDataSetChanged();
            }
            refreshLayout.setLoadingMore(false);
            refreshLayout.setRefreshing(false);
            // The empty message is shown whenever the list ends up empty, whichever page was
            // requested.
            if (friends.size() != 0) {
                loadingView.success();
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                loadingView.failed(context.getString(R.string.not_following_data));
            }
        } else {
            refreshLayout.setLoadingMore(false);
            refreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onRefresh() {
        // 0 表示无网络
        if (CheckNetType.getNetType(context) != 0 && canLoad && !isLoading) {
            // Resetting page makes onCreateLoader request the first page and makes postData
            // replace the list instead of appending.
            page = 1;
            canLoad = false;
            getLoaderManager().restartLoader(LOADER_ID, null, FollowerFragment.this);
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getLoaderManager().destroyLoader(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("FollowerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FollowerFragment");
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, this path checks only network and canLoad, not isLoading.
        if (CheckNetType.getNetType(context) != 0 && canLoad) {
            if (hasMore) {
                // Incremented before the restart so the recreated loader asks for the next page.
                page++;
                getLoaderManager().restartLoader(LOADER_ID, null, FollowerFragment.this);
            } else {
                // With no further pages, the footer is closed after 500 ms instead of starting a
                // load.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadingMore(false);
                    }
                }, 500);
            }
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefreshClick() {
        onRefresh();
        // Offline, onRefresh has already stopped the indicators, so the page spinner is started
        // only when a network is available.
        if (CheckNetType.getNetType(context) != 0) {
            loadingView.start();
        }
    }

}
