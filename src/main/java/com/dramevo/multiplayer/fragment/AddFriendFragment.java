/*
 * Searches users by text and shows the results page by page so they can be added as friends.
 * search() starts a SearchFriendTask for page 0 on App.executorService, and onLoadMore starts
 * later pages while hasMore is true. Both report to onSearchResult, which replaces or appends the
 * adapter data, adjusts page and hasMore, and updates the loading view. The search button is
 * disabled while a new search runs and is enabled again in onSearchResult.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.SearchFriendAdapter;
import com.dramevo.multiplayer.data.loader.SearchFriendTask;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AddFriendFragment extends TemplateFragment implements View.OnClickListener, SearchFriendTask.OnSearchFinishedListener, OnLoadMoreListener {
    private PageLoadingView loadingView;
    private EditText searchInput;
    private RefreshLayout refreshLayout;
    private RecyclerView resultList;

    private List<Friend> friends;
    private SearchFriendAdapter adapter;

    /**
     * Always set to 0 before a search in this code, then passed to SearchFriendTask.
     */
    private int searchType;
    /**
     * 0-based page index; a result for page 0 replaces the list instead of appending to it.
     */
    private int page = 0;
    /**
     * Becomes false once a page returns fewer than 10 results.
     */
    private boolean hasMore = true;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_add_friend);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        searchInput = (EditText) getViewById(R.id.etSearchContent);
        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        resultList = (RecyclerView) getViewById(io.rong.imkit.R.id.swipe_target);

        getViewById(R.id.tvSearchButton).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupList();
    }

    private void setupList()
    {
        // Uses the failed state to show the search hint while there are no results yet.
        loadingView.failed(R.string.search_friend_hint);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(mLayoutManager);

        // Zero remove duration and no change animations, so replaced result rows swap without
        // animating.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setRemoveDuration(0);
        ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        resultList.setItemAnimator(animator);

        // Passed to SearchFriendAdapter; onSearchResult checks its size after each adapter update.
        friends = new ArrayList<>();

        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_transparent_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);

        adapter = new SearchFriendAdapter(mContext, friends, R.layout.list_item_friend_with_button);
        resultList.setAdapter(adapter);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same search as the button.
                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    searchType = 0;
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tvSearchButton: //Search friend
                searchType = 0;
                search();
                break;
        }
    }

    private void search()
    {
        // Empty input does nothing; the text is not trimmed, so a single space still starts a
        // search.
        if(searchInput.getText().toString().length() == 0) return;
        page = 0;
        // Reuses the failed state to show a searching message until the result arrives.
        loadingView.failed(R.string.friend_are_the_search);
        new SearchFriendTask(searchInput.getText().toString(),
                searchType,
                page,
                this).executeOnExecutor(App.executorService);

        ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        // Stays disabled until onSearchResult, which prevents a second new search while one is
        // running; onLoadMore does not disable it.
        getViewById(R.id.tvSearchButton).setEnabled(false);
    }

    @Override
    public void onLoadMore() {
        if(hasMore) {
            // page grows before the request; onSearchResult steps it back if the request returns
            // null.
            page++;
            new SearchFriendTask(searchInput.getText().toString(),
                    searchType,
                    page,
                    this).executeOnExecutor(App.executorService);
        }
        else
        {
            // With no more pages, the footer is hidden after 500 ms.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setLoadingMore(false);
                }
            }, 500);
        }
    }

    @Override
    public void onSearchResult(List<Friend> friendList) {

        getViewById(R.id.tvSearchButton).setEnabled(true);

        if(friendList != null)
        {
            if(page == 0)
                adapter.clearAndAddData(friendList);
            else
                adapter.addData(friendList);

            // A page with fewer than 10 entries ends paging: 10 results allow another load-more, 9
            // stop it.
            hasMore = !(friendList.size() < 10);
        }
        else
        {
            // Null means the search failed. On page 0 the list is cleared and a no-data message
            // shown; on a later page the index steps back so the next load-more asks for the same
            // page again.
            if(page == 0)
            {
                adapter.clearData();
                loadingView.failed(R.string.friend_search_no_data);
            }
            else
                page--;
        }

        // The loading view is hidden only when the list has entries.
        if(friends.size() > 0)
        {
            loadingView.success();
        }

        refreshLayout.setLoadingMore(false);
    }
}
