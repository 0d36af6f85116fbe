/*
 * Shows a tribe list that starts with a header row at position 0, holding a create button and a
 * ranking link, followed by one row per tribe. onBindViewHolder and getItemViewType both subtract
 * one from the position to find the tribe, and they pass null for the header. Header button and
 * tribe row clicks are reported through mOnMultiTypeClickListener with the item type and the bound
 * Tribe. Tribe icons are loaded through a bitmap map held by this adapter, which cleanMap empties.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.activity.AllRankingActivity;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;
import java.util.Map;

public class TribeListAdapter extends MultiTypeAdapter<Tribe> {
    public static final int CREATE_TRIBE_ITEM = 1;
    public static final int TRIBE_ITEM = 2;
    /**
     * ViewHelper.loadTribeIconCached receives this map on every tribe bind, and its entries live
     * as long as the adapter unless cleanMap is called.
     */
    private Map<String, Bitmap> bitmapCache = new ArrayMap<>();

    public TribeListAdapter(Context context, List<Tribe> datas, @android.support.annotation.NonNull MultiItemTypeSupport<Tribe>
            multiItemTypeSupport) {
        super(context, datas, multiItemTypeSupport);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The header is bound with a null tribe. Other positions map to index position minus one:
        // position 3 binds mData.get(2).
        if (position == 0 || position == mData.size() + 1) {
            convert(holder, null);
        } else {
            // The index uses the holder's adapter position rather than the position argument.
            convert(holder, mData.get(holder.getAdapterPosition() - 1));
        }
    }

    @Override
    public void convert(final ViewHolder holder, final Tribe tribe) {
        // The holder's type was fixed when the view was created from getItemViewType, so it
        // selects the layout branch that matches this view.
        int viewType = holder.getItemViewType();
        switch (viewType) {
        case CREATE_TRIBE_ITEM:
            Button btnCreate = holder.getView(R.id.btnCreate);
            RelativeLayout rlRanking = holder.getView(R.id.rlRanking);
            btnCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMultiTypeClickListener != null) {
                        // For the header, tribe is always null, so the listener only learns that
                        // the create button was pressed.
                        mOnMultiTypeClickListener.onMultiTypeClickListener(holder, CREATE_TRIBE_ITEM, tribe);
                    }
                }
            });
            //跳转到部落排行榜
            rlRanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A guest who is not logged in gets the login prompt, and the ranking screen
                    // is not opened.
                    if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                        AppDialog.showLogoutPrompt(mContext, mContext.getString(R.string
                                .more_fragment_login_in));
                        return;
                    }
                    Intent intent = new Intent(mContext, AllRankingActivity.class);
                    intent.putExtra("ranking.type", "clan");
                    mContext.startActivity(intent);
                }
            });
            break;
        case TRIBE_ITEM:
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMultiTypeClickListener != null) {
                        mOnMultiTypeClickListener.onMultiTypeClickListener(holder, TRIBE_ITEM, tribe);
                    }
                }
            });
            RoundImageView ivTribeIcon = holder.getView(R.id.ivTribeIcon);
            RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);
            TextView tvTribeName = holder.getView(R.id.tvTribeName);
            TextView tvTribeNum = holder.getView(R.id.tvTribeNum);
            TextView tvTribeId = holder.getView(R.id.tvTribeId);
            TextView tvTribeDesc = holder.getView(R.id.tvTribeDesc);
            ImageView ivTribeLevel = holder.getView(R.id.ivTribeLevel);
            ImageView ivTribeVip = holder.getView(R.id.ivTribeVip);
            tvTribeName.setText(tribe.getName());
            tvTribeNum.setText(String.format(mContext.getString(R.string.tribe_chief),
                    tribe.getChief()));
            // The tribe_number resource is formatted with two arguments, current users first and
            // maximum users second.
            tvTribeId.setText(mContext.getString(R.string.tribe_number,
                    tribe.getCurUsers(), tribe.getMaxUsers()));
            tvTribeDesc.setText(tribe.getDesc());
            ViewHelper.loadTribeIconCached(bitmapCache, ivTribeIcon, tribe.getPic());
            ViewHelper.setTribeLevelIconWithFallback(ivTribeLevel, tribe.getLv());
            ViewHelper.setTribeHeadBorder(ivIconBg, ivTribeVip, tribe.getVip());
            // The manor icon and its background are shown or hidden together from the same flag.
            holder.getView(R.id.ivHasManor).setVisibility(
                    tribe.isHasManor() ? View.VISIBLE : View.GONE);
            holder.getView(R.id.vManorBg).setVisibility(
                    tribe.isHasManor() ? View.VISIBLE : View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header position passes null to the type support, and other positions pass the tribe
        // at position minus one, matching onBindViewHolder.
        if (position == 0 || position == mData.size() + 1) {
            return mMultiItemTypeSupport.getItemViewType(position, null);
        }
        return mMultiItemTypeSupport.getItemViewType(position, mData.get(position - 1));
    }

    /**
     * An empty list gives 1 (the header only), and five tribes give 6. Both branches equal
     * mData.size() + 1.
     */
    @Override
    public int getItemCount() {
        // the header item at position 0 is always shown
        return mData.size() == 0 ? 1 : mData.size() + 1;
    }

    /**
     * Drops every cached bitmap, so later binds load icons afresh.
     */
    public void cleanMap() {
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }
}
