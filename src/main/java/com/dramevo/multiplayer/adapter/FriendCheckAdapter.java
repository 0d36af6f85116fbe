/*
 * Shows a checkable list of friends with avatar, VIP and honor badges, name and charm value.
 * Tapping a row adds or removes that friend's user id in the selectedIds list the caller passed
 * in, redraws the rows and enables the confirm button only while at least one id is selected. The
 * adapter keeps the caller's friend list, id list and button by reference, so the caller sees
 * every selection change directly. removeSelected deletes the selected friends from that same
 * friend list but leaves selectedIds as it is.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class FriendCheckAdapter extends BaseAdapter {

    private Context context;
    private List<Friend> friends;
    private Button confirmButton;
    private List<Long> selectedIds;

    /**
     * Caches each row's child views in the row's tag, so a recycled row does not repeat the
     * findViewById lookups.
     */
    private class FriendViewHolder {
        private RoundImageView iconBg;
        private RoundImageView icon;
        private ImageView honorIcon;
        private View honorBg;
        private ImageView vipIcon;
        private View vipBg;
        private TextView nameView;
        private TextView nickView;
        private TextView contentView;
        private CheckBox checkBox;
    }

    public FriendCheckAdapter(Context context, List<Friend> friends, List<Long> selectedIds, Button confirmButton) {
        this.context = context;
        this.friends = friends;
        this.selectedIds = selectedIds;
        this.confirmButton = confirmButton;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder = null;
        // A null convertView means there is no recycled row to reuse, so a new one is inflated and
        // its holder stored with setTag; recycled rows get their holder back through getTag.
        if (convertView == null) {
            holder = new FriendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_friend_with_check_box, null, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.nickView = (TextView) convertView.findViewById(R.id.tvName2);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cdState);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.ivVip);
            holder.vipBg = convertView.findViewById(R.id.vVipBg);
            holder.honorIcon = (ImageView) convertView.findViewById(R.id.ivHonor);
            holder.honorBg = convertView.findViewById(R.id.vHonorBg);
            holder.icon = (RoundImageView) convertView.findViewById(R.id.ivIcon);
            holder.iconBg = (RoundImageView) convertView.findViewById(R.id.ivIconBg);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        final Friend friend = friends.get(position);
        UserIconHelper.loadAvatar(context, friend.getLv(), friend.getPicUrl(), holder.icon, holder.iconBg, true, String.valueOf(friend.getUserId()));
        UserIconHelper.setVipInfo(context, 1, holder.nameView, holder.vipIcon, holder.vipBg, friend.getVip(), friend.isSpecial(), friend.getCupId(), holder.honorIcon, holder.honorBg);

        // Any non-null alias wins over the nickname, even an empty one.
        if (friend.getAlias() != null) {
            holder.nameView.setText(friend.getAlias());
        } else {
            holder.nameView.setText(friend.getNickName());
        }
        // The charm value is turned into a String first, so the format's placeholder always
        // receives text.
        holder.contentView.setText(String.format(context.getString(R.string.charm_value), friend.getCharm() + ""));

        convertView.setEnabled(true);

        // The checkbox is set again on every bind because rows are recycled; without this, a
        // reused row would keep the previous friend's check state.
        holder.checkBox.setChecked(selectedIds.contains(friend.getUserId()));

        // A new listener is set on each bind so the click acts on the friend now shown in this
        // row, not on the one it showed before recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIds.contains(friend.getUserId())) {
                    // The cast to Long makes this a remove-by-value call on the id list.
                    selectedIds.remove((Long) friend.getUserId());
                } else {
                    selectedIds.add(friend.getUserId());
                }
                // Redrawing makes the toggled row's checkbox match the new selection.
                notifyDataSetChanged();
                confirmButton.setEnabled(selectedIds.size() > 0);
            }
        });
        return convertView;
    }

    /**
     * Only the friend list is replaced; ids already in selectedIds stay selected, even for friends
     * missing from the new list.
     */
    public void setFriends(List<Friend> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    public void removeSelected() {
        for (int i = 0; i < friends.size(); i++) {
            if (selectedIds.contains(friends.get(i).getUserId())) {
                // The list shrinks here, so i is stepped back to check the element that moved into
                // slot i. For example, with [A, B, C] and A and B selected: A is removed, i goes
                // back to 0, then B is removed and [C] is left. Without the step back, B would be
                // skipped.
                friends.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }
}
