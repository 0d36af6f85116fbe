/*
 * Shows incoming request messages with accept and refuse buttons whose state follows each
 * message's status. Tapping a button on a type 1 message calls WebApiClient to accept or refuse
 * the friend request. On a code 1 reply, the message's status and accept flag are updated, the
 * list is redrawn and the message is written back through RequestMessageDbManager. Accepting also
 * stores a Friend built from the message in FriendCacheManager, sets the friend_data_changed flag
 * in LocalDataCache and logs an analytics event.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RequestMessageAdapter extends BaseItemAdapter {

    public RequestMessageAdapter(Context context, List dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindRequestMessage(holder, (RequestMessage) item);
    }

    public void bindRequestMessage(ViewHolder2 holder, final RequestMessage request) {
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        Button btnAccept = (Button) holder.getView(R.id.btnAccept);
        Button btnRefuse = (Button) holder.getView(R.id.btnRefuse);
        // Saves the layout's original refuse label in the tag on the first bind, so status 0 can
        // restore it after a reused row showed the refused text.
        if (btnRefuse.getTag() == null)
            btnRefuse.setTag(btnRefuse.getText());

        tvName.setText(request.getName());

        // Listeners are replaced on every bind, so each reused button acts on the message
        // currently shown.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only type 1 messages send a request; for any other type the tap does nothing.
                if (request.getType() == 1)
                    WebApiClient.acceptFriendRequest(mContext, request.getSender(), request.getTime(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object resultObj) {
                            handleAcceptResponse((HttpResponse<Friend>) resultObj);
                        }

                        public void handleAcceptResponse(HttpResponse<Friend> resp) {
                            // Expects a non-null response, and only code 1 counts as accepted.
                            if (resp.getCode() == 1) {
                                // Status 1 means accepted. The switch below then disables both
                                // buttons and shows the accepted label.
                                request.setIsAccept(true);
                                request.setStatus(1);
                                notifyDataSetChanged();
                                // The friend is cached first, then the message is saved, and then
                                // the friend_data_changed flag is set to true in LocalDataCache.
                                FriendCacheManager.getInstance().saveFriend(toFriend(request));
                                RequestMessageDbManager.getInstance().addRequestMessage(request);
                                LocalDataCache.getInstance().saveDefaultBoolean("friend_data_changed", true);
                                MobclickAgent.onEvent(mContext, "AddFriendFragment", "add");
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            // Every error is shown to the user as an expired request message,
                            // whatever errorMessage says; errorMessage itself is only printed.
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.error_request_message_expired));
                            System.out.println("API REQUEST ERROR: " + errorMessage);
                        }
                    });
            }
        });

        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (request.getType() == 1)

                    WebApiClient.refuseFriendRequest(mContext, request.getSender(), request.getTime(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object resultObj) {
                            handleRefuseResult((HttpResult) resultObj);
                        }

                        // Status 2 means refused. The switch then disables both buttons and shows
                        // the refused label.
                        public void handleRefuseResult(HttpResult result) {
                            if (result != null && result.getCode() == 1) {
                                request.setIsAccept(false);
                                request.setStatus(2);
                                notifyDataSetChanged();

                                RequestMessageDbManager.getInstance().addRequestMessage(request);
                            }
                        }

                        // A failed refuse call changes nothing and shows nothing, so both buttons
                        // stay enabled.
                        @Override
                        public void onError(String errorMessage) {

                        }
                    });
            }
        });

        // Status 0 is pending, with both buttons enabled and their default labels. Status 1 is
        // accepted, status 2 is refused, and status 3 disables both buttons without changing their
        // labels. Any other value leaves the buttons as the reused row had them.
        switch (request.getStatus()) {
            case 0:
                btnAccept.setEnabled(true);
                btnRefuse.setEnabled(true);
                btnAccept.setText(mContext.getString(R.string.btn_accept));
                btnRefuse.setText((CharSequence) btnRefuse.getTag());
                break;
            case 1:
                btnAccept.setEnabled(false);
                btnRefuse.setEnabled(false);
                btnAccept.setText(mContext.getString(R.string.btn_had_accept));
                break;
            case 2:
                btnAccept.setEnabled(false);
                btnRefuse.setEnabled(false);
                btnRefuse.setText(mContext.getString(R.string.refused));
                break;
            case 3:
                btnAccept.setEnabled(false);
                btnRefuse.setEnabled(false);
                break;
        }

    }

    /**
     * Copies profile fields from the message into a Friend, using the message id as the user id.
     * Cup id, details, alias and VIP expiry are set to empty strings.
     */
    private Friend toFriend(RequestMessage requestMessage) {
        Friend friend = new Friend();
        friend.setSex(requestMessage.getSex());
        friend.setUserId(requestMessage.getId());
        friend.setPicUrl(requestMessage.getPicUrl());
        friend.setNickName(requestMessage.getName());
        friend.setLv(requestMessage.getLv());
        friend.setLevel(requestMessage.getLevel());
        friend.setIsVip(requestMessage.getIsVip());
        friend.setVip(requestMessage.getVip());
        friend.setCupId("");
        friend.setDetails("");
        friend.setAlias("");
        friend.setVipExpiredAt("");

        return friend;
    }

}
