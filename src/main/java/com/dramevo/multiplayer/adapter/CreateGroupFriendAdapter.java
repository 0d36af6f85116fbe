/*
 * Shows a friend list with check boxes for making a group with one partner. Selection is kept as
 * user ids in a list owned by the caller: getView reads it to check rows, and the row click
 * listener adds or removes the id, then redraws. The partner, matched by withUserId, is always
 * drawn checked and disabled. setFriends changes which friends are shown and leaves the selection
 * as it is.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

/**
 * Self-managed BaseAdapter for choosing friends; selectedUserIds is shared with the caller and
 * changed in place.
 */
public class CreateGroupFriendAdapter extends BaseAdapter {

    private Context context;

    private List<Friend> friends;

    /**
     * The caller's list, changed in place, so the caller reads the chosen ids straight from it
     * with no getter.
     */
    private List<Long> selectedUserIds;

    /**
     * The partner's user id. Their row is checked without the id ever being in selectedUserIds.
     */
    private long withUserId;

    public CreateGroupFriendAdapter(Context context, List<Friend> friends, long withUserId,
                                List<Long> selectedUserIds) {
        this.context = context;
        this.friends = friends;
        this.withUserId = withUserId;
        this.selectedUserIds = selectedUserIds;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int i) {
        return friends.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder is final and is built once for each new row, then taken back from the view
        // tag when the row is recycled.
        final FriendViewHolder holder;
        if (view == null) {
            holder = new FriendViewHolder();
            // Inflated with a null parent, so the layout params of the root in the item layout are
            // dropped.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_friend_with_check_box, null, false);
            holder.nameText = (TextView) view.findViewById(R.id.tvName);
            holder.subNameText = (TextView) view.findViewById(R.id.tvName2);
            holder.contentText = (TextView) view.findViewById(R.id.tvContent);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cdState);

            holder.vipImage = (ImageView) view.findViewById(R.id.ivVip);
            holder.vipBgView = view.findViewById(R.id.vVipBg);
            holder.honorImage = (ImageView) view.findViewById(R.id.ivHonor);
            holder.honorBgView = view.findViewById(R.id.vHonorBg);
            holder.iconImage = (RoundImageView) view.findViewById(R.id.ivIcon);
            holder.iconBgImage = (RoundImageView) view.findViewById(R.id.ivIconBg);

            view.setTag(holder);
        } else {
            holder = (FriendViewHolder) view.getTag();
        }
        // Captured as final so the click listener acts on the friend shown at this position during
        // this bind.
        final Friend friend = friends.get(i);
        UserIconHelper.loadAvatar(context, friend.getLv(), friend.getPicUrl(), holder.iconImage,
                holder.iconBgImage, true, String.valueOf(friend.getUserId()));

        // Sets the VIP and honor badges around the name view before the name text is set below.
        UserIconHelper.setVipInfo(context, 1, holder.nameText, holder.vipImage, holder.vipBgView,
                friend.getVip(), friend.isSpecial(), friend.getCupId(), holder.honorImage,
                holder.honorBgView);

        // A non-null alias replaces the nickname, even when the alias is empty.
        if (friend.getAlias() != null) {
            holder.nameText.setText(friend.getAlias());
        } else {
            holder.nameText.setText(friend.getNickName());
        }
        // Unlike AddGroupMemberAdapter, the charm value goes into the format string unconverted.
        holder.contentText.setText(String.format(context.getString(R.string.charm_value), friend.getCharm()));
        // The partner's row is always checked and disabled, but the click listener below is still
        // attached.
        if(withUserId == friend.getUserId()){
            view.setEnabled(false);
            // The partner's id is shown as checked without being added to selectedUserIds.
            holder.checkBox.setChecked(true);
        }
        else {
            view.setEnabled(true);
            // For everyone else the box is set on each bind from the shared id list, so a recycled
            // row never keeps an old check. For example, with selected ids [5, 8], the row for id
            // 8 is checked.
            holder.checkBox.setChecked(selectedUserIds.contains(friend.getUserId()));
        }
        // Each bind sets a new listener, which drops the one from the row's earlier friend.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles membership. Example: with [5, 8], tapping id 8 leaves [5], and
                // tapping id 3 gives [5, 3].
                if (selectedUserIds.contains(friend.getUserId())) {
                    // Long.valueOf forces remove(Object); remove(long) would widen to an index
                    // overload error, so boxing is required here.
                    selectedUserIds.remove(Long.valueOf(friend.getUserId()));
                } else {
                    selectedUserIds.add(friend.getUserId());
                }
                // Redraws every row so the check boxes match the new selection.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Replaces the list reference; the selected ids are kept, even for friends no longer shown.
     */
    public void setFriends(List<Friend> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row. subNameText is looked up but never written.
     */
    private class FriendViewHolder {
        private TextView nameText;
        private TextView subNameText;
        private TextView contentText;
        private CheckBox checkBox;

        private ImageView vipImage;
        private View vipBgView;
        private ImageView honorImage;
        private View honorBgView;
        private RoundImageView iconImage;
        private RoundImageView iconBgImage;
    }
}
