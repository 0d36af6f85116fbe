/*
 * Shows the history one page at a time. load sets the loading flag and the page number, then runs
 * LoadMoreHistoryInto on the app executor, which answers through postData. The scroll listener and
 * postData share pageNumber, hasMore and loading. loading blocks a second request while one is
 * pending, and hasMore, taken from each answer, stops paging after the last page. Each row's
 * isOnline value picks its type, and the type picks its layout.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.HistoryAdapter;
import com.dramevo.multiplayer.data.loader.LoadMoreHistoryInto;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.interfaces.IDataListener;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's history: rooms and players met before, refreshed from the server on open.
 * Rooms still online show as joinable room rows, the rest as player rows (HistoryAdapter); the next
 * page loads when the list is scrolled to its end.
 */
public class HistoryFragment extends BaseFragment implements IDataListener<HistoryInto> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RecyclerView recyclerView;
    private PageLoadingView loadingView;
    private List<HistoryInto> histories;
    private HistoryAdapter adapter;
    /**
     * Last page requested, starting at 1; the next scroll asks for pageNumber + 1.
     */
    private int pageNumber = 1;
    private boolean hasMore = false;
    /**
     * True from the start of a request until its postData, so scrolling cannot start overlapping
     * loads.
     */
    private boolean loading = false;

    public static HistoryFragment newInstance(String param1, String param2) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_history);
        recyclerView = getViewById(R.id.rvHistory);
        loadingView = getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        histories = new ArrayList<>();
        adapter = new HistoryAdapter(mContext, histories, new MultiItemTypeSupport<HistoryInto>() {
            @Override
            public int getLayoutId(int itemType) {
                // Online rooms use the home server row layout; every other entry uses a friend row
                // with a button.
                return itemType == HistoryAdapter.ONLINE_ROOM ? R.layout.list_item_home_server : R.layout.list_item_friend_with_button;
            }

            @Override
            public int getItemViewType(int position, HistoryInto historyInto) {
                // isOnline is boxed, so both null and 0 count as offline; any other value, such as
                // 2, shows as an online room.
                return historyInto.getIsOnline() != null && historyInto.getIsOnline() != 0 ? HistoryAdapter.ONLINE_ROOM : HistoryAdapter.OFFLINE_ROOM;
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Pages only when scrolling down, with more pages available, no load running and
                // the last row visible. With 20 rows loaded, a last visible position of 19
                // requests page 2.
                if (hasMore && !loading && dy > 0
                        && layoutManager.findLastVisibleItemPosition() >= histories.size() - 1) {
                    load(pageNumber + 1, false);
                }
            }
        });
        loadingView.start();
        // The first page is loaded with a forced refresh, and the loading view spins until
        // postData.
        load(1, true);
    }

    private void load(int page, boolean foreRefresh) {
        loading = true;
        // pageNumber moves when the request starts, so the next scroll asks for the page after
        // this one.
        pageNumber = page;
        new LoadMoreHistoryInto(mContext, page, foreRefresh, this).executeOnExecutor(App.executorService);
    }

    @Override
    public void postData(List<HistoryInto> data, boolean getMore, boolean haveNew) {
        // Both flags are updated before the isAdded check, so a detached fragment still records
        // that the load has ended.
        loading = false;
        hasMore = getMore;
        if (!isAdded()) {
            return;
        }
        // haveNew is false for the first page, which replaces the list.
        if (!haveNew) {
            histories.clear();
        }
        if (data != null) {
            histories.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // A first page with no rows shows the no-data message and hides the list.
        if (histories.size() != 0) {
            loadingView.success();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            loadingView.failed(R.string.not_data);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
