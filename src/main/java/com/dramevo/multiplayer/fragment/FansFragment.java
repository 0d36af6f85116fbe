/*
 * Shows a paged list of Friend entries loaded by LoadFans for the user, target and flag passed as
 * string arguments, with pull-to-refresh and load-more through a RefreshLayout. A refresh or
 * load-more changes page and restarts the single loader; onCreateLoader reads the current page.
 * Results go through onDataLoaded to postData, which fills the friends list behind the adapter and
 * updates the loading view. page, canLoad and hasMore are the paging state shared by these
 * callbacks. The hosting activity must implement FragmentInteractionListener.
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
import com.dramevo.multiplayer.data.loader.LoadFans;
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

public class FansFragment extends Fragment implements LoaderManager.LoaderCallbacks, PagedDataListener<Friend>, PageLoadingView.OnRefreshClickListener,
        OnRefreshListener, RefreshListener {
    private Context context;

    private PageLoadingView loadingView;
    private JoinGameFriendAdapter adapter;
    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * Argument keys: param1 is the user id, param2 the flag and param3 the target id. All are
     * stored as strings and parsed in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String idArg;
    private String flagArg;
    private String targetArg;
    private static final int LOADER_ID = 0;

    private long userId;
    private long targetId;
    private boolean flag;
    private PagedDataListener<Friend> dataView;
    /**
     * The adapter's backing list. It is changed in place, and the adapter picks up changes after
     * notifyDataSetChanged.
     */
    private List<Friend> friends;

    private FragmentInteractionListener listener;

    /**
     * The page the next loader asks for. Page 1 replaces the list; higher pages append to it.
     */
    int page = 1;

    /**
     * canLoad is false from a refresh until its results reach postData. hasMore records whether
     * the last page was full.
     */
    boolean canLoad = true;
    boolean hasMore;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FansFragment.
     */
    public static FansFragment newInstance(String object1, String object2, String object3) {
        FansFragment fragment = new FansFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, object1);
        args.putString(ARG_PARAM2, object2);
        args.putString(ARG_PARAM3, object3);
        fragment.setArguments(args);
        return fragment;
    }

    public FansFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idArg = getArguments().getString(ARG_PARAM1);
            flagArg = getArguments().getString(ARG_PARAM2);
            targetArg = getArguments().getString(ARG_PARAM3);
            // Long.parseLong throws NumberFormatException for null or non-numeric text, so
            // onCreate fails on bad arguments.
            userId = Long.parseLong(idArg);
            flag = Boolean.parseBoolean(flagArg);
            targetId = Long.parseLong(targetArg);
        }
        friends = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(io.rong.imkit.R.id.swipe_target);
        loadingView = (PageLoadingView) view.findViewById(R.id.plvLoading);
        loadingView.setOnRefreshClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        dataView = this;
        // initList runs before the loader starts because postData needs the adapter and
        // RefreshLayout in place.
        initList();
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    private void initList() {
        adapter = new JoinGameFriendAdapter(context, friends, R.layout.list_item_friend_with_button);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
    }

    public void notifyInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity without the interface fails the cast, and the exception is rethrown with
            // a message naming the activity.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // The page is read when the loader is created, which is why refresh and load-more restart
        // the loader after changing it.
        return new LoadFans(context, flag, targetId, userId, true, page);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        List<Friend> friendList = (List<Friend>) data;
        onDataLoaded(loader, friendList);
    }

    public void onDataLoaded(Loader<List<Friend>> loader, List<Friend> friendList) {
        // A full page of 20 means there may be more to load
        if (friendList.size() < 20) {
            postData(friendList, false, false);
        } else {
            postData(friendList, true, false);
        }
    }


    @Override
    public void onLoaderReset(Loader loader) {

    }

    private boolean loadingInProgress = false;

    @Override
    public void postData(List<Friend> data, boolean hasMore, boolean notify) {
        // The guard flags are reset before the activity check, so paging can resume even if the
        // activity is gone.
        canLoad = true;
        this.hasMore = hasMore;
        loadingInProgress = false;
        if (getActivity() == null) {
            return;
        }

        // An empty result leaves the current list as it is, even on page 1.
        if (data != null && data.size() > 0) {
            if (page == 1) {
                friends.clear();
            }

            friends.addAll(data);
            adapter.notifyDataSetChanged();
        }

        refreshLayout.setLoadingMore(false);
        refreshLayout.setRefreshing(false);

        // The list stays visible either way; the loading view shows the no-follower message when
        // nothing is held.
        if (friends.size() != 0) {
            loadingView.success();
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingView.failed(context.getString(R.string.not_follower_data));
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        // With network type 0 or a refresh still pending, the indicators stop and nothing loads.
        if (CheckNetType.getNetType(context) == 0 || !canLoad) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        } else {
            if (hasMore) {
                page++;
                // The new page takes effect because restartLoader calls onCreateLoader again.
                getLoaderManager().restartLoader(LOADER_ID, null, this);
            } else {
                // No more pages: the footer is hidden after 500 ms.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadingMore(false);
                    }
                }, 500);
            }
        }

    }

    @Override
    public void onRefresh() {
        if (CheckNetType.getNetType(context) == 0 || !canLoad || loadingInProgress) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        } else {
            // Page 1 makes postData replace the list instead of appending.
            page = 1;
            canLoad = false;
            getLoaderManager().restartLoader(LOADER_ID, null, FansFragment.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are recorded as a pair with the analytics agent under the name
        // FansFragment.
        MobclickAgent.onPageStart("FansFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FansFragment");
    }

    @Override
    public void onRefreshClick() {
        // loadingView.start runs only when a network is available; without one, onRefresh only
        // stops the indicators.
        onRefresh();
        if (CheckNetType.getNetType(context) != 0) {
            loadingView.start();
        }
    }

}
