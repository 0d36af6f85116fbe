/*
 * Drives a multi-type game list whose rows are games, adverts, a banner and a footer, with each
 * position's type chosen by the supplied MultiItemTypeSupport. With more than four items, one
 * extra position past the data is added; its type is asked for, and it is bound, with null data.
 * convert fills each row by view type. Game and footer taps go through the multi-type click
 * listener, adverts are bound by the third-party SDK manager and can be closed, and banners open
 * in-app or through a view intent. removeData and changeData find items by equality and refresh
 * the whole list when an item is gone.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Banner;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.fragment.BannerFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.HomeBannerView;
import com.dramevo.multiplayer.view.NetStatusProgress;
import com.dramevo.multiplayer.view.PlayerNumberProgress;
import com.dramevo.multiplayer.view.RoundImageView;
import com.lanlalin.game.entity.GameData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GameAdapter extends MultiTypeAdapter<GameData> {

    /**
     * These are the values the MultiItemTypeSupport must return for convert's switch to bind a
     * row. A holder with any other type is left unbound.
     */
    public static final int TYPE_GAME = 1;
    public static final int TYPE_ADVERT = 2;
    public static final int TYPE_FOOTER_VIEW = 3;
    public static final int TYPE_BANNER = 4;

    public GameAdapter(Context context, List<GameData> data, @android.support.annotation.NonNull MultiItemTypeSupport<GameData> multiItemTypeSupport) {
        super(context, data, multiItemTypeSupport);
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the data size exists only when getItemCount adds the extra row.
        // Asking the support with null there avoids reading past the end of the list.
        if (mData.size() == position)
            return mMultiItemTypeSupport.getItemViewType(position, null);
        else
            return mMultiItemTypeSupport.getItemViewType(position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Adds one trailing row only when there are more than four items. For example, 4 items
        // give 4 rows and 5 items give 6 rows.
        return mData.size() > 4 ? mData.size() + 1 : mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The extra trailing row has no backing item, so it is bound with null. Other rows use the
        // item at the holder's current adapter position.
        if (position == mData.size())
            convert(holder, null);
        else
            convert(holder, mData.get(holder.getAdapterPosition()));
    }

    @Override
    public void convert(final ViewHolder holder, final GameData data) {
        // Any exception during binding is caught and printed, so one bad row is left partly bound
        // rather than stopping the list.
        try {
            switch (holder.getItemViewType()) {
                case TYPE_GAME:
                    RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
                    RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
                    ImageView ivHonor = (ImageView) holder.getView(R.id.ivHonor);
                    ImageView ivVip = (ImageView) holder.getView(R.id.ivVip);
                    ImageView ivRock = (ImageView) holder.getView(R.id.ivRock);
                    TextView tvName = (TextView) holder.getView(R.id.tvName);
                    TextView tvUserId = (TextView) holder.getView(R.id.tvUserId);
                    ImageView ivGameMode = (ImageView) holder.getView(R.id.ivGameMode);
                    TextView tvGameMode = (TextView) holder.getView(R.id.tvGameMode);
                    TextView tvVersion = (TextView) holder.getView(R.id.tvVersion);
                    TextView tvMapSize = (TextView) holder.getView(R.id.tvMapSize);
                    NetStatusProgress nspNetStatus = (NetStatusProgress) holder.getView(R.id.nspNetStatus);
                    TextView tvPlayers = (TextView) holder.getView(R.id.tvPlayers);
                    View vVipBg = holder.getView(R.id.vVipBg);
                    View vHonorBg = holder.getView(R.id.vHonorBg);
                    PlayerNumberProgress pnpPlayers = (PlayerNumberProgress) holder.getView(R.id.pnpPlayers);

                    // Taps on a game row report TYPE_GAME with this row's data, but only if a
                    // multi-type listener is set.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnMultiTypeClickListener != null)
                                mOnMultiTypeClickListener.onMultiTypeClickListener(holder, TYPE_GAME, data);
                        }
                    });

                    UserIconHelper.loadAvatar(mContext, data.getLv(), data.getPicUrl(), ivIcon, ivIconBg, String.valueOf(data.getId()));
                    UserIconHelper.setVipInfo(mContext, 1, tvName, ivVip, vVipBg, data.getVip(), data.isSpecial(), data.getCupId(), ivHonor, vHonorBg);
                    // With no cup id, the honor slot shows the charm or contribution rank instead,
                    // and tapping it shows that rank in a toast, chosen by isCharm. With a cup id,
                    // the cup's honor icon is shown.
                    if (data.getCupId() == null) {
                        ViewHelper.setCharmRankIcon(data.getCharmOrContributionRank(), ivHonor, vHonorBg);
                        ivHonor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (data.isCharm()) {
                                    GeneralUtils.showToast(mContext, mContext.getString(R.string.user_charm_rank, "" + data.getCharmRank()));
                                } else {
                                    GeneralUtils.showToast(mContext, mContext.getString(R.string.user_contribution_rank, "" + data.getContributionRank()));
                                }
                            }
                        });
                    } else {
                        UserIconHelper.setHonorIcon(mContext, data.isSpecial(), data.getCupId(), ivHonor, vHonorBg);
                    }

                    // The lock icon appears only when pri is non-zero.
                    ivRock.setVisibility(data.getPri() == 0 ? View.GONE : View.VISIBLE);

                    tvName.setText(data.getName());
                    tvName.setTextColor(ContextCompat.getColor(mContext, data.isVip() ? R.color.vip_name_color : R.color.server_item_name_color));
                    tvUserId.setText(String.format(mContext.getString(R.string.userId), data.getId()));
                    ViewHelper.setGameTypeIcon(mContext, ivGameMode, data.getGameType());

                    tvGameMode.setText(GameType.NewTypeToString(data.getGameType()));
                    tvVersion.setText(mContext.getString(R.string.game_version, data.getGameVersion()));
                    tvMapSize.setText(FileUtil.formatFileSize(mContext, Long.valueOf(data.getMapSize())));

                    nspNetStatus.setDelay(data.getPing());
                    // Zero counts are shown as 1, so a room with no data reads 1/1 rather than
                    // 0/0. For example, current 0 and max 8 shows 1/8. The progress view below
                    // gets the same adjusted numbers.
                    tvPlayers.setText(String.format("%s/%s", data.getCurGuest() == 0 ? 1 : data.getCurGuest(), data.getMaxGuest() == 0 ? 1 : data.getMaxGuest()));
                    pnpPlayers.resetPlayers(data.getCurGuest() == 0 ? 1 : data.getCurGuest(), data.getMaxGuest() == 0 ? 1 : data.getMaxGuest());
                    break;
                case TYPE_ADVERT:
                    final ImageView ivAdvertDelete = (ImageView) holder.getView(R.id.ivAdvertDelete);
                    FrameLayout flAdvertContainer = (FrameLayout) holder.getView(R.id.flAdvertContainer);
                    RelativeLayout rlAdvert = (RelativeLayout) holder.getView(R.id.rlAdvert);

                    // Every bind of an advert row logs an Ad3Out event, then asks the SDK manager
                    // to fill the container. It passes this adapter and the holder along with the
                    // slot id and numeric argument as given.
                    UmengUtil.onEvent("Ad3Out");
                    ThirdPartySdkManager.getInstance().onAdLayoutBind(mContext, "1614106", 600000L, this, holder, flAdvertContainer, rlAdvert);

                    ivAdvertDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengUtil.onEvent("Ad3Closed");
                            // Closing an advert stores the current time under advert3rd in the
                            // local cache and shows a VIP prompt to logged-in users. It then
                            // removes the row at its current adapter position.
                            LocalDataCache.getInstance().saveDefaultLong("advert3rd", System.currentTimeMillis());
                            if (AccountCenter.isLogin())
                                AppDialog.showVipPrompt(mContext, mContext.getText(R.string.dialog_close_advert).toString());
                            removeData(holder.getAdapterPosition());
                        }
                    });
                    break;
                case TYPE_FOOTER_VIEW:
                    // Footer taps are reported with TYPE_FOOTER_VIEW and whatever data this row
                    // was bound with, which is null for the extra trailing row.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnMultiTypeClickListener != null)
                                mOnMultiTypeClickListener.onMultiTypeClickListener(holder, TYPE_FOOTER_VIEW, data);
                        }
                    });
                    break;
                case TYPE_BANNER:
                    // The banner view reloads its data on every bind of this row.
                    HomeBannerView hbvBanner = (HomeBannerView) holder.getView(R.id.hbvBanner);
                    hbvBanner.initData();
                    hbvBanner.setOnBannerClickListener(new HomeBannerView.OnBannerClickListener() {
                        @Override
                        public void onBannerClick(Banner data) {
                            Bundle bundle = new Bundle();
                            bundle.putString("home.banner.url", data.getUrl());

                            // Banners marked inside open BannerFragment through the template
                            // helper, with the introduction and the URL bundle. Any other banner
                            // hands its URL to whichever app handles ACTION_VIEW.
                            if (data.isInside())
                                TemplateUtils.startTemplate(mContext, BannerFragment.class, data.getIntroduction(), bundle);
                            else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(data.getUrl()));
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the item up with indexOf and animates the removal of just that row. If the item is no
     * longer present, the whole list is refreshed instead. Any exception is reported to analytics
     * as an onError event rather than thrown.
     */
    @Override
    public void removeData(GameData data) {
        try {
            int index = mData.indexOf(data);
            if (index < 0)
                notifyDataSetChanged();
            else {
                mData.remove(data);
                notifyItemRemoved(index);
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "gameAdapter");
        }
    }

    @Override
    public void changeData(GameData data) {
        int index = mData.indexOf(data);
        if (index < 0)
            notifyDataSetChanged();
        else
            notifyItemChanged(index);
    }
}
