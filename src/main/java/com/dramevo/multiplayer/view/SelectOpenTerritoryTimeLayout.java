/*
 * Shows territory opening durations as a grid of VipPrice entries, together with the ticket cost
 * of the selected one. On construction it takes cached prices from LocalDataCache and preselects
 * the first. loadPrices fetches fresh prices on a background task, which hands them to postData;
 * that replaces the list and selects the first entry again. getCurrentSelectedPrice returns null
 * if neither source gave any price.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.VipPriceAdapter2;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.data.loader.LoadTribeTerritoryPriceTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout for selecting how long to open a territory.
 */
public class SelectOpenTerritoryTimeLayout extends LinearLayout implements VipPriceAdapter2.OnVipPriceClickListener, DataPoster<List<VipPrice>> {

    private Context mContext;

    private TextView tvOpenTerritoryMoney;
    private GridView gvTimesList;

    private VipPriceAdapter2 mOpenTerritoryTimeAdapter;
    private List<VipPrice> mPrices;

    private VipPrice mCurrentSelectedPrice;

    public SelectOpenTerritoryTimeLayout(Context context) {
        this(context, null);
    }

    public SelectOpenTerritoryTimeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectOpenTerritoryTimeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_tribe_select_open_territory_time, this);

        tvOpenTerritoryMoney = (TextView) findViewById(R.id.tvOpenTerritoryMoney);
        gvTimesList = (GridView) findViewById(R.id.gvTimesList);

        // Starts at a cost of zero. Preselecting a cached price below does not change this text;
        // only onItemClick does.
        tvOpenTerritoryMoney.setText(Html.fromHtml(mContext.getString(R.string.tribe_territory_ticket_num, 0)));
        mPrices = new ArrayList<>();
        // The adapter is given the same list object that is filled below and replaced in postData.
        mOpenTerritoryTimeAdapter = new VipPriceAdapter2(mContext, mPrices, R.layout.list_item_tribe_select_open_territory_time, this);
        gvTimesList.setAdapter(mOpenTerritoryTimeAdapter);

        mPrices.addAll(LocalDataCache.getInstance().getTribeTerritoryPrice());
        if (mPrices.size() != 0) {
            mCurrentSelectedPrice = mPrices.get(0);
            mOpenTerritoryTimeAdapter.setSelectedProductId(mCurrentSelectedPrice.getProductId());
        }
    }

    public void loadPrices() {
        LoadTribeTerritoryPriceTask task = new LoadTribeTerritoryPriceTask(this);
        task.executeOnExecutor(App.executorService);
    }

    @Override
    public void postData(List<VipPrice> data) {
        // A null or empty result keeps the current prices and selection.
        if (data != null && data.size() > 0) {
            mPrices.clear();
            mPrices.addAll(data);
            mCurrentSelectedPrice = mPrices.get(0);
            mOpenTerritoryTimeAdapter.setSelectedProductId(mPrices.get(0).getProductId());
            // Runs the click path so the cost text matches the new first selection.
            onItemClick(mPrices.get(0));
        }
    }

    /**
     * Called when open territory time select
     */
    @Override
    public void onItemClick(VipPrice price) {
        mCurrentSelectedPrice = price;

        // The cast drops any fractional part of the price before it is formatted into the HTML
        // string.
        tvOpenTerritoryMoney.setText(Html.fromHtml(mContext.getString(R.string.tribe_territory_ticket_num, (int) mCurrentSelectedPrice.getPrice())));
    }

    public VipPrice getCurrentSelectedPrice() {
        return mCurrentSelectedPrice;
    }

}
