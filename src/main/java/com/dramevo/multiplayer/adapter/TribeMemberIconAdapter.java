/*
 * Shows each tribe member as an avatar by passing the member's level and picture URL to
 * UserIconHelper, together with a foreground and a background round image view.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class TribeMemberIconAdapter extends BaseItemAdapter {

    public TribeMemberIconAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object object) {
        // Throws ClassCastException if the list holds anything other than TribeMember.
        bindMemberIcon(viewHolder, (TribeMember) object);
    }

    public void bindMemberIcon(ViewHolder2 viewHolder2, final TribeMember tmember) {
        RoundImageView iv= viewHolder2.getView(R.id.ivUserIcon);
        RoundImageView iv2 = viewHolder2.getView(R.id.ivUserIconBg);
        UserIconHelper.loadAvatar(mContext, tmember.getLv(), tmember.getPicUrl(), iv, iv2);
    }
}
