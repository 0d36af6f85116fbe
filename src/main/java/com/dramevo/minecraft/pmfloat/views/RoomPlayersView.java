/*
 * Shows the players of the current room in a pull-to-refresh list, along with the host's name, a
 * player count and buttons that act on the host's user id. Pull-to-refresh hands reloading to the
 * adapter, while load-more pages through CloudService in a background LoadUsersTask. canLoad,
 * hasMore and page are the state the two paths share. Relation requests run on App.executorService
 * and report back through a DataPoster.
 */
package com.dramevo.minecraft.pmfloat.views;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.IdRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.pmfloat.adapter.FloatPlayersAdapter;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.webapi.CloudService;
import com.lanlalin.game.entity.UserData;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import java.util.List;

public class RoomPlayersView extends RightPanel implements DataPoster, OnRefreshListener, RefreshListener {
    private RefreshLayout refreshLayout;
    private FloatPlayersAdapter playersAdapter;

    /**
     * Allows only one load-more request at a time, and no refresh while one runs. LoadUsersTask
     * sets it back to true when it finishes.
     */
    boolean canLoad = true;
    /**
     * Starts false, and in this class only LoadUsersTask sets it true, after a page of exactly 20
     * players.
     */
    boolean hasMore = false;
    /**
     * Refresh resets it to 0 and each load-more request increments it first, so the first
     * load-more asks for page 1.
     */
    int page = 0;
    private TextView playerNumText;
    private Button addFriendButton, otherButton;

    @Override
    public void postData(Object data) {
        updatePlayerCount((Integer) data);
    }

    public RoomPlayersView(Context context, View view, @IdRes int viewResId) {
        super(context, view, viewResId);
    }

    @Override
    protected void initView() {
        RecyclerView swipeTarget = getViewById(io.rong.imkit.R.id.swipe_target);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        swipeTarget.setItemAnimator(itemAnimator);

        TextView nameText = getViewById(R.id.tvName);

        playerNumText = getViewById(R.id.tvPlayerNum);
        addFriendButton = getViewById(R.id.btnAddFriend);
        otherButton = getViewById(R.id.btnOther);

        LinearLayout bottmLayout = getViewById(R.id.llBtn);

        refreshLayout = getViewById(R.id.refreshLayout);
        View refreshHeaderView = LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false);
        refreshLayout.setRefreshHeaderView(refreshHeaderView);
        refreshLayout.setSwipeStyle(0);
        refreshLayout.setOnRefreshListener(this);

        playersAdapter = FloatPlayersAdapter.newInstance(mContext, mController.getUserList(), this, R.layout.list_item_player);
        swipeTarget.setAdapter(playersAdapter);

        nameText.setText(mContext.getString(R.string.cloudOwner, mController.getHostName()));
        playerNumText.setText(mContext.getString(R.string.roomPlayer, Client.UserCount()));
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the result OK disables the button, and any other result leaves it enabled
                // so the request can be retried.
                new RelationManageTask(mContext, 0, mController.getHostId(), new DataPoster() {
                    @Override
                    public void postData(Object data) {
                        handleResult((String) data);
                    }

                    public void handleResult(String result) {
                        if ("OK".equals(result)) {
                            addFriendButton.setEnabled(false);
                        } else {
                            addFriendButton.setEnabled(true);
                        }
                    }
                }).executeOnExecutor(App.executorService);

            }
        });

        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request so repeated taps cannot start parallel
                // ones. setFocusState re-enables it only when the result is not OK.
                otherButton.setEnabled(false);
                new RelationManageTask(mContext, 2, mController.getHostId(), new DataPoster() {

                    @Override
                    public void postData(Object data) {
                        handleResult((String) data);
                    }

                    public void handleResult(String result) {
                        setFocusState("OK".equals(result));

                    }
                }).executeOnExecutor(App.executorService);
            }
        });

        // Only the host's own view hides the llBtn button row, and vOwner is shown in both
        // branches.
        if (mController.isHost()) {
            bottmLayout.setVisibility(View.GONE);
            getViewById(R.id.vOwner).setVisibility(View.VISIBLE);
        } else {
            bottmLayout.setVisibility(View.VISIBLE);
            getViewById(R.id.vOwner).setVisibility(View.VISIBLE);
        }

    }

    public void updatePlayerCount(Integer count) {
        playerNumText.setText(mContext.getString(R.string.roomPlayer, Client.UserCount()));

    }

    private void setFocusState(boolean isFocused) {
        if (isFocused) {
            otherButton.setEnabled(false);
            otherButton.setText(mContext.getString(R.string.focused));
        } else {
            otherButton.setEnabled(true);
            otherButton.setText(mContext.getString(R.string.addFocus));
        }

    }

    @Override
    public void onRefresh() {
        // A net type of 0 counts as offline. The toast is shown here, and the check below repeats
        // so the spinner is stopped.
        if (CheckNetType.getNetType(mContext) == 0) {
            showToast(R.string.notNetwork);
        }
        // Refresh is also refused while a load-more task runs, so the two never overlap. Otherwise
        // page returns to 0 and the adapter reloads using refreshLayout.
        if (CheckNetType.getNetType(mContext) == 0 || !canLoad) {
            refreshLayout.setRefreshing(false);
        } else {
            page = 0;
            playersAdapter.floatGetUserRelation(refreshLayout);
        }
    }

    @Override
    public void onLoadMore() {
        if (CheckNetType.getNetType(mContext) == 0) {
            showToast(R.string.notNetwork);
        }
        if (CheckNetType.getNetType(mContext) == 0 || !canLoad) {
            refreshLayout.setLoadingMore(false);
        } else {
            // canLoad is cleared before the task starts, so any later load-more is refused until
            // the task finishes. Without hasMore, loading ends after 500 ms with the no-more text.
            if (hasMore) {
                page++;
                canLoad = false;
                new LoadUsersTask(page, mController.getGameId()).executeOnExecutor(App.executorService);
            } else {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadingMore(false);
                        refreshLayout.setNotMoreText(mContext.getString(R.string.other_notLoadMore));
                    }
                }, 500);
            }
        }
    }

    /**
     * Fetches one page of 20 players off the main thread. page and gameId are captured at
     * construction, so later changes to the panel's page do not affect a running task.
     */
    private class LoadUsersTask extends AsyncTask<Void, Void, List<UserData>> {
        private int pageSize = 20;
        private int page;
        private String gameId;

        public LoadUsersTask(int page, String gameId) {
            this.page = page;
            this.gameId = gameId;
        }

        @Override
        protected List<UserData> doInBackground(Void... params) {
            return CloudService.getPlayers(gameId, pageSize, page);
        }

        /**
         * Runs on the main thread. canLoad is restored and both spinners are stopped before the
         * result is applied.
         */
        protected void onPostExecute(List<UserData> result) {
            super.onPostExecute(result);
            canLoad = true;
            refreshLayout.setLoadingMore(false);
            refreshLayout.setRefreshing(false);
            // For example, 20 players set hasMore true, 13 set it false, and an empty page clears
            // the adapter.
            if (result.size() > 0) {
                // only a full page means more players may follow
                hasMore = result.size() != 20 ? false : true;
                playersAdapter.clearAndAddData(result);
            } else {
                hasMore = false;
                playersAdapter.clearData();
            }
        }
    }
}
