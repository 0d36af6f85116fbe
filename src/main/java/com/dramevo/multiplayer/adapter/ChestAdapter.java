/*
 * Lists chests the user can buy and handles opening one. A tap on a row's open area checks the
 * stored gold or diamond balance against the chest price, asks for confirmation and calls the
 * open-chest API. On success it stores the new balances and shows the reward dialog. That dialog
 * calls back through onOpenAgain, which runs the same balance check again, so a repeated open uses
 * the balances written by the last success.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Chest;
import com.dramevo.multiplayer.data.entity.ChestReward;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.ChestRewardDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChestAdapter extends BaseAdapter<Chest> implements ChestRewardDialog.OnOpenAgainListener {

    /**
     * Optional; it is called after each successful open and is checked for null before use.
     */
    private ChestOpenListener listener;

    public ChestAdapter(Context context, List<Chest> data, @LayoutRes int layoutId, ChestOpenListener listener) {
        super(context, data, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final Chest chest) {
        TextView tvChestName = holder.getView(R.id.tvChestName);
        ImageView ivChestIcon = holder.getView(R.id.ivChestIcon);
        TextView tvChestDesc = holder.getView(R.id.tvChestDesc);
        TextView tvChestItems = holder.getView(R.id.tvChestItems);
        ImageView ivPayType = holder.getView(R.id.ivPayType);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        // The click listener captures this row's chest, so the tap always acts on the chest bound
        // here.
        holder.getView(R.id.rlOpenChest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryOpenChest(chest);
            }
        });
        tvChestName.setText(chest.getChestName());
        // A missing image URL falls back to the bundled silver box image.
        if (chest.getUrl() != null) {
            ImageLoader.getInstance().displayImage(chest.getUrl(), ivChestIcon);
        } else {
            ivChestIcon.setImageResource(R.drawable.ic_silver_box);
        }
        tvChestDesc.setText(chest.getDesc());
        tvChestItems.setText(chest.getChestItems());
        // Only the exact pay type "gold" gets the gold icon, and any other value shows the diamond
        // icon. With no pay info, neither the icon nor the price is set here.
        if (chest.getPay() != null) {
            ivPayType.setImageResource(chest.getPay().getPayType().equals("gold") ? R.drawable.ic_gold : R.drawable.ic_diamonds);
            tvPrice.setText(String.valueOf(chest.getPay().getPrice()));
        }
    }

    /**
     * Compares the locally cached balance with the price, without asking the server. For example,
     * 80 gold against a price of 100 shows the not-enough toast and sends nothing. Pay types other
     * than "gold" and "diamond" do nothing at all.
     */
    private void tryOpenChest(Chest chest) {
        if (TextUtils.equals(chest.getPay().getPayType(), "gold")) {
            if (AccountCenter.NewInstance().getGold() >= chest.getPay().getPrice()) {
                showOpenConfirm(chest);
            } else {
                GeneralUtils.showToastResId(mContext, R.string.gold_not_enough);
            }
        } else if (TextUtils.equals(chest.getPay().getPayType(), "diamond")) {
            if (AccountCenter.NewInstance().getDiamonds() >= chest.getPay().getPrice()) {
                showOpenConfirm(chest);
            } else {
                GeneralUtils.showToastResId(mContext, R.string.vip_less_diamond);
            }
        }
    }

    private void showOpenConfirm(final Chest chest) {
        final String message = mContext.getString(R.string.are_you_sure_open_box);
        AppDialog.showYesNoWithListeners(mContext, message, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApiClient.openChest(mContext, chest.getChestId(), new ApiCallback<HttpResponse<ChestReward>>() {
                    @Override
                    public void onSuccess(HttpResponse<ChestReward> response) {
                        // Code 1 marks success. Any other code, like a transport error, only shows
                        // the failure toast and leaves the balances untouched.
                        if (response.getCode() == 1) {
                            // Balances are taken from the server reply instead of being worked out
                            // by subtracting the price locally.
                            AccountCenter.NewInstance().setDiamonds(response.getData().getDiamond());
                            AccountCenter.NewInstance().setGold(response.getData().getGold());
                            // The adapter passes itself as the reopen listener, so an open-again
                            // request from the dialog comes back to onOpenAgain.
                            new ChestRewardDialog(mContext, chest, response.getData().getReward(), ChestAdapter.this).show();
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            UmengUtil.onEvent("OpenChestSuccess", chest.getChestId());
                        } else {
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.open_chest_failed));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.open_chest_failed));
                    }
                });
            }
        });
    }

    @Override
    public void onOpenAgain(Chest chest) {
        tryOpenChest(chest);
    }

    public interface ChestOpenListener {
        void onSuccess();
    }
}
