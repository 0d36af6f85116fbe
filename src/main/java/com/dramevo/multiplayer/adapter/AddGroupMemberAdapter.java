/*
 * Shows a list of friends, each with a check box, for adding members to a group. Rows are bound in
 * getView, and tapping a row toggles the Friend's own checked flag and adds it to or removes it
 * from selectedFriends, which getSelectedFriends returns. Friends whose user id is in
 * checkedFriends are always drawn checked and disabled. setFriends swaps the shown list but keeps
 * the selection made so far.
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

import java.util.ArrayList;
import java.util.List;

/**
 * A friend picker; friends who are already in checkedFriends are shown as checked and disabled.
 */
public class AddGroupMemberAdapter extends BaseAdapter {

    private Context context;
    /**
     * The rows on display. getCount, getItem and getView all read this list, and setFriends
     * replaces it.
     */
    private List<Friend> friends;
    /**
     * Filled and emptied only by the row click listener, in the order friends were toggled on.
     */
    private List<Friend> selectedFriends;
    /**
     * Friends who are already members. isSelected compares only their user ids, and this list is
     * never changed here.
     */
    private List<Friend> checkedFriends;

    public AddGroupMemberAdapter(Context context, List<Friend> friends, List<Friend> checkedFriends) {
        this.context = context;
        this.friends = friends;
        this.checkedFriends = checkedFriends;
        // selectedFriends collects only the friends picked during this session and starts empty.
        this.selectedFriends = new ArrayList<Friend>();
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
        // Holder pattern: a new row is inflated and its views looked up once, then later binds of
        // that recycled row get the holder back from the view tag.
        FriendViewHolder friendViewHolder = null;
        if (convertView == null) {
            friendViewHolder = new FriendViewHolder();
            // Inflating with a null parent drops any layout params from the root of the layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_friend_with_check_box, null, false);
            friendViewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
            friendViewHolder.alias = (TextView) convertView.findViewById(R.id.tvName2);
            friendViewHolder.content = (TextView) convertView.findViewById(R.id.tvContent);
            friendViewHolder.checkState = (CheckBox) convertView.findViewById(R.id.cdState);
            friendViewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.ivVip);
            friendViewHolder.vipBg = convertView.findViewById(R.id.vVipBg);
            friendViewHolder.honorIcon = (ImageView) convertView.findViewById(R.id.ivHonor);
            friendViewHolder.honorBg = convertView.findViewById(R.id.vHonorBg);
            friendViewHolder.icon = (RoundImageView) convertView.findViewById(R.id.ivIcon);
            friendViewHolder.iconBg = (RoundImageView) convertView.findViewById(R.id.ivIconBg);
            convertView.setTag(friendViewHolder);
        } else {
            friendViewHolder = (FriendViewHolder) convertView.getTag();
        }

        // The friend is final so the click listener below holds the friend for this bind, not
        // whichever friend a recycled row showed before.
        final Friend friend = friends.get(position);

        // Loads the round avatar and its background from the friend's level and picture URL,
        // passing the user id as text.
        UserIconHelper.loadAvatar(context, friend.getLv(), friend.getPicUrl(), friendViewHolder.icon, friendViewHolder.iconBg, true, String.valueOf(friend.getUserId()));
        // Fills the VIP and honor badges next to the name view. The constant 1 is passed through
        // as is.
        UserIconHelper.setVipInfo(context, 1, friendViewHolder.name, friendViewHolder.vipIcon, friendViewHolder.vipBg, friend.getVip(), friend.isSpecial(), friend.getCupId(), friendViewHolder.honorIcon, friendViewHolder.honorBg);
        // An alias, when one is set, replaces the nickname in the name field. This happens after
        // setVipInfo, which also receives the name view.
        if (friend.getAlias() != null) {
            friendViewHolder.name.setText(friend.getAlias());
        } else {
            friendViewHolder.name.setText(friend.getNickName());
        }
        // The charm number is turned into a String before it is put into the charm_value format.
        friendViewHolder.content.setText(String.format(context.getString(R.string.charm_value), friend.getCharm() + ""));
        //已在被邀请组内被选中的以及被邀请的都不能再选
        if (isSelected(friend)) {
            // A disabled row still keeps its click listener, so clicks may still toggle the
            // friend's state.
            convertView.setEnabled(false);
            friendViewHolder.checkState.setChecked(true);
        } else {
            convertView.setEnabled(true);
            // For friends who are not already members, the box shows the flag stored on the
            // Friend, which is what the click listener toggles.
            friendViewHolder.checkState.setChecked(friend.isChecked());
        }
        // A new listener is set on every bind, which replaces the one left from the row's last
        // use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is stored on the Friend object itself, so it survives a call
                // to setFriends with the same objects.
                friend.setChecked(!friend.isChecked());
                if (friend.isChecked()) {
                    // Toggling the same friend on twice without toggling it off is not possible,
                    // so duplicates come only from replaced lists that share a friend.
                    selectedFriends.add(friend);
                } else {
                    // Removal goes through the list's equals check, so it takes out the first
                    // matching entry.
                    selectedFriends.remove(friend);
                }
                // Redrawing all rows makes the check box show the flag that was just toggled.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    /**
     * Scans checkedFriends one by one and stops at the first match. Example: members with ids 7
     * and 9 and a friend with id 9 give true after two checks, while an empty member list always
     * gives false.
     */
    private boolean isSelected(Friend friend) {
        boolean selected = false;
        for (int i = 0; i < checkedFriends.size(); i++) {
            // Friends are matched by user id, not by reference, because the two lists hold
            // different objects.
            if (checkedFriends.get(i).getUserId() == friend.getUserId()) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * Returns the adapter's own list, not a copy, so later taps also change the list the caller
     * holds.
     */
    public List<Friend> getSelectedFriends() {
        return selectedFriends;
    }

    /**
     * This does not clear selectedFriends; earlier picks stay in that list even if they are
     * missing from the new list.
     */
    public void setFriends(List<Friend> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row. The alias view is looked up but never written by getView.
     */
    private class FriendViewHolder {
        private TextView name;
        private TextView alias;
        private TextView content;
        private CheckBox checkState;
        private ImageView vipIcon;
        private View vipBg;
        private ImageView honorIcon;
        private View honorBg;
        private RoundImageView icon;
        private RoundImageView iconBg;
    }

}
