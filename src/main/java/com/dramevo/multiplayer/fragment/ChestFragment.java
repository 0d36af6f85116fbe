/*
 * Shows the user's diamond and gold balances above a list of chests, drawn first from a JSON cache
 * and then replaced by LoadChestTask's result. initData sets the balances, builds the list from
 * the cache, and only then starts the task on App.executorService so that the adapter and chests
 * exist before postData runs. The adapter is handed the same chests list that postData clears and
 * refills in place. The ChestOpenListener callback onSuccess re-reads both balances from
 * AccountCenter.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.ChestAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Chest;
import com.dramevo.multiplayer.data.loader.LoadChestTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝箱
 */
public class ChestFragment extends TemplateFragment implements ChestAdapter.ChestOpenListener, DataPoster<List<Chest>> {
    private TextView diamondText;
    private TextView goldText;
    private RecyclerView chestList;
    private PageLoadingView loadingView;
    private ChestAdapter adapter;
    private List<Chest> chests;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_chest);
        diamondText = (TextView) getViewById(R.id.tvDiamondValue);
        goldText = (TextView) getViewById(R.id.tvGoldValue);
        chestList = (RecyclerView) getViewById(R.id.rvChestList);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Balances are read from AccountCenter here and again in onSuccess; nothing else in this
        // class updates them.
        diamondText.setText(String.valueOf(AccountCenter.NewInstance().getDiamonds()));
        goldText.setText(String.valueOf(AccountCenter.NewInstance().getGold()));
        initList();

        // 加载宝箱列表
        new LoadChestTask(mContext, this).executeOnExecutor(App.executorService);
    }

    private void initList() {
        // 获取缓存
        String cache = LocalDataCache.getInstance().getDefaultStringOrEmpty("chest.cache");

        // An empty string means there is no cache; a parse failure falls back to an empty list,
        // and only a successful parse switches the loading view to success.
        if (!"".equals(cache)) {
            try {
                Gson gson = new Gson();
                chests = gson.fromJson(cache, new TypeToken<List<Chest>>() {
                }.getType());
                loadingView.success();
            } catch (Exception e) {
                chests = new ArrayList<>();
            }
        } else {
            chests = new ArrayList<>();
        }

        // 设置布局管理器
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        chestList.setLayoutManager(linearLayoutManager);

        // 设置增加或删除条目的动画
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        chestList.setItemAnimator(itemAnimator);


        // The adapter shares the chests list instance, so clearing and refilling it in postData
        // followed by notifyDataSetChanged shows the new rows.
        adapter = new ChestAdapter(mContext, chests, R.layout.item_chest_box, this);
        chestList.setAdapter(adapter);
    }

    @Override
    public void postData(List<Chest> data) {
        // A null or empty result shows not_data but leaves any cached chests in the list.
        if (data == null || data.size() == 0) {
            loadingView.failed(R.string.not_data);
        } else {
            loadingView.success();
            chests.clear();
            chests.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess() {
        diamondText.setText(String.valueOf(AccountCenter.NewInstance().getDiamonds()));
        goldText.setText(String.valueOf(AccountCenter.NewInstance().getGold()));
    }
}
