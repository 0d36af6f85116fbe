/*
 * Lists realms in a pull-to-refresh RecyclerView whose rows are realms, advert rows or floor rows.
 * onRefresh checks the network and the loadAllowed flag, then starts LoadRealmsTask, which hands
 * its result back through postData. postData replaces the adapter data, re-enables loading,
 * switches the loading view to success or empty, and caches a non-empty list. Tapping a row opens
 * the detail screen for a result. A 520 result triggers a reload, and a 6000 result from the
 * detail screen sends the user to the account screen. createView and initData must run first;
 * until then onRefresh returns without doing anything.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.adapter.RealmsAdapter;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.loader.LoadRealmsTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.RefreshListener;
import teamnet.ConnectionChecker;

import java.util.ArrayList;
import java.util.List;

public class RealmsFragment extends BaseFragment implements DataPoster<List<Realms>>, RefreshListener {

    /**
     * Intent extra key that carries the tapped Realms to RealmsDetailActivity.
     */
    public static final String REALMS_OBJ = "realmsObject";
    public static RealmsFragment newInstance() {
        return new RealmsFragment();
    }

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private PageLoadingView loadingView;
    /**
     * Given to the adapter in initData. postData checks this list's size after clearAndAddData, so
     * the empty-state check depends on the adapter filling this same instance.
     */
    private List<Realms> realmsList;
    private RealmsAdapter realmsAdapter;

    /**
     * Set through setInit and consumed by the next onResume, which fires the listener callback
     * once.
     */
    private boolean initPending = false;
    /**
     * False while a LoadRealmsTask is running; postData sets it back to true, so only one load is
     * in flight at a time.
     */
    private boolean loadAllowed = true;

    public RealmsFragment() {

    }

    public void setInit(boolean init){
        initPending = init;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_realms);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        recyclerView = (RecyclerView) getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // Created here so it exists before initData passes it to the adapter.
        realmsList = new ArrayList<>();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerView.setHasFixedSize(true);
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext,TAG);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Turns off change animations, so updating an item does not cross-fade its row.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        View headerView = LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, recyclerView, false);
        refreshLayout.setRefreshHeaderView(headerView);
        refreshLayout.setSwipeStyle(0);
        realmsAdapter = new RealmsAdapter(mContext, realmsList, new MultiItemTypeSupport<Realms>() {
            @Override
            public int getLayoutId(int itemType) {
                return itemType == 1 ? R.layout.list_floor_layout :
                        (itemType == 2 ? R.layout.list_item_advert : R.layout.list_realms_item);
            }

            @Override
            public int getItemViewType(int position, Realms realms) {
                // View type rule: a null element is type 1 (floor layout), an advert is type 2
                // (advert layout), and any other realm is type 0. For example, [realm, null, ad]
                // gives types 0, 1, 2.
                return realms == null ? 1 : (realms.isAd() ? 2 : 0);
            }
        });

        recyclerView.setAdapter(realmsAdapter);
        // Started from the host activity with request code 11234, so the result first reaches that
        // activity's onActivityResult. The handler below sees it only when the activity passes it
        // on.
        realmsAdapter.setOnMultiTypeClickListener(new MultiTypeAdapter.OnMultiTypeClickListener<Realms>() {
            @Override
            public void onMultiTypeClickListener(final ViewHolder holder, int itemType, Realms realms) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext,
                            RealmsDetailActivity.class).putExtra(REALMS_OBJ, realms), 11234);
            }
        });
    }

    /**
     * 刷新广告RecyclerView
     */
    public void refreshAdvert() {

        // Refreshes the advert only when all of these hold: the advert is due by StartupPrefs, the
        // adapter exists, there are more than 2 rows, the fragment is attached, and adverts are
        // enabled for the channel. A list of exactly 2 rows is skipped.
        if (StartupPrefs.isAdvertRealmsDue() && realmsAdapter != null && realmsList.size() > 2 &&
                isAdded() && LocalDataCache.getInstance().isAdEnabledForChannel()) {
            realmsAdapter.refreshAdvert();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with result 520 reloads the list.
        if (resultCode == 520) {
            onRefresh();
        }
        // Result 6000 from the detail screen opens AccountActivity with isRegister=false and
        // logout=true under request code 10000, then finishes the host activity.
        if (requestCode == 11234 && resultCode == 6000){
                ((Activity) mContext).startActivityForResult(new Intent(mContext,
                        AccountActivity.class).putExtra("isRegister", false).putExtra("logout", true), 10000);
                ((Activity) mContext).finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the listener with "RealmsFragmentId" at most once for each setInit(true).
        if(mListener!=null && initPending){
            initPending = false;
            mListener.onFragmentInteraction("RealmsFragmentId");
        }
    }

    /*
     * 初始化列表，并且刷新
     */
    public void initAndRefresh() {
        // Any exception from onRefresh is sent as the analytics event "onError" with this
        // fragment's name, then printed.
        try {
            onRefresh();
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "RealmsFragment");
            e.printStackTrace();

        }
    }

    @Override
    public void onRefresh() {
        // Before createView and initData have run these are null, so a refresh at that point does
        // nothing.
        if (realmsAdapter == null || refreshLayout == null || loadingView == null)
            return;
        // With no network a toast is shown. The check below then fails, so the else branch stops
        // the spinner.
        if (CheckNetType.getNetType(App.getInstance())==0) {
            showToast(mContext.getString(R.string.notNetwork));
        }

        // The else branch also runs when a load is already in flight. That stops the pull spinner
        // while the earlier load still posts its result later.
        if (CheckNetType.getNetType(App.getInstance())!=0&&loadAllowed) {
            // Starts the shared ConnectionChecker only if it is not already running, so repeated
            // refreshes do not start it twice.
            if (!ConnectionChecker.getInstance(App.getInstance()).isRunning()) {
                ConnectionChecker.getInstance(App.getInstance()).start();
            }
            // Cleared before the task starts, so a second refresh before postData takes the else
            // branch.
            loadAllowed = false;
            // The task gets this fragment as its DataPoster; its result comes back through
            // postData.
            new LoadRealmsTask(this).executeOnExecutor(App.executorService);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 获取列表后，刷新列表
     * @param realmsList
     */
    @Override
    public void postData(List<Realms> realmsList) {
        try {
            realmsAdapter.clearAndAddData(realmsList);
            refreshLayout.setRefreshing(false);
            // Allows the next refresh only after this result is in place.
            loadAllowed = true;
            // Empty list: the loading view shows the not_data message. Otherwise it shows success
            // and the list is cached with saveActivityRealms.
            if (this.realmsList.size() == 0) {
                loadingView.failed(mContext.getString(R.string.not_data));
            } else {
                loadingView.success();
                LocalDataCache.getInstance().saveActivityRealms(realmsList);
            }
        } catch (Exception e) {
            // Exceptions are only printed; nothing is shown to the user.
            e.printStackTrace();
        }

    }

    public void showMiniGameGuideDialog() {
        if (realmsList != null && realmsList.size() > 0 && isAdded()) {

        }
    }
}
