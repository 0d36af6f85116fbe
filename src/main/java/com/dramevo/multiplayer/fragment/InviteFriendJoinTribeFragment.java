/*
 * Lists the user's friends page by page with check boxes and sends the checked ones an invitation
 * to join a tribe. Every load uses loader 1231: onRefresh resets to page one, onLoadMore advances
 * pageIndex, and each restartLoader makes onCreateLoader build a new LoadFriend from the current
 * pageIndex and isRefreshing. Loaded pages go through onLoadFinished into postData, which merges
 * them into friends, updates the loading view and re-enables loading. The invite button is enabled
 * only while at least one friend is checked, and tapping it posts the selected ids for tribeId.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.FriendSelectAdapter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendJoinTribeFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>>, View.OnClickListener, FriendSelectAdapter.OnItemClickListener, PagedDataListener<Friend>,OnRefreshListener ,RefreshListener{
    public static final String TRIBE_ID = "tribeId";
    private ListView listView;
    private List<Friend> friends;
    private FriendSelectAdapter adapter;
    private long tribeId;
    private Button inviteButton;

    private RefreshLayout refreshLayout;
    private PageLoadingView loadingView;
    private TextView createTribeText;
    /**
     * Read from the "crate.or.change.invite" argument; 0, which is also the value when it is
     * absent, shows the create-tribe text.
     */
    private int inviteType = 0;


    /**
     * Paging state read by onCreateLoader and postData: canLoad is false from the start of a
     * refresh until its results arrive, and hasMore comes from the size of the last page.
     */
    private boolean isRefreshing = false;
    private int pageIndex = 1;
    private boolean hasMore;
    private boolean canLoad = true;
    private boolean isLoading = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tribeId = getArguments().getLong(TRIBE_ID);
            inviteType = getArguments().getInt("crate.or.change.invite");
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_invite_friend_join_tribe);

        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        inviteButton = (Button) getViewById(R.id.btnInvite);
        listView = (ListView) getViewById(io.rong.imkit.R.id.swipe_target);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        createTribeText = (TextView) getViewById(R.id.tvCreateTribe);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        friends = new ArrayList<>();
        // friends is passed to the adapter, and postData changes that list and then calls
        // notifyDataSetChanged.
        adapter = new FriendSelectAdapter(mContext, friends, inviteButton, R.layout.list_item_friend_with_check_box, this);
        listView.setAdapter(adapter);
        createTribeText.setVisibility(inviteType == 0 ? View.VISIBLE : View.GONE);

        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_transparent_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        inviteButton.setOnClickListener(this);

        // restartLoader drops any existing loader, so onCreateLoader runs again and picks up the
        // current paging fields.
        getLoaderManager().restartLoader(1231, null, this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btnInvite:
                List<Long> userIdList = adapter.getSelectedIds();
                // The button stays disabled until one of the callbacks runs, so repeated taps
                // cannot send the same invitation twice.
                inviteButton.setEnabled(false);
                WebApiClient.inviteFriendJoinTribe(mContext, tribeId, userIdList, new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        inviteButton.setEnabled(true);
                        // Only a non-null result with code 1 counts as sent and closes the hosting
                        // activity; any other outcome shows the failure toast and keeps the screen
                        // open.
                        if(result != null && result.getCode() == 1) {
                            showToast(R.string.tribal_invite_friend_send_successful);
                            ((Activity)mContext).finish();
                        }else {
                            showToast(R.string.tribal_invite_friend_send_failure);
                        }
                        Log.e(TAG, "onSuccess: " + new Gson().toJson(result) );
                    }

                    @Override
                    public void onError(String s) {
                        inviteButton.setEnabled(true);
                        showToast(R.string.tribal_invite_friend_send_failure);
                        Log.e(TAG, "onError: " + s );
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // A network type of 0, or a refresh still in flight, stops both indicators without
        // loading.
        if(CheckNetType.getNetType(mContext) == 0 || !canLoad){
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
            return;
        }
        if (hasMore) {
            isRefreshing = false;
            pageIndex++;
            getLoaderManager().restartLoader(1231, null, this);
        } else {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setLoadingMore(false);
                }
            }, 500);
        }
    }

    @Override
    public void onRefresh() {
        if(CheckNetType.getNetType(mContext) == 0 || !canLoad || isLoading){
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
            return;
        }
        pageIndex = 1;
        isRefreshing = true;
        // canLoad stays false until postData runs, so further refreshes and load-mores are ignored
        // while page one loads.
        canLoad = false;
        getLoaderManager().restartLoader(1231, null, this);
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int i, Bundle bundle) {
        return new LoadFriend(mContext,isRefreshing ,true, pageIndex,false);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> friendList) {
        // A page of 20 or more items is taken to mean more pages follow: a page of 20 sets
        // hasMore, while a page of 13 ends paging.
        postData(friendList, friendList.size() >= 20, false);
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {

    }

    @Override
    public void postData(List<Friend> data, boolean hasMore, boolean playCacheAnim) {
        canLoad = true;
        this.hasMore = hasMore;
        isLoading = false;
        if (isAdded()) {
            if (data != null && data.size() > 0) {
                // Page 1 replaces the list and later pages append; an empty page 1 clears it,
                // while an empty later page leaves it unchanged.
                if (pageIndex == 1) {
                    friends.clear();
                }
                friends.addAll(data);
                adapter.notifyDataSetChanged();
            }else{
                if (pageIndex == 1) {
                    friends.clear();
                    adapter.notifyDataSetChanged();
                }
            }
            if(friends.size() != 0){
                loadingView.success();
                listView.setVisibility(View.VISIBLE);
            }else{
                // With no friends left, the list is hidden and the loading view shows the no-data
                // message.
                loadingView.failed(R.string.not_playmate_data);
                listView.setVisibility(View.GONE);
            }
        }
        // The indicators are reset and the invite button is re-evaluated after every page, even
        // when the fragment is not added.
        refreshLayout.setLoadingMore(false);
        refreshLayout.setRefreshing(false);
        onItemClick();
    }

    public boolean canInviteFriend() {
        return adapter.getSelectedIds().size() > 0;
    }

    @Override
    public void onItemClick() {
        // Registered with the adapter as its OnItemClickListener and also called by postData; it
        // enables the invite button exactly when getSelectedIds is non-empty.
        inviteButton.setEnabled(canInviteFriend());
    }
}
