/*
 * Shows one tribe contribution per row: the member's nickname, the amount given, a date formatted
 * by the chat kit's conversation-list date formatter, and an icon for the currency.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.sqlite.TribeMember;

import io.rong.imkit.utils.RongDateUtils;

import java.util.Date;
import java.util.List;

public class TribeContributorAdapter extends BaseItemAdapter {

    public TribeContributorAdapter(Context context, List data, int layoutId ) {
        super(context, data, layoutId);
    }
    @Override
    public void convert(ViewHolder2 viewHolder, Object object) {
        bindContributor(viewHolder, (TribeMember)object);
    }

    public void bindContributor(ViewHolder2 viewHolder2, final TribeMember contributor) {
        TextView tvContributorName = viewHolder2.getView(R.id.tvContributorName);
        TextView tvContributedGold = viewHolder2.getView(R.id.tvContributedGold);
        TextView tvContributedTime = viewHolder2.getView(R.id.tvContributedTime);
        ImageView ivContributorType = viewHolder2.getView(R.id.ivContributorType);
        tvContributorName.setText(contributor.getNickName());
        // The amount is shown as its plain numeric string, with no grouping or unit.
        tvContributedGold.setText(String.valueOf(contributor.getMoney()));
        tvContributedTime.setText(RongDateUtils.getConversationListFormatDate(new Date(contributor.getDate())));
        contributor.setType(contributor.getType());
        // Type 0 gets the gold icon; any other value, such as 1, gets the diamond icon.
        ivContributorType.setImageResource(contributor.getType() == 0 ? R.drawable.ic_gold : R.drawable.ic_diamonds);
    }
}
