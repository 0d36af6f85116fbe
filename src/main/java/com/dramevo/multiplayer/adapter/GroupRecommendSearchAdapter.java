/*
 * Binds recommended or searched group chats into a list, each row showing the group icon, the
 * group name and a grid of its tags. Icons are loaded through ViewHelper with one bitmap map that
 * belongs to the adapter and is shared by every row, and clearMap empties it. A tap on the row or
 * on any tag cell reports the same callback to the base adapter's mOnMultiTypeClickListener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.util.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupRecommendSearchAdapter extends MultiTypeAdapter<GroupChat> {
    public final static int GROUP_ITEM_TYPE = 1;

    /**
     * Passed to ViewHelper.loadGroupIcon on every bind and emptied only by clearMap.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    public GroupRecommendSearchAdapter(Context context, List<GroupChat> data, @android.support.annotation.NonNull MultiItemTypeSupport<GroupChat> support) {
        super(context, data, support);
    }

    @Override
    public void convert(final ViewHolder holder, final GroupChat groupChat) {
        switch (holder.getItemViewType()) {
            case GROUP_ITEM_TYPE:
                ImageView ivGroupIcon = holder.getView(R.id.ivGroupIcon);
                TextView tvGroupName = holder.getView(R.id.tvGroupName);
                GridView rvTeamLabel = holder.getView(R.id.rvTeamLabel);
                if(groupChat.getTags() != null) {
                    // A new LabelAdapter is built on each bind from the group's tags.
                    rvTeamLabel.setAdapter(new LabelAdapter(mContext, groupChat.getTags(), R.layout.list_group_label_item));
                }
                ViewHelper.loadGroupIcon(bitmapCache, groupChat, ivGroupIcon);
                tvGroupName.setText(groupChat.getGroupName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnMultiTypeClickListener != null) {
                            mOnMultiTypeClickListener.onMultiTypeClickListener(holder, GROUP_ITEM_TYPE, groupChat);
                        }
                    }
                });
                // Tag cells forward the same callback as the row, so tapping a label behaves like
                // tapping the group itself.
                rvTeamLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (mOnMultiTypeClickListener != null) {
                            mOnMultiTypeClickListener.onMultiTypeClickListener(holder, GROUP_ITEM_TYPE, groupChat);
                        }
                    }
                });
                break;
        }
    }

    public void clearMap() {
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }
}
