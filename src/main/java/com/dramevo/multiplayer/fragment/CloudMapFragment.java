/*
 * Lists cloud maps in a RecyclerView fed by the LoadCloudMap task, which hands its result back
 * through postData. initData starts a first load with false. When it arrives, postData marks the
 * list loaded and, while autoRefresh is still true, calls onRefresh. Once a refresh passes its
 * checks, it starts a load with true and turns autoRefresh off, so later results no longer chain
 * loads. Pull-to-refresh runs the same load only when the network check passes and no load is
 * pending, and deleteMap and the cancel button switch the adapter's delete mode on and off.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.CloudMapAdapter;
import com.dramevo.multiplayer.data.loader.LoadCloudMap;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 云地图界面
 */
public class CloudMapFragment extends BaseFragment implements View.OnClickListener, DataPoster<List<CloudMap>>, RefreshListener {

    private RecyclerView recyclerView;
    private CloudMapAdapter adapter;//适配器
    private List<CloudMap> maps;//数据源
    private Button cancelButton;//取消按钮
    private RefreshLayout refreshLayout;
    /**
     * False while a LoadCloudMap run is pending; onRefresh won't start another until postData sets
     * it.
     */
    private boolean hasLoaded = false;//标记是否下载好
    /**
     * Stays true until the first refresh that actually starts a load.
     */
    private boolean autoRefresh = true;//自动刷新

    public static CloudMapFragment newInstance(){
        CloudMapFragment fragment = new CloudMapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void createView(Bundle savedInstanceState) {

        setContentView(R.layout.fragment_cloud_map);
        recyclerView = getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = getViewById(R.id.refreshLayout);
        cancelButton = getViewById(R.id.btnCancel);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off so rows updated in place are not cross-faded.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);

        // The adapter is given this list, and postData refills it through clearAndAddData.
        maps = new ArrayList<>();
        adapter = new CloudMapAdapter(mContext, maps, R.layout.list_local_map_item);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);

        //加载地图
        new LoadCloudMap(mContext, false, CloudMapFragment.this).executeOnExecutor(App.executorService);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onRefresh() {

        // While the fragment is not added, no load starts, and the spinner is stopped only if the
        // views exist.
        if (isAdded()){

            // A getNetType result of 0, or a load still pending, stops the spinner without
            // loading.
            if (CheckNetType.getNetType(mContext) == 0 || !hasLoaded) {
                refreshLayout.setRefreshing(false);

            } else {

                //加载地图
                hasLoaded = false;
                // Turning autoRefresh off means the result of this load won't trigger another
                // refresh.
                autoRefresh = false;
                new LoadCloudMap(mContext, true, CloudMapFragment.this).executeOnExecutor(App.executorService);
            }
        }else if(refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnCancel://取消删除地图:

                // Leaves delete mode, undoing deleteMap.
                cancelButton.setVisibility(View.GONE);
                adapter.setDelete(false);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 删除本地地图
     */
    public void deleteMap(){

        // Public entry that switches rows into delete mode and shows the cancel button for leaving
        // it.
        cancelButton.setVisibility(View.VISIBLE);
        adapter.setDelete(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void postData(List<CloudMap> cloudMaps) {

        // Replaces the whole list with the loaded maps.
        refreshLayout.setRefreshing(false);
        adapter.clearAndAddData(cloudMaps);

        //标记界面已加载
        hasLoaded = true;

        //根据条件进行刷新
        if (autoRefresh)
            onRefresh();
    }
}
