/*
 * Lists hunger-game team members with expandable follow and add-friend buttons, and keeps a member
 * count label in step with the list. A static instance is shared per context. setMyTeamMode
 * switches the list between the controller's own-team data and all-player data, and every
 * notifyDataSetChanged rewrites the count before redrawing. refreshRelations fetches follow and
 * friend flags for everyone but the current user, writes them onto the member objects and redraws.
 * Button clicks start relation tasks whose results feed back through the same redraw.
 */
package com.dramevo.minecraft.realmsfloat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.BaseItemAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.router.HungerGameTeamMember;
import com.dramevo.multiplayer.router.RealmsController;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberAdapter extends BaseItemAdapter{
    /**
     * Shared instance for the current context; null until createInstance runs.
     */
    private static TeamMemberAdapter instance;
    /**
     * Chooses which count string the label shows; false until setMyTeamMode is called.
     */
    private boolean isMyTeam = false;
    /**
     * Label outside the list that shows how many members are in the current list.
     */
    private TextView countView;
    private RealmsController controller;
    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindMember(holder,(HungerGameTeamMember)item);
    }

    private TeamMemberAdapter(Context context, final List<HungerGameTeamMember> mData,int mLayoutId,TextView countView) {
        super(context, mData, mLayoutId);
        this.countView = countView;
        controller = RealmsController.getMe();
    }

    /**
     * Only the first call of a game builds the adapter; later calls with that game's context
     * return it and ignore their arguments. A new game (context) gets a new adapter.
     */
    public static TeamMemberAdapter createInstance(Context context, List<HungerGameTeamMember> mData,int mLayoutId,TextView countView){
        if (instance == null || instance.mContext != context)
            instance = new TeamMemberAdapter(context, mData, mLayoutId, countView);
        return instance;
    }

    public static TeamMemberAdapter getInstance(){
        return instance;
    }


    @Override
    public void notifyDataSetChanged() {
        if (isMyTeam) {
            countView.setText(mContext.getString(R.string.float_my_team_member, mData.size()));
        } else {
            countView.setText(mContext.getString(R.string.roomPlayer, mData.size()));
        }

        super.notifyDataSetChanged();
    }


    public void bindMember(ViewHolder2 holder, final HungerGameTeamMember teamMember){
        final LinearLayout btnLayout = holder.getView(R.id.llBtn);
        final CheckBox cbNickName = holder.getView(R.id.cbNickName);
        TextView tvName = holder.getView(R.id.tvName);
        final TextView btnOther = holder.getView(R.id.btnOther);
        final TextView btnAddFriend = holder.getView(R.id.btnAddFriend);

        cbNickName.setText(teamMember.getUserName());
        tvName.setText(mContext.getString(R.string.myself, teamMember.getUserName()));

        // The listener is set before setChecked. If this view is reused, a state change from
        // setChecked then reaches this member's listener rather than one left from an earlier
        // item, and the button row's visibility follows isOpen.
        cbNickName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                teamMember.setOpen(isChecked);
                btnLayout.setVisibility(isChecked ? View.VISIBLE:View.GONE);
            }
        });
        cbNickName.setChecked(teamMember.isOpen());

        btnOther.setText(teamMember.isFollow() ? mContext.getString(R.string.focused) : mContext.getString(R.string.addFocus));
        btnAddFriend.setText(teamMember.isFriend() ? mContext.getString(R.string.anded_friend) : mContext.getString(R.string.addFriend));

        // The current user's row shows a plain name label in place of the checkbox, so it cannot
        // open follow or friend buttons for itself.
        if (isSelf(teamMember.getUserId())){
            tvName.setVisibility(View.VISIBLE);
            cbNickName.setVisibility(View.GONE);
        }else {
            tvName.setVisibility(View.GONE);
            cbNickName.setVisibility(View.VISIBLE);
        }

        //已关注或已是好友时禁用按钮
        btnOther.setEnabled(!teamMember.isFollow());
        btnAddFriend.setEnabled(!teamMember.isFriend());

        if (teamMember.isFollow()) {
            // Clearing the listener matters for a reused view, which may still hold a click
            // handler from a member not yet followed.
            btnOther.setOnClickListener(null);
        } else {
            btnOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once so repeated taps do not start more tasks while one is
                    // running.
                    btnOther.setEnabled(false);
                    new RelationManageTask(mContext, 2, teamMember.getUserId(), new DataPoster() {
                        @Override
                        public void postData(Object object) {
                            handleResult((String) object);
                        }

                        public void handleResult(String response) {
                            // Only an exact "OK" marks the member followed. Any other response,
                            // including null, leaves the member unfollowed, and the redraw then
                            // re-enables the button.
                            teamMember.setFollow("OK".equals(response));
                            notifyDataSetChanged();
                        }
                    }).executeOnExecutor(App.executorService);
                }
            });
        }

        if (teamMember.isFriend()){
            btnAddFriend.setOnClickListener(null);
        }else{
            btnAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RelationManageTask(mContext, 0, teamMember.getUserId(), new DataPoster() {
                        @Override
                        public void postData(Object object) {
                            handleResult((String) object);
                        }

                        public void handleResult(String response) {
                        }
                    }).executeOnExecutor(App.executorService);
                }
            });
        }

    }

    /**
     * Replaces mData with the controller's list for the chosen mode and redraws; the count label
     * switches string with it.
     */
    public void setMyTeamMode(boolean isMyTeamMode){
        this.isMyTeam = isMyTeamMode;
        mData = isMyTeamMode ? controller.getMeTeamData() : controller.getAllData();
        notifyDataSetChanged();
    }

    private boolean isSelf(long userId) {
        return AccountCenter.NewInstance().getUserId() == userId;
    }

    public void refreshRelations(final RefreshLayout refreshLayout){
        // With no members there is nothing to fetch, so the view only redraws and stops the
        // spinner.
        if (mData.size() == 0) {
            notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        } else {
            final List<Long> ids = new ArrayList<>();
            for (HungerGameTeamMember p : (List<HungerGameTeamMember>) mData) {
                // The current user is left out and ids keep list order, so members 11, 42 and self
                // give "11,42" once the trailing comma is removed below.
                if (p.getUserId() != AccountCenter.NewInstance().getUserId())
                    ids.add(p.getUserId());
            }
            StringBuilder sb = new StringBuilder();
            for (Long id : ids) {
                sb.append(id);
                sb.append(",");
            }
            if (ids.size() > 0)
                sb = sb.deleteCharAt(sb.lastIndexOf(","));
            else
                refreshLayout.setRefreshing(false);

            //获取关注和好友状态
            WebApiClient.getFloatUserRelations(mContext, sb.toString(), new ApiCallback() {

                @Override
                public void onSuccess(Object result) {
                    handleRelations((List) result);
                }

                public void handleRelations(List<Relation> relations) {
                    for (Relation r : relations) {
                        // Each relation updates only the first member with the same user id;
                        // members absent from the response keep their old flags.
                        for (HungerGameTeamMember p : (List<HungerGameTeamMember>) mData) {
                            if (p.getUserId() == r.getUserId()) {
                                p.setFollow(r.isFollow());
                                p.setFriend(r.isFriend());
                                break;
                            }
                        }
                    }

                    notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(String err) {
                    // On failure the flags are left unchanged and only the spinner stops.
                    Log.e("floatPlayers", " errorBody " + err);
                    refreshLayout.setRefreshing(false);
                }
            });

        }
    }
}
