/*
 * Binds cloud game rooms to list rows for a RecyclerView built on MultiTypeAdapter, and adds one
 * trailing footer row once the list holds more than six rooms. Each room row shows the room name,
 * type text and icon, the owner's avatar with level frame, a cover image, the owner id and a
 * current/maximum guest count. Row and footer taps go to the listener held by the base adapter.
 * The enter button starts entry into the room, and tapping the avatar opens the owner's profile
 * for non-guest users only.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.AdapterUtils;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CloudAdapter extends MultiTypeAdapter<Cloud> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public CloudAdapter(Context context, List<Cloud> datas,
                        MultiItemTypeSupport<Cloud> multiItemTypeSupport) {
        super(context, datas, multiItemTypeSupport);
    }

    /**
     * Counts one extra row beyond the data when there are more than six rooms, and otherwise
     * defers to the base adapter; for example 7 rooms give 8 rows, while 6 rooms give whatever
     * super.getItemCount() returns.
     */
    @Override
    public int getItemCount() {
        int count = mData.size();
        if (count > 6) {
            count = mData.size() + 1;
        } else {
            count = super.getItemCount();
        }
        return count;
    }

    @Override
    public void convert(final ViewHolder holder, final Cloud data) {
        // The type is read for the holder's adapter position at bind time, so TYPE_ITEM rows get
        // the room views and any other type is handled as the footer.
        if (getItemViewType(holder.getAdapterPosition()) == TYPE_ITEM) {
            RoundImageView ivIcon = holder.getView(R.id.ivIcon);
            RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);
            ImageView ivCover = holder.getView(R.id.ivCover);
            ImageView ivGameType = holder.getView(R.id.ivGameType);
            TextView tvId = holder.getView(R.id.tvId);
            TextView tvNum = holder.getView(R.id.tvNum);
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvLocal = holder.getView(R.id.tvLocal);
            TextView tvGameType = holder.getView(R.id.tvGameType);
            Button btnEnter = holder.getView(R.id.btnEnter);
            // Location text is hidden for every room row in this list.
            tvLocal.setVisibility(View.GONE);
            tvName.setText(data.getGameName());
            tvGameType.setText(GameType.cloudTypeToString(data.getGameType()));
            AdapterUtils.setGameTypeIcon(mContext,ivGameType,data.getGameType());
            AdapterUtils.setIcon(mContext, 1,
                    data.getLevel(), ivIcon, ivIconBg, data.getPicUrl());
            ImageLoader.getInstance().displayImage(data.getIcon(),ivCover);
            tvId.setText(mContext.getString(R.string.userId, data.getUserId()));
            // The guest count is built from the cloudGuestNum resource, with current players as
            // the first argument and the maximum as the second.
            tvNum.setText(mContext.getString(R.string
                            .cloudGuestNum, data.getCurPlayers(),
                    data.getMaxPlayers()));
            // Whole-row taps are forwarded with TYPE_ITEM and the bound room, so the host decides
            // what a selection does.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnMultiTypeClickListener!=null){
                        mOnMultiTypeClickListener.onMultiTypeClickListener(holder,TYPE_ITEM,data);
                    }
                }
            });

            btnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is recorded before the entry call starts.
                    MobclickAgent.onEvent(mContext,"enterCloud","CloudFragment");
                    EnterGameUtils.newInstance(mContext).cloudEnter(data);
                }
            });
            if(!LocalDataCache.getInstance().isGuest()){
                ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到用户信息页
                        Bundle bundle = new Bundle();
                        // The profile screen receives the signed-in account's id as userId and the
                        // room owner's id as targetId, both converted to strings.
                        bundle.putString("userId", AccountCenter.NewInstance().getUserId() + "");
                        bundle.putString("targetId", data.getUserId() + "");
                        mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                        MobclickAgent.onEvent(mContext,"lookAtUserInfo","CloudFragment");
                    }
                });
            }else {
                // The listener is cleared because RecyclerView reuses row views; without this, a
                // guest could still open a profile through a listener left over from an earlier
                // bind of the same view.
                ivIcon.setOnClickListener(null);
            }
        } else {
            // The footer listener is attached only if a listener exists at bind time; one set
            // later takes effect only after the footer is bound again.
            if (mOnMultiTypeClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnMultiTypeClickListener!=null){
                            mOnMultiTypeClickListener.onMultiTypeClickListener(holder,TYPE_FOOTER,data);
                        }
                    }
                });
            }

        }
    }
}
