package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.TimeUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Adapter for displaying friend requests list
 * <p>
 * Handles friend requests (types 0 and 1) and partner requests (other types).
 * <p>
 * Supports different request statuses:
 * - Pending (accept/refuse buttons)
 * - Accepted
 * - Refused
 * - Accepted by other party
 */
public class FriendRequestAdapter extends BaseItemAdapter {

    // Request type constants
    public final int TYPE_NORMAL = 0;
    /**
     * Only TYPE_CONFESSION is compared against in this class; the type checks in bindView use the
     * literals 0 and 1 directly.
     */
    public final int TYPE_PARTNER = 1;
    public final int TYPE_CONFESSION = 2;

    // Request status constants
    public final int STATUS_PENDING = 0;
    public final int STATUS_ACCEPTED = 1;
    public final int STATUS_REFUSED = 2;
    /**
     * Status values 0 to 3 are the only ones bindView styles; any other value skips the switch and
     * leaves visibility and enabled state from whatever item last used these recycled views.
     */
    public final int STATUS_ACCEPTED_YOU = 3;

    /**
     * Binds the item data to its view holder.
     *
     * @param holder Current item view holder
     * @param item   Current item data (RequestMessage)
     */
    @Override
    public void convert(ViewHolder2 holder, Object item) {
        // Throws ClassCastException if the list holds anything other than RequestMessage.
        RequestMessage message = (RequestMessage) item;
        bindView(holder, message);
    }

    public FriendRequestAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    /**
     * Binds data to each item view in the request list
     * Handles different request types and statuses with appropriate UI updates
     *
     * @param holder  View holder containing item views
     * @param request Request message to display
     */
    public void bindView(ViewHolder2 holder, final RequestMessage request) {
        // Find views
        LinearLayout llContainer = (LinearLayout) holder.getView(R.id.llContainer);
        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        TextView tvNickName = (TextView) holder.getView(R.id.tvNickName);
        TextView tvMsg = (TextView) holder.getView(R.id.tvMsg);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tvAccept = (TextView) holder.getView(R.id.tvAccept);
        TextView tvRefuse = (TextView) holder.getView(R.id.tvRefuse);
        TextView tvOtherHint = (TextView) holder.getView(R.id.tvOtherHint);
        TextView tvOwnHint = (TextView) holder.getView(R.id.tvOwnHint);

        // Set user avatar
        UserIconHelper.loadAvatar(mContext, request.getLv(),
                request.getPicUrl(), ivIcon, ivIconBg,
                String.valueOf(request.getSender()));

        // Set requester's nickname
        tvNickName.setText(request.getName());
        // The time is shown with date only, so two requests on the same day display identically.
        tvTime.setText(TimeUtils.formatTime(request.getTime(), "yyyy-MM-dd"));

        // Set UI based on request status
        switch (request.getStatus()) {
            // Pending is the only status that re-enables the buttons, which matters because
            // recycled views may carry a disabled state from an earlier row.
            case STATUS_PENDING:  // Pending request
                tvMsg.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.VISIBLE);
                tvRefuse.setVisibility(View.VISIBLE);
                tvOwnHint.setVisibility(View.INVISIBLE);
                tvAccept.setEnabled(true);
                tvRefuse.setEnabled(true);
                tvOtherHint.setTextColor(mContext.getResources().getColor(R.color.text_hint_content_color));
                break;

            case STATUS_ACCEPTED:  // Accepted request
                tvMsg.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.INVISIBLE);
                tvRefuse.setVisibility(View.INVISIBLE);
                tvAccept.setEnabled(false);
                tvRefuse.setEnabled(false);
                tvOtherHint.setTextColor(mContext.getResources().getColor(R.color.text_hint_content_color));
                tvOwnHint.setVisibility(View.VISIBLE);
                tvOwnHint.setTextColor(mContext.getResources().getColor(R.color.new_friend_accent_hint_text));
                tvOwnHint.setText(mContext.getString(R.string.accented));
                break;

