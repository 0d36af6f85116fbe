/*
 * Loads the regions on the app executor with LoadRegionList, which answers through postData. After
 * the shared list is filled, postData starts the adapter's ping tests. The confirm handler reads
 * the current region from AreaLocator, not from this list, so it counts a region stored by a tap
 * or by the fastest-ping rule. A region id of 0 counts as none chosen, and the dialog then stays
 * open.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.adapter.LocalServerAdapter;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.loader.LoadRegionList;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.game.entity.Region;
import com.lanlalin.refresh.view.PageLoadingView;
import com.umeng.analytics.MobclickAgent;

import teamnet.AreaLocator;
import teamnet.ConnectionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Region chooser shown over the home screens (HomeActivity, VisitorActivity) while no game-server
 * region is set. It lists the regions with their ping; a tap stores the region at once, and when
 * every ping is in and none was chosen the fastest one is stored. The confirm button, once a region
 * is set, switches the server side and tells the host to load the room list.
 */
public class LocalDialogFragment extends BaseDialogFragment implements DataPoster<List<Region>>, View.OnClickListener {

    private ListView listView;
    private PageLoadingView loadingView;
    /**
     * Backing list of the adapter, passed by reference and refilled in place by postData.
     */
    private List<Region> regions;
    private LocalServerAdapter adapter;

    public static LocalDialogFragment newInstance() {
        return new LocalDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A region is required, so back and outside touches do not close the dialog.
        setCancelable(false);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_local_dialog);
        listView = getViewById(R.id.lvList);
        loadingView = getViewById(R.id.plvLoading);
        getViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        regions = new ArrayList<>();
        // false selects the dialog's mode, not the confirming single-select mode that
        // LocalFragment uses.
        adapter = new LocalServerAdapter(mContext, regions, false, R.layout.list_item_local_server);
        listView.setAdapter(adapter);
        loadingView.start();
        new LoadRegionList(mContext, this).executeOnExecutor(App.executorService);
    }

    @Override
    public void postData(List<Region> data) {
        // The region load can finish after the dialog is gone; the result is then dropped.
        if (!isAdded()) {
            return;
        }
        regions.clear();
        if (data != null) {
            regions.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (regions.size() != 0) {
            loadingView.success();
            // Pings start only once there are rows to measure.
            adapter.startPingTests();
        } else {
            // With no regions the failure stays on screen, and since the dialog cannot be
            // cancelled and confirm needs a region, it cannot be closed from here.
            loadingView.failed(R.string.loadDataFailed);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnSure) {
            return;
        }
        if (AreaLocator.getInstance(App.getAppContext()).getRegionId() == 0) {
            GeneralUtils.showToastResId(mContext, R.string.selectLocation);
            return;
        }
        ConnectionChecker.getInstance(App.getAppContext()).reset();
        WebApiClient.changeRegion(mContext);
        MobclickAgent.onEvent(mContext, "LocalDialogFragment", "sure");
        dismiss();
        // mListener may be null, in which case the dialog closes without asking the host to load
        // the room list.
        if (mListener != null) {
            mListener.onFragmentInteraction(StringConstant.NEW_GAME_FRAGMENT);
        }
    }
}
