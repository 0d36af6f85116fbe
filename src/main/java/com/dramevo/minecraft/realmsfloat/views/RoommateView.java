/*
 * A right-hand panel listing the players in the room, with pull-to-refresh and a "my team" filter.
 * initView makes this panel the RefreshLayout's listener, so each pull calls onRefresh, which
 * hands the layout to the adapter's refreshRelations. The TeamMemberAdapter starts with an empty
 * list and also receives the player-count label, which is first set with a count of 1. The team
 * filter row is shown only for a RealmsController whose realm type contains "g1003".
 */
package com.dramevo.minecraft.realmsfloat.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.realmsfloat.adapter.TeamMemberAdapter;
import com.dramevo.multiplayer.router.RealmsController;
import com.lanlalin.refresh.view.RefreshLayout;

import io.rong.imkit.R;

import java.util.ArrayList;

public class RoommateView extends RightPanel implements app.refresh.listener.RefreshListener{

    private RefreshLayout refreshLayout;

    private TeamMemberAdapter roommateAdapter;

    public RoommateView(Context context, View parentView, @IdRes int rightViewId) {
        super(context, parentView, rightViewId);
    }

    @Override
    protected void initView() {
        // The list id comes from io.rong.imkit.R and the other ids from the app's own R class, so
        // both resource sets must define them in this panel's layout.
        ListView lvTeams = getViewById(R.id.swipe_target);
        CheckBox cbMyTeam = getViewById(com.evdatra.peonlinebox.mcmultiplayer.R.id.cbMyTeam);
        TextView tvPlayerNum = getViewById(com.evdatra.peonlinebox.mcmultiplayer.R.id.tvPlayerNum);
        refreshLayout = getViewById(com.evdatra.peonlinebox.mcmultiplayer.R.id.refreshLayout);

        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        refreshLayout.setOnRefreshListener(this);

        roommateAdapter = TeamMemberAdapter.createInstance(mContext, new ArrayList(), com.evdatra.peonlinebox.mcmultiplayer.R.layout.list_item_realms_player, tvPlayerNum);
        tvPlayerNum.setText(mContext.getString(com.evdatra.peonlinebox.mcmultiplayer.R.string.roomPlayer, 1));
        lvTeams.setAdapter(roommateAdapter);

        cbMyTeam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                roommateAdapter.setMyTeamMode(isChecked);
            }
        });

        // setChecked only fires the listener when the state changes. The explicit
        // setMyTeamMode(false) makes the adapter start in all-players mode even if the box was
        // already unchecked.
        cbMyTeam.setChecked(false);
        roommateAdapter.setMyTeamMode(false);

        // For any controller other than a RealmsController, the team filter row is hidden without
        // reading realm data.
        if(mController instanceof RealmsController){
            getViewById(com.evdatra.peonlinebox.mcmultiplayer.R.id.llTeamScreen).setVisibility(mController.getEnterRealmsResult().getRealms().getType().contains("g1003")  ? View.VISIBLE : View.GONE);
        }else {
            getViewById(com.evdatra.peonlinebox.mcmultiplayer.R.id.llTeamScreen).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        roommateAdapter.refreshRelations(refreshLayout);
    }
}
