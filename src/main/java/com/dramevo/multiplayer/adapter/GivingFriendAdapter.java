/*
 * Lists friends, each with one button, whose label depends on the mode. Tapping the button passes
 * that friend to FriendClickListener. Rows are bound in bindView through the ViewHolder2 form of
 * convert, with the avatar, the name or alias, and the user id shown.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

/**
 * 说明:赠送Adapter
 */
public class GivingFriendAdapter extends BaseItemAdapter {

    /**
     * May be null, and then button taps do nothing.
     */
    private FriendClickListener clickListener;

    /**
     * Read on every bind. 1 shows the giving label, and any other value shows the confession
     * label.
     */
    private int mode;

    /**
     * mode picks the button label: 1 is giving, any other value is the confession pick.
     */
    public GivingFriendAdapter(Context context, List<Friend> mDatas, int layoutId,int mode,FriendClickListener listener) {
        super(context, mDatas, layoutId);
        clickListener = listener;
        this.mode = mode;
    }

    /**
     * The raw base type gives an Object item, which is cast to Friend before binding.
     */
    @Override
    public void convert(ViewHolder2 viewHolder, Object item) {
        bindView(viewHolder, (Friend) item);
    }

    /**
     * Child views are looked up by id on every bind. The final friend lets the button listener
     * report this row's friend.
     */
    public void bindView(ViewHolder2 holder,final Friend friend) {
        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        TextView tvName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvId = (TextView) holder.getView(R.id.tvId);
        Button btnGiving = (Button) holder.getView(R.id.btnGiving);

        // Passes the user id as text, next to level and picture URL, when loading the round avatar
        // and its background.
        UserIconHelper.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg, true, String.valueOf(friend.getUserId()));

        // A non-null alias wins over the nickname, even when the alias is empty.
        if (friend.getAlias() != null) {
            tvName.setText(friend.getAlias());
        } else {
            tvName.setText(friend.getNickName());
        }
        // The user id goes in as a format argument to the userId string.
        tvId.setText(mContext.getString(R.string.userId,friend.getUserId()));

        /**赠送TG*/
        if(mode ==1){
            btnGiving.setText(mContext.getString(R.string.giving));
        }else{ /**告白爱人选择好友*/
            btnGiving.setText(mContext.getString(R.string.user_info_confession));
        }

        // Set on every bind so a recycled row never keeps a hidden button.
        btnGiving.setVisibility(View.VISIBLE);

        // Only the button, not the whole row, reports the friend to the listener.
        btnGiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(friend);
                }
            }
        });
    }

    public interface FriendClickListener {

        void onItemClick(Friend friend);
    }
}
