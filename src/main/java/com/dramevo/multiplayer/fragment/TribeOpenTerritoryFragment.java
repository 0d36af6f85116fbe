/*
 * Lets a tribe open a territory by spending tickets, buy or donate tickets, and upload local maps
 * to the tribe's map list. initData builds the map list around a TribeMapAdapter singleton, loads
 * the time/price options and starts loading the ticket count. ticketCount is shared state: the
 * ticket loader, the buy dialog callback and the open response each replace it, and
 * requestOpenTerritory checks the selected price against it. Opening takes two requests in order,
 * checkCanOpen and then openTerritoryByTicket. The open button stays disabled from the tap until
 * one of them ends, and a successful open broadcasts a tribe-info refresh and closes the screen.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseBuyVipFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.adapter.TribeMapAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.BuyTicketResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.data.loader.LoadTicketsTask;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.LogHelper;
import com.dramevo.multiplayer.view.MyRecyclerView;
import com.dramevo.multiplayer.view.SelectOpenTerritoryTimeLayout;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class TribeOpenTerritoryFragment extends BaseBuyVipFragment implements View.OnClickListener, LoadTicketsTask.OnLoadTicketListener, BuyTerritoryTicketFragment.BuyTicketSuccessListener, LocalMapDialogFragment.OnMapSelectListener {

    private MyRecyclerView mapList;
    private SelectOpenTerritoryTimeLayout timeSelectLayout;
    private TextView uploadMapButton;
    private TextView openTerritoryButton;
    private TextView hintText;
    /**
     * Kept so that onActivityResult can pass results on to the most recently created buy dialog.
     */
    private BuyTerritoryTicketFragment ticketFragment;
    /**
     * Usable tickets as last reported; it starts at 0, which matches the hint text set in initData
     * until the loader answers.
     */
    private int ticketCount;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_open_territory);

        mapList = getViewById(R.id.rvTribeMaps);
        hintText = getViewById(R.id.tvHint);
        timeSelectLayout = getViewById(R.id.sttTribeOpenDays);
        uploadMapButton = getViewById(R.id.tvTribeMapUpload);
        openTerritoryButton = getViewById(R.id.llTribeOpenTerritory);
        openTerritoryButton.setOnClickListener(this);
        getViewById(R.id.tvDonationTicket).setOnClickListener(this);
        uploadMapButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ThirdPartySdkManager.getInstance().onContextListenerPurchase(mContext, this);
        hintText.setText(mContext.getString(R.string.current_usable_tribe_ticket, 0));
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext,"TribeOpenTerritory");
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mapList.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With zero remove duration and no change animations, removals and item updates redraw at
        // once instead of animating.
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setSupportsChangeAnimations(false);
        mapList.setItemAnimator(itemAnimator);
        // The adapter is a process-wide singleton; on later visits the existing instance gets this
        // fragment's context and reloads its maps rather than being rebuilt.
        if (TribeMapAdapter.getMe() == null) {
            TribeMapAdapter.shareInstance(mContext, R.layout.list_tribe_map_item);
        } else {
            TribeMapAdapter.getMe().setContext(mContext);
            TribeMapAdapter.getMe().refreshTribeMap();
        }
        mapList.setAdapter(TribeMapAdapter.getMe());
        timeSelectLayout.loadPrices();
        // Both visibility checks read TribeCenter's tribe, so one must be present when this screen
        // opens.
        uploadMapButton.setVisibility(TribeCenter.shareInstance().getTribe().hasUploadMapOrDeleteMapPermissions() ? View.VISIBLE : View.GONE);
        openTerritoryButton.setVisibility(TribeCenter.shareInstance().getTribe().hasTerritoryManagePermissions() ? View.VISIBLE : View.GONE);
        // The count arrives asynchronously in onLoadTicket, which replaces the 0 placeholder.
        new LoadTicketsTask(TribeCenter.shareInstance().getTribeId(), this).executeOnExecutor(App.executorService);
    }

    @Override
    public void onDestroy() {
        // The shared adapter outlives this screen, so it is detached from this list before the
        // fragment is destroyed.
        mapList.setAdapter(null);
        super.onDestroy();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only if the buy dialog has been created at least once.
        if (ticketFragment!=null){
            ticketFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTribeOpenTerritory:
                // Disabled to block repeat taps; every ending of the two requests below re-enables
                // it.
                openTerritoryButton.setEnabled(false);
                WebApiClient.checkCanOpen(mContext,new ApiCallback() {
                    @Override
                    public void onSuccess(Object resultObject) {
                        HttpResult result = (HttpResult)resultObject;
                        handleOpenResult(result);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(TribeOpenTerritoryFragment.this.mContext.getString(R.string.requestError));
                        openTerritoryButton.setEnabled(true);
                    }

                    public void handleOpenResult(HttpResult result) {
                        // Only a non-null result with code 1 moves on to the ticket request;
                        // anything else shows the no-server toast.
                        if (result!=null&&result.getCode()==1){
                            requestOpenTerritory();
                        }else {
                            showToast("not available server, we will add more servers soon.");
                            openTerritoryButton.setEnabled(true);
                        }
                    }
                });


                break;
            case R.id.tvDonationTicket:
                try {
                    // Each tap builds a new dialog and replaces the stored reference; any
                    // exception from creating or showing it is printed instead of crashing the
                    // screen.
                    ticketFragment = BuyTerritoryTicketFragment.newInstance(this);
                    if (!ticketFragment.isAdded()) {
                        ticketFragment.show(getChildFragmentManager(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvTribeMapUpload:
                // The button comes back after one second; the isAdded check keeps the delayed task
                // from touching the view once the fragment is detached.
                uploadMapButton.setEnabled(false);
                showLocalMapDialog();
                // 避免多次点击
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()){
                            uploadMapButton.setEnabled(true);
                        }
                    }
                }, 1000);
                break;
        }
    }

    private void showLocalMapDialog() {
        try {
            LocalMapDialogFragment dialogFragment = LocalMapDialogFragment.newInstance(this);
            dialogFragment.show(getChildFragmentManager(), TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestOpenTerritory() {
        // Three cases: no price selected; a price above the tickets (price 3 with ticketCount 2
        // gives the not-enough toast); otherwise the request is sent with the product id. An equal
        // price, 2 against 2, goes through.
        if (timeSelectLayout.getCurrentSelectedPrice() == null) {
            showToast(R.string.tribe_territory_open_not_select_price);
            openTerritoryButton.setEnabled(true);
        } else if (timeSelectLayout.getCurrentSelectedPrice().getPrice() > ticketCount) {
            showToast(R.string.territory_ticket_not_enough);
            openTerritoryButton.setEnabled(true);
        } else {
            WebApiClient.openTerritoryByTicket(mContext, timeSelectLayout.getCurrentSelectedPrice().getProductId(),
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object resultObject) {
                            HttpResponse<BuyTicketResult> response = (HttpResponse)resultObject;
                            handleTicketResponse(response);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            LogHelper.logWebApiError("openTerritory onError ",errorMessage);
                            openTerritoryButton.setEnabled(true);
                            ThirdPartySdkManager.getInstance().onHide();
                        }

                        public void handleTicketResponse(HttpResponse<BuyTicketResult> response) {
                            // On success the server's remaining ticket count replaces ticketCount
                            // before the screen closes; any other response only re-enables the
                            // button.
                            if (response.getCode() == 1 && response.getData() != null) {
                                ticketCount = response.getData().getTicket();
                                hintText.setText(mContext.getString(R.string.current_usable_tribe_ticket, ticketCount));
                                onTerritoryOpened();
                            }
                            openTerritoryButton.setEnabled(true);
                        }
                    });
            
        }
    }

    private void onTerritoryOpened() {
        showToast(mContext.getString(R.string.open_territory_success));
        // Any receiver registered for this action is told to reload tribe info, and then finish
        // closes this screen.
        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh"));
        finish();
    }

    @Override
    public void onMapSelect(TribeMap tribeMap) {
        // 10: uploading
        tribeMap.setStatus(10);
        // The map is marked with the uploading status before the shared adapter receives it.
        TribeMapAdapter.getMe().uploadMap(tribeMap);
    }

    @Override
    public void onBuyTicketSuccess(int ticketCount,int orderNess) {
        // The count from the buy dialog replaces the current one outright; orderNess is not used
        // here.
        this.ticketCount = ticketCount;
        hintText.setText(mContext.getString(R.string.current_usable_tribe_ticket, ticketCount));
    }

    @Override
    public void onLoadTicket(int tickets) {
        ticketCount = tickets;
        hintText.setText(mContext.getString(R.string.current_usable_tribe_ticket, ticketCount));
    }

    @Override
    public void onRightButtonClick(View v) {
        Bundle bundle = new Bundle();
        // Opens the introduction screen with "GameType" set to "territory", titled with the
        // contribution string.
        bundle.putString("GameType", "territory");

        TemplateUtils.startTemplate(mContext, MiniGameIntroductionFragment.class,mContext.getString(R.string.tribe_territory_contribution),bundle);
    }


}
