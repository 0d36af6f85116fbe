/*
 * Tab page for a cloud category that shows only a "stay tuned" placeholder: initData reveals the
 * loading view with that text, and pull-to-refresh checks the network and stops the spinner
 * without loading anything. A child CloudScreenFragment opened by screenShow reports back through
 * postData, which tells the host "screenDismiss" and refreshes when it receives 0. The category id
 * comes from the arguments built by newInstance.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.lanlalin.game.interfaces.IBulletinUpdateListener;
import com.lanlalin.game.interfaces.IHandlerMsgListener;
import com.lanlalin.game.manager.GameStateManager;
import app.refresh.listener.RefreshListener;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CloudFragment extends BaseFragment implements DataCallback<Integer>, IBulletinUpdateListener<CloudFragment>, IHandlerMsgListener, RefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private TextView loadText;
    private View loadView;

    public final static int ADAPTER_DIVIDE_TYPE_LIST_SIZE = 6;

    private RefreshLayout refreshLayout;
    private CloudScreenFragment screenFragment;

    private int categoryId;
    private boolean isLoading = false;

    private List<Cloud> cloudList;

    private boolean firstRefresh = true;

    private long lastUpdateTime = 0;

    public CloudFragment() {
        // Required empty public constructor
    }

    /**
     * The id is stored under ARG_PARAM1; onCreate reads it back and leaves categoryId at 0 when no
     * arguments are set.
     */
    public static CloudFragment newInstance(int categoryId) {
        CloudFragment fragment = new CloudFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_cloud);

        loadText = (TextView) getViewById(R.id.tvLoad);
        loadView = getViewById(R.id.loadView);
        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onUserVisible() {

    }

    public void initClient() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadView.setVisibility(View.VISIBLE);
        loadText.setText(mContext.getString(R.string.stayTunedFor));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt(ARG_PARAM1);
        }

        cloudList = new ArrayList<>();
        // Reset on every creation, so a value left by an earlier instance is not carried over.
        LocalDataCache.getInstance().setDefaultInteger("cloudScreenTypeId", Integer.valueOf(0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClose(CloudFragment data, String itemId) {

    }

    @Override
    public void onItemUpdate(CloudFragment data, String itemId, String msg) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so analytics records the time this page is on screen
        // under TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onRefresh() {
        // The network type is read twice; with no network (0) the user gets a toast and the else
        // branch below only stops the spinner.
        if (CheckNetType.getNetType(mContext) == 0){
            showToast(R.string.notNetwork);
        }

        // Only the first refresh with a network clears firstRefresh and re-shows the placeholder;
        // later refreshes just stop the spinner.
        if (CheckNetType.getNetType(mContext) != 0 && firstRefresh){
            firstRefresh = false;
            refreshLayout.setRefreshing(false);
            loadView.setVisibility(View.VISIBLE);
            loadText.setText(mContext.getString(R.string.stayTunedFor));
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);

        if (GameStateManager.getInstance(mContext).hasChanged()) {
        }
    }

    @Override
    public void onSendMsg(Message msg) {

    }


    @Override
    public void postData(Integer data) {
        if (mListener != null){
            mListener.onFragmentInteraction("screenDismiss");
        }

        switch (data){
            case 0:
                onRefresh();
                break;
        }
    }


    public void screenShow(){
        if (screenFragment == null){
            // Created once and reused; its argument is the status bar height plus categoryId.
            screenFragment = CloudScreenFragment.newInstance(GeneralUtils.getStatusBarHeight() + categoryId);
        }

        // A still-attached instance is removed first so show can add it again.
        if (screenFragment.isAdded()){
            getChildFragmentManager().beginTransaction().remove(screenFragment).commit();
        }

        screenFragment.setIMoreDateListener(this);
        screenFragment.show(getChildFragmentManager(), "cloudScreenFragment");
    }

}
