/*
 * Builds the request messages the client sends for solo and team matchmaking, team
 * create/join/remove, local team lists and server-list operations, and wires up the team invite
 * panel. The request builders are static and keep no state. Those that describe the current player
 * read its identity from AccountCenter or VisitorCenter, chosen by LocalDataCache's guest flag at
 * call time, so the same call can give a different member before and after login. Create and join
 * share buildTeamMember, so both send the same member fields. initInviteView binds the friend,
 * group-chat and tribe tabs to cached data and hands the chosen ids to the OrganizeTeamFragment.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.TeamInviteFriendAdapter;
import com.dramevo.multiplayer.adapter.GroupChatSelectAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.view.OrganizeTeamFragment;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.messaging.dispatcher.EnterOperation;
import com.lanlalin.messaging.dispatcher.ListOperation;
import com.lanlalin.messaging.dispatcher.ServerListRequest;
import com.lanlalin.messaging.dispatcher.ServerStatus;
import com.lanlalin.game.entity.UserAttr;
import com.lanlalin.mgs.connector.QueueRequest;
import com.lanlalin.mgs.connector.QueueStart;
import com.lanlalin.mgs.connector.TeamQueueRequest;
import com.lanlalin.mgs.connector.TeamQueueStart;
import com.lanlalin.mgs.teammgr.LocalTeamsRequest;
import com.lanlalin.mgs.teammgr.RemoveMember;
import com.lanlalin.mgs.teammgr.TeamCreate;
import com.lanlalin.mgs.teammgr.TeamInQueue;
import com.lanlalin.mgs.teammgr.TeamJoin;
import com.lanlalin.mgs.teammgr.TeamMember;
import com.lanlalin.mgs.teammgr.TeamRequest;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求工具类
 */
public class TeamRequestUtils {
    /*************************  Queue Request   *******************************************/

    /**
     * 创建 开始匹配 的请求
     */
    public static QueueRequest buildQueueRequest(String gameType, String mapId, UserAttr userAttr) {
        // Solo queue start: the whole UserAttr is serialized to JSON with Gson into attributes,
        // and gamexopt and campid are sent as empty strings. Priority comes from
        // userAttr.getPrr(), so a null userAttr ends in a NullPointerException at that step.
        QueueStart.Builder builder = QueueStart.newBuilder();
        builder.setAttributes(new com.google.gson.Gson().toJson(userAttr));
        builder.setGamexopt("");
        builder.setCampid("");
        builder.setGametype(gameType);
        builder.setMapid(mapId);
        builder.setPriority(userAttr.getPrr());
        return QueueRequest.newBuilder().setStart(builder).build();
    }

    /**
     * 战队匹配
     */
    public static TeamQueueRequest buildTeamQueueRequest(String gameType, String mapId, String camp, long teamId, UserAttr userAttr) {
        // Same fields as the solo queue, plus the caller's camp and captainid. The teamId goes
        // into captainid, so a team is identified by its captain's user id here and in the join
        // and remove requests.
        TeamQueueStart.Builder builder = TeamQueueStart.newBuilder();
        builder.setAttributes(new com.google.gson.Gson().toJson(userAttr));
        builder.setGamexopt("");
        builder.setCampid(camp);
        builder.setGametype(gameType);
        builder.setMapid(mapId);
        builder.setPriority(userAttr.getPrr());
        builder.setCaptainid(teamId);
        return TeamQueueRequest.newBuilder().setStart(builder).build();
    }

    /*************************  Team Request   *******************************************/

    /**
     * 创建 创建队伍 的请求
     */
    public static TeamRequest buildTeamCreateRequest(Context context, String gameType, int gameLevel) {
        // The creator is always built as captain (isCaptain true), and the team is tagged with the
        // region id from AreaLocator, which needs the Context.
        TeamCreate.Builder builder = TeamCreate.newBuilder();
        builder.setGametype(gameType).setCaptain(buildTeamMember(gameLevel, true))
                .setRegionid(teamnet.AreaLocator.getInstance(context).getRegionId());
        return TeamRequest.newBuilder().setCreate(builder).build();
    }

    public static TeamRequest buildTeamJoinRequest(String gameType, long teamId, int gameLevel) {
        TeamJoin.Builder builder = TeamJoin.newBuilder();
        builder.setGametype(gameType);
        builder.setCaptainid(teamId);
        // The joining member is marked captain only when teamId equals the current account id or
        // the guest id. Both ids are compared whatever the guest flag says. Example: account id
        // 1001 and teamId 1001 give isCaptain true; teamId 2002 gives false.
        builder.setUser(buildTeamMember(gameLevel, teamId == AccountCenter.NewInstance().getUserId() || teamId == VisitorCenter.newInstance().getUserId() ? true : false));
        return TeamRequest.newBuilder().setJoin(builder).build();
    }

