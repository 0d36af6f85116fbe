/*
 * Lists friends, each with a delete button that opens a confirmation dialog. Confirming runs a
 * RelationManageTask on the shared thread pool with the friend's user id. When the task posts
 * "OK", the shared "friend_data_changed" flag is set and the row is removed from the adapter's own
 * list; any other result only closes the dialog.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.AdapterUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DeleteFriendAdapter extends CommonAdapter<Friend> {

    public DeleteFriendAdapter(Context context, List<Friend> data,
                               int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final Friend info) {
        TextView tvNickName = (TextView) holder.getView(R.id.tvNickName);
        TextView tvMsg = (TextView) holder.getView(R.id.tvMsg);
        ImageView ivSex = (ImageView) holder.getView(R.id.ivSex);
        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        Button btnOther = (Button) holder.getView(R.id.btnOther);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        AdapterUtils.setIcon(mContext, 1, info.getLevel(), ivIcon, ivIconBg, info.getPicUrl());

        // The shown name falls back in order: nickname, then the name of the friend's game, then
        // the literal text "null" when both are missing.
        tvNickName.setText(info.getNickName() == null ? info.getGame() != null ? info.getGame().getGameName() : "null" : info.getNickName());
        tvMsg.setText(String.format(mContext.getString(R.string.userId), info.getUserId()));
        SexType.setSexIcon(info.getSex(), ivSex, mContext);
        btnOther.setText(mContext.getString(R.string.delete));
        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is read when the button is clicked, not at bind time, and is
                // carried unchanged until the task finishes.
                delete(info, holder.getPosition());
                MobclickAgent.onEvent(mContext, "DeleteFriendFragment", "deleteClick");
            }
        });
    }

    /**
     * Builds a fresh dialog on each click; the cancel button only dismisses it, and the sure
     * button starts the delete task.
     */
    private void delete(final Friend info, final int pos) {
        final CustomDialog customDialog = new CustomDialog(mContext, R.layout.dialog_prompt_layout, false);
        View v = customDialog.getView();
        TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvMsg.setText(mContext.getString(R.string.deleteFriendMsg));

        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
        ((Button) v.findViewById(R.id.btnSure)).setText(R.string.dialog_yes);
        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting in the default serial queue.
                new RelationManageTask(mContext, 1, info.getUserId(), new DataPoster<String>() {
                    @Override
                    public void postData(String res) {
                        // The dialog closes on every result, success or not.
                        customDialog.getDialog().dismiss();
                        // Comparing from the constant side means a null result is treated as
                        // failure without throwing.
                        if ("OK".equals(res)) {
                            SharedUtil.NewInstance(mContext).putBoolean("friend_data_changed", true);
                            removeItem(pos);
                            MobclickAgent.onEvent(mContext, "DeleteFriendFragment", "deleteSuccessful");

                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        customDialog.getDialog().show();
    }


    /**
     * Removes the entry only when the list is non-empty and pos differs from the size; for example
     * with three items pos 2 is removed, while pos 3 shows the delete-failed toast.
     */
    private void removeItem(int pos) {
        if (mData.size() != 0 && mData.size() != pos) {
            mData.remove(pos);
            notifyDataSetChanged();
        } else {
            GeneralUtils.showToast(mContext, mContext.getString(R.string.deleteFalse));
        }
    }


}
