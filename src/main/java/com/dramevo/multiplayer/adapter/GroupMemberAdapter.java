/*
 * Shows the members of a group chat, each with avatar, VIP and honor marks, display name and charm
 * value, and lets the group owner pick members. The picked user ids live in a list supplied by the
 * caller, which the adapter reads and changes in place, so the caller sees every pick. Each toggle
 * refreshes the rows and enables the confirm button only while at least one id is picked.
 * removeSelectedMembers then drops the picked members from the adapter's data.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

/**
 * 讨论组成员适配器
 */
public class GroupMemberAdapter extends BaseItemAdapter<Friend> {
    private GroupChat groupChat;
    private Button confirmButton;
    private List<Long> selectedUserIds;

    /**
     * groupChat must be non-null, since its member list becomes the adapter data before the field
     * is set.
     */
    public GroupMemberAdapter(Context context, GroupChat groupChat, List<Long> selectedUserIds, Button confirmButton, int layout) {
        super(context, groupChat.getGroupMember(), layout);
        this.groupChat = groupChat;
        this.selectedUserIds = selectedUserIds;
        this.confirmButton = confirmButton;
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Friend item) {
        bindMember(viewHolder, item);
    }

    public void bindMember(ViewHolder2 viewHolder, final Friend friend) {
        ImageView ivVip = (ImageView) viewHolder.getView(R.id.ivVip);
        View vVipBg = viewHolder.getView(R.id.vVipBg);
        TextView tvName = (TextView) viewHolder.getView(R.id.tvName);
        TextView tvName2 = (TextView) viewHolder.getView(R.id.tvName2);
        TextView tvContent = (TextView) viewHolder.getView(R.id.tvContent);
        CheckBox cdState = (CheckBox) viewHolder.getView(R.id.cdState);
        RoundImageView ivHead = (RoundImageView) viewHolder.getView(R.id.ivIcon);
        RoundImageView ivAvatarBg = (RoundImageView) viewHolder.getView(R.id.ivIconBg);
        ImageView ivsHonor = (ImageView) viewHolder.getView(R.id.ivHonor);
        View vHonorBg = viewHolder.getView(R.id.vHonorBg);

        UserIconHelper.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivHead, ivAvatarBg, true, String.valueOf(friend.getUserId()));
        UserIconHelper.setVipInfo(mContext, 1, tvName, ivVip, vVipBg, friend.getVip(), friend.isSpecial(), friend.getCupId(), ivsHonor, vHonorBg);

        // An alias, when present, wins over the nickname, even when it is an empty string.
        if (friend.getAlias() != null) {
            tvName.setText(friend.getAlias());
        } else {
            tvName.setText(friend.getNickName());
        }
        tvContent.setText(String.format(mContext.getString(R.string.charm_value), friend.getCharm()));
        // The check box shows only when the signed-in user owns the group and the row is not the
        // owner's, the same rule the click handler enforces.
        cdState.setVisibility(AccountCenter.NewInstance().getUserId() == groupChat.getGroupOwnerId() && friend.getUserId() != groupChat.getGroupOwnerId() ? View.VISIBLE : View.GONE);
        // The checked state is read from the shared id list, so a recycled row shows the right
        // state after each refresh.
        cdState.setChecked(selectedUserIds.contains(friend.getUserId()));

        // A row click changes the selection only for the owner and never on the owner's own row.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountCenter.NewInstance().getUserId() != groupChat.getGroupOwnerId() || friend.getUserId() == groupChat.getGroupOwnerId()) {
                    return;
                }
                if (selectedUserIds.contains(friend.getUserId())) {
                    selectedUserIds.remove((Long) friend.getUserId());
                } else {
                    selectedUserIds.add(friend.getUserId());
                }
                // Rebinds every row so the check boxes follow the changed list.
                GroupMemberAdapter.this.notifyDataSetChanged();
                // For example, unpicking the only picked id leaves size 0 and disables the button.
                confirmButton.setEnabled(selectedUserIds.size() > 0);
            }
        });
    }

    /**
     * Removes the selected members from the list.
     */
    public void removeSelectedMembers() {
        // After a removal the index steps back so the element that slid into slot i is tested too.
        // With [A, B, C] and A and B picked, A goes at i=0, i returns to 0, B goes, and C stays.
        for (int i = 0; i < mData.size(); i++) {
            if (selectedUserIds.contains(mData.get(i).getUserId())) {
                mData.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }
}