    /**
     * Names the team by its captain id and the member to drop by userId, both taken as given with
     * no check against the current player.
     */
    public static TeamRequest buildTeamRemoveRequest(String gameType, long teamId, long userId) {
        RemoveMember.Builder builder = RemoveMember.newBuilder();
        builder.setGametype(gameType);
        builder.setCaptainid(teamId);
        builder.setUserid(userId);
        return TeamRequest.newBuilder().setRemove(builder).build();
    }

    public static TeamRequest buildTeamInQueueRequest(String addr) {
        // Wraps a TeamInQueue carrying the given address string as cntoraddr; no player identity
        // is attached.
        return TeamRequest.newBuilder().setQueue(TeamInQueue.newBuilder().setCntoraddr(addr)).build();
    }

    public static LocalTeamsRequest buildLocalTeamsRequest(String gameType) {
        // Filters only by game type; no region or user fields are sent.
        return LocalTeamsRequest.newBuilder().setGametype(gameType).build();
    }


    /*************************  Utils   *******************************************/


    private static TeamMember.Builder buildTeamMember(int gameLevel, boolean isCaptain) {
        TeamMember.Builder builder = TeamMember.newBuilder();
        // The guest flag is read once, so level, id, name and picture all come from the same
        // identity even if login state changes during the call.
        boolean isVisitor = LocalDataCache.getInstance().isNotLoggedInGuest();
        builder.setClazz(gameLevel);
        builder.setIsCaptain(isCaptain);
        // Guests always report level 1 and the guest id and nickname. Account fields are read only
        // when the current flag says a real user is logged in.
        builder.setLv(isVisitor ? 1 : AccountCenter.NewInstance().getLv());
        builder.setUserid(isVisitor ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId());
        builder.setUsername(isVisitor ? VisitorCenter.newInstance().getNickName() : AccountCenter.NewInstance().getNickName());
        // The picture url falls back to an empty string for guests and for accounts whose url is
        // null, so the field is never set to null.
        builder.setPicurl((!isVisitor && AccountCenter.NewInstance().getPicUrl() != null) ? AccountCenter.NewInstance().getPicUrl() : "");
        return builder;
    }

    public static ServerListRequest buildDefaultServerListRequest() {
        // List operation with value 1; this builder, the enter builder and the close builder each
        // set a different operation on ServerListRequest.
        return ServerListRequest.newBuilder()
                .setList(ListOperation.newBuilder().setValue(1))
                .build();
    }

    /**
     * Entering a server sends the player's tribe id, region, id and name, choosing guest or
     * account identity by the same current flag as the team members.
     */
    public static ServerListRequest buildServerListRequest(Context context, int gameLevel, String gameType) {
        EnterOperation.Builder builder = EnterOperation.newBuilder();
        // The tribe id from TribeCenter is sent for guests as well as accounts; only id and name
        // switch on the flag.
        boolean isVisitor = LocalDataCache.getInstance().isNotLoggedInGuest();
        builder.setClazz(gameLevel)
                .setTribeId(TribeCenter.shareInstance().getTribeId())
                .setGameType(gameType)
                .setRegionId(teamnet.AreaLocator.getInstance(context).getRegionId())
                .setUserId(isVisitor ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId())
                .setUsername(isVisitor ? VisitorCenter.newInstance().getNickName() : AccountCenter.NewInstance().getNickName());
        return ServerListRequest.newBuilder()
                .setEnter(builder)
                .build();
    }

    public static ServerListRequest buildAltServerListRequest() {
        // Sets the close operation with a ServerStatus of value 1 instead of list or enter.
        return ServerListRequest.newBuilder()
                .setClose(ServerStatus.newBuilder().setValue(1))
                .build();


    }

