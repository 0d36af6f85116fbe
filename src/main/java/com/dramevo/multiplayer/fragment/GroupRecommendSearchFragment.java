/*
 * Shows a pageable list of recommended groups and lets the user switch it to a keyword search over
 * the same list. Each load goes through LoadGroupRecommendSearchTask with the current mode flag,
 * the search text and the page. The task reports back through postData, which merges the page into
 * groupList, sets hasMore and updates the loading view. Refresh, load-more and search share the
 * page, firstPage, idle and searching fields, so each one sets them before starting its task.
 * Clearing the search box rebuilds the adapter and restores the last recommendation results kept
 * in recommendList.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.logic.ChatHelper;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.GroupRecommendSearchAdapter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.loader.LoadGroupRecommendSearchTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.GroupChatUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupRecommendSearchFragment extends TemplateFragment implements View.OnClickListener,DataPoster<List<GroupChat>>,OnRefreshListener,RefreshListener {

    private TextView recommendTitle;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText searchEdit;
    private PageLoadingView loadingView;

    private List<GroupChat> groupList;
    private GroupRecommendSearchAdapter adapter;

    // Last recommended groups, restored when the search text is cleared
    private List<GroupChat> recommendList;

    /**
     * Set false once a page returns fewer than 10 groups or the first page is empty; onLoadMore
     * then only hides its footer.
     */
    private boolean hasMore = true;
    /**
     * Only onRefresh clears this flag and postData sets it again, so a second refresh is refused
     * while one is pending; load-more and search leave it unchanged.
     */
    private boolean idle = true;
    /**
     * True when the next result replaces groupList rather than appending to it; postData also uses
     * it to decide whether an empty result rolls page back.
     */
    private boolean firstPage = true;
    /**
     * Mode flag sent with every request; search() sets it, while onRefresh, setupAdapter and
     * clearing the text reset it.
     */
    private boolean searching = false;

    /**
     * One-based page index; reset to 1 by refresh and by each new search, advanced by load-more
     * and taken back when that page fails.
     */
    private int page = 1;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_group_recommend);

        searchEdit = getViewById(R.id.etSearchContent);
        recyclerView = getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = getViewById(R.id.refreshLayout);
        recommendTitle = getViewById(R.id.tvRecommendTitle);
        loadingView = getViewById(R.id.plvLoading);

        // Only the search button is routed to onClick; the keyboard search action and text changes
        // get their own listeners in setupViews.
        getViewById(R.id.tvSearchButton).setOnClickListener(this);

        setupViews();
    }

    /**
     * Configures the list, the search box and pull-to-refresh. The load-more listener and footer
     * are not attached here but in search(), so the list cannot page further until a search has
     * run.
     */
    private void setupViews(){
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext,TAG);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Removal and change animations are turned off, so rows are replaced without animating.
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);

        setupAdapter();

        searchEdit.setHint(R.string.search_tribe_hint);
        searchEdit.setOnEditorActionListener(onEditorActionListener);
        searchEdit.addTextChangedListener(searchTextWatcher);

        refreshLayout.setOnRefreshListener(this);

        refreshLayout.setRefreshHeaderView(
                LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_transparent_layout,refreshLayout,false));

        refreshLayout.setSwipeStyle(0);
    }

    /**
     * Puts the fragment back in recommendation mode with a new empty groupList and a new adapter
     * over it. The old list stays with the old adapter, so callers must refill groupList after
     * this call, as the text watcher does.
     */
    private void setupAdapter(){
        recommendTitle.setVisibility(View.VISIBLE);
        searching = false;
        groupList = new ArrayList<>();
        // Every row uses one layout and view type 1, which is the only type the click listener in
        // setAdapterClickListener handles.
        adapter = new GroupRecommendSearchAdapter(mContext, groupList, new MultiItemTypeSupport<GroupChat>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.list_item_group_chat;
            }

            @Override
            public int getItemViewType(int position, GroupChat groupChat) {
                return 1;
            }
        });

        setAdapterClickListener();

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first request runs with searching false and page 1, so it loads recommendations.
        new LoadGroupRecommendSearchTask(this,searching,searchEdit.getText().toString(),page).executeOnExecutor(App.executorService);
    }

    @Override
    public void postData(List<GroupChat> group) {
        // Both indicators are stopped and idle is restored on every result, including failures.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadingMore(false);
        idle = true;
        // A later page that failed (a failed search gives an empty list) is asked for again.
        if(!firstPage && (group == null || group.isEmpty())){
            page--;
        }
        if(group == null){
            showToast(R.string.refresh_failed);
        }else{
            if(group.size() != 0){
                // A first page replaces the list and clears the adapter's map, while later pages
                // append; for example, a first page of 10 followed by a second of 4 leaves 14
                // rows.
                if(firstPage){
                    groupList.clear();
                    groupList.addAll(group);
                    adapter.clearMap();
                }else{
                    groupList.addAll(group);
                }
                // The first non-empty result seeds recommendList. After that, only results that
                // arrive outside search mode replace it, so searches leave the saved
                // recommendations intact.
                if (recommendList == null) {
                    recommendList = new ArrayList<>();
                    recommendList.addAll(groupList);
                } else {
                    if (!searching) {
                        recommendList.clear();
                        recommendList.addAll(groupList);
                    }
                }
                adapter.notifyDataSetChanged();

                // A full page of 10 means more may follow: 10 items keep hasMore true, while 9 or
                // fewer set it false.
                if(group.size() < 10)
                    hasMore = false;
                else
                    hasMore = true;
            }else {
                // An empty first page clears the list; the message chosen depends on whether this
                // is a search or a recommendation.
                if (firstPage) {
                    hasMore = false;
                    groupList.clear();
                    adapter.notifyDataSetChanged();
                    loadingView.failed(searching ? mContext.getString(R.string.group_search_no_data)
                            : mContext.getString(R.string.group_recommend_no_data));
                }
            }
            // In search mode the recommendation heading is hidden; only setupAdapter makes it
            // visible again.
            if(searching){
                recommendTitle.setVisibility(View.GONE);
            }
            // The loading view's final state follows the list contents, so an empty later page
            // still shows the rows already loaded.
            if(groupList.size() != 0){
                loadingView.success();
            }else{
                loadingView.failed(mContext.getString(R.string.loadDataFailed));
            }
        }
    }

    @Override
    public void onRefresh() {
        // If a refresh is already in flight, this one stops its spinner and returns.
        if(!idle){
            refreshLayout.setRefreshing(false);
            return;
        }
        // A getNetType result of 0 leads to the no-network toast instead of a request.
        if(CheckNetType.getNetType(mContext) == 0){
            refreshLayout.setRefreshing(false);
            showToast(R.string.notNetwork);
        }else{
            idle = false;
            page = 1;
            firstPage = true;
            // Refresh always returns to recommendation mode and page 1, though the current search
            // text is still passed to the task.
            searching = false;
            new LoadGroupRecommendSearchTask(this,searching,searchEdit.getText().toString(),page).executeOnExecutor(App.executorService);
        }
    }

    @Override
    public void onLoadMore() {
        // Only onRefresh clears idle, so this guard blocks load-more while a refresh is pending.
        if(CheckNetType.getNetType(mContext) == 0 || !idle){
            refreshLayout.setLoadingMore(false);
        }else{
            if(hasMore){
                // page is raised before the request; postData rolls it back if the page fails.
                page++;
                firstPage = false;
                new LoadGroupRecommendSearchTask(this,searching,searchEdit.getText().toString(),page).executeOnExecutor(App.executorService);
            }else{
                // With nothing left to load, the footer is hidden after a 500 ms delay rather than
                // at once.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadingMore(false);
                    }
                },500);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvSearchButton:
                search();
                GeneralUtils.hideKeyboard(mContext,searchEdit);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if(adapter != null){
            // Clears the adapter's map before the fragment is destroyed, as postData does for each
            // new first page.
            adapter.clearMap();
        }
        super.onDestroy();
    }

    private EditText.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true consumes the keyboard's search action; any other action is left to
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                GeneralUtils.hideKeyboard(mContext, searchEdit);
                return true;
            } else {
                return false;
            }
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {

        // Holds the text seen by the latest onTextChanged; afterTextChanged reads it and relies on
        // onTextChanged having run first.
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the box leaves search mode: setupAdapter builds a new list and adapter, and
            // the saved recommendations are copied in without a network request. If none were ever
            // loaded, the list stays empty.
            if (lastText.length() == 0) {
                GeneralUtils.hideKeyboard(mContext, searchEdit);
                searching = false;
                setupAdapter();
                if (recommendList != null) {
                    groupList.clear();
                    groupList.addAll(recommendList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Starts page 1 of a search for the current text; empty text only shows a toast. Each search
     * attaches the load-more listener and a newly inflated footer. A new adapter is built only
     * when switching from recommendation mode, and it shares groupList with the previous adapter,
     * so postData's first-page clear replaces the rows.
     */
    private void search(){
        if(!searchEdit.getText().toString().isEmpty()){
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.setLoadMoreFooterView(
                    LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_layout,refreshLayout,false));
            if(!searching){
                searching = true;
                adapter = new GroupRecommendSearchAdapter(mContext, groupList, new MultiItemTypeSupport<GroupChat>() {
                    @Override
                    public int getLayoutId(int position) {
                        return R.layout.list_item_group_chat;
                    }

                    @Override
                    public int getItemViewType(int position, GroupChat groupChat) {
                        return 1;
                    }
                });

                setAdapterClickListener();

                recyclerView.setAdapter(adapter);
            }
            page = 1;
            firstPage = true;
            new LoadGroupRecommendSearchTask(this,searching,searchEdit.getText().toString(),page).executeOnExecutor(App.executorService);
        }else{
            GeneralUtils.showToastResId(mContext,R.string.search_content_is_no_null);
        }
    }

    /**
     * Type 1 rows open the group's conversation when GroupChatUtils reports the group as joined;
     * otherwise they show the join dialog.
     */
    private void setAdapterClickListener(){
        adapter.setOnMultiTypeClickListener(new MultiTypeAdapter.OnMultiTypeClickListener<GroupChat>() {
            @Override
            public void onMultiTypeClickListener(ViewHolder holder, int type, GroupChat groupChat) {
                switch (type) {
                    case 1:
                        if (GroupChatUtils.isJoinedGroup(groupChat.getGroupId())) {
                            // mContext is cast to Activity here, so the hosting screen is closed
                            // after the conversation starts.
                            ChatHelper.startGroupConversation(mContext, groupChat.getGroupId(), groupChat.getGroupName());
                            ((Activity) mContext).finish();
                        } else {
                            AppDialog.showGroupJoin(mContext, groupChat);
                        }
                        break;
                }
            }
        });
    }

}
