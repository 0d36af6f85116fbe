/*
 * Lists open teams, each with its captain's name and avatar and a member count, and binds two
 * actions per row. The enter button passes the captain's id to the owning OrganizeTeamFragment to
 * join that team. Tapping the avatar opens UserInfoActivity for the captain, with the signed-in
 * user's id and the captain's id passed as strings in a Bundle.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.OrganizeTeamFragment;
import com.dramevo.multiplayer.view.RoundImageView;
import com.lanlalin.mgs.teammgr.Team;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 在线组队适配器
 */
public class TeamListAdapter extends BaseItemAdapter<Team> {
    /**
     * May be null; the enter button then does nothing.
     */
    private OrganizeTeamFragment organizeFragment;

    public TeamListAdapter(Context context, List<Team> data, int layoutId, OrganizeTeamFragment organizeFragment) {
        super(context, data, layoutId);
        this.organizeFragment = organizeFragment;
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Team item) {
        bindTeam(viewHolder, item);
    }

    public void bindTeam(ViewHolder2 viewHolder, final Team team) {
        TextView tvUserName = (TextView) viewHolder.getView(R.id.tvUserName);
        TextView tvUserNum = (TextView) viewHolder.getView(R.id.tvUserNum);
        final Button btnEnter = (Button) viewHolder.getView(R.id.btnEnter);
        RoundImageView ivHead = (RoundImageView) viewHolder.getView(R.id.ivIcon);
        RoundImageView ivAvatarBg = (RoundImageView) viewHolder.getView(R.id.ivIconBg);

        tvUserName.setText(team.getCaptainname());
        ViewHelper.loadAvatarWithFrameUncached(mContext, 1, team.getLv(), ivHead, ivAvatarBg, team.getPicurl());
        // Shows current over maximum members, e.g. 3 of 5 gives "3/5".
        tvUserNum.setText(String.format("%s/%s", team.getNum(), team.getMax()));
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (organizeFragment != null) {
                    organizeFragment.localTeamJoin(team.getCaptainid());
                }
            }
        });
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No profile opens for the signed-in user's own team or when
                // GeneralUtils.isFlagBit25Set is true for the captain id.
                if (team.getCaptainid() != AccountCenter.NewInstance().getUserId() && !GeneralUtils.isFlagBit25Set(team.getCaptainid())) {
                    // Any exception while building or starting the intent is printed and dropped,
                    // so the tap then does nothing.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
                        bundle.putString("targetId", "" + team.getCaptainid());
                        mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                        MobclickAgent.onEvent(mContext, "lookAtUserInfo", "OrganizeTeam");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
