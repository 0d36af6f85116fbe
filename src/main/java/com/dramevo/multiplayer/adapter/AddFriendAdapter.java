/*
 * Binds each pending friend request to a row showing avatar, name, message text, sex icon and an
 * accept button. Pressing the button asks WebApi to accept the request identified by its sender
 * and time. On a non-null Friend result the request is marked accepted, the list is redrawn, the
 * record is saved through RequestMessageDbManager and the shared "friend_data_changed" flag is
 * set. On error the request is reported as expired and removed through ProviderUtils.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.AdapterUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ProviderUtils;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AddFriendAdapter extends CommonAdapter<RequestMessage> {


    public AddFriendAdapter(Context context, List<RequestMessage> data,
                            int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final RequestMessage info) {
        TextView tvNickName = (TextView) holder.getView(R.id.tvNickName);
        TextView tvMsg = (TextView) holder.getView(R.id.tvMsg);
        ImageView ivSex = (ImageView) holder.getView(R.id.ivSex);
        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        Button btnOther = (Button) holder.getView(R.id.btnOther);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        // The level argument is fixed at 0 here, whereas the friend and fan adapters pass the
        // friend's own level.
        AdapterUtils.setIcon(mContext, 1, 0, ivIcon, ivIconBg, info.getPicUrl());

        tvNickName.setText(info.getName());
        tvMsg.setText(info.getText());
        SexType.setSexIcon(info.getSex(), ivSex, mContext);
        // The listener is reattached on every bind and captures this row's info, so a reused row
        // view always acts on the request it currently shows.
        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApi.acceptFriendRequest(mContext, info.getSender(), info.getTime(), new ApiCallback<Friend>() {
                    @Override
                    public void onSuccess(Friend response) {
                        // A null response changes nothing, so the button stays enabled and the
                        // user can try again.
                        if (response != null) {
                            // The flag is set before notifyDataSetChanged so that the rebind
                            // reaches the accepted branch below and disables the button.
                            info.setIsAccept(true);
                            AddFriendAdapter.this.notifyDataSetChanged();
                            RequestMessageDbManager.getInstance(mContext).addRequestMessage(info);
                            SharedUtil.NewInstance(mContext).putBoolean("friend_data_changed", true);

                            MobclickAgent.onEvent(mContext, "AddFriendFragment", "add");
                        }
                    }

                    @Override
                    public void onError(String errorBody) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.error_request_message_expired));
                        // Any error, whatever its body, drops the request from local storage, so
                        // the row should not be offered again.
                        ProviderUtils.getInstance(mContext).removeRequestMessage(info);
                        System.out.println("API REQUEST ERROR: " + errorBody);
                    }
                });
            }
        });
        // getIsAccept may be null, which counts as not accepted; both branches set enabled state
        // and text because a reused row would otherwise keep the previous request's state.
        if (info.getIsAccept() != null && info.getIsAccept()) {
            btnOther.setEnabled(false);
            btnOther.setText(mContext.getString(R.string.btn_had_accept));
        } else {
            btnOther.setEnabled(true);
            btnOther.setText(mContext.getString(R.string.btn_accept));
        }

    }
}
