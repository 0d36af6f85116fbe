/*
 * Supplies a RecyclerView with game room rows built from a GameData list, optionally followed by a
 * footer row, with up to two native advert rows inserted at adapter positions 2 and 11.
 * getItemCount and getItemViewType share the advertCount and advertType state: asking for the view
 * type at an advert position counts that advert. onBindViewHolder and toAdapterPosition then use
 * the same pair to convert between adapter positions and data indexes. An advert row appears only
 * while AppConfig.isUsed24Hour() and isHaveAdvert hold and more than 24 hours have passed since
 * that slot was last closed; the close time is kept in default SharedPreferences. Each advert
 * holder loads its ad through CMAdLogic when created and again on updateAdvert, and reports shows,
 * loads, clicks and closes to Umeng.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.baseapi.ads.INativeAd;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.logic.CMAdLogic;
import com.dramevo.multiplayer.util.AdapterUtils;
import com.dramevo.multiplayer.util.AppConfig;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.OrionNativeAdview;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.dramevo.multiplayer.view.SandboxAdvertView;
import com.lanlalin.game.entity.GameData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row for one room; item is replaced on each bind, so the click and long-click handlers
     * attached once to the whole row here forward the room currently shown to
     * onRecyclerViewListener.
     */
    public class GameHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvId, tvName, tvPing, tvVersion,
                tvNetType, tvMapSize, tvGameMode, tvServerOnlinePlayer,
                tvServerMaxPlayer;
        ImageView ivNetType, ivGameType, ivRock;
        Button btnOther;
        RelativeLayout rlGamePB;
        RoundProgressBar pbProgress;
        RoundImageView ivIcon, ivIconBg;
        GameData item;

        public GameHolder(View view) {
            super(view);
            tvId = (TextView) view.findViewById(R.id.tvId);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPing = (TextView) view.findViewById(R.id.tvPing);
            tvVersion = (TextView) view.findViewById(R.id.tvVersion);
            tvNetType = (TextView) view.findViewById(R.id.tvNetType);
            tvMapSize = (TextView) view.findViewById(R.id.tvMapSize);
            tvGameMode = (TextView) view.findViewById(R.id.tvGameMode);
            tvServerOnlinePlayer = (TextView) view.findViewById(R.id.tvServerOnlinePlayer);
            tvServerMaxPlayer = (TextView) view.findViewById(R.id.tvServerMaxPlayer);
            ivNetType = (ImageView) view.findViewById(R.id.ivNetType);
            ivGameType = (ImageView) view.findViewById(R.id.ivGameType);
            rlGamePB = (RelativeLayout) view.findViewById(R.id.rlGamePB);
            pbProgress = (RoundProgressBar) view.findViewById(R.id.pbProgress);
            btnOther = (Button) view.findViewById(R.id.btnOther);
            ivIcon = (RoundImageView) view.findViewById(R.id.ivIcon);
            ivIconBg = (RoundImageView) view.findViewById(R.id.ivIconBg);
            ivRock = (ImageView) view.findViewById(R.id.ivRock);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(item);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a listener the long click returns false and the event stays unhandled;
            // otherwise the listener's result decides.
            return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(item);
        }
    }

    /**
     * position is refreshed in onBindViewHolder and handed to onFooterClickListener together with
     * the clicked view.
     */
    public class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;

        public FooterHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onFooterClickListener != null) {
                onFooterClickListener.onClick(v, position);
            }
        }
    }

    /**
     * Holds one advert row; position here is the view type (2 or 11), which is also the slot's
     * adapter position and picks the placement, preference key and Umeng event names.
     */
    public class AdvertHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlAdvert;
        FrameLayout flAdvertContainer;
        ImageView ivAdvertDelete;
        int position;
        public AdvertHolder(View itemView, int position) {
            super(itemView);
            this.position = position;
            rlAdvert = (RelativeLayout)itemView.findViewById(R.id.rlAdvert);
            flAdvertContainer = (FrameLayout) itemView.findViewById(R.id.flAdvertContainer);
            ivAdvertDelete = (ImageView)itemView.findViewById(R.id.ivAdvertDelete);
            ivAdvertDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing records the time so the slot stays hidden for 24 hours, and the
                    // holder leaves advertHolders so updateAdvert no longer reloads it.
                    deleteAdvert(position);
                    advertHolders.remove(AdvertHolder.this);
                    if (position == TYPE_ADVERT_3RD) {
                        UmengUtil.umengClickReport("Ad3Closed");
                    } else {
                        UmengUtil.umengClickReport("Ad12Closed");
                    }
                }
            });
            // The ad is requested as soon as the holder is created, not on bind.
            showSandboxAd(rlAdvert, flAdvertContainer, position);
        }
    }

    private final static int TYPE_ITEM = 1;
    private final static int TYPE_FOOTER = 0;
    /**
     * The two advert view types equal the adapter positions of their slots, so getItemViewType
     * compares positions directly against these constants.
     */
    private final static int TYPE_ADVERT_3RD = 2;
    private final static int TYPE_ADVERT_12TH = 11;
    private final static String ADVERT_SP_KEY_3RD = "advert3rd";
    private final static String ADVERT_SP_KEY_12TH = "advert12th";
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<GameData> mData;
    private boolean mFooterViewShow = false;
    private OnRecyclerViewListener onRecyclerViewListener;
    private OnFooterClickListener onFooterClickListener;
    private SharedPreferences sp;
    /**
     * Number of advert rows counted into getItemCount, from 0 to 2; it is raised only inside
     * getItemViewType and lowered by removeData, removeAllData and deleteAdvert.
     */
    public int advertCount = 0;
    public int advertType = 0;//广告类型：1为3rd，2为12th，3为两个广告
    /**
     * Gates both advert slots in getItemViewType; updateAdvert sets it back to true.
     */
    public boolean isHaveAdvert = true;
    /**
     * Advert holders made by onCreateViewHolder, kept so updateAdvert can reload their ads.
     */
    private List<AdvertHolder> advertHolders;

    public RecyclerAdapter(Context ctx, List<GameData> list) {
        this.mContext = ctx;
        this.mLayoutInflater = LayoutInflater.from(ctx);
        this.mData = list;
        advertHolders = new ArrayList<>();
        // Close times are read from the application's default preferences rather than from ctx.
        sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public void setOnFooterClickListener(OnFooterClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    public void clearData() {
        // Does nothing when no list was given.
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    //判断是否为底部FooterView
    public boolean isFooterView(int position) {
        // The footer sits after all data and advert rows, e.g. 20 rooms and 2 adverts put it at
        // position 22, and exists only while mFooterViewShow is set.
        return position == (mData.size() + advertCount) && mFooterViewShow;
    }

    //根据不同的位置返回，不同的类型
    @Override
    public int getItemViewType(int position) {
        // The footer test runs first, so a footer landing on position 2 or 11 in a short list is
        // never taken for an advert.
        if (isFooterView(position))
            return TYPE_FOOTER;
        else if ((position == TYPE_ADVERT_3RD || position == TYPE_ADVERT_12TH)
                && AppConfig.isUsed24Hour() && isHaveAdvert)
        {
            if (position == TYPE_ADVERT_3RD) {
                // A slot never closed has no stored time, which reads as 0, so it passes the
                // 24-hour test.
                if (System.currentTimeMillis() - sp.getLong(ADVERT_SP_KEY_3RD, 0) > (24 * 60 * 60 * 1000)) {
                    // advertCount is bumped as a side effect of the view-type query; getItemCount
                    // asks for positions 2 and 11 when the list reaches them, so the count is
                    // settled before RecyclerView lays the list out.
                    if (advertCount == 0) {
                        advertCount++;
                        advertType = 1;
                    }
                    return TYPE_ADVERT_3RD;
                }
            } else {
                // The 12th slot keeps its own key, so closing one slot leaves the other's 24-hour
                // window untouched.
                if (System.currentTimeMillis() - sp.getLong(ADVERT_SP_KEY_12TH, 0) > (24 * 60 * 60 * 1000)) {
                    // Position 11 may be the first or second advert found: count 0 gives type 2
                    // (only the 12th), count 1 from the 3rd (type 1) gives type 3 (both). Once the
                    // 12th is counted (type 2 or 3) it is not bumped again.
                    if (advertCount == 0 || (advertCount == 1 && advertType == 1)) {
                        advertCount++;
                        if (advertCount == 1) {
                            advertType = 2;
                        } else {
                            advertType = 3;
                        }
                    }
                    return TYPE_ADVERT_12TH;
                }
            }
        }
        //这里，只要是这个有数据的前提，position全部返回TYPE_ITEM就好。
        //因为刷新，全部都是针对于数据。
        return TYPE_ITEM;
    }

    //创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View view = mLayoutInflater.inflate(R.layout.list_user_room_item,
                    parent, false);
            holder = new GameHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.list_footer_view,
                    parent, false);
            holder = new FooterHolder(view);
        }
        else {
            // Any type other than item or footer is 2 or 11 and gets an advert holder that keeps
            // that type as its slot position.
            View view = mLayoutInflater.inflate(R.layout.list_item_advert,
                    parent, false);
            holder = new AdvertHolder(view, viewType);
            // Registered so updateAdvert can reach it; a closed advert's holder removes itself
            // from this list.
            advertHolders.add((AdvertHolder) holder);
        }
        return holder;
    }

    /*
        填充view里的内容
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, int position) {
        if (hd instanceof GameHolder) {

            GameData info;
            // Adapter positions are turned back into data indexes by skipping the advert rows
            // above them: with only the 3rd advert, position 5 shows mData[4]; with both, position
            // 12 shows mData[10]. Where a shifted index runs past the end of mData, mData[0] is
            // bound instead.
            if (advertCount != 0) {
                if (advertType == 1) {
                    if (position < 2) {
                        info = mData.get(position > mData.size() - 1 ? 0 : position);
                    } else {
                        info = mData.get(position - 1 > mData.size()-1 ? 0 : position-1);
                    }
                } else if (advertType == 2) {
                    if (position < 11) {
                        info = mData.get(position);
                    } else {
                        info = mData.get(position - 1 > mData.size()-1 ?
                                0 : position -1);
                    }
                } else {
                    if (position < 2) {
                        info = mData.get(position);
                    } else if (position < 12) {
                        info = mData.get(position - 1 > mData.size()-1 ?
                                0 : position -1);
                    } else {
                        info = mData.get(position - 2 > mData.size()-1 ? 0 : position -2);
                    }
                }
            } else {
                info = mData.get(position );
            }
            GameHolder holder = ((GameHolder) hd);
            holder.item = info;
            holder.tvId.setText(String.format(
                    mContext.getString(R.string.roomID),
                    info.getId()));
            holder.tvName.setText(info.getName());
            holder.tvPing.setText(String.format(
                    mContext.getString(R.string.ping), info.getPing()));
            holder.tvVersion.setText(info.getGameVersion());

            holder.tvNetType.setVisibility(View.GONE);
            AdapterUtils.netIcon(mContext, info.getNetType(), holder.ivNetType);
            // A non-zero getPri() shows ivRock; visibility is set both ways because holders are
            // reused for other rooms.
            if (info.getPri() != 0) {
                holder.ivRock.setVisibility(View.VISIBLE);
            } else {
                holder.ivRock.setVisibility(View.GONE);
            }
            holder.tvMapSize.setText(FileUtil.getFileSizeWithByte(mContext,
                    Long.valueOf(info.getMapSize())));
            holder.tvGameMode.setText(GameType.NewTypeToString(info.getGameType()));
            AdapterUtils.setPingColor(mContext, holder.tvPing,
                    info.getPing());
            AdapterUtils.setIcon(mContext, 1, info.getLevel(), holder.ivIcon,
                    holder.ivIconBg, info.getPicUrl());
            AdapterUtils.setGameTypeIcon(mContext, holder.ivGameType,
                    info.getGameType());
            holder.btnOther.setText(mContext.getString(R.string.joinTheGame));
            holder.btnOther.setVisibility(View.GONE);
            holder.rlGamePB.setVisibility(View.VISIBLE);
            // pb
            holder.pbProgress.setMax(info.getMaxGuest());
            holder.pbProgress.setProgress(info.getCurGuest() == 0 ? 1 : info
                    .getCurGuest());

            holder.tvServerOnlinePlayer.setText(String.valueOf(info
                    .getCurGuest() != 0 ? info.getCurGuest() : 1));
            holder.tvServerMaxPlayer.setText(String
                    .valueOf(info.getMaxGuest()));
            final GameData data = info;
            // Tapping the icon opens UserInfoActivity with AccountCenter's user id and this room's
            // id as targetId, then logs an analytics event.
            holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", AccountCenter.NewInstance().getUserId() + "");
                    bundle.putString("targetId", data.getId() + "");
                    mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                    MobclickAgent.onEvent(mContext, "lookAtUserInfo", "GameFragment");
                }
            });
            holder.itemView.setTag(info);
        } else if (hd instanceof FooterHolder) {
            FooterHolder holder = (FooterHolder) hd;
            hd.itemView.setVisibility(View.VISIBLE);
            // Stores the footer's adapter position for its click handler.
            holder.position = position;
        }
    }

    /**
     * Re-enables advert slots and re-requests an ad for every holder still registered; it sends no
     * adapter notification itself.
     */
    public void updateAdvert() {
        isHaveAdvert = true;
        for (AdvertHolder holder : advertHolders) {
            showSandboxAd(holder.rlAdvert, holder.flAdvertContainer, holder.position);
        }
    }

    private void showSandboxAd(final RelativeLayout rlAdvert, final FrameLayout container, final int position) {
        if (position == TYPE_ADVERT_3RD) {
            UmengUtil.umengClickReport("Ad3Out");
        } else {
            UmengUtil.umengClickReport("Ad12Out");
        }
        // The slot chooses the placement id; the listener changes the row only once a non-null ad
        // arrives.
        CMAdLogic.showAd(mContext, position == TYPE_ADVERT_3RD ? "YOUR_AD_PLACEMENT_ID_3RD" : "YOUR_AD_PLACEMENT_ID_12TH", new CMAdLogic.OnAdLoadedListener() {
            @Override
            public void onAdLoadSucc(INativeAd ad, OrionNativeAdview nativeView) {
                if (ad != null) {

                    // The row is switched to wrap its content and padded from the item dimensions
                    // so it sizes to the ad view.
                    RecyclerView.LayoutParams lparams = (RecyclerView.LayoutParams) rlAdvert.getLayoutParams();
                    lparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    Resources resources = mContext.getResources();
                    rlAdvert.setPadding((int) (resources.getDimension(R.dimen.meFragmentItemPdSize)),
                            (int) (resources.getDimension(R.dimen.meFragmentItemTpSize)),
                            (int) (resources.getDimension(R.dimen.meFragmentItemPdSize)), 0);
                    rlAdvert.setLayoutParams(lparams);
                    if (position == TYPE_ADVERT_3RD) {
                        UmengUtil.umengClickReport("Ad3OutSuccess");
                    } else {
                        UmengUtil.umengClickReport("Ad12OutSuccess");
                    }
                    // The same container is refilled on every updateAdvert, so any earlier ad view
                    // is cleared first.
                    if (container.getChildCount() != 0) {
                        container.removeAllViews();
                    }
                    SandboxAdvertView view = SandboxAdvertView.createAdView(mContext, ad);
                    container.addView(view);
                }
            }

            @Override
            public void onAdClick(INativeAd iNativeAd) {
                if (position == TYPE_ADVERT_3RD) {
                    UmengUtil.umengClickReport("Ad3Click");
                } else {
                    UmengUtil.umengClickReport("Ad12Click");
                }
            }
        });
    }

    //增加FooterView
    public void addFooterView() {
        // Only sets the flag; nothing is notified here, so the footer row joins the counts on the
        // next getItemCount.
        if (!mFooterViewShow) {
            mFooterViewShow = true;
        }
    }

    //删除FooterView
    public void removeFooterView() {
        // Only clears the flag; the row leaves the counts on the next getItemCount.
        if (mFooterViewShow) {
            mFooterViewShow = false;
        }
    }

    public void changeData(GameData index) {
        // For an item not in mData this notifies position -1; the data index is shifted past
        // any advert rows before it to give the adapter position.
        int position = mData.indexOf(index);
        notifyItemChanged(toAdapterPosition(position));
    }

    /**
     * Inverse of the mapping in onBindViewHolder: with both adverts, index 1 stays 1, index 5
     * becomes 6 and index 10 becomes 12; -1 and lists without adverts pass through unchanged.
     */
    private int toAdapterPosition(int index) {
        if (index < 0 || advertCount == 0) {
            return index;
        }
        if (advertType == 1) {
            return index < 2 ? index : index + 1;
        } else if (advertType == 2) {
            return index < 11 ? index : index + 1;
        }
        return index < 2 ? index : (index < 10 ? index + 1 : index + 2);
    }

    public void removeData(GameData data) {
        int position = mData.indexOf(data);
        // The adapter position is taken before the list and advert counts change, because it
        // depends on both.
        int adapterPosition = toAdapterPosition(position);
        int oldAdvertCount = advertCount;
        mData.remove(position);
        // Advert rows are dropped once too few rooms remain to reach them. With one advert, fewer
        // than 3 rooms clears it, as does fewer than 11 when that advert is the 12th; with both,
        // fewer than 11 keeps only the 3rd. For example, with both adverts and 11 rooms, removing
        // one leaves 10, so advertCount becomes 1 and advertType 1.
        if ((mData.size() < 3 && advertCount == 1)
                || (mData.size() < 11 && advertCount == 1 && advertType == 2)){
            advertCount = 0;
            advertType = 0;
        } else if (mData.size() < 11 && advertCount == 2) {
            advertCount = 1;
            advertType = 1;
        }
        // The removed row is notified at its adapter position; if the advert count changed too,
        // the whole list is refreshed.
        if (advertCount != oldAdvertCount) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(adapterPosition);
        }
    }

    public void removeAllData() {
        // Both advert counters are reset so the next getItemCount counts the slots again from
        // scratch.
        mData.clear();
        advertType = 0;
        advertCount = 0;
        notifyDataSetChanged();
    }

    //返回条目总数
    @Override
    public int getItemCount() {
        // Asks for the advert positions the list reaches, so getItemViewType counts their rows
        // now and the count does not grow while RecyclerView lays the list out.
        for (int position : new int[]{TYPE_ADVERT_3RD, TYPE_ADVERT_12TH}) {
            // Only slots below the current total are queried. For example, 5 rooms with no adverts
            // or footer give a total of 5, so position 2 is asked and counted; the total is then 6
            // when 11 is checked, so 11 is skipped.
            if (position < mData.size() + advertCount + (mFooterViewShow ? 1 : 0)) {
                getItemViewType(position);
            }
        }
        if (mFooterViewShow == true) {
            return mData.size() + 1 + advertCount;
        } else {
            return mData.size() + advertCount;
        }
    }

    /**
     * onItemLongClick's return value becomes the row's long-click result.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(GameData item);

        boolean onItemLongClick(GameData item);
    }

    public interface OnFooterClickListener {
        void onClick(View view, int position);
    }

    private void deleteAdvert(int position) {
        // advertCount is zeroed rather than lowered by one, so the next getItemCount recounts
        // every slot. The closed slot now fails the 24-hour test, while a still-open one is
        // counted again and rewrites advertType.
        advertCount = 0;
        if (position == TYPE_ADVERT_3RD) {
            // commit writes the close time synchronously, before the list refresh below reads it.
            sp.edit().putLong(ADVERT_SP_KEY_3RD, System.currentTimeMillis()).commit();
        } else {
            sp.edit().putLong(ADVERT_SP_KEY_12TH, System.currentTimeMillis()).commit();
        }
        notifyDataSetChanged();
    }

}
