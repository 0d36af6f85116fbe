/*
 * Lists friends who can be invited to the current game, giving each row either a state label or an
 * invite button. The constructor picks the controller from the global controller type, and that
 * controller's game id goes into every invite. Tapping invite disables the button, calls
 * WebApiClient.floatInviteFriend and broadcasts an online-invite intent straight away. The API
 * callback then logs an analytics event and either marks the item sent and redraws the list, or
 * enables the button again. On every bind, each item's sent flag decides the button's text and
 * enabled state.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.router.CloudController;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class InviteFriendAdapter extends BaseItemAdapter {

    /**
     * Set only for the ONLINE and CLOUD controller types; any other type leaves it null.
     */
    protected Controller controller;

    public InviteFriendAdapter(Context context, List dataSource, int layoutId) {
        super(context, dataSource, layoutId);
        switch (Controller.mControllerType) {
            case ONLINE:
                controller = McController.getObject();
                break;
            case CLOUD:
                controller = CloudController.getMe();
                break;
        }
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindInviteFriend(holder, (FloatInvite) item);
    }

    public void bindInviteFriend(ViewHolder2 holder, final FloatInvite invite) {
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvState = (TextView) holder.getView(R.id.tvState);
        final Button btnInvite = (Button) holder.getView(R.id.btnInvite);

        tvName.setText(invite.getNickName());
        // Status 0 shows the invite button. Status 1 shows a playing label, and status 2 or any
        // other value shows the offline label.
        switch (invite.getStatus()) {
            case 1:
                btnInvite.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(mContext.getString(R.string.gamePlaying));

                break;
            case 2:
                btnInvite.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(mContext.getString(R.string.offline));

                break;
            case 0:
                btnInvite.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.GONE);
                // A new listener bound to this row's invite is attached on each bind, so a reused
                // button acts for the friend now shown.
                btnInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is disabled before the request, so repeated taps do not send
                        // duplicate invites while the call is pending.
                        btnInvite.setEnabled(false);
                        WebApiClient.floatInviteFriend(mContext, invite.getUserId(), controller.getGameId(), new ApiCallback() {

                            @Override
                            public void onSuccess(Object resultObj) {
                                handleInviteResult((HttpResult) resultObj);
                            }

                            public void handleInviteResult(HttpResult result) {
                                // Only a non-null result with code 1 counts as success. Any other
                                // result leaves the button disabled and shows no toast.
                                if (result != null && result.getCode() == 1) {
                                    if (Controller.mControllerType == ControllerType.CLOUD) {
                                        MobclickAgent.onEvent(mContext, "FloatInviteFragment", "invitePmSendSuccessful");
                                    } else {
                                        MobclickAgent.onEvent(mContext, "FloatInviteFragment", "inviteSendSuccessful");
                                    }

                                    // The sent flag lives on the data item, so after
                                    // notifyDataSetChanged the check at the end of the bind shows
                                    // the button as sent and disabled.
                                    invite.setIsSend(true);
                                    notifyDataSetChanged();

                                    GeneralUtils.showToast(mContext, mContext.getString(R.string.inviteSendSuccessful));
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                // Enables only the tapped button again and leaves the item's sent
                                // flag false, so the user can retry.
                                btnInvite.setEnabled(true);

                                if (Controller.mControllerType == ControllerType.CLOUD) {
                                    MobclickAgent.onEvent(mContext, "FloatInviteFragment", "invitePmSendFailure");
                                } else {
                                    MobclickAgent.onEvent(mContext, "FloatInviteFragment", "inviteSendFailure");
                                }

                                GeneralUtils.showToast(mContext, mContext.getString(R.string.inviteSendFailure));
                            }
                        });
                        // The broadcast is sent right after the API call starts, not from its
                        // callback, so it goes out whether or not the request succeeds. It carries
                        // the game id, the target user id as a string and isGroup set to false.
                        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.invite.online")
                                .putExtra("gameId", controller.getGameId())
                                .putExtra("targetId", invite.getUserId() + "")
                                .putExtra("isGroup", false));
                    }
                });
                break;
            default:
                btnInvite.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(mContext.getString(R.string.offline));

                break;
        }
        // This runs for every status, so it also sets the text and enabled state of the hidden
        // button on rows with status 1, 2 or any other value.
        if (invite.isSend()) {
            btnInvite.setEnabled(false);
            btnInvite.setText(mContext.getString(R.string.sent));
        } else {
            btnInvite.setEnabled(true);
            btnInvite.setText(mContext.getString(R.string.inviteFriend));
        }
    }

}
