/*
 * Fills a RecyclerView with game rooms, native advert rows and a trailing footer, each row's type
 * supplied by the MultiItemTypeSupport given to the constructor. The footer slot exists only when
 * there are more than four items, and it is bound with null data, so the type support must accept
 * a null item there. Game rows show owner, ping, version, network, mode, map size, guest progress
 * and an honor or charm badge. Advert rows request an ad on each bind and remove themselves when
 * none arrives or the user closes them. The outcome is recorded in LocalDataCache.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.NativeAd;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.advert.NativeAdLoader;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.AllProps;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.GeneralUtils;
import android.text.format.Formatter;
import com.dramevo.multiplayer.util.AdapterUtils;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.OrionNativeAdview;
import com.dramevo.multiplayer.view.PromptDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.dramevo.multiplayer.view.SandboxAdvertView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanlalin.game.entity.GameData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewGameAdapter extends MultiTypeAdapter<GameData> {
    public static final int TYPE_GAME = 0x01;
    public static final int TYPE_ADVERT = 0x02;
    public static final int TYPE_FOOTER_VIEW = 0x03;
    /**
     * Holds bitmaps for the newer avatar frame style across binds; it lives as long as the adapter
     * and is emptied only through cleanMap.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    public NewGameAdapter(Context context, List<GameData> datas, MultiItemTypeSupport<GameData> multiItemTypeSupport) {
        super(context, datas, multiItemTypeSupport);
    }

    /**
     * Adds the footer slot only beyond four items: 5 games give 6 rows with the footer at position
     * 5, while 4 games give exactly 4 rows and no footer.
     */
    @Override
    public int getItemCount() {
        return mData.size() > 4 ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the data size is the footer slot. The type support is asked with
        // null because no item exists there, and reading mData at that index would throw.
        if (mData.size() == position) {
            return mMultiItemTypeSupport.getItemViewType(position, null);
        }
        return mMultiItemTypeSupport.getItemViewType(position, mData.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The footer is bound with null data, so its click callback also hands null onward. Data
        // rows are read by holder.getAdapterPosition() rather than by the passed position.
        if (position == mData.size()) {
            convert(holder, null);
        } else {
            convert(holder, mData.get(holder.getAdapterPosition()));
        }
    }

    @Override
    public void convert(final ViewHolder holder, final GameData data) {
        // Branches on the type the holder was created with, which is the value getItemViewType
        // returned for its position.
        switch (holder.getItemViewType()) {
            case TYPE_GAME:
                TextView tvId = holder.getView(R.id.tvId);
                TextView tvName = holder.getView(R.id.tvName);
                TextView tvPing = holder.getView(R.id.tvPing);
                TextView tvVersion = holder.getView(R.id.tvVersion);
                TextView tvNetType = holder.getView(R.id.tvNetType);
                TextView tvMapSize = holder.getView(R.id.tvMapSize);
                TextView tvGameMode = holder.getView(R.id.tvGameMode);
                TextView tvServerOnlinePlayer = holder.getView(R.id.tvServerOnlinePlayer);
                TextView tvServerMaxPlayer = holder.getView(R.id.tvServerMaxPlayer);
                ImageView ivNetType = holder.getView(R.id.ivNetType);
                ImageView ivGameType = holder.getView(R.id.ivGameType);
                RelativeLayout rlGamePB = holder.getView(R.id.rlGamePB);
                RoundProgressBar pbProgress = holder.getView(R.id.pbProgress);

                ImageView ivVip = holder.getView(R.id.ivVip);
                final ImageView ivCharmHonor = holder.getView(R.id.ivCharmHonor);
                final Button btnOther = holder.getView(R.id.btnOther);
                RoundImageView ivIcon = holder.getView(R.id.ivIcon);
                RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);
                ImageView ivRock = holder.getView(R.id.ivRock);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMultiTypeClickListener != null) {
                            mOnMultiTypeClickListener.onMultiTypeClickListener(holder, TYPE_GAME, data);
                        }
                    }
                });

                // The owner id is formatted into the userId resource text.
                tvId.setText(String.format(mContext.getString(R
                        .string.userId), data.getId()));
                tvName.setText(data.getName());
                // Ping is turned into a string before formatting, so the ping resource receives it
                // as text.
                tvPing.setText(String.format(mContext.getString(R
                        .string.ping), data.getPing() + ""));

                tvVersion.setText(data.getGameVersion());
                tvNetType.setVisibility(View.GONE);

                AdapterUtils.netIcon(mContext, data.getNetType(), ivNetType);

                // A nonzero pri value marks the room as private and shows the lock icon; zero
                // hides it, which also resets a reused row.
                if (data.getPri() != 0) {
                    //私有
                    ivRock.setVisibility(View.VISIBLE);
                } else {
                    //公开
                    ivRock.setVisibility(View.GONE);
                }
                ViewHelper.setVipNameStyle(mContext, tvName, ivVip, data
                        .getVip());

                // Rooms flagged for the newer level display draw the avatar frame from getLv
                // through the shared bitmap cache. Other rooms use the older getLevel value
                // through AdapterUtils without that cache.
                if (data.isShowNewLv()) {
                    ViewHelper.loadAvatarWithFrameCached(bitmapCache, mContext,
                            1, data.getLv(), ivIcon, ivIconBg, data.getPicUrl());
                } else {
                    AdapterUtils.setIcon(mContext, 1,
                            data.getLevel(), ivIcon, ivIconBg, data.getPicUrl());
                }
                // With no cup id, the badge shows the charm or contribution rank, and tapping it
                // toasts whichever of the two ranks isCharm selects.
                if (data.getCupId() == null) {
                    ViewHelper.setCharmRankIcon(data.getCharmOrContributionRank(), ivCharmHonor, ivCharmHonor);
                    ivCharmHonor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (data.isCharm()) {
                                GeneralUtils.showToast(mContext,
                                        mContext.getString(R.string
                                                .user_charm_rank, data.getCharmRank() + ""));
                            } else {
                                GeneralUtils.showToast(mContext,
                                        mContext.getString(R.string
                                                .user_contribution_rank, data.getContributionRank()
                                                + ""));
                            }


                        }
                    });
                } else {
                    // A cup id is resolved to an honor through AllProps; when none matches, the
                    // badge is hidden.
                    final Honor honor = AllProps.newInstance().findBuyIdHonor(data.getCupId());
                    if (honor != null) {
                        // isSpecial picks the special icon over the normal one. The badge stays
                        // hidden while loading and after a failed or cancelled load, and becomes
                        // visible only once a bitmap arrives.
                        ImageLoader.getInstance().displayImage(data.isSpecial() ?
                                honor.getSpecialIcon() : honor.getIcon(), ivCharmHonor, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                                ivCharmHonor.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                ivCharmHonor.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                ivCharmHonor.setImageBitmap(bitmap);
                                ivCharmHonor.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                                ivCharmHonor.setVisibility(View.GONE);
                            }
                        });
                        ivCharmHonor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The toast prefers the name AllProps finds for the cup id, and
                                // falls back to the honor's own name when that lookup returns
                                // null.
                                String str = AllProps.newInstance().findHonorName(data.getCupId());
                                GeneralUtils.showToast(mContext, str == null ? honor.getName() : str);
                            }
                        });
                    } else {
                        ivCharmHonor.setVisibility(View.GONE);
                    }

                }
                tvGameMode.setText(GameType.NewTypeToString(data.getGameType()));
                AdapterUtils.setPingColor(mContext, tvPing, data.getPing());

                AdapterUtils.setGameTypeIcon(mContext, ivGameType, data.getGameType());
                // Map size is converted to a long and shown by the platform Formatter as a
                // human-readable byte size.
                tvMapSize.setText(Formatter.formatFileSize(mContext, Long.valueOf(data
                        .getMapSize())));
                btnOther.setText(mContext.getString(R.string.joinTheGame));
                // The join button is labelled but kept hidden; the guest progress block is shown
                // in its place.
                btnOther.setVisibility(View.GONE);
                rlGamePB.setVisibility(View.VISIBLE);
                pbProgress.setMax(data.getMaxGuest());
                // A guest count of zero is displayed as one in both the bar and the text, so a
                // room with 0 of 8 guests reads 1 of 8; the maximum is shown unchanged.
                pbProgress.setProgress(data.getCurGuest() == 0 ? 1 : data.getCurGuest());
                tvServerOnlinePlayer.setText(String.valueOf(data.getCurGuest() == 0 ? 1 : data.getCurGuest()));
                tvServerMaxPlayer.setText(String.valueOf(data.getMaxGuest()));

                ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到用户信息页
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", AccountCenter.NewInstance().getUserId() + "");
                            bundle.putString("targetId", data.getId() + "");
                            mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                            MobclickAgent.onEvent(mContext, "lookAtUserInfo", "GameFragment");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case TYPE_ADVERT:
                ImageView ivAdvertDelete = holder.getView(R.id.ivAdvertDelete);
                final FrameLayout flAdvertContainer = holder.getView(R.id.flAdvertContainer);
                final RelativeLayout rlAdvert = holder.getView(R.id.rlAdvert);
                // The impression event is logged on every bind of an advert row, before any ad has
                // loaded.
                UmengUtil.onEvent("Ad3Out");
                // Requests a native ad with a fixed placement id, passing 10 * 60 * 1000 = 600000
                // milliseconds as the loader's time value; results arrive through the listener
                // below.
                NativeAdLoader.loadAd(mContext, "1614106", 10 * 60 * 1000L, new NativeAdLoader.NativeAdListener() {
                    @Override
                    public void onAdLoaded(NativeAd ad, OrionNativeAdview orionNativeAdview) {
                        // A null ad records advert3rdIsShow as false and removes this row, using
                        // the holder's position at callback time.
                        if (ad == null) {
                            LocalDataCache.getInstance().saveDefaultBoolean("advert3rdIsShow", false);
                            removeData(holder.getAdapterPosition());
                        } else {
                            LocalDataCache.getInstance().saveDefaultBoolean("advert3rdIsShow", true);
                            // The row is set to -1 width and -2 height, the layout values for
                            // matching the parent and wrapping content, so it spans the list and
                            // fits the ad.
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rlAdvert.getLayoutParams();
                            params.width = -1;
                            params.height = -2;
                            rlAdvert.setLayoutParams(params);
                            UmengUtil.onEvent("Ad3OutSuccess");
                            // Old ad views are removed first because a reused row may still hold
                            // one from an earlier bind, and adding without clearing would stack
                            // them.
                            if (flAdvertContainer.getChildCount() != 0) {
                                flAdvertContainer.removeAllViews();
                            }
                            SandboxAdvertView adView = SandboxAdvertView.createAdView(mContext, ad);
                            flAdvertContainer.addView(adView);
                        }
                    }

                    @Override
                    public void onAdClicked(NativeAd ad) {
                        UmengUtil.onEvent("Ad3Click");
                    }
                });
                ivAdvertDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UmengUtil.onEvent("Ad3Closed");
                        // Closing stores the current time under advert3rd. The prompt dialog
                        // appears only for logged-in users, and the row is removed in either case.
                        LocalDataCache.getInstance().saveDefaultLong("advert3rd", System.currentTimeMillis());
                        if (AccountCenter.isLogin()) {
                            PromptDialog.show(mContext, mContext.getText(R.string.dialog_close_advert).toString());
                        }
                        removeData(holder.getAdapterPosition());
                    }
                });
                break;

            case TYPE_FOOTER_VIEW:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMultiTypeClickListener != null) {
                            mOnMultiTypeClickListener.onMultiTypeClickListener(holder, TYPE_FOOTER_VIEW, data);
                        }
                    }
                });
                holder.itemView.setPadding(0, GeneralUtils.dip2px(mContext, 10), 0, 0);
                break;
        }
    }

    /**
     * Finds the item by equality. If it is absent, the whole list is refreshed instead of
     * animating a removal. Any exception during removal is reported as an analytics event and not
     * rethrown.
     */
    @Override
    public void removeData(GameData game) {
        try {
            int position = mData.indexOf(game);
            if (position < 0) {
                notifyDataSetChanged();
            } else {
                mData.remove(game);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "gameAdapter");
        }
    }

    /**
     * Refreshes a single row when the item is found by equality, and otherwise refreshes the whole
     * list; the data list itself is left unchanged.
     */
    @Override
    public void changeData(GameData game) {
        int position = mData.indexOf(game);
        if (position < 0) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * 清除 bitmap 的 cache 数据
     */
    public void cleanMap() {
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

}
