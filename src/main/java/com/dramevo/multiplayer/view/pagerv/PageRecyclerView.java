/*
 * RecyclerView that loads its contents page by page. It reads the starting page, page size and
 * orientation from XML attributes, sets up a linear layout, and creates a presenter to fetch
 * pages. Callers attach an adapter, an optional RefreshLayout, an optional empty view and a
 * PageDataSource; the layout's pull-to-refresh and load-more gestures are routed to the presenter.
 * The first refresh starts only once both the adapter's data list and the data source are set, so
 * the adapter must be attached first. The presenter's callbacks are answered by updating the
 * adapter, the refresh layout and the empty view.
 */
package com.dramevo.multiplayer.view.pagerv;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.List;

public class PageRecyclerView extends RecyclerView implements IPageRV.IPageRecyclerView, OnRefreshListener, RefreshListener {

    private BaseAdapter adapter;
    /**
     * The adapter's data list, captured in setAdapter; here it is only checked for null, as a
     * readiness test before requests are made.
     */
    private List data;
    private PageDataSource dataBinding;
    private PageLoadingView emptyView;
    private PageRecyclerPresenter presenter;

    private RefreshLayout refreshLayout;

    private int page, size;
    private int orientation;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageRecyclerView);
        // Attributes are read by position 0, 1 and 2, so the PageRecyclerView styleable must list
        // page, size and orientation in that order; the defaults are page 0, size 10 and vertical.
        page = a.getInt(0, 0);
        size = a.getInt(1, 10);
        orientation = a.getInt(2, LinearLayoutManager.VERTICAL);
        a.recycle();
        init();
    }

    private void init() {
        initRecyclerView();
        initPresenter();
    }

    @Override
    public void initPresenter() {
        presenter = new PageRecyclerPresenter(this, getContext(), page, size);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(orientation);
        setLayoutManager(linearLayoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Change animations are turned off so items updated in place are redrawn without a
        // cross-fade.
        animator.setSupportsChangeAnimations(false);
        setItemAnimator(animator);
    }

    @Override
    public void insertData(List data) {
        // adapter must already be set through setAdapter, because insertData, replaceData and
        // showEmptyView all dereference it.
        adapter.addData(data);
    }

    @Override
    public void replaceData(List data) {
        adapter.clearAndAddData(data);
    }

    @Override
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.success();
        }
    }

    @Override
    public void showEmptyView() {
        // The failure state appears only when the list is empty, so a failed load-more over
        // existing items leaves them on screen; the data source's message is preferred over the
        // default one.
        if ((adapter.getData() == null || adapter.getData().isEmpty()) && emptyView != null) {
            if (dataBinding != null)
                emptyView.failed(dataBinding.getEmptyMessage());
            else
                emptyView.failed();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        if (refreshLayout != null) {
            refreshLayout.setLoadingMore(loadingMore);
        }
    }

    @Override
    public void setRefreshingDelay(final boolean refreshing, long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(refreshing);
            }
        }, delay);
    }

    @Override
    public void setLoadMoreDelay(final boolean loadingMore, long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoadingMore(loadingMore);
            }
        }, delay);
    }

    @Override
    public void networkDisconnect() {
        setRefreshing(false);
        // Unlike showEmptyView, this shows the network message whatever the list holds, and it
        // stops refreshing but not loading-more.
        if (emptyView != null) {
            emptyView.failed(R.string.net_not_network);
        }
    }

    /**
     * Call this before setDataBinding: the data list captured here is what allows setDataBinding
     * to start the first refresh.
     */
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        data = adapter.getData();
    }

    public void setRefreshLayout(RefreshLayout rl) {
        refreshLayout = rl;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
        }
    }

    public void setEmptyView(PageLoadingView emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * If the adapter is already set, this triggers an immediate refresh; otherwise the source is
     * only stored, and loading waits for a pull-to-refresh.
     */
    public void setDataBinding(PageDataSource dataBinding) {
        this.dataBinding = dataBinding;
        if (data != null && dataBinding != null)
            presenter.refresh(dataBinding);
    }

    @Override
    public void onRefresh() {
        // Without an adapter or data source, the gesture is ended after one second so the
        // indicator does not spin forever.
        if (data == null || dataBinding == null)
            setRefreshingDelay(false, 1000);
        else
            presenter.refresh(dataBinding);
    }

    @Override
    public void onLoadMore() {
        if (data == null || dataBinding == null)
            setLoadMoreDelay(false, 1000);
        else
            presenter.loadMore(dataBinding);
    }
}
