/*
 * Lists locally stored maps in a pull-to-refresh RecyclerView and lets the user delete chosen
 * ones. initData sets up the list and starts a LoadLocalMap task on the shared app executor, which
 * reports back through postData. deleteMap puts the adapter into delete mode and shows the
 * operation bar, select-all toggles every item's check flag, and confirm deletes the checked files
 * and asks for a reload. The needsReload flag, set by postData and cleared by onRefresh, keeps a
 * refresh from starting a new load while one is still running.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.LocalMapAdapter;
import com.dramevo.multiplayer.data.loader.LoadLocalMap;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.RefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地地图
 */
public class LocalMapFragment extends BaseFragment implements View.OnClickListener, DataPoster<List<CloudMap>>, RefreshListener {
   
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

   
    private String mParam1;
    private String mParam2;
    /**
     * 地图列表
     */
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private List<CloudMap> maps;
    private LocalMapAdapter adapter;

    /**
     * 操作
     */
    private LinearLayout operationLayout;
    /**
     * 确定删除
     */
    private Button deleteConfirmButton;
    /**
     * 全选
     */
    private Button selectAllButton;
    /**
     * 是否全选
     */
    private boolean allSelected = false;


    /**
     * False until a load posts its data; onRefresh starts a new load only when true and clears it,
     * so a pull during a load just stops the spinner.
     */
    private boolean needsReload = false;


    public static LocalMapFragment newInstance(String param1, String param2) {
        LocalMapFragment fragment = new LocalMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public LocalMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        maps = new ArrayList<>();
    }

    @Override
    protected void createView(Bundle bundle) {
        setContentView(R.layout.fragment_local_map);
        recyclerView = getViewById(R.id.swipe_target);
        refreshLayout = getViewById(R.id.refreshLayout);

        operationLayout = getViewById(R.id.llOperationType);
        deleteConfirmButton = getViewById(R.id.btnSure);
        // The operation bar stays hidden until deleteMap shows it.
        operationLayout.setVisibility(View.GONE);

        Button b = getViewById(R.id.btnCancel);
        b.setOnClickListener(this);
        selectAllButton = getViewById(R.id.btnSelectAll);

        deleteConfirmButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle bundle) {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off, so item change notifications redraw rows in place without the
        // default cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        adapter = new LocalMapAdapter(mContext, maps, R.layout.list_local_map_item);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        // First load; its result arrives in postData, which is also what allows later refreshes.
        new LoadLocalMap(mContext, this).executeOnExecutor(App.executorService);

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSelectAll:
                // allSelected changes only through selectAll and unSelectAll, so it reflects this
                // button's last action, not the items' current check flags.
                if (!allSelected) {
                    selectAll();
                } else {
                    unSelectAll();
                }
                break;
            case R.id.btnCancel:
                // Cancel leaves delete mode and hides the bar but doesn't reset any item's check
                // flag.
                operationLayout.setVisibility(View.GONE);
                deleteConfirmButton.setVisibility(View.GONE);
                adapter.setDelete(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btnSure:
                // Counts only deletions that succeed; e.g. two checked maps where one delete fails
                // gives 1, which still shows the success toast.
                int deleteFile = 0;
                for (CloudMap map : maps) {
                    if (map.getIsCheck()) {
                        if (FileUtil.deleteFile(new File(map.getFilePath())))
                            deleteFile++;
                    }
                }
                // Zero means nothing was checked or every delete failed; both cases show the
                // select-files hint.
                if (deleteFile != 0) {
                    GeneralUtils.showToast(mContext, getString(R.string.other_delete_success));
                    MobclickAgent.onEvent(mContext, "ToolsFragment", "sureDelete");
                    // The reload goes through the needsReload gate, so if a load is still running
                    // this only stops the spinner.
                    onRefresh();
                } else {
                    GeneralUtils.showToast(mContext, getString(R.string.select_files));
                }

                break;
        }
    }

    /**
     * Checks every loaded map, notifies the adapter per item and flips the button label to the
     * opposite action.
     */
    public void selectAll() {
        allSelected = true;
        selectAllButton.setText(mContext.getText(R.string.selectAllNot));
        for (CloudMap skinItem : maps) {
            skinItem.setIsCheck(true);
            adapter.changeData(skinItem);
        }
    }

    public void unSelectAll() {
        allSelected = false;
        selectAllButton.setText(mContext.getText(R.string.selectAll));
        for (CloudMap skinItem : maps) {
            skinItem.setIsCheck(false);
            adapter.changeData(skinItem);
        }
    }

    /**
     * Shows the operation bar and confirm button and puts the adapter in delete mode; the cancel
     * button undoes this.
     */
    public void deleteMap() {
        operationLayout.setVisibility(View.VISIBLE);
        deleteConfirmButton.setVisibility(View.VISIBLE);
        adapter.setDelete(true);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        if(!needsReload){
            refreshLayout.setRefreshing(false);
            return;
        }
        needsReload = false;
        new LoadLocalMap(mContext, this).executeOnExecutor(App.executorService);
    }

    @Override
    public void postData(List<CloudMap> data) {
        // Receives the loader's result: stops the spinner, replaces the adapter's data and then
        // allows the next refresh.
        refreshLayout.setRefreshing(false);
        adapter.clearAndAddData(data);

        needsReload = true;
    }
}
