/*
 * Binds pending friend-request rows. Each row shows the sender's name and an accept button whose
 * state follows the request's accepted flag. Pressing accept sends the request's sender and time
 * to the web API. Success marks the request accepted, stores it through the request-message
 * database manager and raises a shared-preference flag. An error drops the request through the
 * provider helper.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ProviderUtils;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FloatRequestAdapter extends CommonAdapter<RequestMessage> {

    public FloatRequestAdapter(Context context, List<RequestMessage> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final RequestMessage info) {
        TextView tvNickName = holder.getView(R.id.tvName);
        final Button btnAccept = holder.getView(R.id.btnAccept);
        tvNickName.setText(info.getName());

        // The listener is rebuilt on every bind, so it always holds the request currently shown in
        // this recycled row.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApi.acceptFriendRequest(mContext, info.getSender(),
                        info.getTime(), new ApiCallback<Friend>() {
                            @Override
                            public void onSuccess(Friend friend) {
                                // A successful call that returns a null friend changes nothing:
                                // the row stays acceptable and nothing is stored.
                                if (friend != null) {
                                    info.setIsAccept(true);
                                    notifyDataSetChanged();
                                    RequestMessageDbManager.getInstance(mContext).addRequestMessage(info);
                                    // The "friend_data_changed" flag is left true for other code
                                    // to read; this adapter never clears it.
                                    SharedUtil.NewInstance(mContext).putBoolean("friend_data_changed", true);

                                    MobclickAgent.onEvent(mContext, "AddFriendFragment", "add");
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // Any error is shown to the user as an expired request and the
                                // request is removed, whatever the message says; the raw message
                                // only goes to standard output.
                                GeneralUtils.showToast(mContext, mContext.getString(R.string.error_request_message_expired));
                                ProviderUtils.getInstance(mContext).removeRequestMessage(info);
                                System.out.println("API REQUEST ERROR: " + msg);
                            }
                        });
            }
        });

        // A null accepted flag counts as not accepted. Both branches set enabled and text
        // explicitly, because a recycled row may still carry the previous request's button state.
        if (info.getIsAccept() != null && info.getIsAccept()) {
            btnAccept.setEnabled(false);
            btnAccept.setText(mContext.getString(R.string.btn_had_accept));
        } else {
            btnAccept.setEnabled(true);
            btnAccept.setText(mContext.getString(R.string.btn_accept));
        }

    }
}
