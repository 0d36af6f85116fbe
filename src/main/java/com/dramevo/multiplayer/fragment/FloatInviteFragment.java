/*
 * Lets the player send invitations from a floating panel with two mutually exclusive tabs. One tab
 * lists online friends, loaded page by page through a LoaderManager loader; the other lists group
 * chats read from a local cache. A separate button invites the current tribe. setupView wires the
 * adapters and listeners and picks the Controller from Controller.mControllerType. Refresh and
 * load-more set page and restart the loader, whose results come back through onInvitesLoaded into
 * showInvites. showInvites resets the loadEnabled, loading and hasMore flags that gate further
 * requests. Guests who are not logged in never start the loader and see an empty list.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.InviteGroupChatAdapter;
import com.dramevo.multiplayer.adapter.InviteFriendAdapter;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.data.loader.LoadFloatInvite;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.router.RealmsController;
import com.dramevo.multiplayer.router.TerritoryController;
import com.dramevo.multiplayer.util.GeneralUtils;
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
public class FloatInviteFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<FloatInvite>>, View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnRefreshListener, RefreshListener {
    private Context activity;
    private RefreshLayout refreshLayout;
    private CheckBox friendCheckBox, groupCheckBox;
    private TextView inviteTribeText;
    private InviteFriendAdapter friendAdapter;
    private InviteGroupChatAdapter groupAdapter;
    private ListView friendListView, groupListView, emptyView;
    private TextView loadText;
    /**
     * Backing list that friendAdapter holds directly; it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<FloatInvite> invites = new ArrayList<>();
    /**
     * One loader id is reused for every page; restartLoader with it replaces whatever load was in
     * progress.
     */
    private static final int LOADER_ID = 1;     // 标识符
    private View friendContainer, loadingView;
    /**
     * Read by onCreateLoader when the loader is built, so it must be set before initLoader or
     * restartLoader. Page 1 replaces the list; higher pages append to it.
     */
    int page = 1;
    /**
     * True only when the last page came back with 20 or more items.
     */
    boolean hasMore;
    /**
     * Cleared by onRefresh and set again by showInvites, so load-more and a second refresh are
     * refused while a refresh is in flight.
     */
    boolean loadEnabled = true;
    private boolean loading = false;
    /**
     * Stays null when mControllerType is null or matches none of the three cases; the tribe button
     * is then hidden, so onClick never reaches it.
     */
    private Controller controller;

    public FloatInviteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_float_invite, container, false);
        refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        friendCheckBox = (CheckBox) root.findViewById(R.id.cbInviteFriend);
        inviteTribeText = (TextView) root.findViewById(R.id.tvInviteTribe);
        groupCheckBox = (CheckBox) root.findViewById(R.id.cbInviteGroup);
        emptyView = (ListView) root.findViewById(R.id.svNull);
        groupListView = (ListView) root.findViewById(R.id.lvGroup);
        friendListView = (ListView) root.findViewById(io.rong.imkit.R.id.swipe_target);
        loadText = (TextView) root.findViewById(R.id.tvLoad);
        friendContainer = root.findViewById(R.id.viewFriend);
        loadingView = root.findViewById(R.id.loadView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupView must run first, because showInvites and the loader results use friendAdapter
        // and the views it configures.
        setupView();
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            showInvites(new ArrayList<FloatInvite>(), false, false);
        } else {
            getLoaderManager().initLoader(LOADER_ID, null, this);
        }
    }

    private void setupView() {
        // The adapter is bound to the invites list itself, so showInvites only needs
        // notifyDataSetChanged after changing it.
        friendAdapter = new InviteFriendAdapter(activity, invites, R.layout.list_float_friend_share_item);
        friendListView.setAdapter(friendAdapter);
        inviteTribeText.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        groupCheckBox.setOnCheckedChangeListener(this);
        friendCheckBox.setOnCheckedChangeListener(this);
        // Group chats are read once from the cache here; pull-to-refresh reloads only friends.
        groupAdapter = new InviteGroupChatAdapter(activity,
                GroupChatCacheManage.newInstance().showGroupChatList(), R.layout.list_float_friend_share_item);
        groupListView.setAdapter(groupAdapter);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(activity).inflate(io.rong.imkit.R.layout.load_more_footer_layout,
                refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(activity).inflate(io.rong.imkit.R.layout.refresh_header_layout,
                refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        // Starting state has neither tab checked, so only emptyView is visible until a checkbox is
        // ticked.
        loadingView.setVisibility(View.GONE);
        friendContainer.setVisibility(View.GONE);
        groupListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if(Controller.mControllerType != null) {
            switch (Controller.mControllerType) {
                case ONLINE:
                    controller = McController.getObject();
                    break;
                case REALMS:
                    controller = RealmsController.getMe();
                    break;
                case TERRITORY:
                    controller = TerritoryController.getMe();
                    break;
            }
        }
        // The tribe invite is offered only when a controller exists and it reports a tribe.
        inviteTribeText.setVisibility(controller != null && controller.getTribe() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tvInviteTribe:
                // The button is disabled before broadcasting the invite, with the game id, the
                // tribe's group id and isGroup=true. A Handler re-enables it after 5000 ms, so at
                // most one tribe invite goes out every five seconds.
                inviteTribeText.setEnabled(false);
                activity.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.invite.online").putExtra("gameId", controller.getGameId())
                        .putExtra("targetId", controller.getTribe().getGroupId()).putExtra("isGroup", true));
                GeneralUtils.showToast(activity, activity.getString(R.string.float_invite_send));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inviteTribeText.setEnabled(true);
                    }
                }, 5000);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tabs are exclusive. Checking one first unchecks the other, which runs that box's
        // unchecked branch and shows emptyView. The checked branch then sets its own visibilities
        // afterwards, so its state wins. Moving the setChecked call below the visibility changes
        // would leave emptyView showing over the list.
        switch (buttonView.getId()) {
            case R.id.cbInviteFriend:
                if(isChecked) {
                    groupCheckBox.setChecked(false);
                    friendContainer.setVisibility(View.VISIBLE);
                    groupListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    friendContainer.setVisibility(View.GONE);
                    groupListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cbInviteGroup:
                if(isChecked) {
                    friendCheckBox.setChecked(false);
                    friendContainer.setVisibility(View.GONE);
                    groupListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    friendContainer.setVisibility(View.GONE);
                    groupListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refreshes only when CheckNetType reports a network (nonzero), no refresh is pending and
        // loading is false; otherwise both indicators are stopped at once.
        if(CheckNetType.getNetType(activity) != 0 && loadEnabled && !loading) {
            // Resetting to page 1 before restarting makes the new loader fetch the first page, and
            // makes showInvites clear the old list.
            page = 1;
            loadEnabled = false;
            if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                showInvites(new ArrayList<FloatInvite>(), false, false);
            } else {
                getLoaderManager().restartLoader(LOADER_ID, null, this);
            }
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        // For example, if the first page returns 20 items, hasMore is true and load-more asks for
        // page 2. If page 2 returns 7 items, hasMore becomes false and the next load-more only
        // hides the footer.
        if(CheckNetType.getNetType(activity) != 0 && loadEnabled) {
            if(hasMore) {
                page++;
                if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                    showInvites(new ArrayList<FloatInvite>(), false, false);
                } else {
                    getLoaderManager().restartLoader(LOADER_ID, null, this);
                }
            } else {
                // With nothing more to load, the footer is hidden after 500 ms so the spinner
                // still shows briefly.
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

    /**
     * Applies one page of results and reports whether more pages may follow.
     */
    public void showInvites(List<FloatInvite> result, boolean more, boolean status) {
        // The flags are reset before the attachment check, so a result arriving after detach still
        // re-enables later requests.
        loadEnabled = true;
        hasMore = more;
        loading = false;
        if (getActivity() == null) {
            refreshLayout.setLoadingMore(false);
            refreshLayout.setRefreshing(false);
            return;
        }
        if (result != null && result.size() > 0) {
            // Page 1 clears the list whether or not the result is empty. An empty later page
            // leaves the list as it was.
            if (page == 1) {
                invites.clear();
            }
            invites.addAll(result);
            friendAdapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                invites.clear();
            }
            friendAdapter.notifyDataSetChanged();
        }
        refreshLayout.setLoadingMore(false);
        refreshLayout.setRefreshing(false);
        // With no invites at all, loadingView is reused to show the no_online_playmate message in
        // place of the list.
        if(invites.size() != 0) {
            loadingView.setVisibility(View.GONE);
            friendListView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            friendListView.setVisibility(View.GONE);
            loadText.setText(activity.getString(R.string.no_online_playmate));
        }
    }

    @Override
    public Loader<List<FloatInvite>> onCreateLoader(int id, Bundle args) {
        // The loader captures the current page when it is built; later changes to page affect only
        // loaders created after restart.
        return new LoadFloatInvite(activity, page);
    }

    @Override
    public void onLoadFinished(Loader<List<FloatInvite>> loader, List<FloatInvite> data) {
        onInvitesLoaded(loader, data);
    }

    public void onInvitesLoaded(final Loader<List<FloatInvite>> loader, List<FloatInvite> data) {
        // A page shorter than 20 is taken as the last one, so 20 is the page size this threshold
        // assumes.
        if(data.size() < 20) {
            showInvites(data, false, true);
        } else {
            showInvites(data, true, true);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<FloatInvite>> loader) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Destroying first makes initLoader build a new LoadFloatInvite rather than reuse the
        // existing one, so every start reloads page 1 for logged-in users.
        getLoaderManager().destroyLoader(LOADER_ID);
        if (!LocalDataCache.getInstance().isNotLoggedInGuest()) {
            page = 1;
            getLoaderManager().initLoader(LOADER_ID, null, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FloatInviteFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FloatInviteFragment");
    }
}
