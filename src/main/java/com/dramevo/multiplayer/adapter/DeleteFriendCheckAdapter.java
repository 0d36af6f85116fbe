/*
 * Lists friends with check boxes so some can be chosen for deletion. Rows are bound in bindFriend
 * from a list of user ids shared with the caller, and each tap toggles an id, redraws, and enables
 * the confirm button only while something is chosen. After deletion the caller can call
 * removeSelected to drop those friends from the shown data.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

/**
 * Check-list of friends; it shares selectedUserIds with the caller and enables the confirm button
 * while at least one friend is selected.
 */
public class DeleteFriendCheckAdapter extends BaseItemAdapter {

    /**
     * Owned by the caller and changed in place. Both the check boxes and removeSelected read it.
     */
    private List<Long> selectedUserIds;

    /**
     * Its enabled state is changed only by row taps, so before the first tap it keeps whatever
     * state the caller gave it.
     */
    private Button confirmButton;

    /**
     * The last parameter is the row layout id that goes to the base adapter.
     */
    public DeleteFriendCheckAdapter(Context context, List<Friend> friends, List<Long> selectedUserIds, Button confirmButton, int list_item_friend_with_check_box) {
        super(context, friends, list_item_friend_with_check_box);
        this.selectedUserIds = selectedUserIds;
        this.confirmButton = confirmButton;
    }

    /**
     * The raw base type makes the item an Object, so it is cast to Friend here.
     */
    @Override
    public void convert(ViewHolder holder, Object item) {
        bindFriend(holder, (Friend) item);
    }

    /**
     * 绑定好友
     */
    public void bindFriend(ViewHolder holder, final Friend friend) {
        // All child views come from the holder by id on every bind, without a holder class of its
        // own.
        ImageView ivVip = (ImageView) holder.getView(R.id.ivVip);
        View vVipBg = holder.getView(R.id.vVipBg);
        TextView nameText = (TextView) holder.getView(R.id.tvName);
        TextView subNameText = (TextView) holder.getView(R.id.tvName2);
        TextView contentText = (TextView) holder.getView(R.id.tvContent);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cdState);

        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        ImageView ivHonor = (ImageView) holder.getView(R.id.ivHonor);
        View vHonorBg = holder.getView(R.id.vHonorBg);
        // Loads the avatar and its background from level and picture URL, passing the user id as
        // text.
        UserIconHelper.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg, true, String.valueOf(friend.getUserId()));


        // Sets the VIP and honor badges before the name text is chosen below.
        UserIconHelper.setVipInfo(mContext, 1, nameText, ivVip, vVipBg, friend.getVip(), friend.isSpecial(), friend.getCupId(), ivHonor, vHonorBg);

        // A non-null alias replaces the nickname, even when empty.
        if (friend.getAlias() != null) {
            nameText.setText(friend.getAlias());
        } else {
            nameText.setText(friend.getNickName());
        }
        contentText.setText(String.format(mContext.getString(R.string.charm_value), friend.getCharm()));
        // Checked state is set on every bind from the shared selection, so reused rows show the
        // right state.
        checkBox.setChecked(selectedUserIds.contains(friend.getUserId()));
        //整个item
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedUserIds.contains(friend.getUserId())) {
                    // Boxing makes this remove(Object) rather than a call to remove by index.
                    selectedUserIds.remove(Long.valueOf(friend.getUserId()));
                } else {
                    selectedUserIds.add(friend.getUserId());
                }
                // Redraws every row so the toggled check box shows the change before the button is
                // updated.
                notifyDataSetChanged();
                // Update the button after each toggle; it is enabled only while the selection is
                // non-empty.
                confirmButton.setEnabled(selectedUserIds.size() > 0);
            }
        });

    }

    /**
     * Removes the selected friends from the data list only; selectedUserIds itself is left
     * unchanged.
     */
    public void removeSelected() {
        for (int i = 0; i < mData.size(); i++) {
            // Uses the boxed user id for contains. Example: data [A(1), B(2), C(3)] with ids {1,
            // 2} chosen removes A, steps back, removes B, steps back, keeps C, and leaves [C].
            if (selectedUserIds.contains(((Friend) mData.get(i)).getUserId())) {
                mData.remove(i);
                // Step back one index after a removal so the element that shifted into place i is
                // not skipped.
                i--;
            }
        }
        // One redraw after the whole pass, rather than one per removal.
        notifyDataSetChanged();
    }
}
