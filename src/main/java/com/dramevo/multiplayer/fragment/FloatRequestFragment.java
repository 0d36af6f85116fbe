/*
 * Lists request messages in a floating panel. Cached rows from RequestMessageDbManager are shown
 * first, then pages are fetched by LoadFloatRequestTask on App.executorService. Each task hands
 * its results back through postData into showMessages. The idle flag keeps at most one task
 * running at a time, and page and hasMore drive paging in pages of 20. Guests who are not logged
 * in get an empty list and no task is started.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.RequestMessageAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.loader.LoadFloatRequestTask;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FloatRequestFragment extends Fragment implements DataPoster, OnRefreshListener, RefreshListener {
    private Context activity;
    private View loadView;
    private TextView emptyText;
    private ListView listView;
    private RequestMessageAdapter adapter;
    private RefreshLayout refreshLayout;
    private List<RequestMessage> messages;
    /**
     * False while a task is outstanding; showMessages sets it back to true whether or not the
     * fragment is still added.
     */
    boolean idle = true;
    private boolean hasMore = true;
    /**
     * Page 1 replaces the shown messages; higher pages append.
     */
    private int page = 1;

    public FloatRequestFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_float_request, container, false);
        refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        listView = (ListView) root.findViewById(io.rong.imkit.R.id.swipe_target);
        emptyText = (TextView) root.findViewById(R.id.tvLoad);
        loadView = root.findViewById(R.id.loadView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity is taken here, before setupView and onRefresh, which both use it.
        activity = getActivity();
        setupView();
        // Fetches fresh data straight after the cached rows are shown.
        onRefresh();
    }

    private void setupView() {
        // Backing list held directly by the adapter; showMessages changes it in place.
        messages = new ArrayList<>();
        adapter = new RequestMessageAdapter(activity, messages, R.layout.list_float_friend_request_item);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(activity).inflate(io.rong.imkit.R.layout.load_more_footer_layout,
                refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(activity).inflate(io.rong.imkit.R.layout.refresh_header_layout,
                refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        try {
            // Shows the first 20 cached rows before any network load; page is still 1, so they
            // replace the list. Database errors are printed and the view stays usable.
            showMessages(RequestMessageDbManager.getInstance().showRequestMessages(1, 20, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Runs only with a network (nonzero net type) and no task outstanding; otherwise the
        // refresh spinner is stopped.
        if(CheckNetType.getNetType(activity) != 0 && idle) {
            idle = false;
            if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                showMessages(new ArrayList<RequestMessage>());
            } else {
                page = 1;
                // The first-page task also receives the stored time under "lastTimeNewMessageList"
                // plus the user id, defaulting to 0. Load-more tasks are built without it.
                new LoadFloatRequestTask(page,
                        LocalDataCache.getInstance().getDefaultLong("lastTimeNewMessageList" +
                                AccountCenter.NewInstance().getUserId(), 0L), this, true).
                        executeOnExecutor(App.executorService);
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        if(CheckNetType.getNetType(activity) != 0 && idle) {
            // page is incremented only when a request is actually started, so a refused load-more
            // does not skip a page.
            if(hasMore) {
                idle = false;
                page++;
                new LoadFloatRequestTask(page, this, true).executeOnExecutor(App.executorService);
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
        MobclickAgent.onPageStart("FloatRequestFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FloatRequestFragment");
    }

    /**
     * The spinners are stopped and idle is reset before the isAdded check, so a result arriving
     * late still unblocks the next request.
     */
    public void showMessages(final List<RequestMessage> result) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadingMore(false);
        idle = true;
        if(isAdded()) {
            // An empty or null result leaves the list and hasMore unchanged.
            if (result != null && result.size() > 0) {
                if(page == 1) {
                    messages.clear();
                    messages.addAll(result);
                } else {
                    messages.addAll(result);
                }
                // For example, a page of 20 rows sets hasMore to true, while a page of 13 sets it
                // to false and later load-mores only hide the footer.
                hasMore = result.size() < 20 ? false : true;
                adapter.notifyDataSetChanged();
            }
            // Both branches show the list and hide loadView; only the empty branch also sets the
            // no-data text.
            if(messages.size() != 0) {
                loadView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                loadView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                emptyText.setText(activity.getString(R.string.request_float_no_data));
            }
        }
    }

    @Override
    public void postData(Object o) {
        // Unchecked cast: the tasks started here are expected to post a List<RequestMessage>.
        showMessages((List<RequestMessage>) o);
    }
}
