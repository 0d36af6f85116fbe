/*
 * Binds TribeMember rows for either a member list or a contribution ranking, chosen by
 * AdapterType, and in the member list attaches the management actions. Binding both reads and
 * writes the shared TribeCenter tribe: the current user's own row copies its role into it, and
 * other rows compare that role with their own to decide whether a long press opens
 * TribeAppointment. In manage mode, tapping another member asks for confirmation and then calls
 * changeChief. On success, changeChief sets the local role to TRIBE_MEMBER, finishes the activity
 * and chains into quitTribe. On success, quitTribe leaves the group chat, broadcasts the exit and
 * shows a toast.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.constant.IntConstant;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.TribeAppointment;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import io.rong.imkit.RongIM;

import java.util.List;

public class TribeMemberAdapter extends BaseItemAdapter {
    /**
     * Picks the branch bindMember runs: ranking rows show their one-based position, and
     * member-list rows get the role-based actions.
     */
    private AdapterType adapterType;
    /**
     * When true, member-list rows get no long-press appointment menu and instead offer a tap that
     * hands the chief role to that member.
     */
    private boolean manageMode;

    public enum AdapterType {
        AdapterTypeTribeMemberList,
        AdapterTypeTribeContributionRank
    }

    /**
     * mData must hold TribeMember items, because convert casts every item it binds.
     */
    public TribeMemberAdapter(Context context, List<TribeMember> mData, int mLayoutId, AdapterType adapterType, boolean manageMode) {
        super(context, mData, mLayoutId);
        this.adapterType = adapterType;
        this.manageMode = manageMode;
    }

    @Override
    public void convert(ViewHolder2 holder, final Object obj) {
        // Casts the item to TribeMember, so any other item type throws ClassCastException here.
        bindMember(holder, (TribeMember) obj);
    }

    public void bindMember(ViewHolder2 holder, final TribeMember member) {
        RelativeLayout itemLayout = holder.getView(R.id.llTribeMemberItem);
        LinearLayout llRanking = holder.getView(R.id.llRanking);
        final RoundImageView ivIcon = holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvIdentity = holder.getView(R.id.tvIdentity);
        TextView tvContributionValue = holder.getView(R.id.tvContributionValue);
        TextView tvRank = holder.getView(R.id.tvRank);

        // Opening a profile is skipped on the current user's own row; for other users, the viewer
        // id and the target id go to UserInfoActivity as strings in one Bundle under
        // UserInfoActivity.PARAMS.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member.getUserId() != AccountCenter.NewInstance().getUserId()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
                    bundle.putString("targetId", "" + member.getUserId());
                    mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                }
            }
        });

        // When the member or the shared TribeCenter tribe is null, the text, icons and row
        // listeners below are not touched at all.
        if (member != null && TribeCenter.shareInstance().getTribe() != null) {
            ViewHelper.loadAvatarWithFrame(mContext, 1, member.getLv(), ivIcon, ivIconBg, member.getPicUrl());

//            显示成员贡献
            tvContributionValue.setText(String.format(mContext.getString(R.string.tribe_contribution_num), String.valueOf(member.getMoney())));

//            显示成员名字
            tvUserName.setText(member.getNickName());

            ViewHelper.setTribeRoleLabel(mContext, tvIdentity, member.getRole());

            //            显示头像
            UserIconHelper.loadAvatar(mContext, member.getLv(), member.getPicUrl(), ivIcon, ivIconBg, "" + member.getUserId());
            if (adapterType == AdapterType.AdapterTypeTribeContributionRank) {
//                在成员贡献排行榜总显示排名
                llRanking.setVisibility(View.VISIBLE);
                // The rank is one-based and comes only from the holder position: position 0 shows
                // "1" and position 4 shows "5", so the order of mData is the ranking order.
                int position = holder.getPosition();
                tvRank.setText(String.valueOf(position + 1));
            } else if (adapterType == AdapterType.AdapterTypeTribeMemberList) {
//                在成员列表中不显示贡献排名
                llRanking.setVisibility(View.GONE);
                //获得自己的人员信息
                if (member.getUserId() == AccountCenter.NewInstance().getUserId())
                    TribeCenter.shareInstance().getTribe().setRole(member.getRole());


                // Clears a long-press listener that an earlier bind of this view may have set, so
                // a row that fails the check below ends up with none.
                itemLayout.setOnLongClickListener(null);
                // The appointment menu is attached only when the viewer's role value is
                // numerically lower than this member's and manage mode is off. For example, viewer
                // role 1 against member role 3 qualifies; equal values do not.
                if (TribeCenter.shareInstance().getTribe().getRole() < member.getRole() && !manageMode)
                    itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The role is checked again at press time, because the tribe or the
                            // role may change after binding. Only TRIBE_CHIEF or TRIBE_ELDERS open
                            // the dialog; returning false reports the press as unhandled.
                            if (TribeCenter.shareInstance().getTribe() != null && (TribeCenter.shareInstance().getTribe().getRole() == IntConstant.TRIBE_CHIEF || TribeCenter.shareInstance().getTribe().getRole() == IntConstant.TRIBE_ELDERS)) {

                                TribeAppointment f = new TribeAppointment(mContext, member, TribeCenter.shareInstance().getTribeId(), TribeMemberAdapter.this);
                                // mContext must be an AppCompatActivity here, or the cast throws;
                                // the adapter itself is handed to TribeAppointment when it is
                                // built.
                                f.show(((AppCompatActivity) mContext).getSupportFragmentManager(), String.valueOf(1));
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });



                if (manageMode) {
                    // Same reset as for the long-press listener, applied to the tap listener.
                    itemLayout.setOnClickListener(null);
                    // The current user's own row gets no tap action, so the chief role is never
                    // offered to oneself.
                    if (member.getUserId() != AccountCenter.NewInstance().getUserId()) {
                        itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // changeChief runs only from the last listener passed in; the
                                // other listener argument is null.
                                AppDialog.showTitleYesNoWithListeners(mContext,
                                        mContext.getString(R.string.tribe_manage_dialog_change_chief_notice, member.getNickName()),
                                        mContext.getString(R.string.reportTips),
                                        null,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                changeChief(member);
                                            }
                                        });
                            }
                        });
                    }


                }
            }

        }
    }

    /**
     * Removes the first element equal to member and refreshes every row; a member not in the list
     * causes neither a change nor a refresh.
     */
    public void removeMember(TribeMember member) {
        if (mData.contains(member)) {
            mData.remove(member);
            notifyDataSetChanged();
        }
    }

    /**
     * Asks the server to make member chief of the current TribeCenter tribe. A transport error
     * shows the failure toast, while a result code other than 1 shows nothing.
     */
    private void changeChief(final TribeMember member) {

        WebApiClient.tribeChangeChief(mContext, TribeCenter.shareInstance().getTribeId(), member.getUserId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleChangeChiefResult((HttpResult) result);
            }

            @Override
            public void onError(String msg) {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_manage_dialog_change_chief_failed));
            }

            public void handleChangeChiefResult(HttpResult result) {
                // Only code 1 counts as success. The local role becomes TRIBE_MEMBER, then the
                // activity is finished (mContext must be an Activity for this cast), and then
                // quitTribe starts the leave request.
                if (result.getCode() == 1) {
                    TribeCenter.shareInstance().getTribe().setRole(IntConstant.TRIBE_MEMBER);
                    ((Activity) mContext).finish();
                    quitTribe();
                }
            }
        });

    }

    /**
     * Does nothing at all when RongIM.getInstance() returns null; otherwise it reads the tribe id
     * from TribeCenter at the moment the request starts.
     */
    private void quitTribe() {
        if (RongIM.getInstance() == null)
            return;

        WebApiClient.quitTribe(mContext, TribeCenter.shareInstance().getTribeId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleQuitResult((HttpResult) result);
            }

            @Override
            public void onError(String msg) {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_quit_tribe_failed));
            }

            public void handleQuitResult(HttpResult result) {
                if (result.getCode() == 1) {
                    // After leaving the tribe, its group chat is left too, by the tribe's group id;
                    // that result is ignored either way.
                    WebApiClient.quitGroupChat(mContext, TribeCenter.shareInstance().getTribe().getGroupId(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleQuitGroupResult((HttpResult) result);
                        }

                        @Override
                        public void onError(String msg) {

                        }

                        public void handleQuitGroupResult(HttpResult result) {

                        }

                    });
                    ((Activity) mContext).finish();
                    // The exit broadcast carries no extras, and receivers must register for this
                    // exact action string.
                    mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.exit.tribe"));
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_quit_success));
                } else {
                    // Any code other than 1 only shows the handled-failure toast; no broadcast is
                    // sent.
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_notification_this_msg_handled_failure));
                }
            }
        });
    }
}
