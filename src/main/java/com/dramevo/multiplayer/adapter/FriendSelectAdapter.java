/*
 * Binds friend rows (avatar, badges, name, charm and a checkbox) for a BaseItemAdapter and keeps
 * its own set of selected user ids, which starts empty. A row tap toggles that friend's id, calls
 * the optional item-click listener, enables the confirm button while the set is non-empty, and
 * then redraws. Callers read the result through getSelectedIds.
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

import java.util.ArrayList;
import java.util.List;

public class FriendSelectAdapter extends BaseItemAdapter<Friend> {

    /**
     * Owned by this adapter and created empty in the constructor; it holds user ids, not
     * positions.
     */
    private List<Long> selectedIds;
    private Button confirmButton;
    private OnItemClickListener itemClickListener;

    @Override
    public void convert(ViewHolder2 holder, Friend item) {
        bindFriend(holder, item);
    }

    public FriendSelectAdapter(Context context, List<Friend> mData, Button confirmButton, int layoutId, OnItemClickListener itemClickListener) {
        super(context, mData, layoutId);
        this.confirmButton = confirmButton;
        this.itemClickListener = itemClickListener;
        selectedIds = new ArrayList<Long>();
    }

    public void bindFriend(ViewHolder2 holder, final Friend item) {

        ImageView ivVip = holder.getView(R.id.ivVip);
        View vVipBg = holder.getView(R.id.vVipBg);
        TextView tvName = holder.getView(R.id.tvName);
        TextView nickName = holder.getView(R.id.tvName2);
        TextView tvContent = holder.getView(R.id.tvContent);
        CheckBox cdState = holder.getView(R.id.cdState);
        RoundImageView ivBlurredIcon = holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);

        ImageView ivHonor = holder.getView(R.id.ivHonor);
        View vHonorBg = holder.getView(R.id.vHonorBg);

        UserIconHelper.loadAvatar(mContext, item.getLv(), item.getPicUrl(), ivBlurredIcon, ivIconBg, true, String.valueOf(item.getUserId()));
        UserIconHelper.setVipInfo(mContext, 1, tvName, ivVip, vVipBg, item.getVip(),
                item.isSpecial(), item.getCupId(), ivHonor, vHonorBg);

        // Any non-null alias is shown in place of the nickname, even an empty one.
        if (item.getAlias() != null) {
            tvName.setText(item.getAlias());
        } else {
            tvName.setText(item.getNickName());
        }
        tvContent.setText(String.format(mContext.getString(R.string.charm_value), item.getCharm()));

        // The check state comes from selectedIds on every bind, because a recycled row view would
        // otherwise keep another friend's state.
        cdState.setChecked(selectedIds.contains(item.getUserId()));

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIds.contains(item.getUserId())) {
                    selectedIds.remove(item.getUserId());
                } else {
                    selectedIds.add(item.getUserId());
                }
                // The listener is optional; when set, it runs after the toggle, so it can already
                // read the updated selection.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick();
                }
                // Enabled exactly when at least one id is selected, so deselecting the last friend
                // disables it again.
                confirmButton.setEnabled(selectedIds.size() > 0);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live list itself; changing it changes which rows show as checked at the next
     * redraw.
     */
    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
