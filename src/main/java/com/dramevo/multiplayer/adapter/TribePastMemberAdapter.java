/*
 * Binds rows for members who have left a tribe, showing avatar, nickname and growth value and
 * hiding the role label, with no listeners and no kept state.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class TribePastMemberAdapter extends BaseAdapter<TribeMember> {
    public TribePastMemberAdapter(Context context, List<TribeMember> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final TribeMember member) {

        RoundImageView ivIcon = holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvIdentity = holder.getView(R.id.tvIdentity);
        TextView tvGrowthValue = holder.getView(R.id.tvGrowthValue);

//            显示头像
        UserIconHelper.loadAvatar(mContext, member.getLv(), member.getPicUrl(), ivIcon, ivIconBg);

//        显示成员名字
        tvUserName.setText(member.getNickName());

//        显示成员成长值
        tvGrowthValue.setText(mContext.getString(R.string.tribe_add_growth_value, member.getExp()));

//        在已退出成员列表中不显示职位
        tvIdentity.setVisibility(View.GONE);

    }
}