    public static void initInviteView(final Context context, View view, final OrganizeTeamFragment fragment) {
        // All these views are looked up by id inside the given view, which must contain every id
        // used here or a cast or call on null fails.
        final View friendView = view.findViewById(R.id.teamInviteFriend);
        final View groupView = view.findViewById(R.id.teamInviteGroup);
        final View teamView = view.findViewById(R.id.teamInviteTribe);
        ListView listView = (ListView) friendView.findViewById(R.id.lvInviteFriend);
        ListView listViewGroup = (ListView) groupView.findViewById(R.id.lvInviteGroup);
        PageLoadingView loadingView = (PageLoadingView) view.findViewById(R.id.plvLoading);
        TextView tvLevel = (TextView) teamView.findViewById(R.id.tvTribeLv);
        TextView tvName = (TextView) teamView.findViewById(R.id.tvTribeName);


        RadioGroup friendOrGroup = (RadioGroup) view.findViewById(R.id.rgFriendOrGroup);

        // The friend and group lists are read once, so tab switching later checks this snapshot,
        // not later cache changes; tribe data is re-read on each switch and click.
        final List newFriendList = FriendCacheManager.getInstance().getStatusOneFriends();

        final List groupInfoList = GroupChatCacheManage.newInstance().showGroupChatList();

        // Each tab shows its own panel, hides the other two, then moves the loading view to
        // success or to a tab-specific empty message depending on whether its data is present.
        friendOrGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbFriend:
                        friendView.setVisibility(View.VISIBLE);
                        groupView.setVisibility(View.GONE);
                        teamView.setVisibility(View.GONE);
                        if (newFriendList != null && newFriendList.size() > 0) {
                            loadingView.success();
                        } else {
                            loadingView.failed(R.string.no_online_friend_data);
                        }
                        break;
                    case R.id.rbGroup:
                        friendView.setVisibility(View.GONE);
                        teamView.setVisibility(View.GONE);
                        groupView.setVisibility(View.VISIBLE);

                        loadingView.success();
                        if (groupInfoList != null && groupInfoList.size() > 0) {
                            loadingView.success();
                        } else {
                            loadingView.failed(R.string.no_groups_data);
                        }
                        break;
                    case R.id.rbTribe:
                        friendView.setVisibility(View.GONE);
                        groupView.setVisibility(View.GONE);
                        teamView.setVisibility(View.VISIBLE);

                        loadingView.success();
                        // A tribe counts as joined only when it is non-null and its id is above
                        // zero; otherwise the tribe panel is hidden again and the "no tribe"
                        // message is shown.
                        if (TribeCenter.shareInstance().getTribe() != null && TribeCenter.shareInstance().getTribe().getId() > 0) {
                            loadingView.success();
                            tvLevel.setText(String.format("LV%s", TribeCenter.shareInstance().getTribe().getLv()));
                            tvName.setText(TribeCenter.shareInstance().getTribe().getName());
                        } else {
                            teamView.setVisibility(View.GONE);
                            loadingView.failed(R.string.no_join_tribe);
                        }
                        break;
                }
            }
        });
        // RadioGroup.check does not call the listener when rbFriend is already checked, so the
        // lines below repeat the friend-tab setup to make sure it is shown on entry.
        friendOrGroup.check(R.id.rbFriend);
        friendView.setVisibility(View.VISIBLE);
        groupView.setVisibility(View.GONE);
        teamView.setVisibility(View.GONE);
        if (newFriendList != null && newFriendList.size() > 0) {
            loadingView.success();
        } else {
            loadingView.failed(R.string.no_online_friend_data);
        }
        final TeamInviteFriendAdapter teamInviteFriendAdapter = new TeamInviteFriendAdapter(context, newFriendList, R.layout.item_organize_team_invite_friend);

        // The group adapter is given a fresh result of showGroupChatList, not groupInfoList; the
        // tab's empty check still uses groupInfoList.
        final GroupChatSelectAdapter groupChatSelectAdapter = new GroupChatSelectAdapter(context, GroupChatCacheManage.newInstance().showGroupChatList(), R.layout.item_organize_team_invite_friend);

        listView.setAdapter(teamInviteFriendAdapter);
        listViewGroup.setAdapter(groupChatSelectAdapter);
        ((CheckBox) friendView.findViewById(R.id.cbInviteAll)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                teamInviteFriendAdapter.selectAll(isChecked);
            }
        });
        ((CheckBox) groupView.findViewById(R.id.cbInviteAllGroup)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                groupChatSelectAdapter.selectAll(isChecked);
            }
        });
        ((CheckBox) friendView.findViewById(R.id.cbInviteAll)).setChecked(false);

        ((CheckBox) groupView.findViewById(R.id.cbInviteAllGroup)).setChecked(false);

        // An empty selection only shows a toast. Otherwise the ids go to the fragment only while
        // it is still added, so a click after detach does nothing.
        friendView.findViewById(R.id.btnSendInvite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamInviteFriendAdapter.getSelectedUserIds().size() == 0) {
                    GeneralUtils.showToast(context, context.getString(R.string.no_select_friend));
                } else if (fragment.isAdded()) {
                    fragment.sendInvite(teamInviteFriendAdapter.getSelectedUserIds());
                }
            }
        });
        // Same rule as the friend button, using selected group ids and the group-specific toast.
        groupView.findViewById(R.id.btnSendInviteGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupChatSelectAdapter.getSelectedGroupIds().size() == 0) {
                    GeneralUtils.showToast(context, context.getString(R.string.no_select_group));
                } else if (fragment.isAdded()) {
                    fragment.sendInviteGroup(groupChatSelectAdapter.getSelectedGroupIds());
                }
            }
        });

        // The tribe invite reuses sendInviteGroup with a one-element list holding the tribe's
        // group id. With no joined tribe the click does nothing and shows no message, and unlike
        // the other buttons it does not check fragment.isAdded().
        teamView.findViewById(R.id.btnSendInviteTribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TribeCenter.shareInstance().getTribe() != null && TribeCenter.shareInstance().getTribe().getId() > 0) {
                    List<String> groups = new ArrayList<>();
                    groups.add(TribeCenter.shareInstance().getTribe().getGroupId());
                    fragment.sendInviteGroup(groups);
                }
            }
        });
    }

}
