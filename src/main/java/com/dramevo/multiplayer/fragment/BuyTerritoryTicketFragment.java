/*
 * Dialog for buying a territory ticket: the user picks a price from a grid, pays through the base
 * class's buy flow, and the payment is then reported to the server for the current tribe. initData
 * slides the content in and starts LoadDonatePriceTask, whose result reaches postData and
 * preselects the first price. Confirm passes selectedPrice to buy, and paySuccessAndToWeb sends
 * the payment to donateTerritoryTicket, storing the returned ticket count on code 1. onSuccess
 * then hands that ticket count and the selected price to the listener. confirmButton is re-enabled
 * on each success, response and error path.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseBuyGoodsDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.adapter.VipPriceAdapter2;
import com.dramevo.multiplayer.adapter.VipPriceAdapter3;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.BuyTicketResult;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.data.loader.LoadDonatePriceTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.ViewAnimationHelper;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.List;

public class BuyTerritoryTicketFragment extends BaseBuyGoodsDialogFragment implements View.OnClickListener, VipPriceAdapter2.OnVipPriceClickListener, DataPoster<List<VipPrice>> {
    private LinearLayout contentLayout;
    private Button confirmButton;
    private GridView ticketGrid;
    private List<VipPrice> priceList;
    private VipPriceAdapter3 adapter;
    /**
     * Price that confirm buys; it stays null until postData receives a non-empty list or the user
     * taps an item.
     */
    private VipPrice selectedPrice;
    /**
     * May be null when the no-argument constructor is used, so onSuccess checks it before use.
     */
    private BuyTicketSuccessListener listener;
    /**
     * Ticket count from the last code-1 server response, passed to the listener in onSuccess.
     */
    private int ticket;

    public BuyTerritoryTicketFragment() {
    }

    public BuyTerritoryTicketFragment(BuyTicketSuccessListener listener) {
        this.listener = listener;
    }

    public static BuyTerritoryTicketFragment newInstance(BuyTicketSuccessListener listener) {
        return new BuyTerritoryTicketFragment(listener);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_buy_territory_ticket);
        contentLayout = (LinearLayout) getViewById(R.id.llContent);
        confirmButton = (Button) getViewById(R.id.btnConfirm);
        ticketGrid = (GridView) getViewById(R.id.gvTicketMoneyList);

        getViewById(R.id.btnCancel).setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        ThirdPartySdkManager.getInstance().onContextPurchaseListener(mContext, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // measure(0, 0) is an UNSPECIFIED measure that gives the natural height before layout; the
        // show and hide animations both use that height as their travel distance.
        contentLayout.measure(0, 0);
        ViewAnimationHelper.showWithAnimation(getDialog().getWindow().getDecorView(), contentLayout, contentLayout.getMeasuredHeight());

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on ACTION_DOWN is consumed and replaced by the slide-out, which dismisses
                // only when its animation ends.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    hideWithAnimation();
                    return true;
                }

                return false;
            }
        });

        initPriceList();
    }

    private void initPriceList() {
        // The list is bound to the adapter while empty so postData can fill the same list in
        // place; the task runs on App.executorService.
        priceList = new ArrayList<>();
        adapter = new VipPriceAdapter3(mContext, priceList, R.layout.list_item_territory_ticket_number, this);
        ticketGrid.setAdapter(adapter);

        LoadDonatePriceTask loadDonatePriceTask = new LoadDonatePriceTask(this);
        loadDonatePriceTask.executeOnExecutor(App.executorService);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                hideWithAnimation();
                break;
            case R.id.btnConfirm:
                // Without a selected price the click does nothing; the price becomes the title
                // argument and is also sent as a string.
                if (selectedPrice != null) {
                    final String title = mContext.getString(R.string.tribe_ticket_mun, selectedPrice.getPrice());
                    buy(selectedPrice.getProductId(), confirmButton, title, selectedPrice.getPrice() + "");
                }
                break;
        }
    }
    
    private void hideWithAnimation() {
        ViewAnimationHelper.hideWithAnimation(getDialog().getWindow().getDecorView(), contentLayout, contentLayout.getMeasuredHeight(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator event) {
                super.onAnimationEnd(event);
                dismiss();
            }
        });
    }

    @Override
    public void onSuccess(String goodId) {
        // Only product ids containing "manor.ticket" count as a ticket purchase; for other ids
        // only the confirm button is re-enabled.
        if (goodId.contains("manor.ticket")) {
            if (listener != null) {
                // If getPrice returns a fractional value the cast drops the fraction, e.g. 12.9
                // becomes 12.
                listener.onBuyTicketSuccess(ticket, (int) selectedPrice.getPrice());
            }
            hideWithAnimation();
            showPaySuccessDialog(mContext.getString(R.string.buy_territory_ticket_success));
            UmengUtil.onEvent("BuyTicketSuccess", selectedPrice.getProductId());
        }
        confirmButton.setEnabled(true);
    }

    @Override
    public void postData(List<VipPrice> prices) {
        // A null or empty result leaves the grid empty and selectedPrice unchanged.
        if (prices != null && prices.size() > 0) {
            priceList.clear();
            priceList.addAll(prices);
            adapter.notifyDataSetChanged();
            // The first entry is highlighted in the adapter and also passed to onItemClick so
            // selectedPrice matches what is shown.
            adapter.setSelectedProductId(priceList.get(0).getProductId());
            onItemClick(priceList.get(0));
        }
    }

    @Override
    public void onItemClick(VipPrice vipPrice) {
        selectedPrice = vipPrice;
    }

    @Override
    protected void paySuccessAndToWeb(BuyVipParam params, final Purchase purchase) {
        WebApiClient.donateTerritoryTicket(mContext, TribeCenter.shareInstance().getTribeId(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((HttpResponse) data);
            }

            public void handleResponse(final HttpResponse<BuyTicketResult> response) {
                // Codes 1 and 103 both pass the purchase to onPurchase, but only code 1 stores the
                // ticket count and calls onUiChange; code 2 calls onHide, and any other code only
                // re-enables the button.
                if (response.getCode() == 1) {
                    ThirdPartySdkManager.getInstance().onPurchase(purchase);
                    ticket = response.getData().getTicket();
                    onUiChange();
                }
                if (response.getCode() == 103) {
                    ThirdPartySdkManager.getInstance().onPurchase(purchase);
                }
                if (response.getCode() == 2) {
                    ThirdPartySdkManager.getInstance().onHide();
                }
                confirmButton.setEnabled(true);
            }

            @Override
            public void onError(String s) {
                // A failed request hides the SDK flow and re-enables confirm so the user can try
                // again.
                ThirdPartySdkManager.getInstance().onHide();
                confirmButton.setEnabled(true);
            }
        });
    }

    @Override
    public void onError(String message) {
        // The button is re-enabled before the base class handles the message.
        confirmButton.setEnabled(true);
        super.onError(message);
    }

    public static interface BuyTicketSuccessListener {
        /**
         * Receives the ticket count from the server and the selected price as an int.
         */
        void onBuyTicketSuccess(int ticket, int price);
    }
}
