/*
 * Lets the user search tribes by name and open one from the results. A search, started from the
 * button or the keyboard's search action, shows the loading view and runs a SearchTribeTask on
 * App.executorService with this fragment as its DataPoster. The task's result comes back through
 * postData, which fills the shared tribes list in place and refreshes the adapter. Pull to refresh
 * reruns the same query. Tapping a result opens TribeInfoFragment, unless the user is a guest who
 * has not logged in.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.SearchTribeAdapter;
import com.dramevo.multiplayer.data.entity.SearchTribeTask;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.view.AppDialog;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：搜索部落
 */
public class SearchTribeFragment extends TemplateFragment implements View.OnClickListener, DataPoster<List<Tribe>>, RefreshListener {

    /**
     * The text here is read twice per search: once to skip empty queries and once as the query
     * itself.
     */
    private EditText searchEdit;
    /**
     * Wraps the result list; it is shown only after a search that returns at least one tribe.
     */
    private LinearLayout resultLayout;

    private SearchTribeAdapter adapter;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private PageLoadingView loadingView;
    /**
     * The adapter is built over this list, so postData must change its contents in place rather
     * than assign a new list; otherwise the adapter keeps showing the old items.
     */
    private List<Tribe> tribes;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_search_tribe);

        searchEdit = (EditText) getViewById(R.id.etSearchContent);
        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) getViewById(R.id.swipe_target);
        resultLayout = (LinearLayout) getViewById(R.id.llSearchFriendResult);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);


        // Hidden until postData has results to show.
        resultLayout.setVisibility(View.GONE);

        getViewById(R.id.tvSearchButton).setOnClickListener(this);

        searchEdit.setHint(R.string.tribe_search_hint);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions lets the
                // EditText handle them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    GeneralUtils.hideKeyboard(mContext, searchEdit);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initList must run before any search, because postData writes into tribes and notifies
        // the adapter that it creates.
        initList();
        // No search has run yet, so the page starts in the loading view's failed state, with no
        // message argument.
        loadingView.failed();
    }

    private void initList() {
        WrapContentLinearLayoutManager layoutManager =
                new WrapContentLinearLayoutManager(mContext, TAG);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // The whole list is replaced on each result, so removed rows vanish at once and changed
        // rows don't animate.
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        tribes = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.refresh_header_layout, refreshLayout, false);
        refreshLayout.setRefreshHeaderView(headerView);
        refreshLayout.setSwipeStyle(0);
        adapter = new SearchTribeAdapter(mContext, tribes, R.layout.list_item_tribe);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new BaseAdapter.OnClickListener<Tribe>() {
            @Override
            public void onClickListener(ViewHolder vh, Tribe data) {
                // Guests get a login prompt and stay on this page. Everyone else goes to the tribe
                // page.
                if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                    AppDialog.showLogoutPrompt(mContext, mContext.getString(R.string.login_can_join_tribe));
                    return;
                }

                // The chosen tribe's id travels in the bundle, along with the "me.or.others.info"
                // flag, to the template that hosts TribeInfoFragment.
                Bundle bundle = new Bundle();
                bundle.putInt("me.or.others.info",1);
                bundle.putLong("tribe.id",data.getId());
                TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe),bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearchButton:
                search();
                break;
            default:
                break;
        }
    }

    private void search() {
        // An empty box starts nothing: no loading state and no task. Text made only of spaces
        // counts as non-empty and is searched as is.
        if (searchEdit.getText().toString().length() != 0) {
            loadingView.start();
            resultLayout.setVisibility(View.GONE);
            // Hides the keyboard on the button path too; the editor path also calls
            // GeneralUtils.hideKeyboard after this.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            // The result returns through postData, because this fragment is passed as the task's
            // DataPoster.
            new SearchTribeTask(searchEdit.getText().toString(), this).executeOnExecutor(App.executorService);
        }
    }

    @Override
    public void postData(List<Tribe> tribesResult) {
        // Ends the pull-to-refresh spinner in both branches, since this callback is what closes a
        // refresh started by onRefresh.
        refreshLayout.setRefreshing(false);
        // A null or empty result shows the "no data" state and hides the results. The old tribes
        // stay in the list, unseen, until the next non-empty result.
        if (tribesResult == null || tribesResult.size() == 0) {
            loadingView.failed(R.string.not_data);
            resultLayout.setVisibility(View.GONE);
        } else {
            loadingView.success();
            resultLayout.setVisibility(View.VISIBLE);
            // Clearing and refilling the list, instead of assigning a new one, keeps the reference
            // the adapter holds. For example, 3 old tribes and 5 new ones leave exactly 5.
            tribes.clear();
            tribes.addAll(tribesResult);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh simply repeats the current query; with an empty box it just stops refreshing.
        search();
        // When the box has text, postData is what later clears the refreshing state.
        if (searchEdit.getText().toString().length() == 0) {
            refreshLayout.setRefreshing(false);
        }
    }
}
