/*
 * Shows blocked users as list rows and lets each one be removed. A row's remove button opens a
 * yes/no dialog, and confirming sends a delete request to the server. Only a successful response
 * drops the entry from the adapter's list and from the local blacklist store before the list
 * redraws. A failed request or an empty list shows a failure toast instead.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BlacklistAdapter extends BaseItemAdapter {
    public BlacklistAdapter(Context context, List<Black> blackList, int list_item_blacklist) {
        super(context, blackList, list_item_blacklist);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        // Each list item is cast to Black, so the adapter must be given only Black entries.
        bindBlack(holder, (Black) item);
    }

    /**
     * 绑定黑名单
     */
    public void bindBlack(ViewHolder holder, final Black black) {
        TextView nameText = (TextView) holder.getView(R.id.tvName);
        TextView contentText = (TextView) holder.getView(R.id.tvId);
        RoundImageView icon = (RoundImageView) holder.getView(R.id.ivIcon);
        Button btnRemove = (Button) holder.getView(R.id.btnOther);

        ImageView ivVip = (ImageView) holder.getView(R.id.ivVip);
        View vVipBg = holder.getView(R.id.vVipBg);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        ImageView ivHonor = (ImageView) holder.getView(R.id.ivHonor);
        View vHonorBg = holder.getView(R.id.vHonorBg);

        // The avatar is drawn from the entry's level and picture URL, with the user id passed as a
        // string.
        UserIconHelper.loadAvatar(mContext, black.getLv(), black.getPicUrl(), icon, ivIconBg, true, String.valueOf(black.getUserId()));

        // Every argument other than the views is a constant, so all blacklist rows get the same
        // VIP and honor display whatever the entry.
        UserIconHelper.setVipInfo(mContext, 1, nameText, ivVip, vVipBg, 0, false, "", ivHonor, vHonorBg);

        // A null nickname is shown as empty text.
        nameText.setText(black.getNickName() != null ? black.getNickName() : "");
        contentText.setText(String.format(mContext.getString(R.string.userId), black.getUserId()));
        btnRemove.setVisibility(View.VISIBLE);
        btnRemove.setText(mContext.getString(R.string.remove));
        // The listener captures this row's entry, so the dialog acts on the user shown when the
        // button was bound; the click is also logged as an analytics event.
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveDialog(black);
                MobclickAgent.onEvent(mContext, "BlacklistFragment", "deleteClick");
                //Umeng Analytics 删除黑名单统计
            }
        });
    }

    /**
     * 显示移除黑名单的弹框
     */
    private void showRemoveDialog(final Black black) {
        final AppDialog dialog = new AppDialog(mContext, R.layout.dialog_app_yes_no);
        View contentView = dialog.getContentView();
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
        tvMsg.setText(mContext.getString(R.string.removeBlacklistMsg));
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server request is keyed by the user id, while the local store is later
                // cleared by the entry's own id.
                WebApiClient.deleteBlacklist(mContext, black.getUserId(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        handleRemoveResult((HttpResult) object);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.removeFailure));
                    }

                    // The response content is not inspected, so any success callback removes the
                    // entry.
                    public void handleRemoveResult(HttpResult httpResult) {
                        removeBlack(black);
                    }
                });
                // The dialog closes right after the request is sent, without waiting for its
                // result.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 移除黑名单信息
     */
    private void removeBlack(Black black) {
        // On an empty list the removal is reported as failed and nothing is changed.
        if (mData.size() != 0 && mData.size() != mData.indexOf(black)) {
            mData.remove(black);
            // Removing from the in-memory list and then from the local store keeps both in step
            // before notifyDataSetChanged redraws the rows.
            BlacklistManage.getInstance().deleteItem(black.getId());
            notifyDataSetChanged();
            GeneralUtils.showToast(mContext, mContext.getString(R.string.removeSuccessful));
        } else {
            GeneralUtils.showToast(mContext, mContext.getString(R.string.removeFailure));
        }
    }
}
