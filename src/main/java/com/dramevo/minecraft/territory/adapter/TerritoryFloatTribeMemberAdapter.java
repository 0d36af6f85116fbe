/*
 * Lists the members of the player's tribe in a territory float window, showing each nickname with
 * a role name and a kick button whose visibility follows the current tribe's kick permission. One
 * static instance is kept per context and reached through newInstance or getMe, so other code
 * shares the same list and member count view. Confirming the kick dialog sends a kick request for
 * that member. floatRefreshUserRelation asks the web API for follow and friend flags of every
 * listed member except the signed-in user, writes them into the matching entries and redraws the
 * list and the count.
 */
package com.dramevo.minecraft.territory.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dramevo.multiplayer.data.constant.IntConstant;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.BaseItemAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.TerritoryController;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.game.entity.UserData;
import com.lanlalin.refresh.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 领地成员 Adapter
 */

public class TerritoryFloatTribeMemberAdapter extends BaseItemAdapter<UserData> {

    /**
     * Last adapter created; null until the first newInstance call, and replaced whenever a
     * different context is passed.
     */
    private static TerritoryFloatTribeMemberAdapter mMe;
    private TextView tvPlayerNum;
    private TerritoryController mController;

    /**
     * Returns one shared instance per game: later calls with the same game's context ignore their
     * list, layout and count view and return that adapter; a new game gets a new one.
     */
    public static TerritoryFloatTribeMemberAdapter newInstance(Context context, List<UserData> mData,
                                                               int layoutId, TextView memberNumView) {
        if (mMe == null || mMe.mContext != context) {
            mMe = new TerritoryFloatTribeMemberAdapter(context, mData, layoutId, memberNumView);
        }
        return mMe;
    }

    /**
     * Returns null if newInstance has not run yet, so callers must check.
     */
    public static TerritoryFloatTribeMemberAdapter getMe() {
        return mMe;
    }

    /**
     * Returns the list the rows are drawn from; edits made through it appear after the next
     * notifyDataSetChanged.
     */
    public List<UserData> getUsers() {
        return mData;
    }

    private TerritoryFloatTribeMemberAdapter(Context context, List<UserData> mData, int layoutId, TextView memberNumView) {
        super(context, mData, layoutId);
        this.tvPlayerNum = memberNumView;
        // The controller instance is captured once here, while its tribe is read again on every
        // bind.
        this.mController = TerritoryController.getMe();
    }

    @Override
    public void notifyDataSetChanged() {
        // The shown count is the list size plus one, e.g. three entries show 4; the count view is
        // refreshed on every call, including those from floatRefreshUserRelation.
        tvPlayerNum.setText(mContext.getString(R.string.float_tribe_member, mData.size() + 1));
        super.notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder2 holder, final UserData info) {
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        Button btnKick = (Button) holder.getView(R.id.btnKick);
        // The signed-in user's own row uses a separate format string; both formats take the
        // nickname and the role name.
        if (isMe(info.getUserId())) {
            tvName.setText(mContext.getString(R.string.float_territory_member_me_name,
                    info.getNickName(), ViewHelper.getTribeRoleName(info.getRole())));
        } else {
            tvName.setText(mContext.getString(R.string.float_territory_member_name,
                    info.getNickName(), ViewHelper.getTribeRoleName(info.getRole())));
        }
        // A role of 0 is treated as an ordinary tribe member before the permission check.
        int role = info.getRole() == 0 ? IntConstant.TRIBE_MEMBER : info.getRole();
        // getTribe must not be null here; INVISIBLE keeps the button's space in the row.
        btnKick.setVisibility(mController.getTribe().hasKickOutOthersPermissions(role) ? View.VISIBLE : View.INVISIBLE);
        // A fresh listener is set on each bind because a recycled row may now show a different
        // member.
        btnKick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kickUser(info);
            }
        });
    }

    /**
     * Shows a confirmation dialog; only the confirm button sends the kick, using the member's rId
     * rather than the user id, and both buttons close the dialog.
     */
    private void kickUser(final UserData info) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_territory_kick_member, null);
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Android requires requestWindowFeature before setContentView, so this order must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // Outside touches do not dismiss the dialog; it closes through its buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMsg);
        tvMessage.setText(mContext.getString(R.string.dialog_kick_member_for_territory, info.getNickName()));
        View btnCancel = dialog.findViewById(R.id.btnQuit);
        View btnSure = dialog.findViewById(R.id.btnSure);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Client.Kick(info.getrId());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private boolean isMe(long userId) {
        return AccountCenter.NewInstance().getUserId() == userId;
    }

    public void floatRefreshUserRelation(final RefreshLayout refreshLayout) {
        // With no entries there is nothing to ask for, so only the count is refreshed and the
        // spinner stopped.
        if (mData.size() == 0) {
            notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        } else {
            // Collects every listed id except the signed-in user's.
            List<Long> userIds = new ArrayList<>();
            for (UserData user : mData) {
                if (user.getUserId() != AccountCenter.NewInstance().getUserId())
                    userIds.add(user.getUserId());
            }
            // Ids are joined as a comma list, e.g. ids 5 and 8 give "5,8" once the trailing comma
            // is removed below.
            StringBuilder sb = new StringBuilder();
            for (long userId : userIds) {
                sb.append(userId).append(",");
            }
            if (userIds.size() > 0) {
                sb.deleteCharAt(sb.lastIndexOf(","));
            } else {
                // When only the signed-in user was listed, the spinner stops here and the request
                // still goes out with an empty id string.
                refreshLayout.setRefreshing(false);
            }
            WebApiClient.getFloatUserRelations(mContext, sb.toString(), new ApiCallback<List<Relation>>() {
                @Override
                public void onSuccess(List<Relation> relations) {
                    // Each relation updates the first entry with the same user id; relations with
                    // no matching entry are ignored.
                    for (Relation relation : relations) {
                        for (UserData user : mData) {
                            if (user.getUserId() == relation.getUserId()) {
                                user.setIsFollower(relation.isFollow());
                                user.setIsFriend(relation.isFriend());
                                break;
                            }
                        }
                    }
                    notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(String s) {
                    // On failure the entries keep their old flags and the list is not redrawn.
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

}
