/*
 * Shows the user's clouds in a pull-to-refresh list and keeps the rows current through
 * BulletinHandler subscriptions. Each refresh loads the list from CloudService. A non-empty result
 * replaces the adapter data and subscribes every cloud id; an empty result or an error clears the
 * list, shows the load view with a message and unsubscribes. Pushed updates arrive in onItemUpdate
 * as JSON and either remove a row or change its player count and status. onResume reconnects the
 * handler and refreshes, onPause starts the handler's timer and onDestroy stops the handler.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.adapter.MyCloudAdapter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.handlers.BulletinHandler;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.CloudService;
import com.lanlalin.game.entity.CloudStatus;
import com.lanlalin.game.interfaces.IBulletinUpdateListener;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCloudFragment extends BaseFragment implements IBulletinUpdateListener<MyCloudFragment>, RefreshListener {

    private static final String TAG = MyCloudFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private List<Cloud> cloudList;
    private MyCloudAdapter adapter;
    private View loadView;
    private TextView loadText;
    private BulletinHandler<MyCloudFragment> bulletinHandler;
    /**
     * Cleared when a load starts and set again in both callbacks, so only one load runs at a time.
     */
    private boolean canRefresh = true;

    public static MyCloudFragment newInstance() {
        MyCloudFragment fragment = new MyCloudFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_cloud);

        recyclerView = getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = getViewById(R.id.refreshLayout);
        loadView = getViewById(R.id.loadView);
        loadText = getViewById(R.id.tvLoad);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // This list is handed to the adapter, and onItemUpdate searches it for rows by id.
        cloudList = new ArrayList<>();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, changeData redraws the row in place without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).
                inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);

        adapter = new MyCloudAdapter(mContext, cloudList, R.layout.list_my_cloud_item);
        recyclerView.setAdapter(adapter);

        // The fragment acts as the listener for pushed updates in onItemUpdate and onItemClose.
        bulletinHandler = new BulletinHandler<>(this, this);
        bulletinHandler.initClient();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onRefresh() {
        // Network type 0 is treated as offline: a toast is shown, and the branch below stops the
        // spinner without loading.
        if (CheckNetType.getNetType(mContext) == 0) {
            showToast(R.string.notNetwork);
        }
        // A refresh while a load is still running also just stops the spinner; the running load's
        // callback sets canRefresh again.
        if (CheckNetType.getNetType(mContext) != 0 && canRefresh) {
            canRefresh = false;
            loadCloudList();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Both callbacks reset canRefresh and stop the spinner before updating the list.
     */
    private void loadCloudList() {
        CloudService.loadMyClouds(mContext, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleCloudList((List<Cloud>) object);
            }

            @Override
            public void onError(String ex) {
                canRefresh = true;
                refreshLayout.setRefreshing(false);
                adapter.clearData();
                loadView.setVisibility(View.VISIBLE);
                loadText.setText(mContext.getString(R.string.loadDataFailed));
                // Unsubscribing here stops pushed updates for rows that are no longer shown.
                bulletinHandler.unSubscribe();
            }

            public void handleCloudList(List<Cloud> clouds) {
                canRefresh = true;
                refreshLayout.setRefreshing(false);
                if (clouds != null && clouds.size() != 0) {
                    adapter.clearAndAddData(clouds);
                    loadView.setVisibility(View.GONE);
                    // Every loaded cloud id is subscribed, so status changes for any shown row
                    // reach onItemUpdate.
                    List<String> subscribeIds = new ArrayList<>();
                    for (Cloud cloud : clouds) {
                        subscribeIds.add(cloud.getId());
                    }
                    bulletinHandler.setSubscribe(subscribeIds);
                } else {
                    adapter.clearData();
                    loadView.setVisibility(View.VISIBLE);
                    loadText.setText(mContext.getString(R.string.not_data));
                    bulletinHandler.unSubscribe();
                }
            }

        });
    }

    /**
     * Switches the adapter's operation mode and redraws every row; the cloud list itself does not
     * change.
     */
    public void deleteCloud(boolean operationStatus) {
        adapter.setOperationStatus(operationStatus);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Each resume reconnects the bulletin client and reloads the list, so returning to the
        // page shows fresh data.
        bulletinHandler.restClient();
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        bulletinHandler.startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bulletinHandler.stopClient();
    }

    @Override
    public void onItemUpdate(MyCloudFragment object, String bulletinId, String dataJson) {
        // Pushes that arrive before initData or with missing fields are ignored. The JSON is
        // parsed into CloudStatus and matched by gid against the loaded cloud ids.
        if (bulletinId != null && dataJson != null && adapter != null && cloudList != null) {
            Log.e("onItemUpdate", "onItemUpdate gameId: " + bulletinId + " status: " + dataJson);
            try {
                Gson gson = new Gson();
                CloudStatus cloudStatus = gson.fromJson(dataJson, CloudStatus.class);
                for (Cloud cloud : cloudList) {
                    if (cloud.getId().equals(cloudStatus.getGid())) {
                        // Status 6 removes the row; any other status updates the player count and
                        // status in place. Only the first matching cloud is handled, then the
                        // method returns.
                        if (cloudStatus.getSta() == 6) {
                            //删除房间
                            adapter.removeData(cloud);
                        } else {
                            //更换房间状态
                            cloud.setCurPlayers(cloudStatus.getCur());
                            cloud.setStatus(cloudStatus.getSta());
                            adapter.changeData(cloud);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                // On a parsing or lookup error the stack trace is printed and the update is
                // dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClose(MyCloudFragment object, String bulletinId) {

    }
}