            case STATUS_REFUSED:  // Refused request
                tvMsg.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.INVISIBLE);
                tvRefuse.setVisibility(View.INVISIBLE);
                tvAccept.setEnabled(false);
                tvRefuse.setEnabled(false);
                tvOtherHint.setTextColor(mContext.getResources().getColor(R.color.text_hint_content_color));
                tvOwnHint.setVisibility(View.VISIBLE);
                tvOwnHint.setTextColor(mContext.getResources().getColor(R.color.new_friend_refuse_hint_text));
                tvOwnHint.setText(mContext.getString(R.string.refused));
                break;

            // Here tvMsg is hidden rather than cleared, so the remarks text set below is still
            // assigned but not visible.
            case STATUS_ACCEPTED_YOU:  // Accepted by other party
                tvMsg.setVisibility(View.INVISIBLE);
                tvAccept.setVisibility(View.INVISIBLE);
                tvRefuse.setVisibility(View.INVISIBLE);
                tvOwnHint.setVisibility(View.INVISIBLE);
                tvAccept.setEnabled(false);
                tvRefuse.setEnabled(false);
                tvOtherHint.setTextColor(mContext.getResources().getColor(R.color.new_friend_accent_hint_text));
                break;
        }

        // Set message content and hint text based on request type
        if (request.getType() == 1 || request.getType() == 0) {//friend request
            // Types 0 and 1 both take the friend layout; every other type, including 2, falls to
            // the partner branch.
            llContainer.setBackgroundResource(R.drawable.bg_one_grid_50);
            //sub title hint text
            if (request.getStatus() == STATUS_PENDING) {//Pending request;
                tvOtherHint.setText(mContext.getString(R.string.add_a_friend));
            } else if (request.getStatus() == STATUS_ACCEPTED) {// Accepted request;
                tvOtherHint.setText(mContext.getString(R.string.add_a_friend));
            } else if (request.getStatus() == STATUS_REFUSED) {// Refused request;
                tvOtherHint.setText(mContext.getString(R.string.add_a_friend));
            } else if (request.getStatus() == STATUS_ACCEPTED_YOU) {// Accepted by other party;
                tvOtherHint.setText(mContext.getString(R.string.accent_you_request));
            }
            //request remarks
            if (!TextUtils.isEmpty(request.getText())) {
                tvMsg.setText(String.format(mContext.getString(R.string.add_friend_remarks), request.getText()));
            } else {
                // Cleared explicitly so a recycled view does not keep remarks from another
                // request.
                tvMsg.setText("");
            }
        } else {// partner request
            llContainer.setBackgroundResource(R.drawable.bg_partner_dialog);
            // getText() is dereferenced without a null check in this branch, unlike the TextUtils
            // check in the friend branch.
            String msg = request.getText();
            String atmosphere = mContext.getResources().getString(R.string.partner_ring_default);
            String wishes = "";
            // Text format: "<remarks>##...##<props id>"
            if (msg.contains("##")) {
                String array[] = msg.split("##");
                // If no props item matches the id, findById's result is used directly on the next
                // step.
                PropsItem prop = PropsManage.newInstance().findById(array[array.length - 1]);
                wishes = array[0];
                atmosphere = prop.getPropsName();
            }
            //sub title hint text
            if (request.getStatus() == STATUS_PENDING) {//Pending request;
                tvOtherHint.setText(mContext.getString(R.string.partner_request_hint, atmosphere));
            } else if (request.getStatus() == STATUS_ACCEPTED) {// Accepted request;
                tvOtherHint.setText(mContext.getString(R.string.partner_request_hint, atmosphere));
            } else if (request.getStatus() == STATUS_REFUSED) {// Refused request;
                tvOtherHint.setText(mContext.getString(R.string.partner_request_hint, atmosphere));
            } else if (request.getStatus() == STATUS_ACCEPTED_YOU) {// Accepted by other party;
                // Accepted-by-other uses its own string with no atmosphere argument, so the parsed
                // prop name is ignored for this status.
                tvOtherHint.setText(mContext.getString(R.string.partner_accept_you));
            }
            //request remarks
            if (!TextUtils.isEmpty(wishes)) {
                tvMsg.setText(String.format(mContext.getString(R.string.add_friend_remarks), wishes));
            } else {
                tvMsg.setText("");
            }
        }

        // Setup accept button click listener
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept friend request API call

                WebApiClient.acceptFriendRequest(mContext, Long.valueOf(request.getSender()), Long.valueOf(request.getTime()), new ApiCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        // Cast assumes the API delivers an HttpResponse; a null result would fail
                        // on getCode below, unlike the refuse path which checks for null.
                        handleAcceptResponse((HttpResponse) result);
                    }

                    public void handleAcceptResponse(HttpResponse<Friend> response) {
                        // Code 1 means accepted; local state, cache, database, flag and broadcast
                        // are all updated only on this code.
                        if (response.getCode() == 1) {
                            // Update request status to accepted
                            request.setIsAccept(true);
                            // Status is set before notifyDataSetChanged so the redraw shows the
                            // accepted layout and hides the buttons.
                            request.setStatus(1);
                            notifyDataSetChanged();

                            // Save new friend to cache
                            FriendCacheManager.getInstance().saveFriend(toFriend(request));

                            // Store request message in database
                            RequestMessageDbManager.getInstance().addRequestMessage(request);

                            // Mark friend data as changed
                            LocalDataCache.getInstance().saveDefaultBoolean("friend_data_changed", true);

                            // Track friend addition event
                            MobclickAgent.onEvent(mContext, "AddFriendFragment", "add");

                            // Notify friend list update
                            mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.update.friend.list.onUiChange"));
                        }
                        // Code 2 shows a message only for confession requests; for other types it
                        // passes silently.
                        if (response.getCode() == 2) {
                            if (request.getType() == TYPE_CONFESSION) {
                                GeneralUtils.showToast(mContext, mContext.getString(R.string.partner_confession_me_have_partner));
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.error_request_message_expired));
                        System.out.println("API REQUEST ERROR: " + error);
                    }
                });
            }
        });

        // Setup refuse button click listener
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuse friend request API call
                WebApiClient.refuseFriendRequest(mContext, request.getSender(), request.getTime(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleRefuseResponse((HttpResult) result);
                    }

                    public void handleRefuseResponse(HttpResult result) {
                        // Only code 1 changes the row; any other code leaves the buttons active so
                        // the user can retry.
                        if (result != null && result.getCode() == 1) {
                            // Update request status to refused
                            request.setIsAccept(false);
                            // Status 2 is STATUS_REFUSED; set before the redraw so the refused
                            // hint shows.
                            request.setStatus(2);
                            notifyDataSetChanged();

                            // Store updated request in database
                            RequestMessageDbManager.getInstance().addRequestMessage(request);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.error_request_message_expired));
                    }
                });
            }
        });

        // Disable the entire item view
        holder.getConvertView().setEnabled(false);
    }

    /**
     * Converts RequestMessage to Friend object for cache storage
     * <p>
     * Maps fields from request message to corresponding friend entity structure
     * for consistent storage in the cache manager.
     *
     * @param request RequestMessage to be converted
     * @return Friend object containing mapped data
     */
    private Friend toFriend(RequestMessage request) {
        Friend newFriend = new Friend();

        // Copy basic user information from request to friend
        newFriend.setSex(request.getSex());
        // The friend's user id comes from getId(), not from getSender(), which the API calls use.
        newFriend.setUserId(request.getId());
        newFriend.setPicUrl(request.getPicUrl());
        newFriend.setNickName(request.getName());
        newFriend.setLv(request.getLv());
        newFriend.setLevel(request.getLevel());

        // Set VIP status information
        newFriend.setIsVip(request.getIsVip());
        newFriend.setVip(request.getVip());

        // Initialize additional fields with empty values
        newFriend.setCupId("");
        newFriend.setDetails("");
        newFriend.setAlias("");
        newFriend.setVipExpiredAt("");
        return newFriend;
    }
}
