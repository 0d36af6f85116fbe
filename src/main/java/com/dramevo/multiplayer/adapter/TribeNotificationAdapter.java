/*
 * Binds tribe notifications in two layouts chosen by view type. One layout holds join requests and
 * invitations with accept and reject buttons; the other holds notice rows whose text and color
 * depend on the notification type. On request rows, the notification's state decides which
 * controls and hints appear. The buttons call the tribe request API, write the outcome into the
 * same TribeNotification object and refresh the whole list, so the next bind shows the new state.
 * A successful accept of a type 0 request also posts a group chat notice through RongIM and sends
 * a join-tribe broadcast.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.fragment.TribeInfoFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

import java.util.Date;
import java.util.List;

public class TribeNotificationAdapter extends MultiTypeAdapter<TribeNotification> {

    /**
     * convert compares getItemViewType against these two values; a row of any other type is left
     * unbound.
     */
    public static final int TYPE_MEMBER_ITEM = 0;
    public static final int TYPE_ROLE_ITEM = 1;

    public TribeNotificationAdapter(Context context, List<TribeNotification> mData, @NonNull MultiItemTypeSupport<TribeNotification> multiItemTypeSupport) {
        super(context, mData, multiItemTypeSupport);
    }

    @Override
    public void convert(ViewHolder holder, final TribeNotification notification) {
        // The view type is read back from the holder's adapter position, not from the notification
        // itself.
        switch (getItemViewType(holder.getAdapterPosition())) {
            case TYPE_MEMBER_ITEM: {
                LinearLayout llAcceptRejectTvs = holder.getView(R.id.llAcceptRejectTvs);
                final RoundImageView ivIcon = holder.getView(R.id.ivIcon);
                RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);
                TextView tvNickName = holder.getView(R.id.tvNickName);
                TextView tvMessage = holder.getView(R.id.tvMessage);
                TextView tvTime = holder.getView(R.id.tvTime);
                TextView tvAccept = holder.getView(R.id.tvAccept);
                TextView tvRefuse = holder.getView(R.id.tvRefuse);
                TextView tvOtherHint = holder.getView(R.id.tvOtherHint);
                TextView tvOwnHint = holder.getView(R.id.tvOwnHint);

                // new Date(long) takes getDate as epoch milliseconds, and the result is formatted
                // the way Rong's conversation list formats times.
                tvTime.setText(RongDateUtils.getConversationListFormatDate(new Date(notification.getDate())));

                UserIconHelper.loadAvatar(mContext, notification.getLv(), notification.getPicUrl(), ivIcon, ivIconBg, String.valueOf(notification.getOtherId()));
                tvNickName.setText(notification.getNickName());

                // Only states 0 to 2 set this hint. State 3, or any other state, leaves it empty,
                // and a type 0 row then shows that empty hint.
                String requestHint = "";
                tvMessage.setVisibility(View.GONE);
                // State 0 shows enabled buttons; states 1 and 2 hide them and show an accepted or
                // rejected hint in its own color; state 3 shows the buttons disabled. Any other
                // value changes none of these views.
                switch (notification.getState()) {
                    case 0:
                        tvOwnHint.setVisibility(View.GONE);
                        llAcceptRejectTvs.setVisibility(View.VISIBLE);
                        tvAccept.setEnabled(true);
                        tvRefuse.setEnabled(true);
                        // The remark is shown only when it is not null, not empty and not the
                        // literal text "null". Both equals calls are null-safe, so the null check
                        // coming last still holds.
                        if (!"null".equals(notification.getMessage()) && !"".equals(notification.getMessage())&& notification.getMessage()!=null) {
                            tvMessage.setVisibility(View.VISIBLE);
                            tvMessage.setText(mContext.getString(R.string.add_friend_remarks, notification.getMessage()));
                        } else {
                            tvMessage.setVisibility(View.GONE);
                        }
                        requestHint = mContext.getString(R.string.tribe_notification_apply_join_in) + "\"" + notification.getClanName() + "\"";
                        break;
                    case 1:
                        tvOwnHint.setVisibility(View.VISIBLE);
                        llAcceptRejectTvs.setVisibility(View.GONE);
                        tvOwnHint.setText(R.string.tribe_notification_accepted);
                        tvOwnHint.setTextColor(mContext.getResources().getColor(R.color.new_friend_accent_hint_text));
                        requestHint = mContext.getString(R.string.tribe_notification_accepted_join_in) + "\"" + notification.getClanName() + "\"";
                        break;
                    case 2:
                        tvOwnHint.setVisibility(View.VISIBLE);
                        llAcceptRejectTvs.setVisibility(View.GONE);
                        tvOwnHint.setText(R.string.tribe_notification_rejected);
                        tvOwnHint.setTextColor(mContext.getResources().getColor(R.color.new_friend_refuse_hint_text));

                        requestHint = mContext.getString(R.string.tribe_notification_rejected_join_in) + "\"" + notification.getClanName() + "\"";
                        break;
                    case 3:
                        tvOwnHint.setVisibility(View.GONE);
                        llAcceptRejectTvs.setVisibility(View.VISIBLE);
                        tvAccept.setEnabled(false);
                        tvRefuse.setEnabled(false);
                        break;
                }
                // Type 0 rows use the state-based hint, and every other type gets the invite hint
                // whatever its state.
                if (notification.getType() == 0) {
                    tvOtherHint.setText(requestHint);
                } else {
                    tvOtherHint.setText(mContext.getString(R.string.tribe_notification_invite_join_in) + "\"" + notification.getClanName() + "\"");
                }

                // The listeners are attached again on every bind so that they capture this row's
                // notification.
                bindActions(tvAccept, tvRefuse, notification);
                break;
            }

            case TYPE_ROLE_ITEM: {
                RoundImageView ivIcon = holder.getView(R.id.ivIcon);
                TextView tvNickName = holder.getView(R.id.tvNickName);
                TextView tvTime = holder.getView(R.id.tvTime);
                TextView tvOtherHint = holder.getView(R.id.tvOtherHint);

                String requestHint = "";
                // This accent color stays in effect for any type without a case below.
                int hintTextColor = mContext.getResources().getColor(R.color.new_friend_accent_hint_text);

                // An empty clan name falls back to the generic tribe_notification title.
                tvNickName.setText("".equals(notification.getClanName()) ? mContext.getString(R.string.tribe_notification) : notification.getClanName());
                tvTime.setText(RongDateUtils.getConversationListFormatDate(new Date(notification.getDate())));

                // A non-null clan picture URL is loaded by Universal Image Loader; a null one
                // shows the built-in ic_tribe drawable.
                if (notification.getClanPic() != null) {
                    ImageLoader.getInstance().displayImage(notification.getClanPic(), ivIcon);
                } else {
                    ivIcon.setImageResource(R.drawable.ic_tribe);
                }

                // Types 2 to 8 each pick a hint and a color: types 4, 6 and 8 use the refuse color
                // and the rest use the accent color. Any other type leaves an empty hint in the
                // accent color.
                switch (notification.getType()) {
                    case 2:
                        requestHint = mContext.getString(R.string.tribe_notification_leader_accepted_join_in) + "\"" + notification.getClanName() + "\"";
                        hintTextColor = mContext.getResources().getColor(R.color.new_friend_accent_hint_text);
                        break;
                    case 3:
                        requestHint = mContext.getString(R.string.tribe_up_role_to_elder);
                        hintTextColor = mContext.getResources().getColor(R.color.new_friend_accent_hint_text);
                        break;
                    case 4:
                        requestHint = mContext.getString(R.string.tribe_down_role_elder);
                        hintTextColor = mContext.getResources().getColor(R.color.new_tribe_refuse_hint_text);
                        break;
                    case 5:
                        requestHint = mContext.getString(R.string.tribe_up_role_builder);
                        hintTextColor = mContext.getResources().getColor(R.color.new_friend_accent_hint_text);
                        break;
                    case 6:
                        requestHint = mContext.getString(R.string.tribe_down_role_builder);
                        hintTextColor = mContext.getResources().getColor(R.color.new_tribe_refuse_hint_text);
                        break;
                    case 7:
                        requestHint = mContext.getString(R.string.tribe_up_role_chief);
                        hintTextColor = mContext.getResources().getColor(R.color.new_friend_accent_hint_text);
                        break;
                    case 8:
                        requestHint = mContext.getString(R.string.tribe_remove_you);
                        hintTextColor = mContext.getResources().getColor(R.color.new_tribe_refuse_hint_text);
                        break;
                }

                tvOtherHint.setText(requestHint);
                tvOtherHint.setTextColor(hintTextColor);

                // Opens the tribe info page through TemplateUtils, passing 1 under
                // me.or.others.info and the notification's clan id under tribe.id.
                ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        data.putInt("me.or.others.info", 1);
                        data.putLong("tribe.id", notification.getClanId());
                        TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe), data);
                    }
                });
                break;
            }
        }
    }

    /**
     * Both buttons send the notification's msgId to the server. Depending on the result code, they
     * may change that same notification object and then call notifyDataSetChanged, so convert
     * redraws the row from its state.
     */
    private void bindActions(final TextView tvAccept, TextView tvRefuse, final TribeNotification notification) {
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApiClient.acceptTribeRequest(mContext, notification.getMsgId(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleAcceptResult((HttpResult) result);
                    }

                    @Override
                    public void onError(String msg) {
                        // Any transport error shows the expired-request toast whatever msg says,
                        // and the notification's state stays as it was.
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.error_tribe_request_message_expired));
                        System.out.println("API REQUEST ERROR: " + msg);

                    }

                    public void handleAcceptResult(HttpResult result) {
                        // A null result is dropped with no toast and no refresh.
                        if (result != null) {
                            String message = "";
                            if (result.getCode() == 1) {
                                // Code 1 sets state 1, so the next bind shows the accepted hint in
                                // place of the buttons.
                                notification.setState(1);
                                // For type 0 with a loaded tribe, a notice is sent to the tribe's
                                // group chat. The format string gets the current user's nickname
                                // first and the notification's nickname second.
                                if (notification.getType() == 0 && TribeCenter.shareInstance().getTribe() != null) {
                                    RongIM.getInstance().sendMessage(
                                            Conversation.ConversationType.GROUP,
                                            TribeCenter.shareInstance().getTribe().getGroupId(),
                                            InformationNotificationMessage
                                                    .obtain(String.format(mContext.getString(R.string.chief_accept_member_join), AccountCenter.NewInstance().getNickName(), notification.getNickName())),
                                            "JoinTribeMessage", "", null, null);
                                }
                                // Sent on code 1 for every notification type, with the type
                                // carried under tribe.notification.type.
                                mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.join.tribe").putExtra("tribe.notification.type", notification.getType()));
                            } else if (result.getCode() == 127) {
                                // Codes 127, 125, 128 and 126 each pick their own message and set
                                // state 3, so from then on the buttons appear disabled.
                                message = mContext.getString(R.string.tribe_notification_tribe_full);
                                notification.setState(3);
                            } else if (result.getCode() == 125) {
                                // For code 125 the message depends on whether the type is 0 or 1;
                                // any other type leaves message empty, and the check below then
                                // skips the toast.
                                if (notification.getType() == 0)
                                    message = mContext.getString(R.string.tribe_notification_have_tribe);
                                else if (notification.getType() == 1)
                                    message = mContext.getString(R.string.tribe_notification_you_have_tribe);
                                notification.setState(3);
                            } else if (result.getCode() == 128) {
                                message = mContext.getString(R.string.tribe_notification_not_permissions);
                                notification.setState(3);
                            } else if (result.getCode() == 126) {
                                message = mContext.getString(R.string.tribe_notification_this_msg_handled);
                                notification.setState(3);
                            } else {
                                // Any other code shows the handled-failure toast but keeps the
                                // state, so the buttons stay enabled.
                                message = mContext.getString(R.string.tribe_notification_this_msg_handled_failure);
                            }
                            if (!message.isEmpty())
                                GeneralUtils.showToast(mContext, message);

                            // Every row is redrawn, not just this one, after any non-null result.
                            notifyDataSetChanged();
                        }
                    }
                });

            }

        });
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApiClient.rejectTribeRequest(mContext, notification.getMsgId(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleRejectResult((HttpResult) result);
                    }

                    @Override
                    public void onError(String msg) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.error_tribe_request_message_expired));
                    }

                    // Only code 1 changes anything: state 2 and a refresh. Other codes and a null
                    // result pass silently.
                    public void handleRejectResult(HttpResult result) {
                        if (result != null && result.getCode() == 1) {
                            notification.setState(2);
                            notifyDataSetChanged();
                        }
                    }
                });

            }
        });
    }
}
