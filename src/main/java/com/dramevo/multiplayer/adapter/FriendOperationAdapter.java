/*
 * Binds each row of a friend list: avatar, honor and VIP badges, a name with an optional alias,
 * and a charm line, then passes row taps to the base adapter's click listener. The signed-in
 * user's own row takes its honor cup and VIP level from AccountCenter instead of from the Friend
 * record, so that row shows the account's current values. The extra button in the row layout is
 * hidden on every bind.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

/**
 * @detail 好友操作列表
 */
public class FriendOperationAdapter extends BaseAdapter<Friend> {

    public FriendOperationAdapter(Context context, List<Friend> data, @android.support.annotation.LayoutRes int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(final ViewHolder holder, final Friend data) {
        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvName2 = (TextView) holder.getView(R.id.tvName2);
        View vHonorBg = holder.getView(R.id.vHonorBg);
        ImageView ivHonor = (ImageView) holder.getView(R.id.ivHonor);
        View vVipBg = holder.getView(R.id.vVipBg);
        ImageView ivVip = (ImageView) holder.getView(R.id.ivVip);
        TextView tvId = (TextView) holder.getView(R.id.tvId);
        Button btnOther = (Button) holder.getView(R.id.btnOther);

        UserIconHelper.loadAvatar(mContext, data.getLv(), data.getPicUrl(), ivIcon, ivIconBg);

        // True only for the row whose user id matches the signed-in account. The two calls below
        // use it to pick the account's cup and VIP level over the list data.
        final boolean isJustSelf = AccountCenter.NewInstance().getUserId() == data.getUserId();
        UserIconHelper.setHonorIcon(mContext, data.isSpecial(),
                isJustSelf? AccountCenter.NewInstance().getCupId() : data.getCupId(),
                ivHonor, vHonorBg);
        UserIconHelper.setVipBadge(mContext, tvName, ivVip, vVipBg,
                isJustSelf? AccountCenter.NewInstance().getVip() : data.getVip(), 1);

        setNameTexts(tvName, tvName2, data);
        tvId.setText(String.format(mContext.getString(R.string.charm_value), data.getCharm()));

        // The row layout's extra button is not used in this list, so it is hidden on every bind.
        btnOther.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener has been set on the base adapter.
                if (mOnClickListener != null)
                    mOnClickListener.onClickListener(holder, data);
            }
        });
    }

    /**
     * A non-empty alias takes priority: the alias becomes the main name and the nickname goes in
     * brackets on the second line. For example, alias "Bob" with nickname "steve" shows "Bob" over
     * "(steve)". If the nickname is null, the game name is used, or the literal text null when
     * there is no game.
     */
    private void setNameTexts(TextView nameText, TextView subNameText, Friend data){
        if (data.getAlias() != null && !"".equals(data.getAlias())) {
            nameText.setText(data.getAlias());
            subNameText.setText(String.format("(%s)", data.getNickName() == null ? (data.getGame() != null ? data.getGame().getGameName() : "null") : data.getNickName()));
        } else {
            // With no alias, the nickname is the main name, wrapped in the myself string on the
            // user's own row. The second line is cleared so a recycled view keeps no text from an
            // earlier row.
            nameText.setText(data.getUserId() == AccountCenter.NewInstance().getUserId() ? mContext.getString(R.string.myself, data.getNickName()) : data.getNickName());
            subNameText.setText("");
        }
    }
}
